/*
 * Wires the thirteen views of one attendance-rate row into an MCDStuAttendRateAdapter.ViewHolder
 * and clears them again on unbind. The fields split into two groups. The top part holds the head,
 * name, number, status text and more indicator. The bottom panel holds six count cells. All of
 * them are looked up in the same source view.
 */
package course.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

import views.round.CircleImageView;

public class MCDStuAttendRateAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MCDStuAttendRateAdapter.ViewHolder target;

  @UiThread
  public MCDStuAttendRateAdapter$ViewHolder_ViewBinding(MCDStuAttendRateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required. If any id is missing from the row layout or its view has another
    // type, ButterKnife throws and names the field from the quoted string, so the layout must hold
    // all thirteen ids.
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attend_rate_item_top, "field 'layoutTop'", RelativeLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attend_rate_item_head, "field 'imgHead'", CircleImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attend_rate_item_name, "field 'txtName'", TextView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attend_rate_item_number, "field 'txtNumber'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attend_rate_item_status, "field 'txtStatus'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attend_rate_item_more, "field 'more'", ImageView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attend_rate_item_bottom_layout, "field 'layoutBottom'", LinearLayout.class);
    target.bottomOne = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attend_rate_item_bottom_one, "field 'bottomOne'", TextView.class);
    target.bottomTwo = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attend_rate_item_bottom_two, "field 'bottomTwo'", TextView.class);
    target.bottomThree = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attend_rate_item_bottom_three, "field 'bottomThree'", TextView.class);
    target.bottomFour = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attend_rate_item_bottom_four, "field 'bottomFour'", TextView.class);
    target.bottomFive = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attend_rate_item_bottom_five, "field 'bottomFive'", TextView.class);
    target.bottomSix = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attend_rate_item_bottom_six, "field 'bottomSix'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are released. A
    // second unbind then finds null and throws instead of clearing again.
    MCDStuAttendRateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the holder no longer references the views of this row.
    target.layoutTop = null;
    target.imgHead = null;
    target.txtName = null;
    target.txtNumber = null;
    target.txtStatus = null;
    target.more = null;
    target.layoutBottom = null;
    target.bottomOne = null;
    target.bottomTwo = null;
    target.bottomThree = null;
    target.bottomFour = null;
    target.bottomFive = null;
    target.bottomSix = null;
  }
}
