/*
 * Binds SignActivity's annotated fields to views found by id under a source view and wires the
 * edit icon and the commit button to the activity's click handlers. Each lookup is required, so a
 * layout lacking one of these ids fails in the constructor with the quoted field description.
 * unbind clears those fields and both click listeners, and may be called only once per binding.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

public class SignActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind nulls it and uses that to detect a second call.
   */
  public SignActivity target;

  /**
   * Kept so unbind can remove the click listeners from these views.
   */
  public View editView;
  public View commitView;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edtCallTheRollName = Utils.findRequiredViewAsType(source, R.id.activity_mcd_stu_activeness_time, "field 'edtCallTheRollName'", DownListenerEditText.class);
    View view = Utils.findRequiredView(source, R.id.ivEditCallTheRollName, "field 'ivEditCallTheRollName' and method 'editCallTheRollName'");
    target.ivEditCallTheRollName = Utils.castView(view, R.id.ivEditCallTheRollName, "field 'ivEditCallTheRollName'", ImageView.class);
    editView = view;
    // The debouncing listener ignores repeat clicks arriving in quick succession before forwarding
    // the view to editCallTheRollName.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editCallTheRollName(p0);
      }
    });
    target.tvTitleDisplay = Utils.findRequiredViewAsType(source, R.id.tvTitleDisplay, "field 'tvTitleDisplay'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // tvCommit has no field; only its click is bound, to commitClick.
    view = Utils.findRequiredView(source, R.id.tvCommit, "method 'commitClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.edtCallTheRollName = null;
    target.ivEditCallTheRollName = null;
    target.tvTitleDisplay = null;
    target.tvTime = null;

    // Listeners are removed before the views are dropped so the views no longer hold the activity
    // through them.
    editView.setOnClickListener(null);
    editView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
