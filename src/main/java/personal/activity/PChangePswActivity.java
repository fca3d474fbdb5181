package personal.activity;

import android.os.Bundle;
import android.widget.EditText;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.jg.cloudapp.R;

import java.util.HashMap;
import java.util.Map;

import albeRia.aui.util.ToolbarHelper;

import main.view.MainMinePasswordView;

import other.LoadingDialog;

import personal.presenter.MainMineInfoPresenter;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.KeyboardHelper;
import utils.SharedPreferencesUtils;
import utils.ToastUtils;

/**
 * 修改密码：原密码、新密码、确认新密码
 */
public class PChangePswActivity extends BaseActivity implements MainMinePasswordView {

    @BindView(R.id.edtOldPassword)
    public EditText edtOldPassword;
    @BindView(R.id.edtNewPassword)
    public EditText edtNewPassword;
    @BindView(R.id.edtCheckPassword)
    public EditText edtCheckPassword;

    public MainMineInfoPresenter presenter;

    //提交的新密码，修改成功后保存
    public String newPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_p_change_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        ToolbarHelper.initWithRightText(context, "修改密码",
                AcUtils.getResString(context, R.string.save), v -> submitPassword());
        presenter = new MainMineInfoPresenter(context);
    }

    @Override
    public void onDestroy() {
        LoadingDialog.cancel();
        super.onDestroy();
    }

    /**
     * 提交修改密码请求
     */
    private void submitPassword() {
        String oldPassword = edtOldPassword.getText().toString().trim();
        String password = edtNewPassword.getText().toString().trim();
        String checkPassword = edtCheckPassword.getText().toString().trim();
        if (CheckIsNull.checkStringBoolean(oldPassword)) {
            ToastUtils.showString("请输入原密码");
            return;
        }
        // 新密码 6 到 16 位，两次输入一致
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showRes(R.string.register_password_hint);
            return;
        }
        if (!password.equals(checkPassword)) {
            ToastUtils.showRes(R.string.reset_password_check);
            return;
        }
        new KeyboardHelper(context).hiddenKeyboard(edtCheckPassword);
        newPassword = password;
        LoadingDialog.show(context, "", false);
        presenter.updatePassword(oldPassword, password, this);
    }

    /**
     * 已保存登录账号时，同时更新保存的密码（重新登录时使用）
     */
    private void updateSavedPassword() {
        Map<String, ?> saved = SharedPreferencesUtils.getAllSharedPreferences(context, "first_login");
        if (saved.get("username") == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>(saved);
        map.put("password", newPassword);
        SharedPreferencesUtils.saveSharedPreferences(context, map, "first_login");
    }

    @Override
    public void changePasswordSuccess() {
        LoadingDialog.cancel();
        updateSavedPassword();
        ToastUtils.showRes(R.string.update_success);
        finish();
    }

    @Override
    public void changePasswordFailed(String errorMessage) {
        LoadingDialog.cancel();
        ToastUtils.showString(errorMessage);
    }

    @Override
    public void onError(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }
}
