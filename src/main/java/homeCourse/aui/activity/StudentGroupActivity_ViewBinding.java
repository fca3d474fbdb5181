/*
 * Binds StudentGroupActivity's group list, empty view and refresh layout by id into its fields,
 * and unbind sets them back to null. The empty view is bound as a plain View with no type check.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

public class StudentGroupActivity_ViewBinding implements Unbinder {
  public StudentGroupActivity target;

  @UiThread
  public StudentGroupActivity_ViewBinding(StudentGroupActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentGroupActivity_ViewBinding(StudentGroupActivity target, View source) {
    this.target = target;

    target.lvGroup = Utils.findRequiredViewAsType(source, R.id.lvGroup, "field 'lvGroup'", ListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentGroupActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvGroup = null;
    target.emptyView = null;
    target.refreshLayout = null;
  }
}
