/*
 * Looks up the views of CreateHomeworkActivity by resource id, stores them in its public fields,
 * and wires the two option rows and the commit button to oneCheckClick, twoCheckClick and
 * commitHomeworkEdit. Each required lookup throws, naming the field or method, if the view is
 * missing or has the wrong type. The clicked views are kept so that unbind can detach their
 * listeners. unbind may run only once, and afterwards the activity's view fields are null.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

public class CreateHomeworkActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a second unbind finds it null and throws.
     */
    public CreateHomeworkActivity target;

    public View oneCheckLayoutView;
    public View twoCheckLayoutView;
    public View commitView;

    @UiThread
    public CreateHomeworkActivity_ViewBinding(CreateHomeworkActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity layout can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateHomeworkActivity_ViewBinding(final CreateHomeworkActivity target, View source) {
        this.target = target;

        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.editTitle = Utils.findRequiredViewAsType(source, R.id.activity_mcd_task_create_title_edit, "field 'editTitle'", EditText.class);
        target.editContent = Utils.findRequiredViewAsType(source, R.id.activity_mcd_task_create_content_edit, "field 'editContent'", EditText.class);
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.activity_mcd_task_create_grid, "field 'rvImage'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.activity_mcd_task_create_one_check_layout, "field 'layoutCheckOne' and method 'oneCheckClick'");
        target.layoutCheckOne = Utils.castView(view, R.id.activity_mcd_task_create_one_check_layout, "field 'layoutCheckOne'", RelativeLayout.class);
        oneCheckLayoutView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one
        // has been handled, so a double tap on commit does not start two uploads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.oneCheckClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_mcd_task_create_two_check_layout, "field 'layoutCheckTwo' and method 'twoCheckClick'");
        target.layoutCheckTwo = Utils.castView(view, R.id.activity_mcd_task_create_two_check_layout, "field 'layoutCheckTwo'", RelativeLayout.class);
        twoCheckLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.twoCheckClick();
            }
        });
        target.checkOne = Utils.findRequiredViewAsType(source, R.id.activity_mcd_task_create_one_check, "field 'checkOne'", CheckBox.class);
        target.checkTwo = Utils.findRequiredViewAsType(source, R.id.activity_mcd_task_create_two_check, "field 'checkTwo'", CheckBox.class);
        // Commit is bound only as a click target; no activity field holds it.
        view = Utils.findRequiredView(source, R.id.tvCommit, "method 'commitHomeworkEdit'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commitHomeworkEdit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateHomeworkActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.editTitle = null;
        target.editContent = null;
        target.rvImage = null;
        target.layoutCheckOne = null;
        target.layoutCheckTwo = null;
        target.checkOne = null;
        target.checkTwo = null;

        // Listeners are removed so these views no longer hold a reference to the activity.
        oneCheckLayoutView.setOnClickListener(null);
        oneCheckLayoutView = null;
        twoCheckLayoutView.setOnClickListener(null);
        twoCheckLayoutView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
