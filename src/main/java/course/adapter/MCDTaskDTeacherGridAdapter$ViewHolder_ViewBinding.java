/*
 * Looks up the photo, name and number views of a grid cell by id and stores them in
 * MCDTaskDTeacherGridAdapter.ViewHolder; unbind releases them.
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

public class MCDTaskDTeacherGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MCDTaskDTeacherGridAdapter.ViewHolder target;

  @UiThread
  public MCDTaskDTeacherGridAdapter$ViewHolder_ViewBinding(MCDTaskDTeacherGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if a cell layout lacks one of these ids or
    // holds a different view type.
    target.head = Utils.findRequiredViewAsType(source, R.id.activity_mcd_task_d_teacher_grid_item_head, "field 'head'", CircleImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.activity_mcd_task_d_teacher_grid_item_name, "field 'txtName'", TextView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.activity_mcd_task_d_teacher_grid_item_number, "field 'txtNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCDTaskDTeacherGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared, any later unbind call fails at the check above instead of nulling the
    // fields twice.
    this.target = null;

    target.head = null;
    target.txtName = null;
    target.txtNumber = null;
  }
}
