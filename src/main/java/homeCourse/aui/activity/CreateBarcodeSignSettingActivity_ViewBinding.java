/*
 * Binds the sign-setting screen's views for ButterKnife. It looks up five required views in the
 * window's decor view; the ids ivSignBarcode and ivSignNormal go to the fields vSignBarcode and
 * vSignNormal.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.ShadowLayout;
import com.jg.cloudapp.R;

public class CreateBarcodeSignSettingActivity_ViewBinding implements Unbinder {
  public CreateBarcodeSignSettingActivity target;

  @UiThread
  public CreateBarcodeSignSettingActivity_ViewBinding(
      CreateBarcodeSignSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateBarcodeSignSettingActivity_ViewBinding(
      CreateBarcodeSignSettingActivity target, View source) {
    this.target = target;

    target.slSignBarcode = Utils.findRequiredViewAsType(source, R.id.slSignBarcode, "field 'slSignBarcode'", ShadowLayout.class);
    target.slSignNormal = Utils.findRequiredViewAsType(source, R.id.slSignNormal, "field 'slSignNormal'", ShadowLayout.class);
    target.vSignBarcode = Utils.findRequiredViewAsType(source, R.id.ivSignBarcode, "field 'vSignBarcode'", ImageView.class);
    target.vSignNormal = Utils.findRequiredViewAsType(source, R.id.ivSignNormal, "field 'vSignNormal'", ImageView.class);
    target.vEnsure = Utils.findRequiredView(source, R.id.vEnsure, "field 'vEnsure'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateBarcodeSignSettingActivity target = this.target;
    // unbind works only once: target is cleared first, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null and must not be used.
    target.slSignBarcode = null;
    target.slSignNormal = null;
    target.vSignBarcode = null;
    target.vSignNormal = null;
    target.vEnsure = null;
  }
}
