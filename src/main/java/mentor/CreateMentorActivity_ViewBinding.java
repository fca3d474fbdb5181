/*
 * Connects CreateMentorActivity's seven view fields to its layout by id and clears them again on
 * unbind. gvUploadImages is the id behind gridView, and fabSelectCourse is kept as a plain View.
 * The activity's listeners and submit logic read these fields, so they must be bound before
 * initView runs.
 */
package mentor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

import views.widget.CustomGridView;

public class CreateMentorActivity_ViewBinding implements Unbinder {
  public CreateMentorActivity target;

  @UiThread
  public CreateMentorActivity_ViewBinding(CreateMentorActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after the content view is
    // set; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateMentorActivity_ViewBinding(CreateMentorActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type; the quoted field name
    // appears only in that message.
    target.edtFocus = Utils.findRequiredViewAsType(source, R.id.edtFocus, "field 'edtFocus'", EditText.class);
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'edtTitle'", EditText.class);
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ivToolbarLeft, "field 'ivToolbarLeft'", ImageView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gvUploadImages, "field 'gridView'", CustomGridView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
    // findRequiredView applies no type check, so any view with this id is accepted.
    target.fabSelectCourse = Utils.findRequiredView(source, R.id.fabSelectCourse, "field 'fabSelectCourse'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateMentorActivity target = this.target;
    // Unbinding twice throws; the target reference is cleared before the fields, so every later
    // call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtFocus = null;
    target.edtTitle = null;
    target.ivToolbarLeft = null;
    target.edtContent = null;
    target.gridView = null;
    target.tvCourseName = null;
    target.fabSelectCourse = null;
  }
}
