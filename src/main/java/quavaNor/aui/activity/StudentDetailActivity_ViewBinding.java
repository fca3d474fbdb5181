/*
 * Wires StudentDetailActivity's view fields and header click when binding and clears them on
 * unbind. The constructor looks up each required view by id in the source tree, failing if one is
 * missing or of the wrong type. It also attaches a debounced listener that forwards header taps to
 * toStudentInfo. unbind nulls every field, detaches that listener, and may only run once.
 */
package quavaNor.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

import views.round.CircleImageView;

public class StudentDetailActivity_ViewBinding implements Unbinder {
  public StudentDetailActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  public View viewHeader;

  /**
   * Searches from the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  @UiThread
  public StudentDetailActivity_ViewBinding(StudentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentDetailActivity_ViewBinding(final StudentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivStudentHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivStudentHeader'", CircleImageView.class);
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvStudentName'", TextView.class);
    target.tvStudentNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvStudentNumber'", TextView.class);
    target.tvTabSub1 = Utils.findRequiredViewAsType(source, R.id.tvTabSub1, "field 'tvTabSub1'", TextView.class);
    target.tvTabSub2 = Utils.findRequiredViewAsType(source, R.id.tvTabSub2, "field 'tvTabSub2'", TextView.class);
    target.tvTabSub3 = Utils.findRequiredViewAsType(source, R.id.tvTabSub3, "field 'tvTabSub3'", TextView.class);
    target.tvTabSub4 = Utils.findRequiredViewAsType(source, R.id.tvTabSub4, "field 'tvTabSub4'", TextView.class);
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'tvSub'", TextView.class);
    target.x5WebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'x5WebView'", WebView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.vHeader, "method 'toStudentInfo'");
    viewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStudentInfo(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentDetailActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStudentHeader = null;
    target.tvStudentName = null;
    target.tvStudentNumber = null;
    target.tvTabSub1 = null;
    target.tvTabSub2 = null;
    target.tvTabSub3 = null;
    target.tvTabSub4 = null;
    target.tvSub = null;
    target.x5WebView = null;
    target.refreshLayout = null;

    // Detaching the listener drops its captured reference to target.
    viewHeader.setOnClickListener(null);
    viewHeader = null;
  }
}
