/*
 * Binds the new-password field, the confirmation field and the Finish button of
 * ResetPasswordStep3Activity by id, searching either a given view or the activity's window decor
 * view. Each lookup fails if the view is missing or has a different type, and the error names the
 * field. unbind sets all three fields to null and drops the target.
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

public class ResetPasswordStep3Activity_ViewBinding implements Unbinder {
  public ResetPasswordStep3Activity target;

  @UiThread
  public ResetPasswordStep3Activity_ViewBinding(ResetPasswordStep3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordStep3Activity_ViewBinding(ResetPasswordStep3Activity target, View source) {
    this.target = target;

    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edtInput, "field 'edtInput'", DownListenerEditText.class);
    target.edtCheckInput = Utils.findRequiredViewAsType(source, R.id.edtCheckInput, "field 'edtCheckInput'", DownListenerEditText.class);
    target.btnResetFinish = Utils.findRequiredViewAsType(source, R.id.btnResetFinish, "field 'btnResetFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordStep3Activity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtInput = null;
    target.edtCheckInput = null;
    target.btnResetFinish = null;
  }
}
