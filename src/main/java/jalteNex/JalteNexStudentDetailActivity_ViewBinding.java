/*
 * Butter Knife binding for the activity. The constructor looks up each bound view by id under the
 * given root, or under the window's decor view with the one-argument form, and assigns it to the
 * activity's field. unbind nulls those fields and the stored target, so the activity stops holding
 * the views. The binding can be undone only once.
 */
package jalteNex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import jalteNex.view.JalteNexDetailHeaderView;

public class JalteNexStudentDetailActivity_ViewBinding implements Unbinder {
    private JalteNexStudentDetailActivity target;

    @UiThread
    public JalteNexStudentDetailActivity_ViewBinding(JalteNexStudentDetailActivity target) {
        // The one-argument form searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JalteNexStudentDetailActivity_ViewBinding(JalteNexStudentDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from the root, and the typed form also
        // throws if the view is of the wrong type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ivToolbarLeft, "field 'ivToolbarLeft'", ImageView.class);
        target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
        target.layoutMain = Utils.findRequiredView(source, R.id.layoutMain, "field 'layoutMain'");
        target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.slidingUpPanel, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
        target.jalteNexDetailHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'jalteNexDetailHeaderView'", JalteNexDetailHeaderView.class);
        target.vShowMore = Utils.findRequiredViewAsType(source, R.id.vShowMore, "field 'vShowMore'", ImageView.class);
        target.rcJalteNex = Utils.findRequiredViewAsType(source, R.id.rcJalteNex, "field 'rcJalteNex'", RecyclerView.class);
        target.tvEditReport = Utils.findRequiredViewAsType(source, R.id.tvEditReport, "field 'tvEditReport'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JalteNexStudentDetailActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field set in the constructor, one for one.
        target.toolbar = null;
        target.ivToolbarLeft = null;
        target.vDivider = null;
        target.layoutMain = null;
        target.slidingUpPanelLayout = null;
        target.jalteNexDetailHeaderView = null;
        target.vShowMore = null;
        target.rcJalteNex = null;
        target.tvEditReport = null;
    }
}
