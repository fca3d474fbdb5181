/*
 * Hosts a task or exam page in the X5 WebView. From the launch IntentMsg, the user role and the
 * task type it decides how the back icon and back key leave, whether a countdown runs and whether
 * a redo button shows. onCreate sets up those controls and loads url, and the WebViewClient then
 * drives state: isPending marks the first load, and the first onPageFinished for a student starts
 * TimeRunnable on timerHandler. Each tick decrements remainingTime and redraws the timer; at zero
 * it sends message 0, which calls the page's submit() script. A later page load for a student is
 * taken as the submitted result, which stops the countdown and shows the ended view.
 */
package valdeNix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseHelper.ui.StatusBarHelper;

import classGroup.resource.event.ClassContentTaskEvent;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import other.LoadingDialog;

import valdeNix.base.X5BaseWebViewActivity;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.IntentMsg;
import utils.ViewUtils;
import utils.logUtil.AppLog;

public class X5WebS1Activity extends X5BaseWebViewActivity {
        /**
         * For role 0, and for role 1 with isScanIn, the first onPageFinished clears this;
         * otherwise it stays true, so the page callbacks treat every load as the first one.
         */
        public boolean isPending = true;//是否为首次加载页面
        /**
         * Set only in onPageFinished, on a later load for role 0 without scanning; once set,
         * onKeyDown finishes for type 4 instead of showing the quit dialog.
         */
        public  boolean isSubmitted= false;//是否已经交卷
	public TextView redoView;
    public int taskType;
    public String url;
    public TextView toolbarTitle;
    public View toolbarLeftIcon;
    /**
     * If this is zero or less at the first load, no countdown is started.
     */
    public long remainingTime;//剩余时长 / 倒计时 （秒）
    public LinearLayout timerLayout;//计时器布局
    public TextView hourText, minuteText, secondText;//计时器
    //倒计时结束时自动交卷
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // TimeRunnable sends only message 0, and only when remainingTime reaches exactly zero.
            if (msg.what == 0) {
                x5WebView.loadUrl("javascript:submit()");
                isFinishing = true;
                toolbarLeftIcon.setOnClickListener(view -> finish());
            }
        }
    };
    public TextView examEndView;//考试已结束
    public int taskStatus;
    public boolean isComment;
    public boolean isScanIn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_3;
    }


    /**
     * Set once the countdown auto-submits; from then on onKeyDown finishes on any key.
     */
    public boolean isFinishing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        ToolbarHelper.initWithNormalBack(context, "");
        toolbarLeftIcon = findViewById(R.id.iconToolbarLeft);
        toolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        examEndView = (TextView) findViewById(R.id.tvExamEnd);
        redoView = (TextView) findViewById(R.id.tvRedo);
        ViewUtils.setTopDrawable(context, redoView, R.drawable.task_redo, 20, 20);
        timerLayout = (LinearLayout) findViewById(R.id.timer);
        hourText = (TextView) findViewById(R.id.tvtime1);
        minuteText = (TextView) findViewById(R.id.tvtime2);
        secondText = (TextView) findViewById(R.id.tvtime3);

        // If msg is null the fields keep their defaults (taskType 0, remainingTime 0, every flag
        // false) and url stays null.
        IntentMsg msg = AcUtils.getExtraIntentMsg(this);
        if (msg != null) {
            toolbarTitle.setText(msg.titleName);
            url = msg.url;
            remainingTime = msg.time;
            taskStatus = msg.taskStatus;
            taskType = msg.taskType;
            isComment = msg.isComment;
            isScanIn = msg.scanIn;

        }
        //圈阅
        if (isComment) {
            // A view keeps only its last click listener, so for role 0 this is replaced below for
            // every task type except 1 and 3.
            toolbarLeftIcon.setOnClickListener(v -> {
                cancelUpload();
            });
        }
        if(GetUserInfo.getRole()==1){
            timerLayout.setVisibility(View.GONE);
        }
        if(GetUserInfo.getRole()==0){
            if(taskType ==4){
                initWebView();
                // isPending is still true here, so only taskStatus 2 skips the timer and the quit
                // prompt.
                if(taskStatus==2||!isPending){
                    timerLayout.setVisibility(View.GONE);
                    toolbarLeftIcon.setOnClickListener(view -> finish());
                }else{
                    timerLayout.setVisibility(View.VISIBLE);
                    toolbarLeftIcon.setOnClickListener(v -> {
                        showQuitDialog();
                    });
                }
            }else{
                if(taskType==1||taskType==3){
                    initWebView();
                    timerLayout.setVisibility(View.GONE);
                    redoView.setOnClickListener(v -> {//重做作业
                        LoadingDialog.show(context,"",false);
                        // The dialog shown here is closed by onPageFinished, which cancels
                        // LoadingDialog on every finished load.
                        x5WebView.loadUrl(msg.url2, null);
                    });
                    if(msg!=null&&msg.redo){
                        redoView.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (isScanIn) {//扫描二维码进入,要判断有没有倒计时
                        if (remainingTime <= 0) {
                            timerLayout.setVisibility(View.GONE);
                            toolbarLeftIcon.setOnClickListener(view -> finish());
                        } else {
                            timerLayout.setVisibility(View.VISIBLE);
                            toolbarLeftIcon.setOnClickListener(v -> {
                                showQuitDialog();
                            });
                        }
                    } else {
                        timerLayout.setVisibility(View.GONE);
                        toolbarLeftIcon.setOnClickListener(view -> finish());
                    }
                }
            }
        }

        AppLog.i("X5WebView", "group c:" + url);

        x5WebView.loadUrl(url, null);
        x5WebView.setWebViewClient(new WebViewClient() {
 
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                // This tests the requested resource s, so only the matching script request gets
                // the bundled local copy.
                if (s != null) {
                    if (s.contains("echarts")) {
                        return loadLocalJs("echarts.min.js");
                    } else if (s.contains("jquery-2.2.0")) {
                        return loadLocalJs("jquery-2.2.0.min.js");
                    }
                }

                return super.shouldInterceptRequest(webView, s);
            }

            // Serves the named asset as a JavaScript response; on IOException it logs and returns
            // null, which shouldInterceptRequest passes back so the WebView fetches the request
            // itself.
            private WebResourceResponse loadLocalJs(String path) {
                WebResourceResponse response = null;
                try {
                    AppLog.i("X5WebView", "加载本地js:" + path);
                    response = new WebResourceResponse("application/x-javascript", "utf-8", context.getAssets().open(path));
                } catch (IOException e) {
                    e.printStackTrace();
                    AppLog.i("X5WebView", "加载本地js错误：" + e.toString());
                }
                return response;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Only the first load shows the loading dialog here, and haveDialogShow keeps a
                // second one from being stacked.
                if (isPending) {
                    if (LoadingDialog.haveDialogShow() == false) {
                        LoadingDialog.show(context, "", false);
                    }
                } else {
                    // After the first load, the back icon of a role-0 type-4 page just finishes
                    // instead of asking to quit.
                    if (taskType == 4) {
                        if (GetUserInfo.getRole() == 0) {
                            toolbarLeftIcon.setOnClickListener(view -> finish());
                        }
                    }
                }
                // For scanned entry, any load after the first stops the countdown and shows the
                // ended view; the timer is then redrawn from remainingTime, or made invisible
                // (still taking its space) when no time is left.
                if (isScanIn) {
                    if (!isPending) {
                        runnable.setBreak(true);
                        showExamEnd();
                    }
                    if (remainingTime <= 0) {
                        timerLayout.setVisibility(View.INVISIBLE);
                    } else {
                        timerLayout.setVisibility(View.VISIBLE);
                        updateTimeView(remainingTime);
                    }
                }
                // Types 1 and 3 show the redo button from the second load on, whatever msg.redo
                // was.
                if(taskType==1||taskType==3){
                    if(!isPending) {
                        redoView.setVisibility(View.VISIBLE);
                    }
                }


                super.onPageStarted(webView, url, bitmap);
                progressBar.setVisibility(View.VISIBLE);
            }
 
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                progressBar.setVisibility(View.GONE);
                String title = webView.getTitle();
                toolbarTitle.setText(CheckIsNull.checkString(title));
                LoadingDialog.cancel();
                // Role 1 never starts a countdown, so for scanned entry this only clears
                // isPending.
                if(isScanIn&&GetUserInfo.getRole() ==1){
                    AppLog.i("X5WebView","LoadingDialog cancel.");
                    isPending =false;
                }
                if (GetUserInfo.getRole() == 0) {
                    if (isScanIn) {//扫描二维码进入
                        if (isPending) {
                            // The countdown is started at most once, on the first load and only
                            // with time left.
                            if ( remainingTime > 0) {
                                hideQqBrowserText();
                            }
                        }
                        isPending = false;
                    } else {
                        if (isPending) {
                            if (taskType == 4 && taskStatus != 2) {
                                if (remainingTime > 0) {
                                    hideQqBrowserText();
                                }
                            }
                            isPending = false;
                        } else {
                            isSubmitted = true;
                            if (runnable != null) {
                                runnable.setBreak(true);
                                showExamEnd();
                            }
                        }
                    }

                }
            }
        });
    }

    //发送事件,重新刷新task
    private void initWebView() {
        // Posted on the default EventBus for any ClassContentTaskEvent subscriber; only role 0
        // with task types 1, 3 or 4 triggers it.
        ClassContentTaskEvent classContentTaskEvent = new ClassContentTaskEvent();
        classContentTaskEvent.setRefresh(true);
        EventBus.getDefault().post(classContentTaskEvent);
    }

    /**
     * 改变样式,一般在考试结束后
     */
    private void showExamEnd() {

        // Other task types keep their layout unchanged.
        if(taskType==4){
            timerLayout.setVisibility(View.GONE);
            examEndView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When isFinishing is true, finish() runs and the method returns, so the role checks below
     * are skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(isFinishing==true){
            finish();
            return true;
        }
        // This only acts for a comment view opened by role 1. In that case it sets result 200 and
        // finishes before the back handling below, and only for the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) cancelUpload();
        // For role 0 the back key is always consumed: type 4 asks to quit unless taskStatus is 2
        // or the exam was submitted, and other types finish. Other keys and roles fall through to
        // super.
        if (GetUserInfo.getRole() == 0) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if(taskType==4){
                    if (taskStatus == 2||isSubmitted) {
                        finish();
                        return true;
                    }
                    showQuitDialog();
                    return true;
                }else{
                    finish();
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }
    //取消上传圈阅
    private void cancelUpload(){
        if (isComment ) {
            if (GetUserInfo.getRole() == 1) {
                Intent comment = new Intent();
                comment.putExtra("comment", "confirm");
                // Returns result code 200 with extra comment=confirm to the launching activity
                // before finishing.
                setResult(200, comment);
                Log.i("log", "commentBack:");
                finish();
            }
        }
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing all callbacks and messages keeps a pending tick or an auto-submit message from
		// running after the activity is destroyed.
		if (timerHandler != null) {
			timerHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Starts the countdown: the first tick runs after one second, and TimeRunnable keeps reposting
	 * itself from then on.
	 */
	private void hideQqBrowserText() {   //开始倒计时
        timerHandler.postDelayed(runnable, 1000);
    }


    /**
     * The single instance in runnable is never reset after setBreak(true), so later posts return
     * at once and the countdown cannot restart. Example: with remainingTime 2, the first tick
     * shows 00:00:01 and reposts; the second shows 00:00:00 and sends message 0, which submits the
     * page.
     */
    public class TimeRunnable implements Runnable {
        public boolean isBreak = false;
        public void setBreak(boolean b) {
            this.isBreak = b;
        }

        @Override
        public void run() {
            if (isBreak) return;
            remainingTime--;
            updateTimeView(remainingTime);
            if (remainingTime > 0) {
                timerHandler.postDelayed(this, 1000);
            }
            if (remainingTime == 0) {
                timerHandler.sendEmptyMessage(0);
            }
        }


    }

    public TimeRunnable runnable = new TimeRunnable();

    /**
     * Splits whole seconds into two-digit hours, minutes and seconds joined by colons. For
     * example, 3725 gives minute 62 and second 5, then hour 1 and minute 2, so "01:02:05". The
     * Long is narrowed with intValue, and hours of 100 or more print all their digits.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();//秒
        //判断有多少秒
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        //判断有多少分
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strtime = "";
        if (hour < 10) {
            strtime = "0" + hour;
        } else {
            strtime = String.valueOf(hour);
        }
        if (minute < 10) {
            // The left side is already a String, so 0 is appended as the text digit, not added.
            strtime +=":"+ 0 + minute;
        } else {
            strtime +=":" + String.valueOf(minute);
        }
        if (second < 10) {
            strtime += ":" + 0 + second;
        } else {
            strtime += ":" + String.valueOf(second);
        }

        return strtime;
    }

    private void showQuitDialog() {
       // The callback passed to DialogHelper stops the countdown and asks the page to run submit()
       // before the activity finishes.
       DialogHelper.showDialog(context, getResources().getString(R.string.quite_test_hint), true, view -> {
            if(runnable!=null){
                runnable.setBreak(true);
                x5WebView.loadUrl("javascript:submit()");
            }
            finish();

        });
    }

    /**
     * formatLongToTimeStr always yields three colon-separated parts, and each one goes into the
     * matching hour, minute or second view.
     */
    private void updateTimeView(long time) {
        String strtime = formatLongToTimeStr(time);
        String[] str = strtime.split(":");
        for (int i = 0; i < str.length; i++) {
            if (i == 0) {
                hourText.setText(str[0]);
            }
            if (i == 1) {
                minuteText.setText(str[1]);
            }
            if (i == 2) {
                secondText.setText(str[2]);
            }
        }
    }

}
