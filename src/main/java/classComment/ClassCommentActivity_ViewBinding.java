/*
 * Binds the refresh layout and the recycler view into the activity's fields. The one-argument
 * constructor looks them up in the window's decor view. unbind clears those fields and drops the
 * target.
 */
package classComment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

public class ClassCommentActivity_ViewBinding implements Unbinder {
  public ClassCommentActivity target;

  @UiThread
  public ClassCommentActivity_ViewBinding(ClassCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassCommentActivity_ViewBinding(ClassCommentActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCommentActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
