/*
 * Looks up, by ID in the given root view, the fragment's empty-state view, its text, the refresh
 * layout and the content list, and assigns them to the fragment's fields. unbind later sets those
 * fields back to null.
 */
package classGroup.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

public class ClassContentResFragment_ViewBinding implements Unbinder {
  public ClassContentResFragment target;

  @UiThread
  public ClassContentResFragment_ViewBinding(ClassContentResFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from the layout, so all four fields are non-null once
    // the constructor returns.
    target.emptyView = Utils.findRequiredView(source, R.id.layout_empty_root, "field 'emptyView'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty_center_txt, "field 'tvEmpty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcContent = Utils.findRequiredViewAsType(source, R.id.rcContent, "field 'rcContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassContentResFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.tvEmpty = null;
    target.refreshLayout = null;
    target.rcContent = null;
  }
}
