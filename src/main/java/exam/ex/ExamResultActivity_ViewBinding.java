/*
 * Binds the pager and the shadow image of ExamResultActivity into its fields, and nulls them on
 * unbind. A missing id or a wrong view class fails at construction. unbind may be called only
 * once.
 */
package exam.ex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.viewPager.SuperViewPager;

public class ExamResultActivity_ViewBinding implements Unbinder {
  public ExamResultActivity target;

  @UiThread
  public ExamResultActivity_ViewBinding(ExamResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamResultActivity_ViewBinding(ExamResultActivity target, View source) {
    this.target = target;

    target.vpExam = Utils.findRequiredViewAsType(source, R.id.vpExam, "field 'vpExam'", SuperViewPager.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.ivShadow, "field 'ivShadow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamResultActivity target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpExam = null;
    target.ivShadow = null;
  }
}
