/*
 * Binds the exam report screen's views into the matching fields of an ExamReportActivity, and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view. The two-argument constructor searches any given root view and fails if an id is missing or
 * the view has the wrong class. unbind may be called once per binding; a second call throws.
 */
package exam.ex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.narayanacharya.waveview.WaveView;
import com.shjg.uilibrary.gridView.ScrollGridView;

public class ExamReportActivity_ViewBinding implements Unbinder {
  public ExamReportActivity target;

  @UiThread
  public ExamReportActivity_ViewBinding(ExamReportActivity target) {
    // The decor view only holds the report views after the activity's content view is set, so this
    // constructor must run after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamReportActivity_ViewBinding(ExamReportActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ivToolbarLeft, "field 'ivToolbarLeft'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    // vDivider is bound as a plain View, so only its presence is checked, not its class.
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tvTotalScore, "field 'tvTotalScore'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvRightRate = Utils.findRequiredViewAsType(source, R.id.tvRightRate, "field 'tvRightRate'", TextView.class);
    target.tvResultDesc = Utils.findRequiredViewAsType(source, R.id.tvResultDesc, "field 'tvResultDesc'", TextView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'waveView'", WaveView.class);
    target.tvExamName = Utils.findRequiredViewAsType(source, R.id.tvExamName, "field 'tvExamName'", TextView.class);
    target.tvCommitTime = Utils.findRequiredViewAsType(source, R.id.tvCommitTime, "field 'tvCommitTime'", TextView.class);
    target.gvExamCard = Utils.findRequiredViewAsType(source, R.id.gvExamCard, "field 'gvExamCard'", ScrollGridView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamReportActivity target = this.target;
    // target is cleared before the fields. This is what makes a repeated unbind throw rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field keeps the activity from holding views after unbinding.
    target.toolbar = null;
    target.ivToolbarLeft = null;
    target.tvToolbarTitle = null;
    target.vDivider = null;
    target.tvTotalScore = null;
    target.tvScore = null;
    target.tvRightRate = null;
    target.tvResultDesc = null;
    target.waveView = null;
    target.tvExamName = null;
    target.tvCommitTime = null;
    target.gvExamCard = null;
    target.tvAnswer = null;
  }
}
