/*
 * Binds the create-exam screen's views to the activity's fields and clears them again on unbind.
 * Each view is looked up by id under one root view: the toolbar, its title, its left and right
 * text views, the divider, the exam list and the exam operate view. The one-argument constructor
 * uses the window's decor view as that root. Unbind may run only once per binding.
 */
package syteRix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

import syteRix.view.ExamOperateView;

public class CreateExamActivity_ViewBinding implements Unbinder {
  public CreateExamActivity target;

  @UiThread
  public CreateExamActivity_ViewBinding(CreateExamActivity target) {
    // This uses the window's decor view, so the activity's layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateExamActivity_ViewBinding(CreateExamActivity target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the id is missing or the view is
    // not of the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarLeft = Utils.findRequiredViewAsType(source, R.id.tvToolbarLeft, "field 'tvToolbarLeft'", TextView.class);
    // The divider is kept as a plain View, so it is found without any type check.
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tvToolbarRight, "field 'tvToolbarRight'", TextView.class);
    target.rcExam = Utils.findRequiredViewAsType(source, R.id.rcExam, "field 'rcExam'", RecyclerView.class);
    target.examOperator = Utils.findRequiredViewAsType(source, R.id.examOperator, "field 'examOperator'", ExamOperateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateExamActivity target = this.target;
    // The target is nulled just below, so a second unbind always fails here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.tvToolbarLeft = null;
    target.vDivider = null;
    target.tvToolbarRight = null;
    target.rcExam = null;
    target.examOperator = null;
  }
}
