/*
 * Binds three views from the activity's layout to its fields, then clears them in unbind. The
 * one-argument constructor looks the views up in the window's decor view. The two-argument
 * constructor stores the target and assigns each field, and throws if a required view is missing
 * or has the wrong type.
 */
package homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class SHomeworkDetailActivity_ViewBinding implements Unbinder {
  public SHomeworkDetailActivity target;

  @UiThread
  public SHomeworkDetailActivity_ViewBinding(SHomeworkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SHomeworkDetailActivity_ViewBinding(SHomeworkDetailActivity target, View source) {
    this.target = target;

    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tvToolbarRight, "field 'tvToolbarRight'", TextView.class);
    target.rcAnswer = Utils.findRequiredViewAsType(source, R.id.rcAnswer, "field 'rcAnswer'", RecyclerView.class);
    target.tvDoHomework = Utils.findRequiredViewAsType(source, R.id.tvDoHomework, "field 'tvDoHomework'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SHomeworkDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarRight = null;
    target.rcAnswer = null;
    target.tvDoHomework = null;
  }
}
