/*
 * Wires an attendance row's views into the fields of MCDStuAttendanceAdapter.ViewHolder and later
 * clears them. The constructor looks up each of the thirteen views by id in the inflated row and
 * casts it to its field's type. It is reached through ButterKnife.bind in the ViewHolder
 * constructor. unbind drops the held holder and then nulls every field it set.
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

public class MCDStuAttendanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; it becomes null after unbind, and that null is how a repeated unbind call is
   * detected.
   */
  public MCDStuAttendanceAdapter.ViewHolder target;

  @UiThread
  public MCDStuAttendanceAdapter$ViewHolder_ViewBinding(MCDStuAttendanceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from source or the view has another type, so a layout that drops or changes one of these
    // views fails here at bind time instead of later with a null field.
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attendance_item_top, "field 'layoutTop'", RelativeLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attendance_item_head, "field 'imgHead'", CircleImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attendance_item_name, "field 'txtName'", TextView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attendance_item_number, "field 'txtNumber'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attendance_item_status, "field 'txtStatus'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attendance_item_more, "field 'more'", ImageView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attendance_item_bottom_layout, "field 'layoutBottom'", LinearLayout.class);
    target.bottomOne = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attendance_item_bottom_one, "field 'bottomOne'", TextView.class);
    target.bottomTwo = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attendance_item_bottom_two, "field 'bottomTwo'", TextView.class);
    target.bottomThree = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attendance_item_bottom_three, "field 'bottomThree'", TextView.class);
    target.bottomFour = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attendance_item_bottom_four, "field 'bottomFour'", TextView.class);
    target.bottomFive = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attendance_item_bottom_five, "field 'bottomFive'", TextView.class);
    target.bottomSix = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attendance_item_bottom_six, "field 'bottomSix'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCDStuAttendanceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields is what makes any later call fail at the
    // check above.
    this.target = null;

    // Nulling the fields lets the row's views be collected even while the holder object itself is
    // still referenced.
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
