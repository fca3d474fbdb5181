/*
 * Binds the password field and Finish button of RegisterStep3Activity to its fields by looking
 * each up by id in the given view, and clears them again on unbind. The one-argument constructor
 * searches the activity's window decor view. Each lookup fails if the view is missing or has
 * another type.
 */
package register.aui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;

public class RegisterStep3Activity_ViewBinding implements Unbinder {
  public RegisterStep3Activity target;

  @UiThread
  public RegisterStep3Activity_ViewBinding(RegisterStep3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterStep3Activity_ViewBinding(RegisterStep3Activity target, View source) {
    this.target = target;

    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtInput, "field 'edtPassword'", DownListenerEditText.class);
    target.btnRegisterFinish = Utils.findRequiredViewAsType(source, R.id.btnRegisterFinish, "field 'btnRegisterFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterStep3Activity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPassword = null;
    target.btnRegisterFinish = null;
  }
}
