/*
 * Runs the first step of a password reset: it takes a phone number, validates it, and asks
 * MainPresenter whether that number already exists before opening ResetPasswordStep2Activity. The
 * Next button is enabled from 11 characters on, and the click handler then applies a full pattern
 * check. A failed repeat-phone check is the path that moves on, while a successful one with "-1"
 * or "0" only shows a message. When step 2 returns finish=true with a password, that password is
 * passed up with result code 2051 and this screen closes.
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

import register.view.RepeatNameView;
import register.view.RepeatPhoneView;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.ToastUtils;

import webApi.model.PostRepeatPhone;

public class ResetPasswordStep1Activity extends BaseActivity implements RepeatPhoneView, RepeatNameView {
  @BindView(R.id.edtInput)
  public DownListenerEditText edtInput;
  @BindView(R.id.btnNext)
  public TextView btnNext;

  public MainPresenter presenter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_reset_password_step1;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.reset_password_step1));
    StatusBarHelper.setStatusTextColor(true, context);
    presenter = new MainPresenter(context);
    initListeners();
  }

  private void initListeners() {
    btnNext.setOnClickListener(view -> {
      String phoneInput = edtInput.getText().toString();
      // The pattern requires exactly 11 digits: a leading 1, a permitted second and third digit,
      // then eight more digits. For example, 13800000000 matches as 1, 38 and eight digits, while
      // 12000000000 fails at the second digit.
      String regex = "^1([358][0-9]|4[579]|66|7[0135678]|9[89])[0-9]{8}$";
      if (CheckIsNull.checkStringBoolean(phoneInput)
              || phoneInput.length() < 11 || !phoneInput.matches(regex)) {
        ToastUtils.showRes(R.string.register_phone_invalid);
        return;
      }
      LoadingDialog.show(context, "", false);
      presenter.isRepeatPhone(new PostRepeatPhone(phoneInput), this);
    });
    // Stays disabled until the watcher sees at least 11 characters; the watcher has no upper
    // bound, so the pattern is what rejects a 12-digit entry.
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
        if (editable.length() < 11) {
          btnNext.setAlpha((float) 0.5);
          btnNext.setEnabled(false);
        } else {
          btnNext.setAlpha(1);
          btnNext.setEnabled(true);
        }
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 2050 is the request code used when starting step 2, and 2053 is the code step 2 sets when it
    // completes.
    if (requestCode == 2050 && resultCode == 2053 && data != null) {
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
    setResult(2051, intent);
    finish();
  }

  @Override
  public void getCheckResultSuccess(String result) {
    LoadingDialog.cancel();
    // Results other than "-1" and "0" close the dialog and show nothing.
    if ("-1".equals(result)) {
      ToastUtils.showRes(R.string.register_phone_invalid);
    }
    if ("0".equals(result)) {
      ToastUtils.showRes(R.string.un_register_phone);
    }
  }

  @Override
  public void getCheckResultFailed(String description) {
    LoadingDialog.cancel();
    Intent intent = new Intent(context, ResetPasswordStep2Activity.class);
    // The number is read from the field again and sent as the "string" extra, which step 2 uses as
    // its phone.
    intent.putExtra("string", edtInput.getText().toString());
    startActivityForResult(intent, 2050);
  }

  @Override
  public void onError(String error) {
    LoadingDialog.cancel();
    ToastUtils.showString(error);
  }

  /**
   * Both RepeatNameView callbacks are left empty here.
   */
  @Override
  public void getResultSuccess(String result) {
  }

  @Override
  public void getResultFailed(String description) {
  }
}
