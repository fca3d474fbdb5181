/*
 * Base for presenters that hold the owning activity and an optional BaseView. It offers an Rx
 * transformer bound to the activity's DESTROY event, the Retrofit service, and a standard network
 * error report. Every helper returns null or does nothing when the activity is null.
 */
package base;

import com.jg.cloudapp.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableTransformer;

import utils.AcUtils;

import webApi.rxCore.RetrofitFactory;
import webApi.model.BaseEntity;
import webApi.rxCore.RetrofitService;

public class BasePresenter {

    public BaseView view;
    public BaseActivity baseActivity;

    public BasePresenter(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public BasePresenter(BaseActivity baseActivity, BaseView baseView) {
        this.baseActivity = baseActivity;
        this.view = baseView;
    }

    public <T> ObservableTransformer<BaseEntity<T>, BaseEntity<T>> bindToLifecycle() {
        // Streams composed with this stop at the activity's DESTROY event; callers get null when
        // no activity is set.
        return baseActivity != null ? baseActivity.compose(baseActivity.bindUntilEvent(ActivityEvent.DESTROY)) : null;
    }

    public RetrofitService WebApi() {
        return baseActivity != null ? RetrofitFactory.getInstance(baseActivity).getService() : null;
    }

    /**
     * Same service, with custom connect and read timeouts passed to the factory.
     */
    public RetrofitService WebApi(long connectTime, long readTime) {
        return baseActivity != null ? RetrofitFactory.getInstance(baseActivity).getService(connectTime, readTime) : null;
    }

    public void onServiceResultIsNull() {
        // Reports only when both the activity, needed for the string lookup, and the view are
        // present.
        if (baseActivity != null && view != null) {
            view.onError(AcUtils.getResString(baseActivity, R.string.net_not_good));
        }
    }
}
