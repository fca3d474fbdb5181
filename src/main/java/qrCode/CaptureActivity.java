/*
 * Turns decoded QR text into app actions: the scanner view's delegate callback matches the text
 * against a fixed series of markers and URL fragments, parses the JSON after a marker, and either
 * opens a web page or sends a server request through one of three presenters. Those presenters
 * answer through the view interfaces implemented below, which cancel the loading dialog and then
 * open the next screen or show the error. Fields such as the parsed beans, checkType and
 * scanResult carry state from the scan step to those later callbacks. Most successful paths finish
 * this screen. Role-blocked paths show a toast and restart spotting so the user can scan again.
 */
package qrCode;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import classGroup.ClassGroupActivity;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import course.activity.MCDCWCodeWaitActivity;

import fenvoDor.OpenFileHelper;

import exam.ex.ExamPrepareActivity;

import homeCourse.aui.activity.CreateBarCodeSignStudentActivity;
import homeCourse.model.CourseGroupActivityQrCodeBean;
import homeCourse.model.CourseGroupHomeWorkQrCodeBean;
import homeCourse.model.CourseQrCodeBean;
import homeCourse.model.JoinCourseGroupQrBean;
import homeCourse.model.QRCodeBean;
import homeCourse.model.StudentSignQrCodeBean;
import homeCourse.view.StudentSignView;

import login.model.MCourseInfo;

import main.aui.activity.ScanLoginPCActivity;
import main.model.ExamQrCodeResult;
import main.presenter.MainPresenter;
import main.presenter.QrCodePresenter;
import main.view.MainJoinCourseView;
import main.view.ScanActivityQrCodeView;
import main.view.ScanCodeCheckView;
import main.view.ScanContentQrCodeView;

import newCourse.presenter.CourseDetailPresenter;

import albeRia.aui.util.ToolbarHelper;

import okHttp.OkHttpUtils;
import okHttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import other.LoadingDialog;

import valdeNix.X5WebS2Activity;
import valdeNix.X5WebS3Activity;

import jalteNex.JalteNexStudentDetailActivity;
import jalteNex.presenter.model.JalteNexQrCodeBean;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.GsonUtils;
import utils.IntentMsg;
import utils.ToastUtils;
import utils.logUtil.AppLog;

/**
 * 扫一扫页面
 */
public class CaptureActivity extends BaseActivity implements ScanActivityQrCodeView, StudentSignView,
        MainJoinCourseView, ScanContentQrCodeView, QRCodeView.Delegate, ScanCodeCheckView {

    //当前页面标题
    public String pageTitle;
    /**
     * Read from the launching intent in onCreate; handleLoginQr later fills in its login fields
     * and forwards it to the next screen.
     */
    public IntentMsg intentMsg;
    public ZXingView scanView;
    /**
     * Set true in onCreate and on every decode; onResume restarts spotting only while this is
     * true.
     */
    public boolean spotEnabled;
    /**
     * Last decoded text; the exercise branches rewrite it with the current user id, and
     * checkCourseActivity reads it again to decide on the vote shortcut.
     */
    public String scanResult;

    /*区分二维码类型的变量*/
    public StudentSignQrCodeBean signQrBean;
    /**
     * Set by checkCourseActivity and read later by onScanCodeCheckSuccess and startExamPrepare, so
     * it must stay in place until the server check returns.
     */
    public CourseGroupActivityQrCodeBean activityQrBean;
    public CourseGroupHomeWorkQrCodeBean homeWorkQrBean;
    /**
     * Set either by handleCourseTask or by the student exercise branch; startExamPrepare reads it
     * after activityQrBean, so its values overwrite the activity ones when both are set.
     */
    public CourseQrCodeBean courseQrBean;
    public JalteNexQrCodeBean jalteNexBean;
    /**
     * All three presenters are built in onCreate, and each request they make passes this activity
     * as the callback view.
     */
    public QrCodePresenter qrCodePresenter;
    public CourseDetailPresenter courseDetailPresenter;
    public MainPresenter mainPresenter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        //获取标题
        pageTitle = AcUtils.getResString(this, R.string.scan);
        initToolbar();
        scanView = (ZXingView) findViewById(R.id.zbv);
        qrCodePresenter = new QrCodePresenter(context);
        courseDetailPresenter = new CourseDetailPresenter(context);
        mainPresenter = new MainPresenter(context);
        /*
         *接收来自不同页面的intent
         */
        intentMsg = AcUtils.getExtraIntentMsg(this);
        spotEnabled = true;
        // Routes decode results to onScanQRCodeSuccess and camera failures to
        // onScanQRCodeOpenCameraError.
        scanView.setDelegate(this);
    }

    //toolbar兼容返回箭头
    private void initToolbar() {
        // From KITKAT on, the status bar is made translucent so the layout can draw under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags = attrs.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The action bar title is hidden so only the title set by ToolbarHelper shows;
            // CheckIsNull guards a null pageTitle.
            try {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ToolbarHelper.initWithNormalBack(this, CheckIsNull.checkString(pageTitle));
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Short 200 ms buzz to confirm that a code was read.
            vibrator.vibrate(200);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the camera and starts spotting with the scan frame drawn; onStop releases the
        // camera, so each visible period pairs these calls.
        scanView.startCamera();
        scanView.startSpotAndShowRect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Spotting resumes here only when spotEnabled is true; onStart has already started it on a
        // fresh launch.
        if (spotEnabled) {
            scanView.startSpot();
        }
        //页面统计
        if (!TextUtils.isEmpty(pageTitle)) {
            // Page statistics start only for a non-empty title, and onPause ends them under the
            // same test, so start and end calls stay paired.
            MiStatInterface.recordPageStart(this, pageTitle);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(pageTitle)) {
            MiStatInterface.recordPageEnd();
        }
    }

    @Override
    public void onStop() {
        // The camera is stopped before the superclass call, so it is released while the activity
        // is still in a valid state.
        scanView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        scanView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        AppLog.i("qrCodeTest", "result:" + result);
        spotEnabled = true;
        vibrate();
        scanResult = result;
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showRes(R.string.qr_code_error);
        } else if (scanResult.contains("coursehub.example/Home/PlayMedia?")) {
            // Everything after the first "id=" becomes the resource id. For example,
            // "...PlayMedia?id=42" sends "42" to fetchScanResource. Any parameters after it stay
            // in the id.
            int indexOf = scanResult.indexOf("id=");
            String substring = scanResult.substring(indexOf + 3, scanResult.length());
            fetchScanResource(substring);
        }
        //只有学生可以加入班级
        else if (scanResult.contains("JGJCS=")) {
            // split[1] is the JSON payload after the first marker. If the marker ends the text,
            // split drops the trailing empty string, the length is 1, and the scan is silently
            // ignored.
            String[] split = scanResult.split("JGJCS=");
            if (split.length >= 2) {
                String data = split[1];
                joinCourseGroup(data);
            }
        } else if (scanResult.contains("JGYQD=")) {
            String[] split = scanResult.split("JGYQD=");
            if (split.length >= 2) {
                String data = split[1];
                startStudentSign(data);
            }
        } else if (scanResult.contains("JGYACP=")) {
            String[] split = scanResult.split("JGYACP=");
            if (split.length >= 2) {
                String data = split[1];
                handleCourseActivity(data);
            }
        } else if (scanResult.contains("CubeExercise/StartExerciseActivity")) {
            /*
             * 匹配微网校的二维码，把userId=0替换为当前用户
             */
            Log.i("#D", "Target");
            // Puts the current user in place of the placeholder user. For example,
            // "a?userId=0&b=1" splits into "a?" and "&b=1" and becomes "a?userId=7&b=1" for user
            // 7. Only the first two pieces are rejoined.
            String[] split = scanResult.split("userId=0");
            if (split.length > 0) {
                scanResult = split[0] + "userId=" + GetUserInfo.getUserId();
                if (split.length > 1) {
                    scanResult = scanResult + split[1];
                }
                openWeb(scanResult);
            } else {
                openWeb(result);
            }
        } else if (scanResult.contains("JGHW=")) {
            String[] split = scanResult.split("JGHW=");
            if (split.length >= 2) {
                String data = split[1];
                // Only role 0 goes on to the homework check; any other role gets the teacher
                // message and spotting restarts.
                if (GetUserInfo.getRole() == 0) {
                    handleHomework(data);
                } else {
                    //老师不能扫描作业二维码
                    ToastUtils.showRes(R.string.teacher_cant_homework);
                    scanView.startSpot();
                }
            }
        } else if (scanResult.contains("JGYCP=")) {
            String[] split = scanResult.split("JGYCP=");
            if (split.length >= 2) {
                // Backslashes are stripped before JSON parsing, so escaped quotes such as \"
                // become plain quotes.
                String data = split[1].replace("\\", "");
                handleCourseTask(data);
            }
        }
        /*
         *微网校的练习
         */
        else if (scanResult.contains("CubeExercise/StartExercises")) {
            int role;
            String id;
            // Keeps the text before "userId=" and the remainder from the first "&" after it. For
            // example, "x?userId=5&id=9" becomes "x?userId=<current>&id=9". If no "&" follows, the
            // rest is dropped.
            String[] ex = scanResult.split("userId=");
            if (ex.length > 0) {
                scanResult = ex[0] + "userId=" + GetUserInfo.getUserId();
                if (ex.length > 1 && ex[1].contains("&")) {
                    scanResult = scanResult + ex[1].substring(ex[1].indexOf("&"));
                }
                AppLog.e("course exerciese:", "url :" + scanResult);
                role = GetUserInfo.getRole();
                // Role 1 only opens the page. Role 0 also records the exercise as a course task of
                // type 3 before opening it. Any other role does nothing.
                if (role == 1) {
                    openWeb(scanResult);
                }
                if (role == 0) {
                    id = getParamValue(scanResult, "id");
                    courseQrBean = new CourseQrCodeBean();
                    courseQrBean.setTaskId(id);
                    courseQrBean.setTaskType(String.valueOf(3));
                    openWeb(scanResult);
                }
            }
        } else if (scanResult.contains("JGPT=")) {
            String[] split = scanResult.split("JGPT=");
            if (split.length >= 2) {
                String data = split[1];
                handleJalteNex(data);
            } else {
                ToastUtils.showRes(R.string.qr_code_error);
            }
        } else if (scanResult.contains("JGYCWU=")) {
            //校内登录
            String[] split = scanResult.split("JGYCWU=");
            if (split.length >= 2) {
                String data = split[1];
                // The full text is passed along so unknown login types can still be opened in the
                // browser.
                handleLoginQr(scanResult, data);
            } else {
                ToastUtils.showRes(R.string.qr_code_error);
            }
        } else {
            //其他内容用内置浏览器打开
            try {
                // Text that parses as an int is rejected with a rescan prompt. Anything else,
                // including numbers beyond int range, throws and is opened in the browser. The
                // finally log runs on both paths.
                Integer integer = Integer.valueOf(scanResult);
                if (integer != null) {
                    ToastUtils.showString("请重新扫描二维码");
                    scanView.startSpot();
                }
            } catch (Exception e) {
                e.printStackTrace();
                openWeb(scanResult);
            } finally {
                AppLog.i("qrCodeTest", "scan error.");
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // On a camera open error, spotting is requested again instead of leaving the screen idle.
        scanView.startSpot();
    }

    /**
     * Takes the query after the first "?" (the whole URL if there is none), splits it on "&", and
     * returns the first piece containing the name with "name=" removed, or "" if none matches. For
     * example, ("a?userId=0&id=9", "userId") returns "0".
     */
    private String getParamValue(String url, String param) {
        int indexOf = url.indexOf("?");
        String substring = url.substring(indexOf + 1);
        String[] split = substring.split("&");
        String item = "";
        for (String paramString : split) {
            if (paramString.contains(param)) {
                item = paramString.replace(param + "=", "");
                break;
            }
        }
        return item;
    }

    private void openWeb(String scanResult) {
        openWebPage(scanResult, null);
    }

    private void openWebPage(String scanResult, String title) {
        // The URL goes under "string" and the title under "string2"; finishing closes the scanner
        // so back navigation skips it.
        Intent i = new Intent(context, X5WebS2Activity.class);
        i.putExtra("string", scanResult);
        i.putExtra("string2", title);
        startActivity(i);
        finish();
    }

    /**
     * The scan flag is always set. The id and type come from activityQrBean and then courseQrBean,
     * with "0" and 0 used for null values. When neither bean is set, only the flag is sent.
     */
    private void startExamPrepare() {
        Intent startCardIntent = new Intent(context, ExamPrepareActivity.class);
        startCardIntent.putExtra("scanOrMessageIn", true);
        String exerciseId = null;
        String type = null;

        if (activityQrBean != null) {
            exerciseId = activityQrBean.getExerciseId();
            type = activityQrBean.getActivityType();

            startCardIntent.putExtra("scanOrMessageInId", exerciseId == null ? "0" : exerciseId);
            startCardIntent.putExtra("scanOrMessageInType", type == null ? 0 : Integer.valueOf(type));
        }

        if (courseQrBean != null) {
            String exerciseId1 = courseQrBean.getTaskId();
            String type1 = courseQrBean.getTaskType();
            startCardIntent.putExtra("scanOrMessageInId", exerciseId1 == null ? "0" : exerciseId1);
            startCardIntent.putExtra("scanOrMessageInType", type1 == null ? 0 : Integer.valueOf(type1));
        }

        startActivity(startCardIntent);
        finish();
    }

    private void openResultWeb(ExamQrCodeResult examQrCodeResult) {
        Intent webI = new Intent(context, X5WebS2Activity.class);
        webI.putExtra("string", examQrCodeResult.getResultUrl());
        startActivity(webI);
        finish();
    }

    /**
     * A "userId=0" placeholder in the result URL is replaced with the current user. The whole
     * result object, not just the URL, is then passed to X5WebS3Activity.
     */
    private void openNewResultWeb(ExamQrCodeResult examQrCodeResult) {
        AppLog.i("captureActivity", "toCrossWalk: examQrCodeResult：" + examQrCodeResult);
        Intent webI;
        String resultUrl = examQrCodeResult.getResultUrl();
        if (resultUrl != null) {
            String userId = getParamValue(resultUrl, "userId");
            if ("0".equals(userId)) {
                resultUrl = resultUrl.replace("userId=0", "userId=" + GetUserInfo.getUserIdStr());
                examQrCodeResult.setResultUrl(resultUrl);
            }
        }
        webI = new Intent(context, X5WebS3Activity.class);
        webI.putExtra("string", examQrCodeResult);
        startActivity(webI);
        finish();
    }

    /*
     * 加入班级
     */
    private void joinCourseGroup(String data) {
        // Role 1 is refused here and spotting restarts so another code can be scanned.
        if (GetUserInfo.getRole() == 1) {
            //老师不能加入班级
            ToastUtils.showRes(R.string.teacher_cant_join_course_group);
            scanView.startSpot();
            return;
        }
        JoinCourseGroupQrBean joinCourseGroupQrBean = GsonUtils.getFromGSon(data, JoinCourseGroupQrBean.class);
        // When the payload doesn't parse, nothing is shown and no request is sent.
        if (joinCourseGroupQrBean != null) {
            String courseId = joinCourseGroupQrBean.getCourseid();
            // The dialog stays up until joinCourseSuccess, joinCourseFailed or onError cancels it.
            LoadingDialog.show(context, "", false);
            mainPresenter.joinCourse("扫码加入课群", courseId, this);
        }
    }

    /*
     * 课堂签到
     */
    private void startStudentSign(String data) {
        //老师不能扫描签到二维码
        if (GetUserInfo.getRole() == 1) {
            ToastUtils.showRes(R.string.teacher_cant_sign);
            scanView.startSpot();
            return;
        }
        // The four sign fields and the current user id go to the sign request; studentSignSuccess
        // or studentSignFailed answers it.
        signQrBean = GsonUtils.getFromGSon(data, StudentSignQrCodeBean.class);
        if (signQrBean != null) {
            String signId = signQrBean.getSignId();
            String signCode = signQrBean.getSignCode();
            String signCourseId = signQrBean.getCourseId();
            String timeStampStr = signQrBean.getTimeStamp();
            LoadingDialog.show(context, "", false);
            courseDetailPresenter.studentStartSign(signId, signCode, signCourseId, GetUserInfo.getUserIdStr(), timeStampStr, null, this);
        }
    }

    /*
     * 处理课堂活动二维码
     */
    private void handleCourseActivity(String data) {
        checkCourseActivity(GsonUtils.getFromGSon(data, CourseGroupActivityQrCodeBean.class));
    }

    /**
     * checkType is set to one of these just before scanCodeCheck, and onScanCodeCheckSuccess reads
     * it to choose the follow-up step.
     */
    public static final int CHECK_ACTIVITY = 1;
    public static final int CHECK_COURSE = 2;
    public static final int CHECK_HOMEWORK = 3;
    public static final int CHECK_TRAIN = 4;
    /*标示检查的类型*/
    public int checkType;

    /*
     * 检查课堂活动的二维码
     * 我们用 0 来代表未登录或者游客
     */
    private void checkCourseActivity(CourseGroupActivityQrCodeBean activityQrCodeBean) {
        // The bean is stored even when null, so a failed parse clears any earlier activity.
        activityQrBean = activityQrCodeBean;
        int role = GetUserInfo.getRole();
        if (activityQrBean != null && qrCodePresenter != null) {
            //activity
            String type = activityQrBean.getActivityType();
            int typeInt = 0;
            // An unparsable or null type leaves typeInt at 0. The finally block runs on either
            // outcome, so a decision is still made.
            try {
                typeInt = Integer.valueOf(type);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                //学生扫描投票活动时直接打开网页
                if (typeInt == 4 && role == 0 && scanResult.contains("&")) {
                    String userId = getParamValue(scanResult, "userId");
                    String url = scanResult;
                    if ("0".equals(userId)) {
                        url = scanResult.replace("userId=0", "userId=" + GetUserInfo.getUserIdStr());
                    }
                    openWebPage(url, AcUtils.getResString(context, R.string.c_exam_vote));
                } else {
                    LoadingDialog.show(context, "", false);
                    checkType = CHECK_ACTIVITY;
                    qrCodePresenter.scanCodeCheck(true, typeInt, activityQrBean.getActivityId(), GetUserInfo.getUserIdStr(), activityQrBean.getCourseId(), this);
                }
            }
        }
    }

    /*
     * 处理课群备课二维码
     */
    private void handleCourseTask(String data) {
        // The dialog is shown first and cancelled at the end when the bean or its task type is
        // null. The early return leaves it open for the check callback to cancel.
        LoadingDialog.show(CaptureActivity.this, "", false);
        courseQrBean = GsonUtils.getFromGSon(data, CourseQrCodeBean.class);
        if (courseQrBean != null && qrCodePresenter != null) {
            checkType = CHECK_COURSE;
            if (courseQrBean.getTaskType() != null) {
                qrCodePresenter.scanCodeCheck(false, Integer.valueOf(courseQrBean.getTaskType()), courseQrBean.getTaskId(), GetUserInfo.getUserIdStr(), courseQrBean.getCourseId(), this);
                return;
            }
        }
        LoadingDialog.cancel();
    }

    /*
     * 处理课群备课的作业二维码
     */
    private void handleHomework(String data) {
        // When parsing fails, the method returns before any dialog or request.
        homeWorkQrBean = GsonUtils.getFromGSon(data, CourseGroupHomeWorkQrCodeBean.class);
        if (homeWorkQrBean == null)
            return;
        LoadingDialog.show(CaptureActivity.this, "", false);
        checkType = CHECK_HOMEWORK;
        // Homework always checks with the flag true and type 6.
        qrCodePresenter.scanCodeCheck(true, 6, homeWorkQrBean.getActivityId(), GetUserInfo.getUserIdStr(), homeWorkQrBean.getCourseId(), this);
    }

    /*
     * 处理培训任务的二维码
     */
    private void handleJalteNex(String data) {
        jalteNexBean = GsonUtils.getFromGSon(data, JalteNexQrCodeBean.class);
        int role = GetUserInfo.getRole();
        if (jalteNexBean != null) {
            // Only role 0 is checked, with flag true and type 7. Other roles get the teacher
            // message, and a null bean gets the error toast.
            if (role == 0) {
                LoadingDialog.show(CaptureActivity.this, "", false);
                checkType = CHECK_TRAIN;
                qrCodePresenter.scanCodeCheck(true, 7, jalteNexBean.getActivityId(), GetUserInfo.getUserIdStr(), jalteNexBean.getCourseId(), this);
            } else {
                //老师不能扫描培训二维码
                ToastUtils.showRes(R.string.teacher_cant_train);
                scanView.startSpot();
            }
        } else {
            ToastUtils.showRes(R.string.qr_code_error);
        }
    }

    /*
     *登录二维码
     */
    private void handleLoginQr(String result, String data) {
        QRCodeBean qrCodeBean = GsonUtils.getFromGSon(data, QRCodeBean.class);
        // Both connectionid and uuid must be non-empty. The type string then picks the target: "0"
        // goes to MCDCWCodeWaitActivity, "1" to "4" go to ScanLoginPCActivity, and any other value
        // opens in the browser.
        if (qrCodeBean != null && !TextUtils.isEmpty(qrCodeBean.getConnectionid()) && !TextUtils.isEmpty(qrCodeBean.getUuid())) {
            intentMsg.codeID = qrCodeBean.getConnectionid();
            intentMsg.uuid = qrCodeBean.getUuid();
            String qrCodeType = qrCodeBean.getQrcodetype();
            intentMsg.Type = qrCodeType;
            int role = GetUserInfo.getRole();
            if ("0".equals(qrCodeType)) {
                //MCDCW微格教室登录二维码
                AcUtils.launchActivity(context, MCDCWCodeWaitActivity.class, intentMsg);
                finish();
            } else if ("1".equals(qrCodeType)) {
                //老师到PC端登录
                if (role == 0) {
                    // Type "1" refuses role 0 and type "2" refuses role 1. Both show the same
                    // message and close the scanner.
                    ToastUtils.showRes(R.string.scan_login_teacher);
                    finish();
                    return;
                }
                AcUtils.launchActivity(context, ScanLoginPCActivity.class, intentMsg);
                finish();
                // Applied after finish so the login screen slides in from the bottom.
                overridePendingTransition(R.anim.bottom_to_top_in, R.anim.bottom_to_top_out);
            } else if ("2".equals(qrCodeType)) {
                //学生到PC端登录
                if (role == 1) {
                    ToastUtils.showRes(R.string.scan_login_teacher);
                    finish();
                    return;
                }
                AcUtils.launchActivity(context, ScanLoginPCActivity.class, intentMsg);
                finish();
                overridePendingTransition(R.anim.bottom_to_top_in, R.anim.bottom_to_top_out);
            } else if ("3".equals(qrCodeType)) {
                //学生老师均可
                AcUtils.launchActivity(context, ScanLoginPCActivity.class, intentMsg);
                finish();
                overridePendingTransition(R.anim.bottom_to_top_in, R.anim.bottom_to_top_out);
            } else if ("4".equals(qrCodeType)) {
                //培训任务二维码
                intentMsg.ptTaskId = qrCodeBean.getPtTaskId();
                intentMsg.ptGroupId = qrCodeBean.getPtGroupId();
                intentMsg.ptWorkplaceId = qrCodeBean.getPtWorkplaceId();
                AcUtils.launchActivity(context, ScanLoginPCActivity.class, intentMsg);
                finish();
                overridePendingTransition(R.anim.bottom_to_top_in, R.anim.bottom_to_top_out);
            } else {
                //打开内置浏览器
                openWeb(result);
            }
        } else {
            ToastUtils.showRes(R.string.qr_code_error);
        }
    }

    private void fetchScanResource(String substring) {
        // A GET request with the scanned id, tagged with this activity. optString yields "" for a
        // missing url or title, and bad JSON or an empty body shows the error toast.
        OkHttpUtils
                .get()
                .tag(this)
                .addParams("id", substring)
                .url("https://api.coursehub.example/api/app/courseWareApp/getScanCodeResource")
                .build()
                .execute(
                        new StringCallback() {
                            @Override
                            public void onFailure(int i, Call call, Exception e) {
                                ToastUtils.showRes(R.string.net_not_good);
                            }

                            @Override
                            public void onSuccess(String s) {
                                if (!TextUtils.isEmpty(s)) {
                                    JSONObject object;
                                    try {
                                        object = new JSONObject(s);
                                        openOnlineVideo(object.optString("url"), object.optString("title"));
                                    } catch (JSONException e) {
                                        ToastUtils.showRes(R.string.qr_code_error);
                                        e.printStackTrace();
                                    }
                                } else {
                                    ToastUtils.showRes(R.string.qr_code_error);
                                }
                            }
                        }
                );
    }

    private void openOnlineVideo(String url, String title) {
        OpenFileHelper.openOnLineVideoDirect(context, url, title);
    }

    @Override
    public void scanContentQrCodeSuccess(ExamQrCodeResult examQrCodeResult) {
        AppLog.i("qrCodeTest", "scanContentQrCodeSuccess:" + examQrCodeResult);
        LoadingDialog.cancel();
        int type = examQrCodeResult.getActivityType();
        int time = examQrCodeResult.getTime();
        //老师都是查看结果
        if (GetUserInfo.getRole() == 1) {
            if (examQrCodeResult.getSuccess() == 1) {
                openWeb(examQrCodeResult.getResultUrl());
            } else {
                ToastUtils.showString(examQrCodeResult.getResultUrl());
            }
            return;
        }
        //类型1不计时
        if (type == 1 && time != 0) {
            examQrCodeResult.setTime(0);
        }
        if (examQrCodeResult.getSuccess() == 1) {
            // Types 1 and 4 choose between the anonymous result page and exam preparation, and
            // type 2 opens the plain result page. Type 3 and other types do nothing; the dialog is
            // already gone and the scanner stays open.
            switch (type) {
                case 1:
                case 4:
                    if (examQrCodeResult.isAnonymous()) {
                        openNewResultWeb(examQrCodeResult);
                    } else {
                        startExamPrepare();
                    }
                    break;
                case 2:
                    openResultWeb(examQrCodeResult);
                    break;
                case 3:
                default:
            }
        } else {
            ToastUtils.showString(examQrCodeResult.getResultUrl());
        }
    }

    @Override
    public void scanActivityQrCodeSuccess(ExamQrCodeResult examQrCodeResult) {
        AppLog.i("qrCodeTest", "scanActivityQrCodeSuccess:" + examQrCodeResult);
        LoadingDialog.cancel();
        int type = examQrCodeResult.getActivityType();
        //老师都是查看结果
        if (GetUserInfo.getRole() == 1) {
            if (examQrCodeResult.getSuccess() == 1) {
                openWeb(examQrCodeResult.getResultUrl());
            } else {
                ToastUtils.showString(examQrCodeResult.getResultUrl());
            }
            return;
        }
        if (examQrCodeResult.getSuccess() == 1) {

            switch (type) {
                case 2:
                case 5:
                    if (examQrCodeResult.isAnonymous()) {
                        openNewResultWeb(examQrCodeResult);
                    } else {
                        startExamPrepare();
                    }
                    break;
                default:
                    openNewResultWeb(examQrCodeResult);
            }
        } else {
            ToastUtils.showString(examQrCodeResult.getResultUrl());
        }
    }

    @Override
    public void scanContentQrCodeFailed(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }

    @Override
    public void scanActivityQrCodeFailed(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }

    @Override
    public void onScanCodeCheckSuccess(String data) {
        LoadingDialog.cancel();
        //activity
        if (checkType == CHECK_ACTIVITY) {
            if (activityQrBean != null) {
                String typeStr = activityQrBean.getActivityType();
                if (typeStr != null) {
                    // Parsing and reformatting normalise the type string, so "04" is sent as "4".
                    Integer type = Integer.valueOf(typeStr);
                    //查看结果
                    qrCodePresenter.scanCourseActivityQrCode(activityQrBean.getActivityId(), activityQrBean.isAnonymous(), String.valueOf(type), GetUserInfo.getUserIdStr(), this);
                }
            }
        }
        //course
        if (checkType == CHECK_COURSE) {
            if (courseQrBean != null) {
                qrCodePresenter.scanCourseContentQrCode(courseQrBean.getTaskId(), courseQrBean.getTaskType(), GetUserInfo.getUserIdStr(), this);
            }
        }
        //homework
        if (checkType == CHECK_HOMEWORK) {
            if (homeWorkQrBean != null) {
                ClassGroupActivity.launchHomework(this, GetUserInfo.getRole(), homeWorkQrBean.getCourseId(), homeWorkQrBean.getActivityId(), homeWorkQrBean.getTaskId(), 0);
            }
        }
        //train
        if (checkType == CHECK_TRAIN) {
            if (jalteNexBean != null) {
                //跳转到培训任务详情
                Intent intent = new Intent(context, JalteNexStudentDetailActivity.class);
                intent.putExtra("activityID", jalteNexBean.getActivityId());
                intent.putExtra("taskID", jalteNexBean.getPtTaskId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onScanCodeCheckError(String error) {
        LoadingDialog.cancel();
        AppLog.d("#onScanCodeCheckError", "error:" + error);
        ToastUtils.showString(error);
    }

    //签到成功
    @Override
    public void studentSignSuccess(String signId) {
        LoadingDialog.cancel();
        // Opens the sign result screen, then returns RESULT_OK with the sign id to the caller
        // before closing.
        Intent i = new Intent(this, CreateBarCodeSignStudentActivity.class);
        i.putExtra("barCodeSuccess", true);
        startActivity(i);

        Intent intent = new Intent();
        intent.putExtra("result", signId);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    //签到失败
    @Override
    public void studentSignFailed(String error) {
        LoadingDialog.cancel();
        // Unlike the other failure callbacks, a failed sign also closes the scanner.
        ToastUtils.showString(error);
        finish();
    }

    @Override
    public void onError(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }

    @Override
    public void joinCourseSuccess() {
        LoadingDialog.cancel();
        ToastUtils.showString(AcUtils.getResString(context, R.string.join_course_success));

        Intent i = new Intent();
        i.putExtra("refresh", true);
        // The caller receives result code 2063 with refresh=true after a successful join.
        this.setResult(2063, i);
        finish();
    }

    @Override
    public void joinCourseFailed(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }

    @Override
    public void getCourseInfoSuccess(MCourseInfo mCourseInfo) {

    }

    @Override
    public void getCourseInfoFailed(String error) {

    }

}
