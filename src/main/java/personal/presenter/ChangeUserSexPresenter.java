/*
 * Sends a user's sex choice to the server and reports the outcome to an UpdateUserSexView. The
 * request is tied to the activity's lifecycle through the base presenter. A reply of "1" means
 * success, and any other non-null reply is reported with the generic edit-failed text. A null
 * reply goes to the base presenter's null handler with no view callback.
 */
package personal.presenter;

import base.BaseActivity;
import base.BasePresenter;

import com.jg.cloudapp.R;

import personal.view.UpdateUserSexView;

import utils.AcUtils;

import webApi.model.PostUserSex;
import webApi.rxCore.observer.BaseObserver;

public class ChangeUserSexPresenter extends BasePresenter {

    public BaseActivity activity;

    public ChangeUserSexPresenter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 修改用户性别
     *
     * @param sex              数据传值
     * @param updateUserSexView 更新性别视图
     */
    public void changeUserSex(int sex, final UpdateUserSexView updateUserSexView) {
        WebApi().updateUserSex(new PostUserSex(sex))
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            ChangeUserSexPresenter.this.onServiceResultIsNull();
                            return;
                        }
                        if ("1".equals(s)) {
                            updateUserSexView.updateSexSuccess();
                        } else {
                            updateUserSexView.updateSexFailed(AcUtils.getResString(activity, R.string.edit_failed));
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        // The base observer's own error handling runs first, then the view
                        // receives the server error's message.
                        super.onHandleError(error);
                        updateUserSexView.updateSexFailed(error.getMessage());
                    }
                });
    }

}
