/*
 * Shows a course report page in an X5 web view and turns messages from that page into navigation.
 * The course id and page address come from the launching intent and the base class. When no
 * address is given, a summary page for the course id is built instead. While a page loads,
 * requests for a fixed set of stylesheet and script files are answered from bundled assets instead
 * of the network. CourseData and ActivityData events arrive on the main thread while this screen
 * is resumed. Each one either opens another instance of this screen on a detail page, or starts
 * the detail screen that matches the activity's type.
 */
package valdeNix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import baseHelper.ClickHelper;

import butterknife.BindView;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import course.activity.MCDCourseDirListDetailActivity;

import homeCourse.aui.activity.CourseGroupActivityListDetailActivity;

import homework.THomeworkDetailActivity;

import java.io.IOException;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import valdeNix.base.X5BaseWebViewActivity;
import valdeNix.model.ActivityData;
import valdeNix.model.CourseData;
import valdeNix.model.CourseDataJs;

import jalteNex.JalteNexTeacherDetailActivity;

import utils.AcUtils;
import utils.AppLog;
import utils.CheckIsNull;
import utils.IntentMsg;

public class X5WebCourseDataActivity extends X5BaseWebViewActivity {


    /**
     * Assigned by X5WebCourseDataActivity_ViewBinding from the x5WebView id in the layout returned
     * by getLayoutId.
     */
    @BindView(R.id.x5WebView)
    public WebView x5WebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_data_web;
    }

    /**
     * Set from the COURSE_ID extra in initFromData; it stays null when the extra is missing, and
     * it is passed on to the pttask detail screen.
     */
    public String courseId;

    public static final String COURSE_ID = "courseId";
    public static final String DATA_SOURCE = "dataSource";
    public static final String DATA_ALL = "dataAll";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(true);
    }

    // Only the instance in front takes the page's events, so an instance opened from an event
    // leaves the older one out.
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        // Unregistering here balances the register call in onResume, because EventBus throws if
        // the same subscriber registers twice; each resume therefore has to follow a pause.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWebJsActivityData(CourseData courseData) {
        AppLog.i("X5WebView", "onReceiveWebJsActivityData:" + courseData);
        Intent intent = new Intent(context, X5WebCourseDataActivity.class);
        intent.putExtra("title",courseData.title);
        intent.putExtra("url", buildDetailUrl(courseData.url));
        startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWebJsActivityData(ActivityData activityData) {
        AppLog.i("X5WebView", "onReceiveWebJsActivityData:" + activityData);
        if (ClickHelper.isFastClick()){
            return;
        }
        // Types other than test, homework and pttask match no case, so nothing opens for them.
        switch (activityData.type){
            case "test":
                // A null mapid also takes this branch, since "0".equals(null) is false; only the
                // exact string "0" goes to the group activity detail screen. This branch starts
                // its screen for result with request code 100, and it takes the course id from
                // CacheHelper instead of the courseId field.
                if(! "0".equals(activityData.mapid)){
                    IntentMsg intentMsg1 = new IntentMsg();
                    intentMsg1.Id = CacheHelper.getCacheCourseId();
                    intentMsg1.id = activityData.mapid;
                    intentMsg1.taskId = activityData.id;
                    intentMsg1.taskType = 1;
                    AcUtils.launchActivityForResult(context, MCDCourseDirListDetailActivity.class, intentMsg1, 100);
                }else{
                    Intent intent = new Intent(context, CourseGroupActivityListDetailActivity.class);
                    intent.putExtra("string", activityData.id);
                    intent.putExtra("string2", activityData.aid);
                    intent.putExtra("string3", 2);
                    context.startActivity(intent);
                }
                break;
            case "homework":
                Intent toTeacherHomeworkDetail = new Intent(context, THomeworkDetailActivity.class);
                toTeacherHomeworkDetail.putExtra("homeworkId", activityData.id);
                toTeacherHomeworkDetail.putExtra("homeworkStatus", 2);
                context.startActivity(toTeacherHomeworkDetail);
                break;
            case "pttask":
                // Unlike the other branches, this one passes the courseId field read in
                // initFromData, along with the fixed type 7 and status 2.
                Intent toJalteNexDetail = new Intent(context, JalteNexTeacherDetailActivity.class);
                toJalteNexDetail.putExtra("activityID", activityData.aid);
                toJalteNexDetail.putExtra("activityType", 7);
                toJalteNexDetail.putExtra("activityStatus", 2);
                toJalteNexDetail.putExtra("taskID", activityData.id);
                toJalteNexDetail.putExtra("courseID", courseId);
                startActivity(toJalteNexDetail);
                break;
        }



    }

    @Override
    public void initFromData() {
        super.initFromData();
        Intent intent = getIntent();
        if (null != intent) {
            courseId = intent.getStringExtra(COURSE_ID);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The toolbar uses the course_group_data string when CheckIsNull.checkStringBoolean(title)
        // is true, and otherwise the title supplied through the base class.
        ToolbarHelper.initWithNormalBack(context, CheckIsNull.checkStringBoolean(this.title) ? AcUtils.getResString(context, R.string.course_group_data) : this.title);
        // Page scripts reach a CourseDataJs object under the name app.
        x5WebView.addJavascriptInterface(new CourseDataJs(), "app");
        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                AppLog.i("X5WebView", "onPageStarted--> url:"+s);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                AppLog.i("X5WebView", "onPageFinished--> url:"+s);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                AppLog.i("X5WebView","shouldInterceptRequest url:"+url);
                // Each check is a substring test on the whole request URL, so a path or query
                // string that merely contains a listed file name is also served the local copy.
                // The first match in this order wins.
                if (url.contains("bootstrap.min.css")) {
                    return buildLocalResponse(mimeTypeCss, encodeType, buildResourceUrl("bootstrap.min.css"));
                }else if (url.contains("layer.css")) {
                    return buildLocalResponse(mimeTypeCss, encodeType, buildResourceUrl("layer.css"));
                }else if (url.contains("blue.css")) {
                    return buildLocalResponse(mimeTypeCss, encodeType, buildResourceUrl("blue.css"));
                }else if (url.contains("bootstrap.min.js")) {
                    return buildLocalResponse(mimeTypeJs, encodeType, buildResourceUrl("bootstrap.min.js"));
                }else if (url.contains("layer.js")) {
                    return buildLocalResponse(mimeTypeJs, encodeType, buildResourceUrl("layer.js"));
                }else if (url.contains("icheck.min.js")) {
                    return buildLocalResponse(mimeTypeJs, encodeType, buildResourceUrl("icheck.min.js"));
                }else if (url.contains("jquery.lazyload.min.js")) {
                    return buildLocalResponse(mimeTypeJs, encodeType, buildResourceUrl("jquery.lazyload.min.js"));
                }else if (url.contains("jquery.validate.min.js")) {
                    return buildLocalResponse(mimeTypeJs, encodeType, buildResourceUrl("jquery.validate.min.js"));
                }else if (url.contains("jquery-2.2.0.min.js")) {
                    return buildLocalResponse(mimeTypeJs, encodeType, "jquery-2.2.0.min.js");
                }
                return super.shouldInterceptRequest(webView, url);
            }

            // Joins reportResDir and the file name with a slash, so a directory d and layer.css
            // give d/layer.css, a path opened from the app's assets.
            private String buildResourceUrl(String startUrl){
                return String.format("%s/%s",reportResDir,startUrl);
            }

            // Wraps an asset stream as the response. When the asset cannot be opened, the
            // IOException is logged and null is returned in place of a response.
            private WebResourceResponse buildLocalResponse(String mimeType, String encodeType, String resUrl) {
                try {
                    AppLog.i("X5WebView","加载本地资源:" + resUrl);
                    return new WebResourceResponse(mimeType, encodeType, context.getAssets().open(resUrl));
                } catch (IOException e) {
                    e.printStackTrace();
                    AppLog.i("X5WebView","加载本地资源错误:" + e.toString());
                }
                return null;
            }
        });

        // With no url from the base class, the page falls back to the course summary address for
        // courseId.
        if (url != null) {
            x5WebView.loadUrl(url);
        } else {
            x5WebView.loadUrl(hideQqBrowserText());
        }
    }

    private String hideQqBrowserText() {
        // Fills the fixed host and courseId into the summary path, with CheckIsNull.checkString
        // applied to courseId before formatting.
        return String.format("%s/CourseReport/CourseSummaryAPP?courseid=%s", "https://api.coursecloud.example",CheckIsNull.checkString(courseId));
    }

    /**
     * Concatenates the host and url with no separator, so url needs its own leading slash; a path
     * such as /a becomes host/a.
     */
    private String buildDetailUrl(String url) {
        return String.format("%s%s", "https://api.coursecloud.example",url);
    }
}
