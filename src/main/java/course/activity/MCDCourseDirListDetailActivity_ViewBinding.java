/*
 * Connects about forty views of the course directory detail screen to fields of
 * MCDCourseDirListDetailActivity by resource id, then clears them all in unbind. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any given root.
 * Each lookup fails at bind time with the field name in its message if the view is missing or has
 * the wrong type.
 */
package course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.braceexpandablelistview.XExpandableListView;

import views.BraceTitle;

public class MCDCourseDirListDetailActivity_ViewBinding implements Unbinder {
  public MCDCourseDirListDetailActivity target;

  @UiThread
  public MCDCourseDirListDetailActivity_ViewBinding(MCDCourseDirListDetailActivity target) {
    // Uses the whole window, so all the ids below must be present in the activity's content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MCDCourseDirListDetailActivity_ViewBinding(MCDCourseDirListDetailActivity target,
      View source) {
    // The target is stored first so that unbind can clear the same instance later.
    this.target = target;

    // Several field names differ from their ids, for example tvTopImage comes from tvType and
    // tvTopStatus comes from tvTag, so search by the id when editing the layout.
    target.tvTopImage = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvTopImage'", TextView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTopTitle'", TextView.class);
    target.tvTopAttendance = Utils.findRequiredViewAsType(source, R.id.tvAttendance, "field 'tvTopAttendance'", TextView.class);
    target.tvTopStatus = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTopStatus'", TextView.class);
    // Four menu entries, start, end, preview and more, each have a container, an icon and a label
    // bound in matching groups below.
    target.llStart = Utils.findRequiredViewAsType(source, R.id.llStart, "field 'llStart'", LinearLayout.class);
    target.llEnd = Utils.findRequiredViewAsType(source, R.id.llEnd, "field 'llEnd'", LinearLayout.class);
    target.llPreview = Utils.findRequiredViewAsType(source, R.id.llPreview, "field 'llPreview'", LinearLayout.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'llMore'", LinearLayout.class);
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.ivStart, "field 'ivStart'", ImageView.class);
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'ivEnd'", ImageView.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.ivPreview, "field 'ivPreview'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.tvPreview, "field 'tvPreview'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    // Bound as a plain View with no type check, so any view type under this id will do.
    target.vMenuOutSide = Utils.findRequiredView(source, R.id.vMenuOutSide, "field 'vMenuOutSide'");
    target.svMenu = Utils.findRequiredViewAsType(source, R.id.svMenu, "field 'svMenu'", ScrollView.class);
    // The delete and assign rows are RelativeLayouts, each with an icon; vLineAssign is an untyped
    // divider next to the assign row.
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rlDelete, "field 'rlDelete'", RelativeLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.rlAssign = Utils.findRequiredViewAsType(source, R.id.rlAssign, "field 'rlAssign'", RelativeLayout.class);
    target.ivAssign = Utils.findRequiredViewAsType(source, R.id.ivAssign, "field 'ivAssign'", ImageView.class);
    target.vLineAssign = Utils.findRequiredView(source, R.id.vLineAssign, "field 'vLineAssign'");
    // Tab area: the row, its inner layout, a sort icon, a divider and a comment entry, followed by
    // the left and right tab containers.
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rlTab, "field 'rlTab'", RelativeLayout.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.llTab, "field 'llTab'", LinearLayout.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.ivSort, "field 'ivSort'", ImageView.class);
    target.vTabDivider = Utils.findRequiredView(source, R.id.vTabDivider, "field 'vTabDivider'");
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rlComment, "field 'rlComment'", RelativeLayout.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.ivComment, "field 'ivComment'", ImageView.class);
    target.rlTabLeft = Utils.findRequiredViewAsType(source, R.id.rlTabLeft, "field 'rlTabLeft'", RelativeLayout.class);
    target.rlTabRight = Utils.findRequiredViewAsType(source, R.id.rlTabRight, "field 'rlTabRight'", RelativeLayout.class);
    // Two count labels and two labelled tabs, each tab with its own untyped underline view.
    target.tvCommitCount = Utils.findRequiredViewAsType(source, R.id.tvCommitCount, "field 'tvCommitCount'", TextView.class);
    target.tvUnCommitCount = Utils.findRequiredViewAsType(source, R.id.tvUnCommitCount, "field 'tvUnCommitCount'", TextView.class);
    target.tvTabL = Utils.findRequiredViewAsType(source, R.id.tvTabL, "field 'tvTabL'", TextView.class);
    target.vTabLineL = Utils.findRequiredView(source, R.id.vTabLineL, "field 'vTabLineL'");
    target.tvTabR = Utils.findRequiredViewAsType(source, R.id.tvTabR, "field 'tvTabR'", TextView.class);
    target.vTabLineR = Utils.findRequiredView(source, R.id.vTabLineR, "field 'vTabLineR'");
    // The field tvChooseStudentRedo is taken from id tvChoose.
    target.tvChooseStudentRedo = Utils.findRequiredViewAsType(source, R.id.tvChoose, "field 'tvChooseStudentRedo'", TextView.class);
    // The last two views use activity_mcd_course_group ids and project-specific view classes, so a
    // type change in the layout fails at this point.
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_mcd_course_group_title, "field 'title'", BraceTitle.class);
    target.exLv = Utils.findRequiredViewAsType(source, R.id.activity_mcd_course_group_ex_lv, "field 'exLv'", XExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCDCourseDirListDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set back to null, in the order they were bound, so the activity no
    // longer holds its views after unbinding.
    target.tvTopImage = null;
    target.tvTopTitle = null;
    target.tvTopAttendance = null;
    target.tvTopStatus = null;
    target.llStart = null;
    target.llEnd = null;
    target.llPreview = null;
    target.llMore = null;
    target.ivStart = null;
    target.ivEnd = null;
    target.ivPreview = null;
    target.ivMore = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvPreview = null;
    target.tvMore = null;
    target.vMenuOutSide = null;
    target.svMenu = null;
    target.rlDelete = null;
    target.ivDelete = null;
    target.rlAssign = null;
    target.ivAssign = null;
    target.vLineAssign = null;
    target.rlTab = null;
    target.llTab = null;
    target.ivSort = null;
    target.vTabDivider = null;
    target.rlComment = null;
    target.ivComment = null;
    target.rlTabLeft = null;
    target.rlTabRight = null;
    target.tvCommitCount = null;
    target.tvUnCommitCount = null;
    target.tvTabL = null;
    target.vTabLineL = null;
    target.tvTabR = null;
    target.vTabLineR = null;
    target.tvChooseStudentRedo = null;
    target.title = null;
    target.exLv = null;
  }
}
