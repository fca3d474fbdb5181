/*
 * Finds the four views of a student list row by id, casts each to its field's type, and stores it
 * in MCDStudentListAdapter.ViewHolder; unbind later drops the holder and nulls those fields.
 */
package course.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

import views.round.CircleImageView;

public class MCDStudentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MCDStudentListAdapter.ViewHolder target;

  @UiThread
  public MCDStudentListAdapter$ViewHolder_ViewBinding(MCDStudentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, makes this throw IllegalStateException naming the
    // field, so layout changes fail at bind time.
    target.head = Utils.findRequiredViewAsType(source, R.id.fragment_mcd_student_item_head, "field 'head'", CircleImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.fragment_mcd_student_item_name, "field 'txtName'", TextView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.fragment_mcd_student_item_number, "field 'txtNumber'", TextView.class);
    target.txtRemove = Utils.findRequiredViewAsType(source, R.id.fragment_mcd_student_item_remove, "field 'txtRemove'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCDStudentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above.
    this.target = null;

    target.head = null;
    target.txtName = null;
    target.txtNumber = null;
    target.txtRemove = null;
  }
}
