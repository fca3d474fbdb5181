/*
 * Copies five views from ActivityRecordsActivity's layout into the activity's fields, then sets
 * them back to null on unbind. The one-argument constructor searches the window's decor view, so
 * it needs the content view to be set already. Each binding can be unbound only once.
 */
package classGroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

public class ActivityRecordsActivity_ViewBinding implements Unbinder {
  public ActivityRecordsActivity target;

  @UiThread
  public ActivityRecordsActivity_ViewBinding(ActivityRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRecordsActivity_ViewBinding(ActivityRecordsActivity target, View source) {
    this.target = target;

    // A lookup fails with an error naming the field if the id is missing or the view has another
    // class. Layout edits must keep these ids.
    target.tvRecordCount = Utils.findRequiredViewAsType(source, R.id.tvRecordCount, "field 'tvRecordCount'", TextView.class);
    target.vSignStatistics = Utils.findRequiredView(source, R.id.vSignStatistics, "field 'vSignStatistics'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.vEmpty = Utils.findRequiredView(source, R.id.vEmpty, "field 'vEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRecordsActivity target = this.target;
    // A second unbind throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecordCount = null;
    target.vSignStatistics = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.vEmpty = null;
  }
}
