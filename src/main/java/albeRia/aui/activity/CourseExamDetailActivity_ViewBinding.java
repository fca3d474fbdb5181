/*
 * Finds the detail screen's title bar, tab strip and pager in a view tree, stores them in the
 * activity's fields, and clears them again on unbind. Each lookup is required: a missing id or a
 * view of another type throws during construction, and the message names the field.
 */
package albeRia.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.jg.cloudapp.R;

import views.BraceTitle;

public class CourseExamDetailActivity_ViewBinding implements Unbinder {
  public CourseExamDetailActivity target;

  @UiThread
  public CourseExamDetailActivity_ViewBinding(CourseExamDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseExamDetailActivity_ViewBinding(CourseExamDetailActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BraceTitle.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseExamDetailActivity target = this.target;
    // A second unbind throws because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
