/*
 * Connects RegisterStep1Activity's four view fields to views found by ID under a root view, and
 * sets them to null in unbind. The one-argument constructor uses the window's decor view as the
 * root. Each required lookup throws at construction if its view is missing or has the wrong class.
 */
package register.aui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;

public class RegisterStep1Activity_ViewBinding implements Unbinder {
  public RegisterStep1Activity target;

  @UiThread
  public RegisterStep1Activity_ViewBinding(RegisterStep1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterStep1Activity_ViewBinding(RegisterStep1Activity target, View source) {
    this.target = target;

    // The phone field is bound from R.id.edtInput, so the layout ID differs from the field name.
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtInput, "field 'edtPhone'", DownListenerEditText.class);
    target.tvReadProtocol = Utils.findRequiredViewAsType(source, R.id.tvReadProtocol, "field 'tvReadProtocol'", TextView.class);
    target.btnAcceptProtocol = Utils.findRequiredViewAsType(source, R.id.btnAcceptProtocol, "field 'btnAcceptProtocol'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cbOption, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterStep1Activity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;
    target.tvReadProtocol = null;
    target.btnAcceptProtocol = null;
    target.checkBox = null;
  }
}
