/*
 * Binds the views of CourseDetailInfoActivity's layout into the activity's fields and routes
 * clicks on five views to its handler methods. unbind undoes all of it. The one-argument
 * constructor passes the window's decor view to the two-argument one, which does every lookup.
 * Each clickable view is also kept in one of this class's view* fields, so unbind can remove its
 * listener later. A binding must be unbound at most once, because a second unbind throws.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.scrollView.ObservableScrollView;

public class CourseDetailInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null. A null value therefore means the bindings
   * have already been cleared.
   */
  public CourseDetailInfoActivity target;

  /**
   * Kept only so unbind can detach the click listener from the cover image. The same pattern
   * applies to the four fields below.
   */
  public View viewGroupCover;

  public View viewTeacherData;

  public View viewCourseGroup;

  public View viewCourseGroupCode;

  public View viewCourseGroupName;

  /**
   * Searches the whole window, so the activity's content view must already be set. Otherwise the
   * first required lookup throws.
   */
  @UiThread
  public CourseDetailInfoActivity_ViewBinding(CourseDetailInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailInfoActivity_ViewBinding(final CourseDetailInfoActivity target, View source) {
    this.target = target;

    // Reused as a temporary for each view that also gets a click listener.
    View view;
    // findRequiredView throws if the id is not under source. The quoted description is used in
    // that error message.
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ivToolbarLeft, "field 'ivToolbarLeft'", ImageView.class);
    target.rlFakeBg = Utils.findRequiredView(source, R.id.rlFakeBg, "field 'rlFakeBg'");
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ObservableScrollView.class);
    target.ivEdtCourseGroupNameArrow = Utils.findRequiredViewAsType(source, R.id.ivEdtCourseGroupNameArrow, "field 'ivEdtCourseGroupNameArrow'", ImageView.class);
    target.ivGroupCoverBlur = Utils.findRequiredViewAsType(source, R.id.ivGroupCoverBlur, "field 'ivGroupCoverBlur'", ImageView.class);
    // The description names both the field and the method, so a missing view reports both of its
    // uses.
    view = Utils.findRequiredView(source, R.id.ivGroupCover, "field 'ivGroupCover' and method 'groupCoverClick'");
    // castView checks that the found view really is an ImageView before it is stored.
    target.ivGroupCover = Utils.castView(view, R.id.ivGroupCover, "field 'ivGroupCover'", ImageView.class);
    viewGroupCover = view;
    // A debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread post, so a quick double tap calls groupCoverClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupCoverClick(p0);
      }
    });
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tvGroup, "field 'tvGroup'", TextView.class);
    target.tvAttendanceCount = Utils.findRequiredViewAsType(source, R.id.tvAttendanceCount, "field 'tvAttendanceCount'", TextView.class);
    target.edtCourseGroupName = Utils.findRequiredViewAsType(source, R.id.edtCourseGroupName, "field 'edtCourseGroupName'", DownListenerEditText.class);
    target.ivCourseCode = Utils.findRequiredViewAsType(source, R.id.ivCourseCode, "field 'ivCourseCode'", ImageView.class);
    target.gridViewStudent = Utils.findRequiredViewAsType(source, R.id.gridViewStudent, "field 'gridViewStudent'", GridView.class);
    target.vSeeMore = Utils.findRequiredView(source, R.id.vSeeMore, "field 'vSeeMore'");
    target.vNoStudents = Utils.findRequiredView(source, R.id.vNoStudents, "field 'vNoStudents'");
    view = Utils.findRequiredView(source, R.id.vTeacherData, "field 'vTeacherData' and method 'teacherDataClick'");
    target.vTeacherData = view;
    viewTeacherData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.teacherDataClick(p0);
      }
    });
    target.vTeacherDataDivider = Utils.findRequiredView(source, R.id.vTeacherDataDivider, "field 'vTeacherDataDivider'");
    target.switchProhibit = Utils.findRequiredViewAsType(source, R.id.switchProhibit, "field 'switchProhibit'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.vCourseGroup, "field 'vCourseGroup' and method 'studentGroupClick'");
    target.vCourseGroup = view;
    viewCourseGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.studentGroupClick(p0);
      }
    });
    target.tvCourseGroupCount = Utils.findRequiredViewAsType(source, R.id.tvCourseGroupCount, "field 'tvCourseGroupCount'", TextView.class);
    target.tvCloseClassGroup = Utils.findRequiredViewAsType(source, R.id.tvCloseClassGroup, "field 'tvCloseClassGroup'", TextView.class);
    target.tvDeleteClassGroup = Utils.findRequiredViewAsType(source, R.id.tvDeleteClassGroup, "field 'tvDeleteClassGroup'", TextView.class);
    target.vTeacherViewLayout = Utils.findRequiredView(source, R.id.vTeacherViewLayout, "field 'vTeacherViewLayout'");
    target.tvStudentQuitGroup = Utils.findRequiredView(source, R.id.tvStudentQuitGroup, "field 'tvStudentQuitGroup'");
    target.vStudentQuitGroup = Utils.findRequiredView(source, R.id.vStudentQuitGroup, "field 'vStudentQuitGroup'");
    // vCourseGroupCode and vCourseGroupName have no field on the activity. Only the click handler
    // uses them, so this binding's own field is their only reference here.
    view = Utils.findRequiredView(source, R.id.vCourseGroupCode, "method 'courseGroupCodeClick'");
    viewCourseGroupCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.courseGroupCodeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vCourseGroupName, "method 'editClick'");
    viewCourseGroupName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClick(p0);
      }
    });
  }

  /**
   * Copies target to a local and nulls the field before clearing anything, so a repeated call hits
   * the IllegalStateException instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseDetailInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.vDivider = null;
    target.ivToolbarLeft = null;
    target.rlFakeBg = null;
    target.sv = null;
    target.ivEdtCourseGroupNameArrow = null;
    target.ivGroupCoverBlur = null;
    target.ivGroupCover = null;
    target.tvGroup = null;
    target.tvAttendanceCount = null;
    target.edtCourseGroupName = null;
    target.ivCourseCode = null;
    target.gridViewStudent = null;
    target.vSeeMore = null;
    target.vNoStudents = null;
    target.vTeacherData = null;
    target.vTeacherDataDivider = null;
    target.switchProhibit = null;
    target.vCourseGroup = null;
    target.tvCourseGroupCount = null;
    target.tvCloseClassGroup = null;
    target.tvDeleteClassGroup = null;
    target.vTeacherViewLayout = null;
    target.tvStudentQuitGroup = null;
    target.vStudentQuitGroup = null;

    // The anonymous listeners captured the final target, so removing them stops these views from
    // keeping the activity reachable.
    viewGroupCover.setOnClickListener(null);
    viewGroupCover = null;
    viewTeacherData.setOnClickListener(null);
    viewTeacherData = null;
    viewCourseGroup.setOnClickListener(null);
    viewCourseGroup = null;
    viewCourseGroupCode.setOnClickListener(null);
    viewCourseGroupCode = null;
    viewCourseGroupName.setOnClickListener(null);
    viewCourseGroupName = null;
  }
}
