/*
 * Binds the teacher sign screen's views for ButterKnife. The constructor looks up each view by id
 * in the source view and assigns it to the matching public field on the activity. A lookup fails
 * when a view is missing or has the wrong type. unbind clears every field so the activity no
 * longer refers to its views.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class CreateBarCodeSignTeacherActivity_ViewBinding implements Unbinder {
  public CreateBarCodeSignTeacherActivity target;

  @UiThread
  public CreateBarCodeSignTeacherActivity_ViewBinding(CreateBarCodeSignTeacherActivity target) {
    // The one-argument form uses the window's decor view as the source, so every id must exist in
    // the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateBarCodeSignTeacherActivity_ViewBinding(CreateBarCodeSignTeacherActivity target,
      View source) {
    this.target = target;

    // findRequiredView returns a plain View, while findRequiredViewAsType also checks the class;
    // both take the field name to use in the error message.
    target.iconToolbarLeft = Utils.findRequiredView(source, R.id.iconToolbarLeft, "field 'iconToolbarLeft'");
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ivToolbarLeft, "field 'ivToolbarLeft'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    target.tvSignName = Utils.findRequiredViewAsType(source, R.id.tvSignName, "field 'tvSignName'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
    target.tvSignedCount = Utils.findRequiredViewAsType(source, R.id.tvSignedCount, "field 'tvSignedCount'", TextView.class);
    target.tvTotalSignCount = Utils.findRequiredViewAsType(source, R.id.tvTotalSignCount, "field 'tvTotalSignCount'", TextView.class);
    target.edtCode1 = Utils.findRequiredViewAsType(source, R.id.edtCode1, "field 'edtCode1'", EditText.class);
    target.edtCode2 = Utils.findRequiredViewAsType(source, R.id.edtCode2, "field 'edtCode2'", EditText.class);
    target.edtCode3 = Utils.findRequiredViewAsType(source, R.id.edtCode3, "field 'edtCode3'", EditText.class);
    target.edtCode4 = Utils.findRequiredViewAsType(source, R.id.edtCode4, "field 'edtCode4'", EditText.class);
    target.ivBarcode = Utils.findRequiredViewAsType(source, R.id.ivBarcode, "field 'ivBarcode'", ImageView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateBarCodeSignTeacherActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and any later use of them would fail.
    target.iconToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.ivToolbarLeft = null;
    target.toolbar = null;
    target.vDivider = null;
    target.tvSignName = null;
    target.tvTimer = null;
    target.tvSignedCount = null;
    target.tvTotalSignCount = null;
    target.edtCode1 = null;
    target.edtCode2 = null;
    target.edtCode3 = null;
    target.edtCode4 = null;
    target.ivBarcode = null;
    target.tvStart = null;
  }
}
