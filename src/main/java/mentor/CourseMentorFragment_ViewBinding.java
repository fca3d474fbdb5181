/*
 * Connects CourseMentorFragment's three view fields to views in its inflated layout by id and
 * clears them again on unbind.
 */
package mentor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

public class CourseMentorFragment_ViewBinding implements Unbinder {
  public CourseMentorFragment target;

  @UiThread
  public CourseMentorFragment_ViewBinding(CourseMentorFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears only in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.vEmpty = Utils.findRequiredView(source, R.id.vEmpty, "field 'vEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMentorFragment target = this.target;
    // A second unbind throws; target is cleared before the fields, so the check holds on every
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.vEmpty = null;
  }
}
