/*
 * Binds the time and name text views of one attendance-record dialog row into an
 * MCDStuAttendRecordDialogAdapter.ViewHolder and releases them on unbind. The constructor must run
 * before the fields are read.
 */
package course.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class MCDStuAttendRecordDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MCDStuAttendRecordDialogAdapter.ViewHolder target;

  @UiThread
  public MCDStuAttendRecordDialogAdapter$ViewHolder_ViewBinding(
      MCDStuAttendRecordDialogAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both ids must exist in the row layout as TextViews, or ButterKnife throws and names the
    // quoted field.
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attend_record_bottom_dialog_item_time, "field 'txtTime'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.ac_mcd_stu_attend_record_bottom_dialog_item_name, "field 'txtName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCDStuAttendRecordDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTime = null;
    target.txtName = null;
  }
}
