/*
 * Connects the activity's view fields to the views in its layout by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument
 * constructor searches any given root view. Each lookup fails with an exception if the id is
 * missing or the view is of the wrong type. unbind nulls the target reference before clearing the
 * fields, so a second call throws IllegalStateException.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;

public class CourseAddRemoveGroupStudentActivity_ViewBinding implements Unbinder {

    public CourseAddRemoveGroupStudentActivity target;

    @UiThread
    public CourseAddRemoveGroupStudentActivity_ViewBinding(CourseAddRemoveGroupStudentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseAddRemoveGroupStudentActivity_ViewBinding(CourseAddRemoveGroupStudentActivity target, View source) {
        this.target = target;

        // The description strings name the field in the exception message when a lookup fails.
        target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tvToolbarRight, "field 'tvToolbarRight'", TextView.class);
        target.recyclerViewTop = Utils.findRequiredViewAsType(source, R.id.recyclerViewTop, "field 'recyclerViewTop'", RecyclerView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", DownListenerEditText.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tvSelectAll, "field 'tvSelectAll'", TextView.class);
        target.vSearchStudentEmpty = Utils.findRequiredView(source, R.id.vSearchEmpty, "field 'vSearchStudentEmpty'");
        target.recyclerViewStudent = Utils.findRequiredViewAsType(source, R.id.recyclerViewStudent, "field 'recyclerViewStudent'", RecyclerView.class);
        target.vEmpty = Utils.findRequiredView(source, R.id.vEmpty, "field 'vEmpty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseAddRemoveGroupStudentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the reference first is what lets a repeated unbind be detected.
        this.target = null;

        target.rootLayout = null;
        target.tvToolbarRight = null;
        target.recyclerViewTop = null;
        target.edtSearch = null;
        target.tvTotalCount = null;
        target.tvSelectAll = null;
        target.vSearchStudentEmpty = null;
        target.recyclerViewStudent = null;
        target.vEmpty = null;
    }
}
