/*
 * Binds StudentDoHomeworkActivity's answer field, toolbar submit text and image list from the
 * layout into its public fields. Binding fails if a view is absent or of the wrong type, and
 * unbind sets the fields back to null.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class StudentDoHomeworkActivity_ViewBinding implements Unbinder {
  public StudentDoHomeworkActivity target;

  @UiThread
  public StudentDoHomeworkActivity_ViewBinding(StudentDoHomeworkActivity target) {
    // The one-argument form looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentDoHomeworkActivity_ViewBinding(StudentDoHomeworkActivity target, View source) {
    this.target = target;

    target.editContent = Utils.findRequiredViewAsType(source, R.id.activity_mcd_task_d_stu_make_edit, "field 'editContent'", EditText.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tvToolbarRight, "field 'tvToolbarRight'", TextView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.activity_mcd_task_d_stu_make_grid, "field 'rvImage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentDoHomeworkActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContent = null;
    target.tvToolbarRight = null;
    target.rvImage = null;
  }
}
