/*
 * Connects CreateCourseGroupActivity to its layout. The constructor looks up each required view in
 * the source view, stores it in the activity's public fields and attaches a debounced click
 * listener for each click handler. Views that get listeners are also kept in this object's own
 * fields so unbind can detach them. The one-argument constructor searches the window's decor view,
 * so it must run after the layout is set. unbind clears every field and works once; a second call
 * throws.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.userHeadersLayout.PileLayout;

public class CreateCourseGroupActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null check is what makes a second unbind fail.
   */
  public CreateCourseGroupActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners, since three of them have
   * no field in the activity.
   */
  public View viewDraweeViewCover;

  public View viewCourseGroupContent;

  public View viewCourseGroupStudent;

  public View viewCourseGroupName;

  public View viewCommit;

  public View viewEnter;

  @UiThread
  public CreateCourseGroupActivity_ViewBinding(CreateCourseGroupActivity target) {
    // The whole window is the search root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCourseGroupActivity_ViewBinding(final CreateCourseGroupActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the string names the field and
    // method in that error.
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    view = Utils.findRequiredView(source, R.id.draweeViewCover, "field 'draweeViewCover' and method 'courseGroupHeaderClick'");
    // castView checks that the found view is an ImageView before it is assigned.
    target.draweeViewCover = Utils.castView(view, R.id.draweeViewCover, "field 'draweeViewCover'", ImageView.class);
    viewDraweeViewCover = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on a row runs
    // its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.courseGroupHeaderClick(p0);
      }
    });
    target.tvCourseGroupName = Utils.findRequiredViewAsType(source, R.id.tvCourseGroupName, "field 'tvCourseGroupName'", TextView.class);
    target.tvSelectCourse = Utils.findRequiredViewAsType(source, R.id.tvSelectCourse, "field 'tvSelectCourse'", TextView.class);
    target.pileLayout = Utils.findRequiredViewAsType(source, R.id.pileLayout, "field 'pileLayout'", PileLayout.class);
    target.tvSelectStudents = Utils.findRequiredViewAsType(source, R.id.tvSelectStudents, "field 'tvSelectStudents'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vCourseGroupContent, "field 'vCourseGroupContent' and method 'selectCourseClick'");
    target.vCourseGroupContent = view;
    viewCourseGroupContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCourseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vCourseGroupStudent, "field 'vCourseGroupStudent' and method 'selectCourseStudentClick'");
    target.vCourseGroupStudent = view;
    viewCourseGroupStudent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCourseStudentClick(p0);
      }
    });
    target.vCreate = Utils.findRequiredView(source, R.id.vCreate, "field 'vCreate'");
    target.vInfo = Utils.findRequiredView(source, R.id.vInfo, "field 'vInfo'");
    target.draweeViewCover2 = Utils.findRequiredViewAsType(source, R.id.draweeViewCover2, "field 'draweeViewCover2'", ImageView.class);
    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tvGroupTitle, "field 'tvGroupTitle'", TextView.class);
    target.tvJoinCode = Utils.findRequiredViewAsType(source, R.id.tvJoinCode, "field 'tvJoinCode'", TextView.class);
    target.ivBarcode = Utils.findRequiredViewAsType(source, R.id.ivBarcode, "field 'ivBarcode'", ImageView.class);
    // Bound only for its click; the activity keeps no field for this row.
    view = Utils.findRequiredView(source, R.id.vCourseGroupName, "method 'editNameClick'");
    viewCourseGroupName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editNameClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommit, "method 'commitClick'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEnter, "method 'toCourseGroup'");
    viewEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // toCourseGroup takes no view, so the clicked view is dropped here.
        target.toCourseGroup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCourseGroupActivity target = this.target;
    // A second call stops here instead of touching listeners that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.rootLayout = null;
    target.draweeViewCover = null;
    target.tvCourseGroupName = null;
    target.tvSelectCourse = null;
    target.pileLayout = null;
    target.tvSelectStudents = null;
    target.vCourseGroupContent = null;
    target.vCourseGroupStudent = null;
    target.vCreate = null;
    target.vInfo = null;
    target.draweeViewCover2 = null;
    target.tvGroupTitle = null;
    target.tvJoinCode = null;
    target.ivBarcode = null;

    // Removing each listener stops the views from calling back into the activity.
    viewDraweeViewCover.setOnClickListener(null);
    viewDraweeViewCover = null;
    viewCourseGroupContent.setOnClickListener(null);
    viewCourseGroupContent = null;
    viewCourseGroupStudent.setOnClickListener(null);
    viewCourseGroupStudent = null;
    viewCourseGroupName.setOnClickListener(null);
    viewCourseGroupName = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewEnter.setOnClickListener(null);
    viewEnter = null;
  }
}
