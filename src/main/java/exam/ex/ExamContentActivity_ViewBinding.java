/*
 * Binds the exam-taking screen's views into the fields of an ExamContentActivity and releases them
 * again. The constructor looks up each view by id under a root view, which defaults to the
 * activity window's decor view, and assigns it to the matching field. Unbind drops the target and
 * nulls every field the constructor set, so both lists must change together whenever a bound field
 * is added or removed.
 */
package exam.ex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.viewPager.SuperViewPager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import exam.view.TimerView;

public class ExamContentActivity_ViewBinding implements Unbinder {
  public ExamContentActivity target;

  @UiThread
  public ExamContentActivity_ViewBinding(ExamContentActivity target) {
    // The decor view is the window's root, so any id in the activity's content layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamContentActivity_ViewBinding(ExamContentActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field in its description text when the
    // id is missing from the layout, or, for typed lookups, when the view has another class. Ids
    // and field names can differ, as with vExamCommit, which is bound to llExamCommit.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.slidingUpPanel = Utils.findRequiredViewAsType(source, R.id.slidingUpPanel, "field 'slidingUpPanel'", SlidingUpPanelLayout.class);
    target.vpExam = Utils.findRequiredViewAsType(source, R.id.vpExam, "field 'vpExam'", SuperViewPager.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timerView, "field 'timerView'", TimerView.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.ivShadow, "field 'ivShadow'", ImageView.class);
    target.vExamCommit = Utils.findRequiredView(source, R.id.llExamCommit, "field 'vExamCommit'");
    target.vExamCard = Utils.findRequiredView(source, R.id.llExamCard, "field 'vExamCard'");
    target.tvCurrentIndex = Utils.findRequiredViewAsType(source, R.id.tvCurrentIndex, "field 'tvCurrentIndex'", TextView.class);
    target.tvExamCount = Utils.findRequiredViewAsType(source, R.id.tvExamCount, "field 'tvExamCount'", TextView.class);
    target.gvAnswerCard = Utils.findRequiredViewAsType(source, R.id.gvAnswerCard, "field 'gvAnswerCard'", GridView.class);
    target.vOutSide = Utils.findRequiredView(source, R.id.vOutSide, "field 'vOutSide'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamContentActivity target = this.target;
    // Target is cleared first, so a second unbind fails here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.toolbar = null;
    target.slidingUpPanel = null;
    target.vpExam = null;
    target.timerView = null;
    target.ivShadow = null;
    target.vExamCommit = null;
    target.vExamCard = null;
    target.tvCurrentIndex = null;
    target.tvExamCount = null;
    target.gvAnswerCard = null;
    target.vOutSide = null;
  }
}
