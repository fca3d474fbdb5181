package personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class PChangePswActivity_ViewBinding implements Unbinder {
  public PChangePswActivity target;

  @UiThread
  public PChangePswActivity_ViewBinding(PChangePswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PChangePswActivity_ViewBinding(PChangePswActivity target, View source) {
    this.target = target;

    target.edtOldPassword = Utils.findRequiredViewAsType(source, R.id.edtOldPassword, "field 'edtOldPassword'", EditText.class);
    target.edtNewPassword = Utils.findRequiredViewAsType(source, R.id.edtNewPassword, "field 'edtNewPassword'", EditText.class);
    target.edtCheckPassword = Utils.findRequiredViewAsType(source, R.id.edtCheckPassword, "field 'edtCheckPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PChangePswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtOldPassword = null;
    target.edtNewPassword = null;
    target.edtCheckPassword = null;
  }
}
