/*
 * Binds the wait screen's image view from the layout into the activity's imgWait field; unbind
 * clears it again.
 */
package course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class MCDCWCodeWaitActivity_ViewBinding implements Unbinder {
  public MCDCWCodeWaitActivity target;

  @UiThread
  public MCDCWCodeWaitActivity_ViewBinding(MCDCWCodeWaitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MCDCWCodeWaitActivity_ViewBinding(MCDCWCodeWaitActivity target, View source) {
    this.target = target;

    target.imgWait = Utils.findRequiredViewAsType(source, R.id.activity_mcd_cw_code_wait_img, "field 'imgWait'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCDCWCodeWaitActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWait = null;
  }
}
