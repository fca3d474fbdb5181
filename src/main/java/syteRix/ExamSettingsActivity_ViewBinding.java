/*
 * Connects ExamSettingsActivity's fields to the views in its layout and routes clicks on the seven
 * clickable rows to onViewClicked. The constructor looks up each view by id under the given root
 * and casts it to the field's type. For every clickable view it keeps a second reference, so
 * unbind can detach that view's listener later. unbind clears the activity's fields and listeners,
 * and throws if it is called a second time.
 */
package syteRix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import base.view.SettingViewArrow;
import base.view.SettingViewSwitchButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class ExamSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses its null state to detect a second call.
     */
    public ExamSettingsActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    public View viewTitleSetting;
    public View viewAnonymousSetting;
    public View viewTimeSetting;
    public View viewAllowRedoSetting;
    public View viewDisOrderSetting;
    public View viewViewAnswerSetting;
    public View viewSetExam;

    @UiThread
    public ExamSettingsActivity_ViewBinding(ExamSettingsActivity target) {
        // Without an explicit root the activity's decor view is searched, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamSettingsActivity_ViewBinding(ExamSettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found; the text names the field and method for
        // that error message.
        view = Utils.findRequiredView(source, R.id.titleSetting, "field 'titleSetting' and method 'onViewClicked'");
        target.titleSetting = Utils.castView(view, R.id.titleSetting, "field 'titleSetting'", SettingViewArrow.class);
        viewTitleSetting = view;
        // DebouncingOnClickListener filters rapid repeat clicks, then forwards the view to
        // onViewClicked, which dispatches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.anonymousSetting, "field 'anonymousSetting' and method 'onViewClicked'");
        target.anonymousSetting = Utils.castView(view, R.id.anonymousSetting, "field 'anonymousSetting'", SettingViewSwitchButton.class);
        viewAnonymousSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three are only moved by the anonymity animation, so they are bound as plain Views
        // with no listener.
        target.llDepartSetting = Utils.findRequiredView(source, R.id.llDepartSetting, "field 'llDepartSetting'");
        target.vDepartSetting = Utils.findRequiredView(source, R.id.vDepartSetting, "field 'vDepartSetting'");
        target.llCommit = Utils.findRequiredView(source, R.id.llCommit, "field 'llCommit'");
        view = Utils.findRequiredView(source, R.id.timeSetting, "field 'timeSetting' and method 'onViewClicked'");
        target.timeSetting = Utils.castView(view, R.id.timeSetting, "field 'timeSetting'", SettingViewArrow.class);
        viewTimeSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.allowRedoSetting, "field 'allowRedoSetting' and method 'onViewClicked'");
        target.allowRedoSetting = Utils.castView(view, R.id.allowRedoSetting, "field 'allowRedoSetting'", SettingViewSwitchButton.class);
        viewAllowRedoSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.disOrderSetting, "field 'disOrderSetting' and method 'onViewClicked'");
        target.disOrderSetting = Utils.castView(view, R.id.disOrderSetting, "field 'disOrderSetting'", SettingViewSwitchButton.class);
        viewDisOrderSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.viewAnswerSetting, "field 'viewAnswerSetting' and method 'onViewClicked'");
        target.viewAnswerSetting = Utils.castView(view, R.id.viewAnswerSetting, "field 'viewAnswerSetting'", SettingViewArrow.class);
        viewViewAnswerSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only, so it gets a typed lookup with no listener and no saved reference.
        target.tvAnonymousDesc = Utils.findRequiredViewAsType(source, R.id.tvAnonymousDesc, "field 'tvAnonymousDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvSetExam, "field 'tvSetExam' and method 'onViewClicked'");
        target.tvSetExam = Utils.castView(view, R.id.tvSetExam, "field 'tvSetExam'", TextView.class);
        viewSetExam = view;
        // Any later setOnClickListener on tvSetExam replaces this forwarder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamSettingsActivity target = this.target;
        // The target is cleared first, so a second unbind fails at once instead of touching fields
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.titleSetting = null;
        target.anonymousSetting = null;
        target.llDepartSetting = null;
        target.vDepartSetting = null;
        target.llCommit = null;
        target.timeSetting = null;
        target.allowRedoSetting = null;
        target.disOrderSetting = null;
        target.viewAnswerSetting = null;
        target.tvAnonymousDesc = null;
        target.tvSetExam = null;

        // Listeners are detached through the saved references, which stay valid even though the
        // activity's fields were just set to null.
        viewTitleSetting.setOnClickListener(null);
        viewTitleSetting = null;
        viewAnonymousSetting.setOnClickListener(null);
        viewAnonymousSetting = null;
        viewTimeSetting.setOnClickListener(null);
        viewTimeSetting = null;
        viewAllowRedoSetting.setOnClickListener(null);
        viewAllowRedoSetting = null;
        viewDisOrderSetting.setOnClickListener(null);
        viewDisOrderSetting = null;
        viewViewAnswerSetting.setOnClickListener(null);
        viewViewAnswerSetting = null;
        viewSetExam.setOnClickListener(null);
        viewSetExam = null;
    }
}
