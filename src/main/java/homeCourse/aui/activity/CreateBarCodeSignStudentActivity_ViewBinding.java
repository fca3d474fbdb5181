/*
 * Connects CreateBarCodeSignStudentActivity's views and clicks as a ButterKnife binding. The
 * constructor looks up each required view by id in a root view, assigns it into the activity's
 * public fields, and attaches debounced click listeners that call confirmClick or back. unbind
 * reverses this by clearing the fields and detaching the listeners, and it may run only once.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class CreateBarCodeSignStudentActivity_ViewBinding implements Unbinder {
    public CreateBarCodeSignStudentActivity target;

    public View cvBackView;

    public View vSuccessBackView;

    public View cvConfirmView;

    @UiThread
    public CreateBarCodeSignStudentActivity_ViewBinding(CreateBarCodeSignStudentActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateBarCodeSignStudentActivity_ViewBinding(final CreateBarCodeSignStudentActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the given description when its id is missing, so a
        // layout lacking any of these views fails binding.
        target.edtCode1 = Utils.findRequiredViewAsType(source, R.id.edtCode1, "field 'edtCode1'", EditText.class);
        target.edtCode2 = Utils.findRequiredViewAsType(source, R.id.edtCode2, "field 'edtCode2'", EditText.class);
        target.edtCode3 = Utils.findRequiredViewAsType(source, R.id.edtCode3, "field 'edtCode3'", EditText.class);
        target.edtCode4 = Utils.findRequiredViewAsType(source, R.id.edtCode4, "field 'edtCode4'", EditText.class);
        target.edtCode5 = Utils.findRequiredViewAsType(source, R.id.edtCode5, "field 'edtCode5'", EditText.class);
        target.tvSignCodeHint = Utils.findRequiredViewAsType(source, R.id.tvSignCodeHint, "field 'tvSignCodeHint'", TextView.class);
        target.llStudentSignFailed = Utils.findRequiredViewAsType(source, R.id.llStudentSignFailed, "field 'llStudentSignFailed'", LinearLayout.class);
        target.tvStudentSignFailed = Utils.findRequiredViewAsType(source, R.id.tvStudentSignFailed, "field 'tvStudentSignFailed'", TextView.class);
        target.vInputTouch = Utils.findRequiredView(source, R.id.vInputTouch, "field 'vInputTouch'");
        // cvConfirm is both a field and a click source, so one lookup feeds the cast field, the
        // saved view for unbind and the listener.
        view = Utils.findRequiredView(source, R.id.cvConfirm, "field 'cvConfirm' and method 'confirmClick'");
        target.cvConfirm = Utils.castView(view, R.id.cvConfirm, "field 'cvConfirm'", TextView.class);
        cvConfirmView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap reaches
        // confirmClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmClick(p0);
            }
        });
        target.llScanToSign = Utils.findRequiredViewAsType(source, R.id.llScanToSign, "field 'llScanToSign'", LinearLayout.class);
        target.signSuccessPage = Utils.findRequiredView(source, R.id.llStudentSignSuccess, "field 'signSuccessPage'");
        target.tvSignSuccessDate = Utils.findRequiredViewAsType(source, R.id.tvSignDate, "field 'tvSignSuccessDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.vSuccessBack, "method 'back'");
        vSuccessBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
        // vSuccessBack and cvBack both call the same back method; each view is kept in its own
        // field so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.cvBack, "method 'back'");
        cvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateBarCodeSignStudentActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtCode1 = null;
        target.edtCode2 = null;
        target.edtCode3 = null;
        target.edtCode4 = null;
        target.edtCode5 = null;
        target.tvSignCodeHint = null;
        target.llStudentSignFailed = null;
        target.tvStudentSignFailed = null;
        target.vInputTouch = null;
        target.cvConfirm = null;
        target.llScanToSign = null;
        target.signSuccessPage = null;
        target.tvSignSuccessDate = null;

        // Listeners are removed through the saved views rather than the target's fields, because
        // those fields were just set to null.
        cvConfirmView.setOnClickListener(null);
        cvConfirmView = null;
        vSuccessBackView.setOnClickListener(null);
        vSuccessBackView = null;
        cvBackView.setOnClickListener(null);
        cvBackView = null;
    }
}
