/*
 * Binds the three views of CourseMentorActivity onto its public fields by id, and clears them
 * again on unbind.
 */
package mentor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.jg.cloudapp.R;

public class CourseMentorActivity_ViewBinding implements Unbinder {
  public CourseMentorActivity target;

  @UiThread
  public CourseMentorActivity_ViewBinding(CourseMentorActivity target) {
    // When no source view is given, the views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseMentorActivity_ViewBinding(CourseMentorActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type.
    target.fabCreateMentor = Utils.findRequiredViewAsType(source, R.id.fabCreateMentor, "field 'fabCreateMentor'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseMentorActivity target = this.target;
    // A second unbind throws, because the target is cleared before the fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabCreateMentor = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
