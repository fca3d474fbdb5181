/*
 * Links the fragment's view fields to an inflated layout and later clears them. The constructor
 * looks up each id in source and stores it in the matching public field of the target, casting to
 * TextView, ImageView or SlidingConfigViewPager where the field needs it, and Utils throws if an
 * id is missing. unbind drops the target and nulls every field, so the fragment no longer holds
 * the views. Each binding may be unbound only once.
 */
package homeCourse.aui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.viewPager.SlidingConfigViewPager;

public class CourseActivityDetail1Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind, and null afterwards, which marks the bindings as
   * cleared.
   */
  public CourseActivityDetail1Fragment target;

  @UiThread
  public CourseActivityDetail1Fragment_ViewBinding(CourseActivityDetail1Fragment target,
      View source) {
    this.target = target;

    target.llTab = Utils.findRequiredView(source, R.id.llTab, "field 'llTab'");
    target.rlTabLeft = Utils.findRequiredView(source, R.id.rlTabLeft, "field 'rlTabLeft'");
    target.rlTabRight = Utils.findRequiredView(source, R.id.rlTabRight, "field 'rlTabRight'");
    target.tvTabL = Utils.findRequiredViewAsType(source, R.id.tvTabL, "field 'tvTabL'", TextView.class);
    target.tvTabR = Utils.findRequiredViewAsType(source, R.id.tvTabR, "field 'tvTabR'", TextView.class);
    target.vTabLineL = Utils.findRequiredView(source, R.id.vTabLineL, "field 'vTabLineL'");
    target.vTabLineR = Utils.findRequiredView(source, R.id.vTabLineR, "field 'vTabLineR'");
    target.tvCommitCount = Utils.findRequiredViewAsType(source, R.id.tvCommitCount, "field 'tvCommitCount'", TextView.class);
    target.tvUnCommitCount = Utils.findRequiredViewAsType(source, R.id.tvUnCommitCount, "field 'tvUnCommitCount'", TextView.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.ivSort, "field 'ivSort'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", SlidingConfigViewPager.class);
    // The layout id tvChoose feeds tvChooseStudentRedo; the quoted text names the field in the
    // error raised when the view is missing.
    target.tvChooseStudentRedo = Utils.findRequiredViewAsType(source, R.id.tvChoose, "field 'tvChooseStudentRedo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseActivityDetail1Fragment target = this.target;
    // A second unbind on the same binding throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTab = null;
    target.rlTabLeft = null;
    target.rlTabRight = null;
    target.tvTabL = null;
    target.tvTabR = null;
    target.vTabLineL = null;
    target.vTabLineR = null;
    target.tvCommitCount = null;
    target.tvUnCommitCount = null;
    target.ivSort = null;
    target.viewPager = null;
    target.tvChooseStudentRedo = null;
  }
}
