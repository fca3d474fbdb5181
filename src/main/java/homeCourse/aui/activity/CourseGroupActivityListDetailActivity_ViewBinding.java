/*
 * Connects the detail activity's toolbar, header and operation-button fields to views found by id,
 * and sets all of them to null on unbind. The one-argument constructor searches the activity
 * window's decor view, and the two-argument form accepts any root that contains these ids. Each of
 * the four buttons has its container, icon and label bound separately, so the activity can set
 * alpha and clickability on the container while swapping the icon and the text.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;
import com.shjg.uilibrary.refreshLayout.header.ClassicsHeader;

public class CourseGroupActivityListDetailActivity_ViewBinding implements Unbinder {
    public CourseGroupActivityListDetailActivity target;

    @UiThread
    public CourseGroupActivityListDetailActivity_ViewBinding(CourseGroupActivityListDetailActivity target) {
        // The decor view spans the whole window, so ids in both the toolbar and the content layout
        // can be reached.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseGroupActivityListDetailActivity_ViewBinding(CourseGroupActivityListDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class, and its message contains the quoted field name.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        // The header is bound here so the activity can make its background transparent and tint
        // its accent white to match the white toolbar title.
        target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.classicsHeader, "field 'refreshHeader'", ClassicsHeader.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ivToolbarLeft, "field 'ivToolbarLeft'", ImageView.class);

        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvAttendance = Utils.findRequiredViewAsType(source, R.id.tvAttendance, "field 'tvAttendance'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);

        // The ll containers are bound as plain View because the activity only sets alpha,
        // clickability and click listeners on them.
        target.vStart = Utils.findRequiredView(source, R.id.llStart, "field 'vStart'");
        target.vEnd = Utils.findRequiredView(source, R.id.llEnd, "field 'vEnd'");
        target.vPreview = Utils.findRequiredView(source, R.id.llPreview, "field 'vPreview'");
        target.vMore = Utils.findRequiredView(source, R.id.llMore, "field 'vMore'");

        target.ivStart = Utils.findRequiredViewAsType(source, R.id.ivStart, "field 'ivStart'", ImageView.class);
        target.ivPreview = Utils.findRequiredViewAsType(source, R.id.ivPreview, "field 'ivPreview'", ImageView.class);
        target.ivEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'ivEnd'", ImageView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);

        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
        target.tvPreview = Utils.findRequiredViewAsType(source, R.id.tvPreview, "field 'tvPreview'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseGroupActivityListDetailActivity target = this.target;
        // A null target means unbind already ran, so a repeat call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this every bound field is null, so any later use of these views from the activity
        // throws NullPointerException.
        target.toolbar = null;
        target.vDivider = null;
        target.tvToolbarTitle = null;
        target.refreshHeader = null;
        target.refreshLayout = null;
        target.ivToolbarLeft = null;

        target.tvType = null;
        target.tvTitle = null;
        target.tvAttendance = null;
        target.tvStatus = null;

        target.vStart = null;
        target.vEnd = null;
        target.vPreview = null;
        target.vMore = null;

        target.ivStart = null;
        target.ivPreview = null;
        target.ivEnd = null;
        target.ivMore = null;

        target.tvStart = null;
        target.tvPreview = null;
        target.tvEnd = null;
        target.tvMore = null;
    }
}
