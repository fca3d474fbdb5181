/*
 * First registration step: the user enters a phone number, accepts the agreement, and the server
 * checks the number. The button turns on only when the field has at least 11 characters and the
 * checkbox is ticked. A click checks the format locally, then calls presenter.isRepeatPhone behind
 * a loading dialog. An answer of "0" opens RegisterStep2Activity under request 2014. When that
 * chain reports finish, this screen returns the number to its own caller and closes.
 */
package register.aui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;

import main.presenter.MainPresenter;

import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import register.view.RepeatPhoneView;

import valdeNix.X5WebS1Activity;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.IntentMsg;
import utils.ToastUtils;

import webApi.model.PostRepeatPhone;

public class RegisterStep1Activity extends BaseActivity implements RepeatPhoneView {

    @BindView(R.id.edtInput)
    public DownListenerEditText edtPhone;
    @BindView(R.id.tvReadProtocol)
    public TextView tvReadProtocol;
    @BindView(R.id.btnAcceptProtocol)
    public TextView btnAcceptProtocol;
    @BindView(R.id.cbOption)
    public CheckBox checkBox;

    public MainPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_step1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.register_new_account));

        StatusBarHelper.setStatusTextColor(true, context);

        presenter = new MainPresenter(context);

        initListeners();
    }

    @Override
    public void onDestroy() {
        // Closes any loading dialog still showing, for example when the screen is left while the
        // check is in flight.
        LoadingDialog.cancel();
        super.onDestroy();
    }

    /**
     * 初始化点击事件监听器
     */
    private void initListeners() {
        //注册-同意协议
        btnAcceptProtocol.setOnClickListener(v -> {
            String m = edtPhone.getText().toString();
            // Requires exactly 11 digits: a leading 1, a listed two-digit prefix, then eight more
            // digits. For example, "13812345678" passes, while "12345678901" fails because 2 is
            // not an allowed second digit.
            String phoneNum = "^1([358][0-9]|4[579]|66|7[0135678]|9[89])[0-9]{8}$";
            // One toast covers empty, short and wrongly formatted input.
            if(CheckIsNull.checkStringBoolean(m) || m.length() < 11 || !m.matches(phoneNum)) {
                ToastUtils.showRes(R.string.register_phone_invalid);
            } else { //校验手机号是否存在
                // Closed by getCheckResultSuccess, getCheckResultFailed, onError or onDestroy.
                LoadingDialog.show(context, "", false);
                // This activity is the RepeatPhoneView that receives the answer.
                presenter.isRepeatPhone(new PostRepeatPhone(m), this);
            }
        });

        //查看注册协议
        tvReadProtocol.setOnClickListener(v -> {
            IntentMsg msg = new IntentMsg();
            msg.titleName = AcUtils.getResString(context, R.string.read_protocol);
            msg.url = "http://api.example/user_Agreement.html";
            // Opens the agreement page in X5WebS1Activity, with the title and address carried in
            // IntentMsg.
            AcUtils.launchActivity(context, X5WebS1Activity.class, msg);
        });

        // Starts disabled; only the two listeners below can enable it.
        btnAcceptProtocol.setEnabled(false);

        //监听手机号输入
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Both conditions are checked again on every edit because either control can
                // change on its own. Characters are counted, not digits, so the real format check
                // happens in the click handler.
                if(s.length() >= 11 && checkBox.isChecked()) {
                    btnAcceptProtocol.setAlpha(1f);
                    btnAcceptProtocol.setEnabled(true);
                } else {
                    btnAcceptProtocol.setAlpha(0.5f);
                    btnAcceptProtocol.setEnabled(false);
                }
            }
        });

        //监听协议选中
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Mirrors the text watcher's rule, so the button state is right whichever control
            // changed last.
            if(isChecked && edtPhone.getText().length() >= 11) {
                btnAcceptProtocol.setAlpha(1f);
                btnAcceptProtocol.setEnabled(true);
            } else {
                btnAcceptProtocol.setAlpha(0.5f);
                btnAcceptProtocol.setEnabled(false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 2017 for request 2014, with finish=true, closes this screen.
        if(requestCode == 2014 && resultCode == 2017) {
            if(data != null) {
                boolean isFinish = data.getBooleanExtra("finish", false);
                String phoneNum = data.getStringExtra("string");
                if(isFinish) {
                    Intent intent = new Intent();
                    // Sends result 2015 to the caller with refresh=false and the registered number
                    // in the "string" extra.
                    intent.putExtra("refresh", false);
                    intent.putExtra("string", phoneNum);
                    setResult(2015, intent);
                    finish();
                }
            }
        }
    }

    //------------------------------------------------------
    @Override
    public void getCheckResultSuccess(String result) {
        LoadingDialog.cancel();
        // "-1" means an invalid number, "-2" means it is already registered, and "0" allows
        // registration; any other string only closes the dialog.
        if("-1".equals(result)) {
            ToastUtils.showRes(R.string.register_phone_invalid);
        }
        if("-2".equals(result)) {
            ToastUtils.showRes(R.string.register_phone_exists);
        }
        if("0".equals(result)) { //可以注册
            Intent intent = new Intent(context, RegisterStep2Activity.class);
            // Step two reads the number from the "string" extra.
            intent.putExtra("string", edtPhone.getText().toString());
            startActivityForResult(intent, 2014);
        }
    }

    @Override
    public void getCheckResultFailed(String message) {
        LoadingDialog.cancel();
        // A failed check shows the same message as the "-2" answer.
        ToastUtils.showRes(R.string.register_phone_exists);
    }

    @Override
    public void onError(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    //------------------------------------------------------
}
