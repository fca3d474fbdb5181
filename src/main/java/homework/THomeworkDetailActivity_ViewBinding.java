/*
 * Binds the homework list and its refresh layout to the detail activity's fields and clears them
 * in unbind. The one-argument constructor searches the window's decor view. The two-argument
 * constructor assigns both fields and throws if a view is missing or has the wrong type. unbind
 * nulls both fields and throws if it is called again.
 */
package homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

public class THomeworkDetailActivity_ViewBinding implements Unbinder {
  public THomeworkDetailActivity target;

  @UiThread
  public THomeworkDetailActivity_ViewBinding(THomeworkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public THomeworkDetailActivity_ViewBinding(THomeworkDetailActivity target, View source) {
    this.target = target;

    target.rcHomework = Utils.findRequiredViewAsType(source, R.id.rcHomework, "field 'rcHomework'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    THomeworkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcHomework = null;
    target.smartRefreshLayout = null;
  }
}
