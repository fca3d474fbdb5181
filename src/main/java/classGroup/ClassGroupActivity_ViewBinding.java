/*
 * Finds fourteen views in ClassGroupActivity's layout and writes them into the activity's fields:
 * the class tool view, the toolbar and its title, the sliding-up panel, the sub-header row, the
 * directory list, the show-more controls, and the activity tab layout with its view pager. Calling
 * unbind releases all of them and detaches the binding from the activity. The constructors must
 * run after the activity's content view exists, because the lookups search the live view
 * hierarchy. Each binding can be unbound only once.
 */
package classGroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import classGroup.view.ClassToolView;

import com.flyco.tablayout.CommonTabLayout;
import com.jg.cloudapp.R;
import com.shjg.uilibrary.viewPager.SlidingConfigViewPager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class ClassGroupActivity_ViewBinding implements Unbinder {
  public ClassGroupActivity target;

  @UiThread
  public ClassGroupActivity_ViewBinding(ClassGroupActivity target) {
    // Delegates with the decor view so the lookups cover the whole window hierarchy, toolbar
    // included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassGroupActivity_ViewBinding(ClassGroupActivity target, View source) {
    this.target = target;

    // A required lookup throws, naming the field in its message, if the id is missing from the
    // layout. A typed lookup also throws if the view's class does not match the requested type.
    target.classToolView = Utils.findRequiredViewAsType(source, R.id.classTool, "field 'classToolView'", ClassToolView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.slidingUpPanel, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
    // Untyped lookups store any View class, so the layout may change this element's type without
    // breaking the binding.
    target.vSubHeaderTopLine = Utils.findRequiredView(source, R.id.vSubHeaderTopLine, "field 'vSubHeaderTopLine'");
    target.ivRefreshActivity = Utils.findRequiredView(source, R.id.ivRefreshActivity, "field 'ivRefreshActivity'");
    target.rlSubHeader = Utils.findRequiredViewAsType(source, R.id.rlSubHeader, "field 'rlSubHeader'", RelativeLayout.class);
    target.rcDir = Utils.findRequiredViewAsType(source, R.id.rcDir, "field 'rcDir'", RecyclerView.class);
    target.vShowMore = Utils.findRequiredView(source, R.id.vShowMore, "field 'vShowMore'");
    target.tvShowMore = Utils.findRequiredViewAsType(source, R.id.tvShowMore, "field 'tvShowMore'", TextView.class);
    target.ivShowMore = Utils.findRequiredViewAsType(source, R.id.ivShowMore, "field 'ivShowMore'", ImageView.class);
    target.vMoreDivider = Utils.findRequiredView(source, R.id.vMoreDivider, "field 'vMoreDivider'");
    target.tabActivity = Utils.findRequiredViewAsType(source, R.id.tabActivity, "field 'tabActivity'", CommonTabLayout.class);
    target.vpClassActivity = Utils.findRequiredViewAsType(source, R.id.vpClassActivity, "field 'vpClassActivity'", SlidingConfigViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassGroupActivity target = this.target;
    // The target is cleared on the first unbind, so a repeated call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. After unbind, any use of
    // these fields throws NullPointerException.
    target.classToolView = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.slidingUpPanelLayout = null;
    target.vSubHeaderTopLine = null;
    target.ivRefreshActivity = null;
    target.rlSubHeader = null;
    target.rcDir = null;
    target.vShowMore = null;
    target.tvShowMore = null;
    target.ivShowMore = null;
    target.vMoreDivider = null;
    target.tabActivity = null;
    target.vpClassActivity = null;
  }
}
