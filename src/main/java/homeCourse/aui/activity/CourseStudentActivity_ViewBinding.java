/*
 * Binds the student grid, the no-students view and the toolbar back icon of the student list
 * activity by id, and sets them to null on unbind.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class CourseStudentActivity_ViewBinding implements Unbinder {
    public CourseStudentActivity target;

    @UiThread
    public CourseStudentActivity_ViewBinding(CourseStudentActivity target) {
        // The activity's decor view is the search root, so its layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseStudentActivity_ViewBinding(CourseStudentActivity target, View source) {
        this.target = target;

        // An id that is missing, or that names a view of the wrong class, throws with the quoted
        // field name.
        target.gvStudent = Utils.findRequiredViewAsType(source, R.id.gridViewStudent, "field 'gvStudent'", GridView.class);
        target.vNoStudents = Utils.findRequiredView(source, R.id.vNoStudents, "field 'vNoStudents'");
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ivToolbarLeft, "field 'ivToolbarLeft'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseStudentActivity target = this.target;
        // A second unbind throws because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gvStudent = null;
        target.vNoStudents = null;
        target.ivToolbarLeft = null;
    }
}
