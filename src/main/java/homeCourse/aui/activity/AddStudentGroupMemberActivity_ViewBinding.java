/*
 * Connects AddStudentGroupMemberActivity to its layout. Each annotated field is looked up in the
 * given root view and assigned, and the edit icon and the dissolve button get click listeners that
 * call editClick and fireStudentGroupClick. unbind reverses this by clearing the fields and
 * listeners, and it may run only once per binding.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;

public class AddStudentGroupMemberActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields; it is null after unbind.
     */
    public AddStudentGroupMemberActivity target;
    
    /**
     * The two clickable views are held separately so their listeners can still be removed after
     * the activity's fields are nulled.
     */
    public View viewIvEdit;
    public View viewBtnFireStudentGroup;
    
    @UiThread
    public AddStudentGroupMemberActivity_ViewBinding(AddStudentGroupMemberActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public AddStudentGroupMemberActivity_ViewBinding(final AddStudentGroupMemberActivity target,
                                                     View source) {
        this.target = target;
        
        View view;
        // findRequiredView throws when the id is missing from the layout; the description string
        // names the field in that error.
        target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field" +
                " 'tvToolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivEdit, "field 'ivEdit' and method 'editClick'");
        target.ivEdit = Utils.castView(view, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
        viewIvEdit = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap does not call editClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.editClick(clickedView);
            }
        });
        target.edtStudentGroupName = Utils.findRequiredViewAsType(source, R.id.edtStudentGroupName,
                "field 'edtStudentGroupName'", DownListenerEditText.class);
        target.gvStudentGroupMember = Utils.findRequiredViewAsType(source, R.id.gvStudentGroupMember,
                "field 'gvStudentGroupMember'", GridView.class);
        view = Utils.findRequiredView(source, R.id.btnFireStudentGroup, "field " +
                "'btnFireStudentGroup' and method 'fireStudentGroupClick'");
        target.btnFireStudentGroup = Utils.castView(view, R.id.btnFireStudentGroup, "field " +
                "'btnFireStudentGroup'", Button.class);
        viewBtnFireStudentGroup = view;
        // The same debouncing keeps a double tap from starting two dissolve requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.fireStudentGroupClick(clickedView);
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        AddStudentGroupMemberActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        target.rootLayout = null;
        target.tvToolbarTitle = null;
        target.ivEdit = null;
        target.edtStudentGroupName = null;
        target.gvStudentGroupMember = null;
        target.btnFireStudentGroup = null;
        
        // Listeners are cleared so these views no longer hold the activity through the anonymous
        // listener classes.
        viewIvEdit.setOnClickListener(null);
        viewIvEdit = null;
        viewBtnFireStudentGroup.setOnClickListener(null);
        viewBtnFireStudentGroup = null;
    }
}
