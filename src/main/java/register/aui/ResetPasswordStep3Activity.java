/*
 * Completes a password reset: the user enters a new password twice, and it is sent to
 * MainPresenter.modifyPassword together with the phone, code and userId from the launching intent.
 * The click handler requires the trimmed first entry to be 6 to 16 characters long and the
 * confirmation to match it exactly. On success the new password is returned with result code 2055
 * and finish=true, so each earlier step can close in turn.
 */
package register.aui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.widget.TextView;

import base.BaseActivity;
import base.listener.SimpleTextWatcher;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;

import main.presenter.MainPresenter;

import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import register.view.ResetPasswordView;

import utils.AcUtils;
import utils.ToastUtils;

public class ResetPasswordStep3Activity extends BaseActivity implements ResetPasswordView {
    @BindView(R.id.edtInput)
    public DownListenerEditText edtInput;
    @BindView(R.id.edtCheckInput)
    public DownListenerEditText edtCheckInput;
    @BindView(R.id.btnResetFinish)
    public TextView btnResetFinish;

    /**
     * newPassword is set just before the request, so finishWithResult returns the value that was
     * sent.
     */
    public String phone, newPassword, code, userId;
    public MainPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password_step3;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.reset_password_step3));
        StatusBarHelper.setStatusTextColor(true, context);
        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("string");
            code = intent.getStringExtra("string2");
            userId = intent.getStringExtra("string3");
        }
        presenter = new MainPresenter(context);
        initListeners();
    }

    private void initListeners() {
        // Both watchers only delegate to SimpleTextWatcher; nothing here enables or disables the
        // button as the input changes.
        edtInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
            }
        });
        edtCheckInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
            }
        });
        btnResetFinish.setOnClickListener(view -> {
            Editable textEdit2 = edtInput.getText();
            Editable textEdit1 = edtCheckInput.getText();
            // The null checks run first because the handler treats getText as possibly null. A
            // missing first entry shows the password hint, and a missing second entry shows the
            // confirmation prompt.
            if (textEdit2 == null) {
                ToastUtils.showRes(R.string.register_password_hint);
                return;
            }
            if (textEdit1 == null) {
                ToastUtils.showRes(R.string.reset_password_check_more);
                return;
            }
            // Both entries are trimmed before the checks, so " abc123 " becomes "abc123", which
            // passes at length 6 and must then equal the trimmed confirmation.
            String passwordInput = textEdit2.toString().trim();
            String passwordInput1 = textEdit1.toString().trim();
            if (passwordInput.length() < 6 || passwordInput.length() > 16) {
                ToastUtils.showRes(R.string.register_password_hint);
                return;
            }
            // Only the first entry is checked for length; the confirmation just has to equal it.
            if (!passwordInput1.equals(passwordInput)) {
                ToastUtils.showRes(R.string.reset_password_check);
                return;
            }
            LoadingDialog.show(context, "", false);
            newPassword = passwordInput;
            presenter.modifyPassword(userId, phone, code, newPassword, this);
        });
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("finish", true);
        intent.putExtra("string", newPassword);
        // 2055 is the result code ResetPasswordStep2Activity waits for.
        setResult(2055, intent);
        finish();
    }

    @Override
    public void resetPasswordSuccess() {
        LoadingDialog.cancel();
        ToastUtils.showRes(R.string.reset_password_success);
        finishWithResult();
    }

    @Override
    public void resetPasswordFailed(String description) {
        // On failure the screen stays open with both fields kept, so the user can retry.
        LoadingDialog.cancel();
        ToastUtils.showString(description);
    }

    @Override
    public void onError(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }
}
