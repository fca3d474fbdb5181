/*
 * Collects the password for a new account whose phone number arrives in the "string" extra,
 * registers it through MainPresenter, and then opens CompletePersonalInfoActivity. The Finish
 * button stays disabled until the password is 6 to 16 characters long, and the click handler
 * checks that range again. A successful registerAccount callback stores the returned userId, so a
 * later tap skips registration and goes straight to the next screen. When that screen reports
 * finish=true, this activity passes the same flag back with result code 2019 and closes.
 */
package register.aui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;

import main.presenter.MainPresenter;

import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import register.view.RegisterView;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.ToastUtils;

public class RegisterStep3Activity extends BaseActivity implements RegisterView {
    @BindView(R.id.edtInput)
    public DownListenerEditText edtPassword;
    @BindView(R.id.btnRegisterFinish)
    public TextView btnRegisterFinish;

    /**
     * phone is read from the launching intent; userId stays empty until registerSuccess fills it,
     * and whether it is empty decides if a tap registers or only navigates.
     */
    public String phone, userId;
    public MainPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_step3;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.register_set_password));
        StatusBarHelper.setStatusTextColor(true, context);
        Intent intent = getIntent();
        if (intent != null)
            phone = intent.getStringExtra("string");
        presenter = new MainPresenter(context);
        initListeners();
    }

    private void initListeners() {
        btnRegisterFinish.setOnClickListener(view -> {
            // The length range here matches the text watcher, so while the button is enabled this
            // branch mostly catches a blank input; 5 or 17 characters show the password hint.
            String passwordInput = edtPassword.getText().toString();
            if (CheckIsNull.checkStringBoolean(passwordInput)
                    || passwordInput.length() < 6 || passwordInput.length() > 16) {
                ToastUtils.showRes(R.string.register_password_hint);
                return;
            }
            // Registration runs only while no userId is known, so after one success, coming back
            // here and tapping again does not register a second time. The loading dialog cannot be
            // cancelled by the user and is closed by each presenter callback.
            if (CheckIsNull.checkStringBoolean(userId)) {
                LoadingDialog.show(context, "", false);
                presenter.registerAccount(phone, passwordInput, phone, RegisterStep3Activity.this);
            } else {
                goToCompletePersonalInfo();
            }
        });
        // Starts disabled because the watcher only runs once the text changes.
        btnRegisterFinish.setEnabled(false);
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing the sixth character enables the button at full opacity; deleting
                // back to 5 characters, or typing a 17th, dims it to 0.5 and disables it.
                if (editable.length() < 6 || editable.length() > 16) {
                    btnRegisterFinish.setAlpha((float) 0.5);
                    btnRegisterFinish.setEnabled(false);
                } else {
                    btnRegisterFinish.setAlpha(1);
                    btnRegisterFinish.setEnabled(true);
                }
            }
        });
    }

    private void goToCompletePersonalInfo() {
        // Forwards userId as "string" and phone as "string2"; request code 2018 is the value
        // onActivityResult matches.
        Intent intent = new Intent(context, CompletePersonalInfoActivity.class);
        intent.putExtra("string", userId);
        intent.putExtra("string2", phone);
        startActivityForResult(intent, 2018);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a 2023 result with finish=true closes this screen; any other result, such as a back
        // press, leaves the user here with userId kept.
        if (requestCode == 2018 && resultCode == 2023 && data != null) {
            boolean finish = data.getBooleanExtra("finish", false);
            if (finish) {
                Intent intent = new Intent();
                intent.putExtra("finish", true);
                intent.putExtra("string", phone);
                setResult(2019, intent);
                finish();
            }
        }
    }

    @Override
    public void registerSuccess(String userId) {
        LoadingDialog.cancel();
        this.userId = userId;
        goToCompletePersonalInfo();
    }

    @Override
    public void registerFailed(String description) {
        LoadingDialog.cancel();
        ToastUtils.showString(description);
    }

    @Override
    public void onError(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }
}
