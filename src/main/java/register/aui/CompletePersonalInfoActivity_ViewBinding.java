/*
 * Looks up each view that CompletePersonalInfoActivity marks with @BindView inside a root view and
 * assigns it to the matching public field; unbind clears those fields again.
 */
package register.aui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class CompletePersonalInfoActivity_ViewBinding implements Unbinder {
    public CompletePersonalInfoActivity target;

    @UiThread
    public CompletePersonalInfoActivity_ViewBinding(CompletePersonalInfoActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompletePersonalInfoActivity_ViewBinding(CompletePersonalInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing, or for the typed variants if the view isn't a
        // TextView. The quoted field name appears in that error message.
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
        target.vSelectName = Utils.findRequiredView(source, R.id.vSelectName, "field 'vSelectName'");
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.vSelectSex = Utils.findRequiredView(source, R.id.vSelectSex, "field 'vSelectSex'");
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
        target.vSelectSchool = Utils.findRequiredView(source, R.id.vSelectSchool, "field 'vSelectSchool'");
        target.tvSchoolMajor = Utils.findRequiredViewAsType(source, R.id.tvSchoolMajor, "field 'tvSchoolMajor'", TextView.class);
        target.vSelectRole = Utils.findRequiredView(source, R.id.vSelectRole, "field 'vSelectRole'");
        target.tvRole = Utils.findRequiredViewAsType(source, R.id.tvRole, "field 'tvRole'", TextView.class);
        target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btnComplete, "field 'btnComplete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompletePersonalInfoActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference to the activity is cleared before its fields, so this binding no longer
        // holds the activity.
        this.target = null;

        target.tvPhoneNum = null;
        target.vSelectName = null;
        target.tvName = null;
        target.vSelectSex = null;
        target.tvSex = null;
        target.vSelectSchool = null;
        target.tvSchoolMajor = null;
        target.vSelectRole = null;
        target.tvRole = null;
        target.btnComplete = null;
    }
}
