/*
 * Binds CreateStudentGroupActivity's views by id into its public fields. It routes taps on the
 * add-member view, the complete button and the edit icon to the matching handler methods through
 * debouncing listeners. The one-argument constructor searches the window's decor view. unbind
 * clears every field and listener, and a second call throws.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.userHeadersLayout.PileLayout;

public class CreateStudentGroupActivity_ViewBinding implements Unbinder {
  public CreateStudentGroupActivity target;

  /**
   * Kept only so unbind can detach this view's listener.
   */
  public View addStudentView;

  public View completeView;

  public View editView;

  @UiThread
  public CreateStudentGroupActivity_ViewBinding(CreateStudentGroupActivity target) {
    // Looks up views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateStudentGroupActivity_ViewBinding(final CreateStudentGroupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout.
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.edtGroupName = Utils.findRequiredViewAsType(source, R.id.edtStudentGroupName, "field 'edtGroupName'", DownListenerEditText.class);
    target.tvAddStudent = Utils.findRequiredViewAsType(source, R.id.tvAddStudent, "field 'tvAddStudent'", TextView.class);
    target.pileLayout = Utils.findRequiredViewAsType(source, R.id.pileLayout, "field 'pileLayout'", PileLayout.class);
    view = Utils.findRequiredView(source, R.id.vAddStudent, "field 'vAddStudent' and method 'addStudentClick'");
    target.vAddStudent = view;
    addStudentView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addStudentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnComplete, "field 'btnComplete' and method 'completeClick'");
    // Casts the already found view, with a type check, into the button field.
    target.btnComplete = Utils.castView(view, R.id.btnComplete, "field 'btnComplete'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeClick(p0);
      }
    });
    // The edit icon has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.ivEdit, "method 'editClick'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateStudentGroupActivity target = this.target;
    // A second unbind call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.edtGroupName = null;
    target.tvAddStudent = null;
    target.pileLayout = null;
    target.vAddStudent = null;
    target.btnComplete = null;

    // Removing the listeners drops the views' references back to the activity.
    addStudentView.setOnClickListener(null);
    addStudentView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
