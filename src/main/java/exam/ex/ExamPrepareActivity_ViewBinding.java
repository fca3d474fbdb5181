/*
 * Binds the exam preparation screen's seven views into an ExamPrepareActivity and later releases
 * them. Views are looked up by id from the window's decor view unless another root is passed.
 * Unbind clears the target reference, nulls each field, and throws if it runs a second time.
 */
package exam.ex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ExamPrepareActivity_ViewBinding implements Unbinder {
  public ExamPrepareActivity target;

  @UiThread
  public ExamPrepareActivity_ViewBinding(ExamPrepareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamPrepareActivity_ViewBinding(ExamPrepareActivity target, View source) {
    this.target = target;

    // Each required lookup fails, naming the field in the quoted text, when the id is missing or
    // the view has the wrong class. vLastRecord is taken as a plain View, since the activity only
    // changes its visibility.
    target.tvExamName = Utils.findRequiredViewAsType(source, R.id.tvExamName, "field 'tvExamName'", TextView.class);
    target.tvExamTotalScore = Utils.findRequiredViewAsType(source, R.id.tvExamTotalScore, "field 'tvExamTotalScore'", TextView.class);
    target.tvLastRecord = Utils.findRequiredViewAsType(source, R.id.tvLastRecord, "field 'tvLastRecord'", TextView.class);
    target.vLastRecord = Utils.findRequiredView(source, R.id.vLastRecord, "field 'vLastRecord'");
    target.tvViewLastRecord = Utils.findRequiredViewAsType(source, R.id.tvViewLastRecord, "field 'tvViewLastRecord'", TextView.class);
    target.tvStartExam = Utils.findRequiredViewAsType(source, R.id.tvStartExam, "field 'tvStartExam'", TextView.class);
    target.flOptions = Utils.findRequiredViewAsType(source, R.id.flOptions, "field 'flOptions'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamPrepareActivity target = this.target;
    // The target is cleared before the fields, so calling unbind again reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExamName = null;
    target.tvExamTotalScore = null;
    target.tvLastRecord = null;
    target.vLastRecord = null;
    target.tvViewLastRecord = null;
    target.tvStartExam = null;
    target.flOptions = null;
  }
}
