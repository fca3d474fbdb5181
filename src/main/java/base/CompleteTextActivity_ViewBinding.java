/*
 * Binds CompleteTextActivity's toolbar save label and edit field by view id and clears them again
 * on unbind. Views are looked up in the window's decor view unless another root view is given.
 */
package base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

import views.widget.EditTextWithDel;

public class CompleteTextActivity_ViewBinding implements Unbinder {
  public CompleteTextActivity target;

  @UiThread
  public CompleteTextActivity_ViewBinding(CompleteTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteTextActivity_ViewBinding(CompleteTextActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, citing the quoted field name, when the id is absent or the
    // view has another type.
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tvToolbarRight, "field 'tvToolbarRight'", TextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditTextWithDel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteTextActivity target = this.target;
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarRight = null;
    target.edtContent = null;
  }
}
