/*
 * View binding for HomeworkUnSubmitActivity. The constructor finds the required RecyclerView by id
 * in the given root view and assigns it to the activity's field; the one-argument form uses the
 * window's decor view as that root. unbind releases the reference again.
 */
package homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class HomeworkUnSubmitActivity_ViewBinding implements Unbinder {
  public HomeworkUnSubmitActivity target;

  @UiThread
  public HomeworkUnSubmitActivity_ViewBinding(HomeworkUnSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkUnSubmitActivity_ViewBinding(HomeworkUnSubmitActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view has another type, so the layout
    // and the field must agree.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkUnSubmitActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
