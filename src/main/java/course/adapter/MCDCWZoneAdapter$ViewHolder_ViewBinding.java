/*
 * Butter Knife view binding for MCDCWZoneAdapter.ViewHolder. The constructor finds three views in
 * a zone row: the type icon, the name text and the second image that the adapter shows only for
 * directories. unbind nulls all three references.
 */
package course.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class MCDCWZoneAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MCDCWZoneAdapter.ViewHolder target;

  @UiThread
  public MCDCWZoneAdapter$ViewHolder_ViewBinding(MCDCWZoneAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so inflating a layout without one of these ids fails right here.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.activity_mcd_cw_zone_item_img, "field 'imgLogo'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.activity_mcd_cw_zone_item_name, "field 'txtName'", TextView.class);
    target.imgRac = Utils.findRequiredViewAsType(source, R.id.activity_mcd_cw_zone_item_rac, "field 'imgRac'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCDCWZoneAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding is spent, and calling unbind again throws.
    this.target = null;

    target.imgLogo = null;
    target.txtName = null;
    target.imgRac = null;
  }
}
