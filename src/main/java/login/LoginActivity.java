/*
 * Signs a user in with an account and password. loginClick trims and checks both fields, keeps
 * them in userName and password, shows a loading dialog and passes them to MainPresenter.login
 * with this activity as the LoginView. The presenter answers through the LoginView callbacks, and
 * each callback closes the dialog. Only loginSuccess saves the credentials, sets the default
 * course-content sort, opens the home screen and finishes. The register and reset-password screens
 * are opened for a result under one request code, and onActivityResult copies what they return
 * into the input fields.
 */
package login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import base.BaseActivity;

import baseHelper.Constants;
import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.jg.cloudapp.R;

import java.util.HashMap;
import java.util.Map;

import login.view.LoginView;

import classGroup.resource.ClassContentSortActivity;
import main.aui.activity.MainHomeActivity;
import main.presenter.MainPresenter;

import other.LoadingDialog;

import register.aui.RegisterStep1Activity;
import register.aui.ResetPasswordStep1Activity;

import utils.CheckIsNull;
import utils.KeyboardHelper;
import utils.SharedPreferencesUtils;
import utils.ToastUtils;

/**
 * 账号密码登录。登录成功后把账号和密码存到 "first_login"（登录过期时重新登录要用），然后进入首页。
 */
public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.edtAccount)
    public EditText edtAccount;
    @BindView(R.id.edtPassword)
    public EditText edtPassword;

    /**
     * Created in onCreate; loginClick relies on it already existing.
     */
    public MainPresenter presenter;

    //本次登录使用的账号和密码，登录成功后保存
    public String userName;
    public String password;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        setSwipeBackEnable(false);//禁止侧滑返回

        presenter = new MainPresenter(context);
    }

    @Override
    public void onDestroy() {
        LoadingDialog.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.btnLogin)
    public void loginClick() {
        // Both values are trimmed before the checks, so leading or trailing spaces are never sent
        // to the presenter or saved.
        String account = edtAccount.getText().toString().trim();
        String pwd = edtPassword.getText().toString().trim();
        if (CheckIsNull.checkStringBoolean(account)) {
            ToastUtils.showString("请输入账号");
            return;
        }
        if (CheckIsNull.checkStringBoolean(pwd)) {
            ToastUtils.showString("请输入密码");
            return;
        }
        new KeyboardHelper(context).hiddenKeyboard(edtPassword);
        // Kept in fields rather than only passed along, because saveLoginAccount reads them later
        // when loginSuccess arrives.
        userName = account;
        password = pwd;
        // Every LoginView callback below cancels this dialog, and so does onDestroy if the screen
        // closes first.
        LoadingDialog.show(context, "", false);
        presenter.login(userName, password, this);
    }

    //注册
    @OnClick(R.id.tvRegister)
    public void registerClick() {
        Intent intent = new Intent(context, RegisterStep1Activity.class);
        // Register and reset-password share one request code; onActivityResult tells their answers
        // apart by result code.
        startActivityForResult(intent, Constants.RequestCodeLoginActivity);
    }

    //忘记密码
    @OnClick(R.id.tvForgetPassword)
    public void forgetPasswordClick() {
        Intent intent = new Intent(context, ResetPasswordStep1Activity.class);
        startActivityForResult(intent, Constants.RequestCodeLoginActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or with no Intent, are ignored, for example when a step
        // is left without returning data.
        if (requestCode != Constants.RequestCodeLoginActivity || data == null) {
            return;
        }
        //注册完成：填入注册的手机号
        if (resultCode == Constants.ResultCodeRegisterStep1Activity) {
            String phone = data.getStringExtra(Constants.ResultExtraStr);
            edtAccount.setText(CheckIsNull.checkString(phone));
            // The password field is emptied, so the user must type the password for the newly
            // registered account.
            edtPassword.setText("");
        }
        //找回密码完成：填入新密码
        if (resultCode == Constants.ResultCodeResetPasswordStep1Activity) {
            String newPassword = data.getStringExtra(Constants.ResultExtraStr);
            // Only the password is replaced; the account field keeps whatever was in it.
            edtPassword.setText(CheckIsNull.checkString(newPassword));
        }
    }

    /**
     * 保存登录的账号和密码
     */
    private void saveLoginAccount() {
        Map<String, Object> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", password);
        // Must run after loginClick has filled userName and password, which is the case because it
        // is only called from loginSuccess.
        SharedPreferencesUtils.saveSharedPreferences(context, map, "first_login");
    }

    @Override
    public void loginSuccess(boolean isFirst) {
        LoadingDialog.cancel();
        saveLoginAccount();
        ClassContentSortActivity.initSortSP(context);//课程内容的默认排序
        ToastUtils.showRes(R.string.login_succ);
        startActivity(new Intent(context, MainHomeActivity.class));
        // finish removes the login screen, so pressing Back on the home screen does not return
        // here.
        finish();
    }

    @Override
    public void loginError(String errorInfo) {
        LoadingDialog.cancel();
        ToastUtils.showString(errorInfo);
    }

    @Override
    public void loginCheckSuccess(String account) {
        LoadingDialog.cancel();
    }

    @Override
    public void loginCheckError(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }

    @Override
    public void onError(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }
}
