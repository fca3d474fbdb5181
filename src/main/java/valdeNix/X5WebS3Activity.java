/*
 * Shows an activity page in a web view. For role 0 it also picks which URL to open, runs a
 * countdown that submits the page when it reaches zero, and offers a redo. onCreate reads a
 * course, notification or QR-code object from the intent, fills the shared state fields (URLs,
 * type, status, finish and redo flags, time limit) and sets currentUrl. The web view client counts
 * finished page loads, and from the second load on it treats the work as submitted, stops the
 * timer and reports a refresh result to the caller. The countdown is a TimeRunnable reposted on
 * timerHandler every second; its last tick sends message 0, which calls the page's JavaScript
 * submit().
 */
package valdeNix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseHelper.ui.StatusBarHelper;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import homeCourse.model.CourseGroupActivityBean;

import java.io.IOException;
import java.io.Serializable;

import main.model.ExamQrCodeResult;
import main.model.StudentNotificationDetailBean;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import valdeNix.base.X5BaseWebViewActivity;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.ViewUtils;
import utils.logUtil.AppLog;

public class X5WebS3Activity extends X5BaseWebViewActivity {
    public View backIcon;
    public TextView toolbarTitle;
    public LinearLayout timerLayout;
    public TextView hourView;
    public TextView minuteView;
    public TextView secondView;
    public TextView redoView;
    public TextView examEndView;

    public CourseGroupActivityBean courseActivity;
    public StudentNotificationDetailBean notificationDetail;
    public ExamQrCodeResult qrCodeResult;

    public String titleExtra;

    public int role;

    public int activityType;
    public int activityStatus;
    public boolean finished;
    public boolean allowRedo;
    public int timeLimit;
    public int timeToViewAnswer;

    /**
     * 计时器，单位秒
     */
    public long remainingSeconds;

    /**
     * Number of onPageFinished calls so far. A value of 2 or more is read throughout as "the page
     * has already been submitted once".
     */
    public int loadCount = 0;

    public String previewUrl;
    public String detailUrl;
    public String viewResultUrl;
    public String currentUrl;

    public boolean hasTimeLimit;
    /**
     * True only between a redo click and the next page finish. While it is set, onPageFinished
     * skips its normal timer start and instead restarts the countdown from timeLimit.
     */
    public boolean redoing;

    /**
     * Set from loadCount on every page finish, by the timer's zero message and by the quit dialog.
     * When it is true together with pageFinished, any key press simply finishes the activity.
     */
    public boolean submitted;
    public boolean pageFinished;
    public boolean backAllowed;

    /**
     * Only one runnable instance exists. Its isBreak flag is how every other method stops the
     * countdown.
     */
    public TimeRunnable runnable = new TimeRunnable();

    public Handler timerHandler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.d("#submitD", "X5WebS3Activity.");
        StatusBarHelper.setStatusTextColor(true, context);

        backIcon = findViewById(R.id.iconToolbarLeft);
        toolbarTitle = findViewById(R.id.tvToolbarTitle);
        timerLayout = findViewById(R.id.timer);
        hourView = findViewById(R.id.tvtime1);
        minuteView = findViewById(R.id.tvtime2);
        secondView = findViewById(R.id.tvtime3);
        redoView = findViewById(R.id.tvRedo);
        examEndView = findViewById(R.id.tvExamEnd);

        role = GetUserInfo.getRole();
        // For role 0 the toolbar back button first checks whether a countdown is still live. If
        // so, it goes through initWebView, which may ask before leaving. Once the work is
        // finished, redoable or loaded twice, it goes back without asking. Role 1 always goes
        // straight back.
        ToolbarHelper.initWithNormalBack(context, "", R.drawable.tool_bar_back, view -> {
            if (role == 0) {
                if (remainingSeconds > 0 && !runnable.isBreak) {
                    initWebView();
                } else {
                    if (allowRedo || finished || loadCount >= 2) {
                        onBackPressed();
                        onBackPressed();
                    } else {
                        initWebView();
                    }
                }
            }
            if (role == 1) {
                onBackPressed();
            }
        });
        ViewUtils.setTopDrawable(context, redoView, R.drawable.task_redo, 20, 20);

        // Message 0 arrives only from TimeRunnable when remainingSeconds reaches exactly 0. It
        // submits the page, marks the state as submitted and swaps the toolbar-left view's click
        // listener for a plain back, so no quit dialog follows.
        timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    x5WebView.loadUrl("javascript:submit()", null);
                    AppLog.d("#submitD", "javascript:submit()");
                    postFinishEvent();
                    submitted = true;
                    redoing = false;
                    backIcon.setOnClickListener(view -> X5WebS3Activity.this.onBackPressed());
                }
            }
        };

        Intent intent = getIntent();
        if (intent != null) {
            // Both extras use fixed keys. Each instanceof check is independent, so whichever bean
            // type was passed fills its own field and the branches below act on it.
            Serializable serializable = intent.getSerializableExtra("string");
            titleExtra = intent.getStringExtra("string2");
            toolbarTitle.setText(CheckIsNull.checkString(titleExtra));
            if (serializable instanceof CourseGroupActivityBean) {
                courseActivity = (CourseGroupActivityBean) serializable;
            }
            if (serializable instanceof ExamQrCodeResult) {
                qrCodeResult = (ExamQrCodeResult) serializable;
            }
            if (serializable instanceof StudentNotificationDetailBean) {
                notificationDetail = (StudentNotificationDetailBean) serializable;
            }
        }

        // The course, notification and QR-code branches run in this order. When more than one
        // applies, the last one to assign currentUrl decides the URL loaded at the end of
        // onCreate.
        if (courseActivity != null) {
            if (GetUserInfo.getRole() == 1) {
                currentUrl = courseActivity.getPreviewUrl();
                timerLayout.setVisibility(View.GONE);
            }

            if (GetUserInfo.getRole() == 0) {
                previewUrl = courseActivity.getPreviewUrl();
                detailUrl = courseActivity.getDetailUrl();
                viewResultUrl = courseActivity.getViewResultUrl();

                activityType = courseActivity.getType();
                activityStatus = courseActivity.getStatus();

                finished = courseActivity.isFinish();
                allowRedo = courseActivity.isAllowRedo();

                timeLimit = courseActivity.getTimeLimit();
                timeToViewAnswer = courseActivity.getTimeToViewAnswer();

                AppLog.i("X5WebView", "activityBean:" + courseActivity);

                // Must run after the fields above are filled, because it reads activityType,
                // activityStatus, finished and the URLs to choose currentUrl.
                applyCourseUrl();

                AppLog.i("X5WebView", "defaultUrl:" + currentUrl);
            }
        }

        if (notificationDetail != null && GetUserInfo.getRole() == 0) {
            detailUrl = notificationDetail.getUrl();
            viewResultUrl = notificationDetail.getViewResultUrl();

            activityType = notificationDetail.getActivityType();
            activityStatus = notificationDetail.getActivityStatus();

            finished = notificationDetail.isFinish();
            allowRedo = notificationDetail.isAllowRedo();

            timeLimit = notificationDetail.getTimeLimit();
            timeToViewAnswer = notificationDetail.getTimeToViewAnswer();

            AppLog.i("X5WebView", "notification studentNotificationBean:" + notificationDetail);

            applyNotificationUrl();

            AppLog.i("X5WebView", "notification defaultUrl:" + currentUrl);
        }

        if (qrCodeResult != null) {
            if (GetUserInfo.getRole() == 1) {
                currentUrl = qrCodeResult.getResultUrl();
                timerLayout.setVisibility(View.GONE);
            }
            if (GetUserInfo.getRole() == 0) {
                cancelUpload();
            }

            AppLog.i("X5WebView", "scan defaultUrl:" + currentUrl);
        }

        x5WebView.setWebViewClient(new WebViewClient() {
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Requests whose URL contains "echarts" or "jquery-2.2.0" are answered from the
                // app's assets instead of the network. Every other URL is handled by the default
                // client behaviour.
                if (url != null) {
                    if (url.contains("echarts")) {
                        return loadLocalJs("echarts.min.js");
                    } else if (url.contains("jquery-2.2.0")) {
                        return loadLocalJs("jquery-2.2.0.min.js");
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            // Opens the named asset as a JavaScript response. If the asset cannot be opened, the
            // IOException is logged and null is returned.
            private WebResourceResponse loadLocalJs(String jsFileName) {
                try {
                    AppLog.i("result", "加载本地js:" + jsFileName);
                    WebResourceResponse webResourceResponse = new WebResourceResponse("application/x-javascript", "utf-8",
                            context.getAssets().open(jsFileName));
                    return webResourceResponse;
                } catch (IOException e) {
                    e.printStackTrace();
                    AppLog.i("result", "加载本地js错误：" + e.toString());
                }
                return null;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                pageFinished = false;
                super.onPageStarted(webView, s, bitmap);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                // Example: the first finished load gives loadCount 1 and submitted false. Any
                // second load, such as the page after submitting, gives loadCount 2 and submitted
                // true.
                loadCount++;

                submitted = (loadCount >= 2);
                pageFinished = true;

                // When CheckIsNull.checkStringBoolean(titleExtra) holds, the page's own title
                // replaces the toolbar title.
                if (CheckIsNull.checkStringBoolean(titleExtra)) {
                    String webViewName = webView.getTitle(); //添加标题
                    toolbarTitle.setText(CheckIsNull.checkString(webViewName));
                }

                if (!redoing) {
                    // hasTimeLimit is set only by the redo click listeners, so this timer start
                    // applies to loads after a redo. The first countdown is started earlier by
                    // applyTimeLimit in onCreate.
                    if (hasTimeLimit) {
                        redoView.setVisibility(View.GONE);
                        timerLayout.setVisibility(View.VISIBLE);

                        startTimer();
                    } else if (loadCount >= 2) {
                        runnable.setBreak(true);
                    }
                }
                AppLog.i("X5WebView", "loadCount: " + loadCount + " isAllowRedo: " + allowRedo + " role: " + role);

                // From the second load on, the countdown is stopped. Role 0 with redo allowed also
                // gets the redo button. The caller is then told to refresh.
                if (loadCount >= 2) {
                    if (allowRedo && role == 0) {
                        runnable.setBreak(true);
                        timerLayout.setVisibility(View.GONE);
                        showRedoButton();
                    } else {
                        runnable.setBreak(true);
                    }
                    setRefreshResult();
                } else {
                    // On the first load of work that is neither finished nor redoable, the caller
                    // is told to refresh right away.
                    if (!allowRedo && !finished) {
                        setRefreshResult();
                    }
                }

                // This block comes after the loadCount block so that it can clear the break flag
                // that block has just set. The countdown then restarts from the full timeLimit for
                // the redo attempt.
                if (redoing) {
                    runnable.setBreak(false);
                    showTime(timeLimit);
                    applyTimeLimit();
                    redoing = false;
                }

                progressBar.setVisibility(View.GONE);
            }
        });
        x5WebView.loadUrl(currentUrl, null);
    }

    /**
     * 刷新上一个页面：刷新的原因是为了更新完成的状态
     */
    private void setRefreshResult() {
        // The caller receives result code 2065 with the boolean extra "refresh" set to true. The
        // finish event goes to any EventBus subscriber.
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        setResult(2065, intent);
        postFinishEvent();
    }

    private boolean hideQqBrowserText() {
        // Used only in the finished, no-redo notification case: a value of 0 makes the result URL
        // the starting page.
        return timeToViewAnswer == 0;
    }

    private void applyCourseUrl() {
        timerLayout.setVisibility(View.GONE);
        // Only types 2 and 4 set currentUrl here. Status 2 or a finished activity opens the result
        // URL. Anything else opens the detail URL and starts the countdown when timeLimit is above
        // 0.
        if (activityType == 2 || activityType == 4) {
            if (activityStatus == 2) {
                currentUrl = viewResultUrl;
            } else if (finished) {
                currentUrl = viewResultUrl;
            } else {
                currentUrl = detailUrl;
                applyTimeLimit();
            }
        }
    }

    private void showRedoButton() {
        redoView.setVisibility(View.VISIBLE);
        // Type 4 never shows the redo button, even when redo is allowed.
        if (activityType == 4) {
            redoView.setVisibility(View.GONE);
        }
    }

    private void applyNotificationUrl() {
        timerLayout.setVisibility(View.GONE);
        if (activityType == 2 || activityType == 4) {
            if (activityStatus == 2) {
                currentUrl = viewResultUrl;
            } else if (finished) {
                // For finished work that can be redone, the page first shows the result URL. The
                // redo button reloads the detail URL in redo mode, and the countdown runs again
                // only if timeLimit is positive.
                if (allowRedo) {
                    showRedoButton();
                    redoView.setOnClickListener(view -> {
                        submitted = false;
                        redoing = true;
                        if (timeLimit > 0) {
                            hasTimeLimit = true;
                        } else {
                            hasTimeLimit = false;
                        }
                        x5WebView.loadUrl(detailUrl, null);
                    });
                    currentUrl = viewResultUrl;
                } else {
                    redoView.setVisibility(View.GONE);
                    redoView.setOnClickListener(null);
                    // Without redo, the detail URL is requested at once. The load of currentUrl at
                    // the end of onCreate is issued after it.
                    x5WebView.loadUrl(detailUrl, null);

                    boolean specialTest = hideQqBrowserText();
                    if (specialTest) {
                        currentUrl = viewResultUrl;
                    } else {
                        currentUrl = detailUrl;
                    }
                }
            } else {
                currentUrl = detailUrl;
                applyTimeLimit();
            }
        }
    }

    private void cancelUpload() {
        // QR-code data for role 0 fills the same state fields as the other sources. Both branches
        // open the detail URL and apply the time limit. The redo listener is only attached here,
        // and the button itself becomes visible after the second page finish through
        // showRedoButton.
        detailUrl = qrCodeResult.getResultUrl();
        viewResultUrl = qrCodeResult.getViewResultUrl();

        timeLimit = qrCodeResult.getTime();
        allowRedo = qrCodeResult.isAllowRedo();
        activityType = qrCodeResult.getActivityType();

        if (allowRedo) {
            currentUrl = detailUrl;
            redoView.setOnClickListener(view -> {
                submitted = false;
                redoing = true;
                if (timeLimit > 0) {
                    hasTimeLimit = true;
                } else {
                    hasTimeLimit = false;
                }
                x5WebView.loadUrl(detailUrl, null);
            });
            applyTimeLimit();
        } else {
            currentUrl = detailUrl;
            applyTimeLimit();
            redoView.setVisibility(View.GONE);
            redoView.setOnClickListener(null);
        }
    }

    /**
     * Starts the countdown at once when timeLimit is above 0. Because it is called from onCreate,
     * the count begins before the page has loaded.
     */
    private void applyTimeLimit() {
        if (timeLimit > 0) {
            AppLog.i("crosswalk", "timer:" + timeLimit);
            redoView.setVisibility(View.GONE);
            timerLayout.setVisibility(View.VISIBLE);

            startTimer();
        } else {
            AppLog.i("crosswalk", "timer:" + timeLimit);
            timerLayout.setVisibility(View.GONE);
        }
    }

    private void showExamEnded() {
        timerLayout.setVisibility(View.GONE);
        examEndView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true when a quit dialog was shown (type 2 only), with the hint text chosen by
     * allowRedo. Otherwise it calls onBackPressed itself and returns false, so callers must not
     * treat false as "nothing happened".
     */
    private boolean initWebView() {
        String str = null;
        if (activityType == 2) {
            if (allowRedo) {
                str = AcUtils.getResString(context, R.string.quite_test_simple_hint);
            } else {
                str = AcUtils.getResString(context, R.string.quite_test_hint);
            }
        }

        if (str != null) {
            showQuitDialog(str);
            return true;
        } else {
            onBackPressed();
        }
        return false;
    }

    /**
     * 通知课程详情页更改完成状态
     */
    private void postFinishEvent() {
        // A fresh bean carrying only the activity id and finish=true is posted. Nothing is posted
        // when the page was opened from a notification or QR code.
        CourseGroupActivityBean activityBean = new CourseGroupActivityBean();
        if (courseActivity != null) {
            activityBean.setActivityId(courseActivity.getActivityId());
            activityBean.setFinish(true);
            EventBus.getDefault().post(activityBean);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Order matters: submitted work exits at once. A running countdown, or an unfinished first
        // load without redo, goes through initWebView first. After that, a page that has finished
        // loading closes the activity and anything else falls to the default key handling.
        if (submitted && pageFinished) {
            finish();
            return true;
        }
        if (remainingSeconds > 0) {
            if (initWebView()) {
                return true;
            }
        } else {
            if (!allowRedo && !finished && loadCount < 2) {
                if (initWebView()) {
                    return true;
                }
            }
        }
        if (pageFinished) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        AppLog.i("X5WebView", "onDestroy loadCount:" + loadCount);
        // Clears the pending timer ticks and any queued message 0, so no submit() call or view
        // update runs after the activity is gone.
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showQuitDialog(String str) {
        // Confirming stops the countdown, calls the page's submit() and marks the work submitted
        // before closing the activity.
        DialogHelper.showDialog(context, str, true, view -> {
            if (runnable != null) {
                runnable.setBreak(true);
                x5WebView.loadUrl("javascript:submit()", null);
                AppLog.d("#submitD", "javascript:submit()");
                postFinishEvent();
                submitted = true;
                redoing = false;
            }
            finish();
        });
    }

    private void startTimer() {
        // Resets the count to the full limit. The first tick comes one second later.
        remainingSeconds = timeLimit;
        timerHandler.postDelayed(runnable, 1000);
    }

    private void showTime(long time) {
        String str = formatLongToTimeStr(time);
        // formatLongToTimeStr always returns three colon-separated fields, which fill the hour,
        // minute and second views in order.
        String[] strArr = str.split(":");
        for (int i = 0; i < strArr.length; i++) {
            if (i == 0) hourView.setText(strArr[0]);
            if (i == 1) minuteView.setText(strArr[1]);
            if (i == 2) secondView.setText(strArr[2]);
        }
    }

    private String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        // Example: 3725 seconds gives minute 62 and second 5, then hour 1 and minute 2, so the
        // result is "01:02:05". Values of 100 hours or more produce a wider hour field.
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }

        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        String strHour = String.valueOf(hour < 10 ? ("0" + hour) : hour);
        String strMinute = String.valueOf(minute < 10 ? ("0" + minute) : minute);
        String strSecond = String.valueOf(second < 10 ? ("0" + second) : second);
        String startime = strHour + ":" + strMinute + ":" + strSecond;
        return startime;
    }

    public class TimeRunnable implements Runnable {
        public boolean isBreak = false;

        public void setBreak(boolean isBreak) {
            this.isBreak = isBreak;
        }

        @Override
        public void run() {
            // A set break flag ends the chain, because the runnable is not reposted. Clearing the
            // flag later does not resume it; startTimer or applyTimeLimit must post it again.
            if (isBreak) {
                return;
            }
            // Example: with timeLimit 3, the ticks show 2, 1 and 0. On the tick that reaches 0
            // nothing is reposted and message 0 triggers the submit, about 3 seconds after start.
            remainingSeconds -= 1;
            showTime(remainingSeconds);
            if (remainingSeconds > 0) {
                timerHandler.postDelayed(this, 1000);
            }
            if (remainingSeconds == 0) {
                timerHandler.sendEmptyMessage(0);
            }
        }
    }
}
