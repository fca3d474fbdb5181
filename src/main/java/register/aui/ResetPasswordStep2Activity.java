/*
 * Runs the second step of a password reset: it shows the phone number passed in "string", requests
 * a reset code as soon as it opens, and verifies the code the user types. A background thread
 * counts down 60 seconds before the resend link can be clicked again, posting each label change to
 * the main thread through a Handler. A valid code opens ResetPasswordStep3Activity with the phone,
 * the code and the returned userId. When that step finishes, the new password is passed back with
 * result code 2053.
 */
package register.aui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;

import homeCourse.view.CheckResetCodeView;

import main.presenter.MainPresenter;

import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import register.view.RegisterCodeView;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.ToastUtils;

public class ResetPasswordStep2Activity extends BaseActivity implements RegisterCodeView, CheckResetCodeView {
    @BindView(R.id.tvNumber)
    public TextView tvNumber;
    @BindView(R.id.edtInput)
    public DownListenerEditText edtInput;
    @BindView(R.id.btnNext)
    public TextView btnNext;
    @BindView(R.id.tvGetCode)
    public TextView tvGetCode;

    public MainPresenter presenter;
    public String phone;
    /**
     * Starts true so the first countdown from onCreate runs; the countdown thread sets it to false
     * when it reaches zero.
     */
    public volatile boolean isCounting = true;
    /**
     * Decremented by the countdown thread, which posts the value to show.
     */
    public int countdown;
    public Handler handler;
    /**
     * Kept in a field so the countdown can detach it while running and attach it again when done.
     */
    public View.OnClickListener resendCodeListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password_step2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.reset_password_step2));
        StatusBarHelper.setStatusTextColor(true, context);
        Intent intent = getIntent();
        if (intent != null)
            phone = intent.getStringExtra("string");
        presenter = new MainPresenter(context);
        tvNumber.setText(CheckIsNull.checkString(phone));
        initListeners();
        // Requesting here means a code is sent every time this screen is created, before any user
        // action.
        requestResetCode();
    }

    @Override
    public void onDestroy() {
        // Closes the loading dialog if verification is still pending when the screen goes away.
        LoadingDialog.cancel();
        // Stops the countdown thread and drops label updates it has already posted.
        isCounting = false;
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void requestResetCode() {
        presenter.getResetPasswordCode(phone, this);
        startCountdown();
    }

    private void initListeners() {
        // The call order matters: requestResetCode calls startCountdown while isCounting is still
        // false, which only resets the handler and counter. Setting isCounting and calling
        // startCountdown again then starts the single countdown thread.
        resendCodeListener = (View view) -> {
            //点击重新获取验证码
            requestResetCode();
            isCounting = true;
            startCountdown();
        };
        tvGetCode.setOnClickListener(resendCodeListener);
        btnNext.setOnClickListener(view -> {
            String codeInput = edtInput.getText().toString();
            // The watcher already needs 6 characters to enable the button, so this check only
            // guards against an empty code.
            if (CheckIsNull.checkStringBoolean(codeInput)) {
                ToastUtils.showRes(R.string.register_code_error);
                return;
            }
            LoadingDialog.show(context, "", false);
            presenter.checkResetPasswordCode(phone, codeInput, this);
        });
        btnNext.setEnabled(false);
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() < 6) {
                    btnNext.setAlpha((float) 0.5);
                    btnNext.setEnabled(false);
                } else {
                    btnNext.setAlpha(1);
                    btnNext.setEnabled(true);
                }
            }
        });
    }

    private void startCountdown() {
        // Created on the main thread, so posted runnables run there and may update the views.
        handler = new Handler();
        countdown = 60;
        if (isCounting) {
            // Removing the listener makes resend taps do nothing until the countdown ends.
            tvGetCode.setOnClickListener(null);
            new Thread(() -> {
                while (isCounting) {
                    try {
                        if (countdown != 0) {
                            // The decrement happens here and the label update in the posted
                            // runnable, once per loop pass about every second. Starting from 60,
                            // the label shows 60, 59 and so on down to 1 before the else branch
                            // runs.
                            final int shown = countdown--;
                            handler.post(() -> {
                                tvGetCode.setTextColor(AcUtils.getResColor(context, R.color.cor_999999));
                                tvGetCode.setText(String.format("%s秒后重新获取", shown));
                            });
                            Thread.sleep(1000);
                        } else {
                            // Resets the counter and stops the loop, then restores the link color,
                            // text and resend listener on the main thread.
                            countdown = 60;
                            isCounting = false;
                            handler.post(() -> {
                                tvGetCode.setTextColor(AcUtils.getResColor(context, R.color.cor_5895ff));
                                tvGetCode.setText(AcUtils.getResString(context, R.string.register_get_code));
                                tvGetCode.setOnClickListener(resendCodeListener);
                            });
                            break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2052 is the request code used for step 3, and 2055 is the code step 3 sets after a
        // successful reset.
        if (requestCode == 2052 && resultCode == 2055 && data != null) {
            boolean finish = data.getBooleanExtra("finish", false);
            String password = data.getStringExtra("string");
            if (finish) {
                finishWithPassword(password);
            }
        }
    }

    private void finishWithPassword(String password) {
        Intent intent = new Intent();
        intent.putExtra("finish", true);
        intent.putExtra("string", password);
        setResult(2053, intent);
        finish();
    }

    @Override
    public void getCodeSuccess() {
    }

    @Override
    public void getCodeFailed(String description) {
        ToastUtils.showString(description);
    }

    @Override
    public void checkResetCodeValid(String userId) {
        LoadingDialog.cancel();
        // The code is read from the field again and sent as "string2", with phone as "string" and
        // userId as "string3".
        String text = edtInput.getText().toString();
        Intent intent = new Intent(context, ResetPasswordStep3Activity.class);
        intent.putExtra("string", phone);
        intent.putExtra("string2", text);
        intent.putExtra("string3", userId);
        startActivityForResult(intent, 2052);
    }

    @Override
    public void checkResetCodeInvalid() {
        LoadingDialog.cancel();
        ToastUtils.showRes(R.string.register_code_error);
    }

    @Override
    public void onError(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }
}
