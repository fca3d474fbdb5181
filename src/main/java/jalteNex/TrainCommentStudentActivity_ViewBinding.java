/*
 * Copies the view references that TrainCommentStudentActivity needs out of a layout into the
 * activity's fields, and nulls them again on unbind. The one-argument constructor uses the
 * window's decor view as the root, so it must run after the activity's content view is set. unbind
 * may be called only once per binding.
 */
package jalteNex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class TrainCommentStudentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already released.
   */
  public TrainCommentStudentActivity activity;

  @UiThread
  public TrainCommentStudentActivity_ViewBinding(TrainCommentStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainCommentStudentActivity_ViewBinding(TrainCommentStudentActivity target, View source) {
    this.activity = target;

    // Each lookup throws when the id is absent from the layout or the view cannot be cast to the
    // requested type, so a layout change fails here at once.
    target.vpStudent = Utils.findRequiredViewAsType(source, R.id.vpStudent, "field 'vpStudent'", ViewPager.class);
    target.rlStudentIndicator = Utils.findRequiredViewAsType(source, R.id.rlStudentIndicator, "field 'rlStudentIndicator'", RelativeLayout.class);
    target.rvStudentsHeader = Utils.findRequiredViewAsType(source, R.id.rvStudentsHeader, "field 'rvStudentsHeader'", RecyclerView.class);
    target.ivChange = Utils.findRequiredViewAsType(source, R.id.ivChange, "field 'ivChange'", ImageView.class);
    // These three are bound as plain View, so no cast is done.
    target.vOutSide = Utils.findRequiredView(source, R.id.vOutSide, "field 'vOutSide'");
    target.vStudentsList = Utils.findRequiredView(source, R.id.vStudentsList, "field 'vStudentsList'");
    target.rvStudentsList = Utils.findRequiredViewAsType(source, R.id.rvStudentsList, "field 'rvStudentsList'", RecyclerView.class);
    target.vCloseStudentList = Utils.findRequiredView(source, R.id.vCloseStudentList, "field 'vCloseStudentList'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainCommentStudentActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind call fails on the check above.
    activity = null;

    target.vpStudent = null;
    target.rlStudentIndicator = null;
    target.rvStudentsHeader = null;
    target.ivChange = null;
    target.vOutSide = null;
    target.vStudentsList = null;
    target.rvStudentsList = null;
    target.vCloseStudentList = null;
  }
}
