/*
 * Second registration step: shows the phone number from step one, asks for a registration code at
 * once, and has the presenter verify the typed code. A background thread counts down 60 seconds,
 * posts label updates to the main thread, and puts the resend listener back when it reaches zero.
 * A valid code opens RegisterStep3Activity under request 2016. When that returns finish, this
 * screen passes finish and the number back to step one with result 2017.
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

import homeCourse.view.CheckRegisterCodeView;

import main.presenter.MainPresenter;

import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import register.view.RegisterCodeView;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.ToastUtils;

public class RegisterStep2Activity extends BaseActivity implements RegisterCodeView, CheckRegisterCodeView {

    @BindView(R.id.tvNumber)
    public TextView tvNumber;
    @BindView(R.id.edtInput)
    public DownListenerEditText edtCode;
    @BindView(R.id.tvGetCode)
    public TextView tvGetCode;
    @BindView(R.id.btnNext)
    public TextView btnNext;

    public MainPresenter presenter;

    public String phoneNumber;
    /**
     * Shared by the UI thread and the countdown thread: the loop runs while it is true, the thread
     * clears it at zero, and the resend listener sets it again.
     */
    public volatile boolean counting = true;
    /**
     * Replaced on each startCountdown; it is created on the calling main thread, so runnables the
     * worker posts run there.
     */
    public Handler handler;
    /**
     * Seconds left; the worker thread decrements it and posts the value to show.
     */
    public int countdown;

    /**
     * Kept in a field so the countdown can attach it again when it ends.
     */
    public View.OnClickListener resendListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_step2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.register_input_code));
        StatusBarHelper.setStatusTextColor(true, context);

        Intent intent = getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra("string");
        }

        presenter = new MainPresenter(context);

        tvNumber.setText(CheckIsNull.checkString(phoneNumber));

        // Listeners must be set before fetchRegisterCode, because startCountdown removes the click
        // listener set here and later attaches resendListener, which must already exist.
        initListeners();

        //请求注册码
        fetchRegisterCode();
    }

    @Override
    public void onDestroy() {
        LoadingDialog.cancel();
        counting = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * 请求获取注册码
     */
    private void fetchRegisterCode() {
        // The request is sent and the countdown started together, without waiting for
        // getCodeSuccess.
        presenter.getRegisterCode(phoneNumber, this);
        startCountdown();
    }

    /**
     * 初始化点击事件监听器
     */
    private void initListeners() {
        //获取验证码
        resendListener = v -> {
            fetchRegisterCode();
            counting = true;
            startCountdown();
        };
        tvGetCode.setOnClickListener(resendListener);

        //下一步
        btnNext.setOnClickListener(v -> {
            String m = edtCode.getText().toString();
            if(CheckIsNull.checkStringBoolean(m)) {
                ToastUtils.showRes(R.string.register_code_error);
            } else {
                LoadingDialog.show(context, "", false);
                // The dialog is closed by checkRegisterCodeValid, checkRegisterCodeInvalid or
                // onError.
                presenter.checkRegisterCode(phoneNumber, m, this);
            }
        });

        btnNext.setEnabled(false);

        //监听验证码输入
        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Next turns on only once the code has 6 or more characters.
                if(s.length() < 6) {
                    btnNext.setAlpha(0.5f);
                    btnNext.setEnabled(false);
                } else {
                    btnNext.setAlpha(1f);
                    btnNext.setEnabled(true);
                }
            }
        });
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Resets the count to 60 on every start.
        handler = new Handler();
        countdown = 60;

        if (counting) {
            // The label cannot be tapped during the countdown.
            tvGetCode.setOnClickListener(null);
            final Runnable runnable = () -> {
                while (counting) {
                    try {
                        if(countdown != 0) {
                            // Each tick decrements the count, posts the label update to the main
                            // thread, then sleeps one second. The label shows 60, then 59, and so
                            // on until countdown reaches 0.
                            final int shown = countdown--;
                            handler.post(() -> {
                                tvGetCode.setTextColor(AcUtils.getResColor(context, R.color.cor_999999));
                                tvGetCode.setText(String.format("%s秒后重新获取", shown));
                            });
                            Thread.sleep(1000);
                        } else {
                            // At zero the count is reset to 60 and the loop stops; the posted
                            // runnable restores the color and text and attaches resendListener
                            // again.
                            countdown = 60;
                            counting = false;
                            handler.post(() -> {
                                tvGetCode.setTextColor(AcUtils.getResColor(context, R.color.cor_5895ff));
                                tvGetCode.setText(AcUtils.getResString(context, R.string.register_get_code));
                                tvGetCode.setOnClickListener(resendListener);
                            });
                            break;
                        }
                    } catch (InterruptedException e) {
                        // An interrupted sleep is only logged, and the loop carries on.
                        e.printStackTrace();
                    }
                }
            };
            new Thread(runnable).start();
        }
    }

    //--------------------------------------------------------------------
    @Override
    public void getCodeSuccess() {
    }

    @Override
    public void getCodeFailed(String message) {
        // Only a toast is shown; the countdown keeps running.
        ToastUtils.showString(message);
    }

    @Override
    public void onError(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }
    //--------------------------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 2019 for request 2016, with finish=true, closes this screen.
        if(requestCode == 2016 && resultCode == 2019) {
            if(data != null) {
                boolean isFinish = data.getBooleanExtra("finish", false);
                String phoneNum = data.getStringExtra("string");
                if(isFinish) {
                    Intent intent = new Intent();
                    intent.putExtra("finish", true);
                    intent.putExtra("string", phoneNum);
                    // Result 2017 is the code that RegisterStep1Activity's onActivityResult waits
                    // for.
                    setResult(2017, intent);
                    finish();
                }
            }
        }
    }

    //----------------------------------------------------------
    @Override
    public void checkRegisterCodeValid() {
        LoadingDialog.cancel();
        Intent intent = new Intent(context, RegisterStep3Activity.class);
        intent.putExtra("string", phoneNumber);
        // 2016 is the request code that onActivityResult matches.
        startActivityForResult(intent, 2016);
    }

    @Override
    public void checkRegisterCodeInvalid() {
        LoadingDialog.cancel();
        ToastUtils.showRes(R.string.register_code_error);
    }
    //----------------------------------------------------------
}
