/*
 * Links the five BindView fields of ClassContentDetailActivity to views found by id, and sets them
 * back to null on unbind.
 */
package classGroup.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class ClassContentDetailActivity_ViewBinding implements Unbinder {
  private ClassContentDetailActivity target;

  @UiThread
  public ClassContentDetailActivity_ViewBinding(ClassContentDetailActivity target) {
    // Searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassContentDetailActivity_ViewBinding(ClassContentDetailActivity target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, when the id is absent; the AsType form also
    // checks the view's class.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.iconToolbarRight = Utils.findRequiredView(source, R.id.iconToolbarRight, "field 'iconToolbarRight'");
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.subLayout = Utils.findRequiredView(source, R.id.subLayout, "field 'subLayout'");
    target.rcDir = Utils.findRequiredViewAsType(source, R.id.rcDir, "field 'rcDir'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassContentDetailActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.iconToolbarRight = null;
    target.drawerLayout = null;
    target.subLayout = null;
    target.rcDir = null;
  }
}
