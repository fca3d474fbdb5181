/*
 * Connects RegisterStep2Activity's four view fields to views found by ID under a root view, and
 * sets them to null in unbind. The one-argument constructor uses the window's decor view as the
 * root, and the required lookups throw if a view is missing or has the wrong class.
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

public class RegisterStep2Activity_ViewBinding implements Unbinder {
  public RegisterStep2Activity target;

  @UiThread
  public RegisterStep2Activity_ViewBinding(RegisterStep2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterStep2Activity_ViewBinding(RegisterStep2Activity target, View source) {
    this.target = target;

    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    // The code field is bound from R.id.edtInput, an ID that does not match the field name.
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edtInput, "field 'edtCode'", DownListenerEditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterStep2Activity target = this.target;
    // unbind works only once; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.edtCode = null;
    target.tvGetCode = null;
    target.btnNext = null;
  }
}
