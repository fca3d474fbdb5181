/*
 * Butter Knife binding that looks up the grid view for CourseClassGroupStudentActivity, failing if
 * the id is missing or is not a GridView. unbind clears that field.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class CourseClassGroupStudentActivity_ViewBinding implements Unbinder{
    public CourseClassGroupStudentActivity target;

    @UiThread
    public CourseClassGroupStudentActivity_ViewBinding(CourseClassGroupStudentActivity target) {
        // Binds against the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseClassGroupStudentActivity_ViewBinding(CourseClassGroupStudentActivity target, View source) {
        this.target = target;
        target.gridViewStudent = Utils.findRequiredViewAsType(source, R.id.gridViewStudent, "field 'gridViewStudent'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseClassGroupStudentActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridViewStudent = null;
    }
}
