/*
 * Binds the tvBack view of ExamCommitActivity from a root view and clears it again on unbind.
 */
package exam.ex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class ExamCommitActivity_ViewBinding implements Unbinder {
  public ExamCommitActivity target;

  @UiThread
  public ExamCommitActivity_ViewBinding(ExamCommitActivity target) {
    // When no root is given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamCommitActivity_ViewBinding(ExamCommitActivity target, View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamCommitActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
  }
}
