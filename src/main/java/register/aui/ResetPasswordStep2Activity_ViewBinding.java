/*
 * Looks up the number label, the input field, the next button and the get-code button under the
 * root view and stores them in the activity's fields. unbind nulls all four. No click listeners
 * are set here. The one-argument constructor takes the window's decor view as the root, so the
 * layout must already be set.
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

public class ResetPasswordStep2Activity_ViewBinding implements Unbinder {
  public ResetPasswordStep2Activity target;

  @UiThread
  public ResetPasswordStep2Activity_ViewBinding(ResetPasswordStep2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordStep2Activity_ViewBinding(ResetPasswordStep2Activity target, View source) {
    this.target = target;

    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edtInput, "field 'edtInput'", DownListenerEditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", TextView.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordStep2Activity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.edtInput = null;
    target.btnNext = null;
    target.tvGetCode = null;
  }
}
