/*
 * Looks up the four required views of MCDAssignStudentChoiceActivity by id, casts them to the
 * field types, and stores them on the activity; unbind sets them back to null. The one-argument
 * constructor searches from the window's decor view, so it only finds the views once the content
 * view is in place.
 */
package course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

import views.BraceTitle;

public class MCDAssignStudentChoiceActivity_ViewBinding implements Unbinder {
    public MCDAssignStudentChoiceActivity target;


    @UiThread
    public MCDAssignStudentChoiceActivity_ViewBinding(MCDAssignStudentChoiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MCDAssignStudentChoiceActivity_ViewBinding(MCDAssignStudentChoiceActivity target, View source) {
        this.target = target;

        // Each lookup throws an error naming the field when its id is missing or the view is of
        // another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BraceTitle.class);
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", MaterialSearchBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MCDAssignStudentChoiceActivity target = this.target;
        // Calling unbind twice throws, since the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these fields drops the activity's references to its views.
        target.title = null;
        target.searchBar = null;
        target.refreshLayout = null;
        target.rv = null;
    }
}
