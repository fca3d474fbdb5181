/*
 * Finds the activity's three bound views by id and stores them in its fields, then sets them back
 * to null on unbind. The single-argument constructor searches the activity's decor view, which
 * covers the whole window.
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
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

public class StudentSignHistoryActivity_ViewBinding implements Unbinder {

  public StudentSignHistoryActivity target;

  @UiThread
  public StudentSignHistoryActivity_ViewBinding(StudentSignHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentSignHistoryActivity_ViewBinding(StudentSignHistoryActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The string
    // names the field in that error.
    target.tvSignRecordCount = Utils.findRequiredViewAsType(source, R.id.tvSignRecordCount, "field 'tvSignRecordCount'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    StudentSignHistoryActivity target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSignRecordCount = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
