/*
 * Binds the phone field and Next button of ResetPasswordStep1Activity by id, searching either a
 * given view or the activity's window decor view. Each lookup fails if the view is missing or has
 * another type. unbind sets both fields to null and drops the target.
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

public class ResetPasswordStep1Activity_ViewBinding implements Unbinder {
  public ResetPasswordStep1Activity target;

  @UiThread
  public ResetPasswordStep1Activity_ViewBinding(ResetPasswordStep1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordStep1Activity_ViewBinding(ResetPasswordStep1Activity target, View source) {
    this.target = target;

    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edtInput, "field 'edtInput'", DownListenerEditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordStep1Activity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtInput = null;
    target.btnNext = null;
  }
}
