/*
 * Connects the view fields of JalteNexTeacherDetailActivity to views looked up by id under a root
 * view, and sets them back to null on unbind. The one-argument constructor passes the activity
 * window's decor view as that root, so the activity's content must already be set when it runs.
 * Each lookup is required: Butterknife's Utils throws if an id is not found, naming the quoted
 * field in its message. unbind works once per binding, and a second call finds target null and
 * throws.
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

public class JalteNexTeacherDetailActivity_ViewBinding implements Unbinder {
  public JalteNexTeacherDetailActivity target;

  @UiThread
  public JalteNexTeacherDetailActivity_ViewBinding(JalteNexTeacherDetailActivity target) {
    // Delegates to the two-argument constructor with the decor view, which holds the whole
    // window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JalteNexTeacherDetailActivity_ViewBinding(JalteNexTeacherDetailActivity target,
      View source) {
    this.target = target;

    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ivToolbarLeft, "field 'ivToolbarLeft'", ImageView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tvToolbarRight, "field 'tvToolbarRight'", TextView.class);
    target.layoutMain = Utils.findRequiredView(source, R.id.layoutMain, "field 'layoutMain'");
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.slidingUpPanel, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.jalteNexDetailHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'jalteNexDetailHeaderView'", JalteNexDetailHeaderView.class);
    target.vShowMore = Utils.findRequiredViewAsType(source, R.id.vShowMore, "field 'vShowMore'", ImageView.class);
    target.rcJalteNex = Utils.findRequiredViewAsType(source, R.id.rcJalteNex, "field 'rcJalteNex'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JalteNexTeacherDetailActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here rather than nulling
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarLeft = null;
    target.vDivider = null;
    target.toolbar = null;
    target.tvToolbarRight = null;
    target.layoutMain = null;
    target.slidingUpPanelLayout = null;
    target.jalteNexDetailHeaderView = null;
    target.vShowMore = null;
    target.rcJalteNex = null;
  }
}
