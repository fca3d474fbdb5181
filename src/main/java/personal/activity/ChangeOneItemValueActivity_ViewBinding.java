/*
 * Butterknife binding that finds the required edit field in a view tree, stores it into the
 * activity's editName, and clears it on unbind.
 */
package personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

import views.widget.EditTextWithDel;

public class ChangeOneItemValueActivity_ViewBinding implements Unbinder {
  public ChangeOneItemValueActivity target;

  @UiThread
  public ChangeOneItemValueActivity_ViewBinding(ChangeOneItemValueActivity target) {
    // Uses the window's decor view as the root for the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeOneItemValueActivity_ViewBinding(ChangeOneItemValueActivity target, View source) {
    this.target = target;

    target.editName = Utils.findRequiredViewAsType(source, R.id.activity_p_change_phone_email_edit, "field 'editName'", EditTextWithDel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeOneItemValueActivity target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
  }
}
