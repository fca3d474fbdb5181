/*
 * Connects ChooseStudentRedoActivity to its layout by looking up each annotated view in the given
 * root and assigning it to the activity's field; unbind clears them again. No click listeners are
 * set here, because the activity attaches its own listener to tvChoose.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;

public class ChooseStudentRedoActivity_ViewBinding implements Unbinder {
  public ChooseStudentRedoActivity target;

  @UiThread
  public ChooseStudentRedoActivity_ViewBinding(ChooseStudentRedoActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseStudentRedoActivity_ViewBinding(ChooseStudentRedoActivity target, View source) {
    this.target = target;

    // findRequiredView throws when an id is absent from the layout, naming the field in the
    // message.
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", DownListenerEditText.class);
    target.vSearchEmpty = Utils.findRequiredView(source, R.id.vSearchEmpty, "field 'vSearchEmpty'");
    target.rvStudents = Utils.findRequiredViewAsType(source, R.id.rvStudents, "field 'rvStudents'", RecyclerView.class);
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tvChoose, "field 'tvChoose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseStudentRedoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.edtSearch = null;
    target.vSearchEmpty = null;
    target.rvStudents = null;
    target.tvChoose = null;
  }
}
