/*
 * Fills MCDAssignStudentActivity's tvHint and listView from its view tree and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the root.
 * findRequiredViewAsType looks up each id and casts the result to the field's type.
 */
package course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brace.bracelistview.XListView;
import com.jg.cloudapp.R;

public class MCDAssignStudentActivity_ViewBinding implements Unbinder {
    public MCDAssignStudentActivity target;

    @UiThread
    public MCDAssignStudentActivity_ViewBinding(MCDAssignStudentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MCDAssignStudentActivity_ViewBinding(MCDAssignStudentActivity target, View source) {
        this.target = target;

        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'listView'", XListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MCDAssignStudentActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvHint = null;
        target.listView = null;
    }
}
