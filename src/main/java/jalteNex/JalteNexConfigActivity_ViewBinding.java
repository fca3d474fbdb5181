/*
 * Binds JalteNexConfigActivity's views by ID from a root view and sends taps on the six setting
 * rows to onViewClicked. tvComplete is only looked up, because the activity attaches and removes
 * its listener itself. The one-argument constructor uses the window's decor view as the root.
 * unbind clears the activity's view fields and the row listeners, and works only once.
 */
package jalteNex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import base.view.SettingViewArrow;
import base.view.SettingViewSwitchButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class JalteNexConfigActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  public JalteNexConfigActivity target;

  /**
   * The clickable rows are kept here as well, so unbind can remove their listeners after the
   * activity's fields have been cleared.
   */
  public View viewJalteNexName;

  public View viewJalteNexDate;

  public View viewJalteNexProject;

  public View viewJalteNexScoreRate;

  public View viewJalteNexMachine;

  public View viewJalteNexStart;

  @UiThread
  public JalteNexConfigActivity_ViewBinding(JalteNexConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JalteNexConfigActivity_ViewBinding(final JalteNexConfigActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.svJalteNexName, "field 'svJalteNexName' and method 'onViewClicked'");
    target.svJalteNexName = Utils.castView(view, R.id.svJalteNexName, "field 'svJalteNexName'", SettingViewArrow.class);
    viewJalteNexName = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap opens one editor,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.svJalteNexDate, "field 'svJalteNexDate' and method 'onViewClicked'");
    target.svJalteNexDate = Utils.castView(view, R.id.svJalteNexDate, "field 'svJalteNexDate'", SettingViewArrow.class);
    viewJalteNexDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.svJalteNexProject, "field 'svJalteNexProject' and method 'onViewClicked'");
    target.svJalteNexProject = Utils.castView(view, R.id.svJalteNexProject, "field 'svJalteNexProject'", SettingViewArrow.class);
    viewJalteNexProject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.svJalteNexScoreRate, "field 'svJalteNexScoreRate' and method 'onViewClicked'");
    target.svJalteNexScoreRate = Utils.castView(view, R.id.svJalteNexScoreRate, "field 'svJalteNexScoreRate'", SettingViewArrow.class);
    viewJalteNexScoreRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.svJalteNexMachine, "field 'svJalteNexMachine' and method 'onViewClicked'");
    target.svJalteNexMachine = Utils.castView(view, R.id.svJalteNexMachine, "field 'svJalteNexMachine'", SettingViewArrow.class);
    viewJalteNexMachine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.svbJalteNexStart, "field 'svbJalteNexStart' and method 'onViewClicked'");
    target.svbJalteNexStart = Utils.castView(view, R.id.svbJalteNexStart, "field 'svbJalteNexStart'", SettingViewSwitchButton.class);
    viewJalteNexStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is set here; updateCompleteButtonState in the activity decides whether this view
    // responds.
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tvComplete, "field 'tvComplete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JalteNexConfigActivity target = this.target;
    // Calling unbind twice throws instead of failing silently on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svJalteNexName = null;
    target.svJalteNexDate = null;
    target.svJalteNexProject = null;
    target.svJalteNexScoreRate = null;
    target.svJalteNexMachine = null;
    target.svbJalteNexStart = null;
    target.tvComplete = null;

    // Removing the listeners stops the rows from holding the activity through their click
    // handlers.
    viewJalteNexName.setOnClickListener(null);
    viewJalteNexName = null;
    viewJalteNexDate.setOnClickListener(null);
    viewJalteNexDate = null;
    viewJalteNexProject.setOnClickListener(null);
    viewJalteNexProject = null;
    viewJalteNexScoreRate.setOnClickListener(null);
    viewJalteNexScoreRate = null;
    viewJalteNexMachine.setOnClickListener(null);
    viewJalteNexMachine = null;
    viewJalteNexStart.setOnClickListener(null);
    viewJalteNexStart = null;
  }
}
