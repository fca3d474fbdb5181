/*
 * Binds tvCreateHint from the activity's layout and sets it back to null on unbind. The
 * one-argument constructor searches the window's decor view, and a missing view throws at
 * construction. target is nulled on the first unbind, so calling unbind twice throws
 * IllegalStateException.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class CourseGroupActivityCreateActivity_ViewBinding implements Unbinder {
  public CourseGroupActivityCreateActivity target;

  @UiThread
  public CourseGroupActivityCreateActivity_ViewBinding(CourseGroupActivityCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseGroupActivityCreateActivity_ViewBinding(CourseGroupActivityCreateActivity target,
      View source) {
    this.target = target;

    target.tvCreateHint = Utils.findRequiredViewAsType(source, R.id.tvCreateHint, "field 'tvCreateHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseGroupActivityCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreateHint = null;
  }
}
