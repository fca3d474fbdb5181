/*
 * Binds the list screen's view fields to views found by resource id under a given root, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root, and unbind may run only once, after which all four fields are null.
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

public class CourseGroupActivityListActivity_ViewBinding implements Unbinder {
    public CourseGroupActivityListActivity target;

    @UiThread
    public CourseGroupActivityListActivity_ViewBinding(CourseGroupActivityListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseGroupActivityListActivity_ViewBinding(CourseGroupActivityListActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing or the view is not of
        // the given class, so the layout and the fields must match.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty_center_txt, "field 'tvEmpty'", TextView.class);
        target.vEmpty = Utils.findRequiredView(source, R.id.emptyView, "field 'vEmpty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseGroupActivityListActivity target = this.target;
        // The target doubles as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.tvEmpty = null;
        target.vEmpty = null;
    }
}
