/*
 * Binds seven views of the comment screen's layout to the activity's fields and clears them in
 * unbind. The one-argument constructor searches the window's decor view. The two-argument
 * constructor assigns each field and throws if a required view is missing or has the wrong type.
 * unbind nulls every field and throws if it is called a second time.
 */
package homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.viewPager.SlidingConfigViewPager;

public class TCommentStudentActivity_ViewBinding implements Unbinder {
  public TCommentStudentActivity target;

  @UiThread
  public TCommentStudentActivity_ViewBinding(TCommentStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TCommentStudentActivity_ViewBinding(TCommentStudentActivity target, View source) {
    this.target = target;

    // These two fields are declared as plain View, so they are looked up without a type check; the
    // others are checked against their declared classes.
    target.vIndicator = Utils.findRequiredView(source, R.id.vIndicator, "field 'vIndicator'");
    target.vBottomDivider = Utils.findRequiredView(source, R.id.vBottomDivider, "field 'vBottomDivider'");
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tvLast, "field 'tvLast'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tvIndicator, "field 'tvIndicator'", TextView.class);
    target.vpStudent = Utils.findRequiredViewAsType(source, R.id.vpStudent, "field 'vpStudent'", SlidingConfigViewPager.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TCommentStudentActivity target = this.target;
    // Nulling target first makes any repeated unbind fail at this check instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vIndicator = null;
    target.vBottomDivider = null;
    target.tvLast = null;
    target.tvNext = null;
    target.tvIndicator = null;
    target.vpStudent = null;
    target.tvToolbarTitle = null;
  }
}
