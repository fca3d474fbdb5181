/*
 * Shows one student's statistics for the cached current course. The top holds an avatar, name and
 * number, four summary tabs and an active count, all filled from the presenter; below them an X5
 * WebView shows a web report. Every load, whether the first one or a pull-to-refresh, sends the
 * statistics request and reloads the report page together. The StudentStatisticsView callbacks
 * then stop the refresh animation and the loading dialog. The report's CSS and JS libraries are
 * served from bundled assets by intercepting their requests, and tapping the header opens the
 * student's profile screen.
 */
package quavaNor.aui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import course.activity.MCDStudentInfoActivity;

import java.io.IOException;

import newCourse.presenter.CourseDetailPresenter;

import quavaNor.model.StudentStatisticsInfo;
import quavaNor.view.StudentStatisticsView;

import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import valdeNix.model.CourseDataJs;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.IntentMsg;
import utils.ToastUtils;

import views.round.CircleImageView;

public class StudentDetailActivity extends BaseActivity implements StudentStatisticsView {

    @BindView(R.id.webView)
    public WebView x5WebView;

    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.ivHeader)
    public CircleImageView ivStudentHeader;
    @BindView(R.id.tvName)
    public TextView tvStudentName;
    @BindView(R.id.tvNumber)
    public TextView tvStudentNumber;

    @BindView(R.id.tvTabSub1)
    public TextView tvTabSub1;
    @BindView(R.id.tvTabSub2)
    public TextView tvTabSub2;
    @BindView(R.id.tvTabSub3)
    public TextView tvTabSub3;
    @BindView(R.id.tvTabSub4)
    public TextView tvTabSub4;

    @BindView(R.id.tvSub)
    public TextView tvSub;



    /**
     * Created in onCreate before initView, because the first loadData inside initView already
     * calls it.
     */
    public CourseDetailPresenter presenter;
    /**
     * Read from the intent extra keyed "string"; used for both the statistics request and the
     * report URL.
     */
    public String studentId;
    /**
     * courseId and courseName come from CacheHelper rather than the intent, so the screen follows
     * whichever course is cached when it is created.
     */
    public String courseId;
    public String courseName;
    @Override
    public int getLayoutId() {
        return R.layout.activity_student_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new CourseDetailPresenter(this.context);
        Intent intent = this.getIntent();
        // Without an intent all three values stay null, and initView still runs.
        if (intent != null) {
            this.studentId = intent.getStringExtra("string");
            this.courseId = CacheHelper.getCacheCourseId();
            this.courseName = CacheHelper.getCacheCourseName();
        }
        this.initView();
    }

    private void initView() {
        ToolbarHelper.initWithNormalBack(this.context, CheckIsNull.checkString(this.courseName));
        // Pull-to-refresh reloads without the dialog, since the refresh header already shows
        // progress.
        this.refreshLayout.setOnRefreshListener(refreshlayout ->
                this.loadData(false));

        // Marks load-more as already finished, so this screen only uses pull-to-refresh.
        this.refreshLayout.setLoadmoreFinished(true);
        // The WebView is set up before the first loadData, so the request interceptor and the JS
        // bridge are in place when the first URL loads.
        this.initWebView();
        this.loadData(true);
    }

    /**
     * Sends the statistics request and reloads the report page at the same time. The dialog shown
     * here is closed by getInfoSuccess, getInfoFailed or onError, never by the page load.
     */
    private void loadData(boolean isShowDialog) {
        if (isShowDialog) {
            LoadingDialog.show(this.context, "", false);
        }
        this.presenter.getStudentStatisticsInfo(this, this.studentId, this.courseId);
        this.x5WebView.loadUrl(this.buildReportUrl());
    }

    /**
     * Asset folder holding the report's CSS and JS, joined to a file name by assetPath; these four
     * fields are read by the WebViewClient below.
     */
    public String reportResDir = "train_report_res";
    public String mimeTypeCss = "text/css";
    public String mimeTypeJs = "application/x-javascript";
    public String encodeType = "utf-8";

    private void initWebView() {
        WebSettings webSettings = this.x5WebView.getSettings();
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript。
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        //传递给JS的方法的类
        this.x5WebView.addJavascriptInterface(new CourseDataJs(), "app");
        this.x5WebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url.contains("bootstrap.min.css")) {
                    return this.openAssetResponse(StudentDetailActivity.this.mimeTypeCss,
                            StudentDetailActivity.this.encodeType, this.assetPath("bootstrap.min.css"));
                } else if (url.contains("layer.css")) {
                    return this.openAssetResponse(StudentDetailActivity.this.mimeTypeCss,
                            StudentDetailActivity.this.encodeType, this.assetPath("layer.css"));
                } else if (url.contains("blue.css")) {
                    return this.openAssetResponse(StudentDetailActivity.this.mimeTypeCss,
                            StudentDetailActivity.this.encodeType, this.assetPath("blue.css"));
                } else if (url.contains("bootstrap.min.js")) {
                    return this.openAssetResponse(StudentDetailActivity.this.mimeTypeJs,
                            StudentDetailActivity.this.encodeType, this.assetPath("bootstrap.min.js"));
                } else if (url.contains("layer.js")) {
                    return this.openAssetResponse(StudentDetailActivity.this.mimeTypeJs,
                            StudentDetailActivity.this.encodeType, this.assetPath("layer.js"));
                } else if (url.contains("icheck.min.js")) {
                    return this.openAssetResponse(StudentDetailActivity.this.mimeTypeJs,
                            StudentDetailActivity.this.encodeType, this.assetPath("icheck.min.js"));
                } else if (url.contains("jquery.lazyload.min.js")) {
                    return this.openAssetResponse(StudentDetailActivity.this.mimeTypeJs,
                            StudentDetailActivity.this.encodeType, this.assetPath("jquery.lazyload.min.js"));
                } else if (url.contains("jquery.validate.min.js")) {
                    return this.openAssetResponse(StudentDetailActivity.this.mimeTypeJs,
                            StudentDetailActivity.this.encodeType, this.assetPath("jquery.validate.min.js"));
                } else if (url.contains("jquery-2.2.0.min.js")) {
                    return this.openAssetResponse(StudentDetailActivity.this.mimeTypeJs,
                            StudentDetailActivity.this.encodeType, "jquery-2.2.0.min.js");
                }
                // Requests that match no branch get the default handling and load normally.
                return super.shouldInterceptRequest(view, url);
            }

            // For example, layer.css becomes train_report_res/layer.css.
            private String assetPath(String filename){
                return String.format("%s/%s", StudentDetailActivity.this.reportResDir, filename);
            }

            // Opens the named asset as the response body. If the asset cannot be opened it returns
            // null, which lets the WebView fetch the original URL itself.
            private WebResourceResponse openAssetResponse(String mimeType, String encoding, String filename) {
                try {
                    return new WebResourceResponse(mimeType,
                            encoding,
                            StudentDetailActivity.this.context.getAssets().open(filename));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * Builds the report address from the cached course id and the student id, inserted as they
     * are; for course 12 and student 7 the query becomes courseid=12&userId=7.
     */
    private String buildReportUrl() {
        String url = String.format("%s/CourseReport/CourseUserReportApp?courseid=%s&userId=%s",
                "https://api.course-report.example",
                CheckIsNull.checkString(this.courseId), CheckIsNull.checkString(this.studentId));
        return url;
    }


    /**
     * Fills the header and tabs. Tabs 1 and 3 show count over sum, for example 3 attended out of
     * 10 gives "3/10", while tabs 2 and 4 show the count alone.
     */
    private void showStudentInfo(StudentStatisticsInfo infoBean) {
        String stuHead = infoBean.getStuHead();
        String name = CheckIsNull.checkString(infoBean.getStuName());
        String number = infoBean.getStuNumber();
        int gender = infoBean.getGender();

        String stuAttendsum = String.valueOf(infoBean.getSumAttendance());
        String stuAttendcount = String.valueOf(infoBean.getCountAttendance());

        String stuEvasum = String.valueOf(infoBean.getSumEvaluation());
        String stuEvacount = String.valueOf(infoBean.getCountEvaluation());

        String stuSummarysum = String.valueOf(infoBean.getSumNoticeView());
        String stuSummarycount = String.valueOf(infoBean.getCountNoticeView());

        String stuHomeworksum = String.valueOf(infoBean.getSumTask());
        String stuHomeworkcount = String.valueOf(infoBean.getCountTask());

        String activeQuantity = String.valueOf(infoBean.getActiveQuantity());

        DisplayImgUtils.displayImageLoader(this.ivStudentHeader, name, stuHead, gender);
        this.tvStudentName.setText(name);
        this.tvStudentNumber.setText(CheckIsNull.checkString(number));

        this.tvTabSub1.setText(String.format("%s%s%s", stuAttendcount, "/", stuAttendsum));
        this.tvTabSub2.setText(String.format("%s", stuEvacount));
        this.tvTabSub3.setText(String.format("%s%s%s", stuSummarycount, "/", stuSummarysum));
        this.tvTabSub4.setText(String.format("%s", stuHomeworkcount));

        this.tvSub.setText(activeQuantity);
    }

    /**
     * Every outcome (success, failure or error) ends both the refresh animation and the dialog,
     * because loadData may have started either one.
     */
    @Override
    public void getInfoSuccess(StudentStatisticsInfo response) {
        this.refreshLayout.finishRefresh();
        LoadingDialog.cancel();
        this.showStudentInfo(response);
    }

    @Override
    public void getInfoFailed(String errormsg) {
        this.refreshLayout.finishRefresh();
        LoadingDialog.cancel();
        ToastUtils.showString(errormsg);
    }

    /**
     * Same cleanup as getInfoFailed, for the general error callback.
     */
    @Override
    public void onError(String errorMsg) {
        this.refreshLayout.finishRefresh();
        LoadingDialog.cancel();
        ToastUtils.showString(errorMsg);
    }


    /**
     * Bound by the generated binding as a debounced click; hands studentId to
     * MCDStudentInfoActivity as IntentMsg.Id.
     */
    @OnClick(R.id.vHeader)
    public void toStudentInfo(View v) {
        IntentMsg intentMsg = new IntentMsg();
        intentMsg.Id = this.studentId;
        AcUtils.launchActivity(this.context, MCDStudentInfoActivity.class, intentMsg);
    }
}
