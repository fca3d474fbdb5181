/*
 * Binds the toolbar and the four info text views of the student info screen from its layout into
 * MCDStudentInfoActivity's fields, and unbind sets them back to null. A missing id or a wrong view
 * type fails at bind time with the field named in the message.
 */
package course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class MCDStudentInfoActivity_ViewBinding implements Unbinder {
  public MCDStudentInfoActivity target;

  @UiThread
  public MCDStudentInfoActivity_ViewBinding(MCDStudentInfoActivity target) {
    // Looks the views up in the window's decor view, so the content layout must contain all five
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MCDStudentInfoActivity_ViewBinding(MCDStudentInfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtMajor = Utils.findRequiredViewAsType(source, R.id.activity_mcd_student_info_major_txt, "field 'txtMajor'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.activity_mcd_student_info_class_txt, "field 'txtClass'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.activity_mcd_student_info_phone_txt, "field 'txtPhone'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.activity_mcd_student_info_email_txt, "field 'txtEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCDStudentInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind throws.
    this.target = null;

    target.toolbar = null;
    target.txtMajor = null;
    target.txtClass = null;
    target.txtPhone = null;
    target.txtEmail = null;
  }
}
