/*
 * Generated ButterKnife binding that finds SignStatisticsActivity's rate TextView, refresh layout
 * and RecyclerView in its view tree and stores them in the activity's fields. Every lookup is
 * required and fails if its id is missing. It binds no clicks, so unbind only clears the three
 * fields.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

public class SignStatisticsActivity_ViewBinding implements Unbinder {
    public SignStatisticsActivity target;

    @UiThread
    public SignStatisticsActivity_ViewBinding(SignStatisticsActivity target) {
        // With no source given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignStatisticsActivity_ViewBinding(SignStatisticsActivity target, View source) {
        this.target = target;
        target.tvSignRate = Utils.findRequiredViewAsType(source, R.id.tvSignRate, "field 'tvSignRate'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignStatisticsActivity target = this.target;
        // Unbinding twice throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSignRate = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
