/*
 * Confirms a login request that was reached by scanning a code. The login button sends the ids
 * from the launching IntentMsg to ScanLoginPCPresenter, which replies through showSuc or
 * showFailure. Results go through messageHandler: message 0 shows success and closes the screen,
 * and message 1 shows a network error. onDestroy cancels requests tagged with this activity, drops
 * pending messages and detaches the presenter.
 */
package main.aui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.jg.cloudapp.R;

import login.inter.ScanLoginPCView;
import login.presenter.ScanLoginPCPresenter;

import okHttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import other.LoadingDialog;

import utils.AcUtils;
import utils.IntentMsg;
import utils.ToastUtils;
import utils.logUtil.AppLog;

import views.rippleViews.MRUtils;

/**
 * 扫码登录
 */
public class ScanLoginPCActivity extends BaseActivity implements ScanLoginPCView {
    @BindView(R.id.activity_scan_login_pc_status_view)
    public View viewBar;
    @BindView(R.id.activity_scan_login_pc_login)
    public TextView txtLogin;

    public ScanLoginPCPresenter presenter;
    public IntentMsg intentMsg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_login_pc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        presenter = new ScanLoginPCPresenter(this);
        // Every id read in txtClickLogin comes from this object, so the launching intent must
        // carry them.
        intentMsg = AcUtils.getExtraIntentMsg(this);
        MRUtils.setBtnMaterialRipple(txtLogin, 8);
    }

    @OnClick(R.id.activity_scan_login_pc_close)
    public void txtClickClose() {
        onBackPressed();
    }

    @OnClick(R.id.activity_scan_login_pc_cancel)
    public void txtClickCancel() {
        onBackPressed();
    }

    @OnClick(R.id.activity_scan_login_pc_login)
    public void txtClickLogin() {
        LoadingDialog.show(ScanLoginPCActivity.this, "", false);
        // Sends uuid, codeID, Type and the three pt ids in this order.
        presenter.codeLogin(intentMsg.uuid, intentMsg.codeID, intentMsg.Type, intentMsg.ptTaskId, intentMsg.ptGroupId, intentMsg.ptWorkplaceId);
    }

    @Override
    public void onDestroy() {
        // Cancelling tagged requests and clearing the handler keeps late replies from acting on a
        // finished activity.
        OkHttpUtils.getInstance().cancelTag(this);
        messageHandler.removeCallbacksAndMessages(null);
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Every exit uses this exit animation, including close, cancel and the success message.
        overridePendingTransition(R.anim.bottom_to_top_back, R.anim.bottom_to_top_out);
    }


    /**
     * Made with no looper argument during construction, so it takes the constructing thread's
     * looper, and toasts and closing run there.
     */
    public Handler messageHandler = (new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    ToastUtils.showRes(R.string.login_succ);
                    ScanLoginPCActivity.this.onBackPressed();
                    break;

                case 1:
                    ToastUtils.showRes(R.string.net_not_good);
                    break;

                default:
                    break;
            }
        }
    });


    @Override
    public void showFailure(int tag, Exception e, int ConnTag) {
        // When AppLog.eIsDealErr reports the error as handled, no network toast is queued.
        if (AppLog.eIsDealErr(this, tag, e.getMessage())) {
            return;
        }
        messageHandler.sendEmptyMessage(1);
    }

    @Override
    public void showSuc(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing result reads as -111, which counts as failure, and the server message is
            // shown.
            int result = jsonObject.optInt("result", -111);
            String message = jsonObject.optString("message");
            if (result == 0) {
                messageHandler.sendEmptyMessage(0);
            } else {
                ToastUtils.showString(message);
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON is reported the same way as a network failure.
            messageHandler.sendEmptyMessage(1);
        }
    }
}
