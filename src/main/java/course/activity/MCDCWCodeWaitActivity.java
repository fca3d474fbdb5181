/*
 * Shows a waiting screen after a course-ware code is scanned, tells the server about the scan,
 * then polls the server until it reports the result or the poll limit is reached. onCreate sends
 * the scan report through the presenter, whose reply arrives in showSay; a zero result posts
 * message 0 to the handler, which starts two self-repeating loops. One loop cycles three wait
 * images every 500 ms, and the other calls getPCStatus every 3 s. showPCStatus sets pcStatusOk,
 * which stops polling, and result 2 also posts message 4 to refresh the list and leave. onDestroy
 * removes all pending handler work, which is the only thing that ends the image loop.
 */
package course.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.jg.cloudapp.R;

import course.inter.MCDCWCodeView;
import course.presenter.MCDCWCodePresenter;

import albeRia.aui.util.ToolbarHelper;

import okHttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import other.LoadingDialog;
import other.singleton.CourseWareRefreshSingleton;

import utils.AcUtils;
import utils.IntentMsg;
import utils.ToastUtils;
import utils.logUtil.AppLog;

/**
 * 【 扫课件码等待页面 】
 */

public class MCDCWCodeWaitActivity extends BaseActivity implements MCDCWCodeView {

    @BindView(R.id.activity_mcd_cw_code_wait_img)
    public ImageView imgWait;

    public IntentMsg intentMsg;

    public MCDCWCodePresenter presenter;

    /**
     * Current animation step, kept within 1..3; animFrame % 3 picks the image.
     */
    public int animFrame = 1;
    /**
     * Counts the status requests sent so far; it is never reset, so the limit applies over the
     * screen's whole life.
     */
    public int pollCount = 0;
    /**
     * With one request every 3 s, 1000 polls caps the wait at about 50 minutes.
     */
    public final static int MAX_POLL_COUNT = 1000;   // 最大轮询数
    /**
     * Set by showPCStatus on result 0 or 2; once true, the next scheduled poll sends nothing and
     * does not reschedule.
     */
    public boolean pcStatusOk = false;

    /**
     * Every step is posted to this handler, so polling, the toast and the image changes all run on
     * the thread the handler was created on.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 0:              //  0、开始轮询动画

                    // Starts both loops together; each then keeps itself going by posting its own
                    // message again.
                    handler.sendEmptyMessage(5);
                    handler.sendEmptyMessage(3);

                    break;

                case 1:             //  1、网络失败

                    ToastUtils.showRes(R.string.net_not_good);

                    break;

                case 3:             //  3、轮询PC状态

                    // Each pass waits 3 s before it checks the limit and the flag, so one more
                    // delay passes after pcStatusOk is set before the loop ends.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (pollCount < MAX_POLL_COUNT && !pcStatusOk) {
                                pollCount++;
                                // The reply comes back asynchronously in showPCStatus, and the
                                // next poll is scheduled at once, without waiting for that reply.
                                presenter.getPCStatus(intentMsg.codeID);
                                handler.sendEmptyMessage(3);
                            }

                        }
                    }, 3000);

                    break;

                case 4:             //  4、PC已确认添加成功

                    // Sets the shared refresh flag before leaving, so another screen can reload
                    // its course-ware list.
                    CourseWareRefreshSingleton.getInstance().setRefresh(true);
                    ToastUtils.showRes(R.string.code_add_cw_suc);
                    onBackPressed();

                    break;

                case 5:             //  5、开始动画

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Trace: frame 1 shows pc_wait_one, 2 shows pc_wait_two, 3 gives 3 % 3
                            // = 0 and shows pc_wait_three, then the counter becomes 4 and is reset
                            // to 1.
                            switch (animFrame % 3) {
                                case 0:
                                    imgWait.setBackgroundResource(R.drawable.pc_wait_three);
                                    break;
                                case 1:
                                    imgWait.setBackgroundResource(R.drawable.pc_wait_one);
                                    break;
                                case 2:
                                    imgWait.setBackgroundResource(R.drawable.pc_wait_two);
                                    break;
                            }

                            animFrame++;

                            if (animFrame > 3) {
                                animFrame = 1;
                            }

                            // This loop has no stop condition, so it runs until onDestroy clears
                            // the handler.
                            handler.sendEmptyMessage(5);
                        }
                    }, 500);

                    break;

            }

        }
    };

    @Override
    public int getLayoutId() {

        return R.layout.activity_mcd_cw_code_wait;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusTextColor(true, context);

        intentMsg = AcUtils.getExtraIntentMsg(this);

        presenter = new MCDCWCodePresenter(this);

        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.code_res));

        LoadingDialog.show(MCDCWCodeWaitActivity.this, "", false);

        // The reply to this call goes to showSay, and a failure goes to showFailure.
        presenter.sayToServerSuc(intentMsg.Id, intentMsg.uuid, intentMsg.codeID, intentMsg.Type);

    }

    @Override
    public void onDestroy() {

        OkHttpUtils.getInstance().cancelTag(this);

        // Passing null removes every pending message and runnable, so neither loop touches the
        // view or the presenter after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);

        presenter.detach();

        super.onDestroy();

    }

    @Override
    public void showFailure(int VolleyErrorId, Exception error, int requestCode) {

        // If AppLog reports the error as handled, no network toast is shown.
        if (AppLog.eIsDealErr(MCDCWCodeWaitActivity.this, VolleyErrorId, error.getMessage())) {
            return;
        }

        handler.sendEmptyMessage(1);

    }

    @Override
    public void showSay(String result) {

        try {

            JSONObject jsonObject = new JSONObject(result);
            // A missing result field gives -111, which takes the non-zero branch and shows the
            // server's message.
            int resultCode = jsonObject.optInt("result", -111);
            String message = jsonObject.optString("message");

            if (resultCode == 0) {                  // 0 - 操作成功
                handler.sendEmptyMessage(0);
            } else {
                ToastUtils.showString(message);
            }

        } catch (JSONException e) {
            handler.sendEmptyMessage(1);
        }

    }

    @Override
    public void showPCStatus(String result) {

        try {

            JSONObject jsonObject = new JSONObject(result);
            int resultCode = jsonObject.optInt("result", -111);

            // Any other code leaves the flag false, so polling goes on; a JSON parse error is also
            // ignored, and polling continues.
            switch (resultCode) {
                case 0:
                    pcStatusOk = true;
                    break;
                case 2:

                    pcStatusOk = true;

                    handler.sendEmptyMessage(4);

                    break;
            }

        } catch (JSONException jsonException) {

        }

    }

}
