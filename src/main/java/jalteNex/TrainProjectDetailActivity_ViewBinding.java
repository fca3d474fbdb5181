/*
 * Butter Knife binding for TrainProjectDetailActivity: a constructor finds rvProjectDetail in the
 * given view, or in the window's decor view by default, and stores it in the activity's field, and
 * unbind clears that field again.
 */
package jalteNex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class TrainProjectDetailActivity_ViewBinding implements Unbinder {
  public TrainProjectDetailActivity target;

  @UiThread
  public TrainProjectDetailActivity_ViewBinding(TrainProjectDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainProjectDetailActivity_ViewBinding(TrainProjectDetailActivity target, View source) {
    this.target = target;

    target.rvProjectDetail = Utils.findRequiredViewAsType(source, R.id.rvProjectDetail, "field 'rvProjectDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainProjectDetailActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProjectDetail = null;
  }
}
