/*
 * Connects ClassContentTaskFragment to its layout. The constructor finds the empty root, empty
 * text, refresh layout and list in the given view by id and assigns them to the fragment's fields.
 * unbind clears those fields and the target, so each binding can be released only once.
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

public class ClassContentTaskFragment_ViewBinding implements Unbinder {
  public ClassContentTaskFragment target;

  @UiThread
  public ClassContentTaskFragment_ViewBinding(ClassContentTaskFragment target, View source) {
    this.target = target;

    // findRequiredView fails when an id is missing from the layout, naming the field in its
    // message.
    target.emptyView = Utils.findRequiredView(source, R.id.layout_empty_root, "field 'emptyView'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty_center_txt, "field 'tvEmpty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcContent = Utils.findRequiredViewAsType(source, R.id.rcContent, "field 'rcContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassContentTaskFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of clearing anything
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.tvEmpty = null;
    target.refreshLayout = null;
    target.rcContent = null;
  }
}
