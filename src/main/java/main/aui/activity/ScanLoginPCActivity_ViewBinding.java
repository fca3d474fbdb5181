/*
 * Connects ScanLoginPCActivity's views and click handlers. The constructor finds required views
 * under a root (the window decor view by default), stores them on the target and sends taps to the
 * handler methods through debounced listeners. unbind works once: it clears the target's fields
 * and the listeners, and a second call throws IllegalStateException.
 */
package main.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class ScanLoginPCActivity_ViewBinding implements Unbinder {
  public ScanLoginPCActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  public View loginView;

  public View closeView;

  public View cancelView;

  @UiThread
  public ScanLoginPCActivity_ViewBinding(ScanLoginPCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanLoginPCActivity_ViewBinding(final ScanLoginPCActivity target, View source) {
    this.target = target;

    View view;
    target.viewBar = Utils.findRequiredView(source, R.id.activity_scan_login_pc_status_view, "field 'viewBar'");
    // One view serves as both the txtLogin field and the login click source; the description names
    // both uses for the error when it is missing.
    view = Utils.findRequiredView(source, R.id.activity_scan_login_pc_login, "field 'txtLogin' and method 'txtClickLogin'");
    target.txtLogin = Utils.castView(view, R.id.activity_scan_login_pc_login, "field 'txtLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_scan_login_pc_close, "method 'txtClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_scan_login_pc_cancel, "method 'txtClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanLoginPCActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.txtLogin = null;

    loginView.setOnClickListener(null);
    loginView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
