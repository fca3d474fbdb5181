/*
 * Binds the sort screen's two lists by ID and routes clicks on the confirm view to saveSort. When
 * no root view is given, it uses the window's decor view. unbind sets the list fields back to null
 * and removes the click listener.
 */
package classGroup.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class ClassContentSortActivity_ViewBinding implements Unbinder {
  public ClassContentSortActivity target;

  /**
   * Kept so that unbind can remove the click listener installed on it.
   */
  public View confirmView;

  @UiThread
  public ClassContentSortActivity_ViewBinding(ClassContentSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassContentSortActivity_ViewBinding(ClassContentSortActivity target, View source) {
    this.target = target;

    target.rcSortMethod = Utils.findRequiredViewAsType(source, R.id.rcSortMethod, "field 'rcSortMethod'", RecyclerView.class);
    target.rcSortProperty = Utils.findRequiredViewAsType(source, R.id.rcSortProperty, "field 'rcSortProperty'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'saveSort'");
    confirmView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run saveSort twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveSort();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassContentSortActivity target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcSortMethod = null;
    target.rcSortProperty = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
