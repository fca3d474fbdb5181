/*
 * Binds the tab strip and pager fields of the resource users activity to their views by id, and
 * clears them again on unbind. Each lookup is required, so a layout missing either view fails at
 * bind time.
 */
package main.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.jg.cloudapp.R;

public class CourseResourceViewUsersDetailActivity_ViewBinding implements Unbinder {
  private CourseResourceViewUsersDetailActivity target;

  @UiThread
  public CourseResourceViewUsersDetailActivity_ViewBinding(
      CourseResourceViewUsersDetailActivity target) {
    // Without a source view, lookups run against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseResourceViewUsersDetailActivity_ViewBinding(
      CourseResourceViewUsersDetailActivity target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseResourceViewUsersDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.vp = null;
  }
}
