/*
 * Fills ClassCommentSortingFragment's recyclerView from its root view and clears it on unbind. If
 * the layout lacks that id or holds another view type there, construction throws.
 */
package classComment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class ClassCommentSortingFragment_ViewBinding implements Unbinder {
  public ClassCommentSortingFragment target;

  @UiThread
  public ClassCommentSortingFragment_ViewBinding(ClassCommentSortingFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCommentSortingFragment target = this.target;
    // Unbinding twice is an error: the first call nulls target, so the second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
