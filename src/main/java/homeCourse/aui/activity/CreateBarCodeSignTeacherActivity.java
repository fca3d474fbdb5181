/*
 * Runs the teacher's side of a QR-code class sign-in. If the intent carries a sign id, the sign-in
 * resumes and a code is requested at once; otherwise the start button asks the presenter to create
 * one. The presenter reports back through the BarCodeSignView and UpdateBarcodeView callbacks on
 * this class. Each success callback parses the returned sign URL, redraws the QR image and then
 * queries the live signed count. The first count response starts two background loops, a
 * one-second elapsed-time ticker and a ten-second count poll, both posting to a Handler and
 * stopped by flags that onDestroy clears. Ending goes through a confirmation dialog and a stop
 * request, after which an event is posted and the screen closes.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import classGroup.resource.event.ClassGroupCreateEvent;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;
import com.jg.cloudapp.utils.GetUserInfo;

import homeCourse.model.StudentSignBarcodeBean;
import homeCourse.model.StudentSignBarcodeStartBean;
import homeCourse.model.StudentSignQrCodeBean;
import homeCourse.model.StudentSignRealTimeBean;
import homeCourse.view.BarCodeSignView;

import java.io.Serializable;

import newCourse.presenter.CourseDetailPresenter;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import other.LoadingDialog;

import qrCode.QRCodeHelper;
import qrCode.UpdateBarcodeView;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DateUtils;
import utils.DisplayUtils;
import utils.GsonUtils;
import utils.ToastUtils;

public class CreateBarCodeSignTeacherActivity extends BaseActivity implements BarCodeSignView, UpdateBarcodeView {

    @BindView(R.id.iconToolbarLeft)
    public View iconToolbarLeft;
    @BindView(R.id.tvToolbarTitle)
    public TextView tvToolbarTitle;
    @BindView(R.id.ivToolbarLeft)
    public ImageView ivToolbarLeft;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.vDivider)
    public View vDivider;
    @BindView(R.id.tvSignName)
    public TextView tvSignName;
    @BindView(R.id.tvTimer)
    public TextView tvTimer;
    @BindView(R.id.tvSignedCount)
    public TextView tvSignedCount;
    @BindView(R.id.tvTotalSignCount)
    public TextView tvTotalSignCount;
    @BindView(R.id.edtCode1)
    public EditText edtCode1;
    @BindView(R.id.edtCode2)
    public EditText edtCode2;
    @BindView(R.id.edtCode3)
    public EditText edtCode3;
    @BindView(R.id.edtCode4)
    public EditText edtCode4;
    @BindView(R.id.ivBarcode)
    public ImageView ivBarcode;
    @BindView(R.id.tvStart)
    public TextView tvStart;

    /**
     * Gap between signed-count queries in seconds; the polling loop multiplies it by 1000, so it
     * sleeps 10000 ms per cycle.
     */
    public final int refreshSeconds = 10;
    /**
     * showBarcode adds this to the timestamp it parses from the sign URL before drawing the code,
     * e.g. "1000" becomes "1040".
     */
    public final int timeStampOffset = 40;//时间戳生命周期,单位s
    /**
     * Makes startSignPolling do its setup (header, timer, polling thread) once, even though every
     * count response calls it.
     */
    public boolean firstLoad = true;
    public String signName;
    public String signId;//签到记录Id
    public String signCode;//签到口令
    public String signTime;//签到开始时间
    public int role;//进入角色
    /**
     * When true, back and the end button ask for confirmation instead of closing; set when
     * resuming with a sign id or after a start succeeds.
     */
    public boolean isSigning;//是否正在签到
    /**
     * Loop conditions for the polling and timer threads; onDestroy clears both, and polling also
     * stops once the signed count reaches the course total.
     */
    public boolean isPolling = true;
    public boolean isTimerRunning = true;
    /**
     * Last QR image drawn; startSignPolling shows it again on first load.
     */
    public Bitmap qrBitmap;
    public int currentStudentCount;
    /**
     * Kept as a string because it first arrives as an intent extra; the start result overwrites
     * it, and the poll parses it as an integer.
     */
    public String courseStudentCount;
    public CourseDetailPresenter presenter;
    public CourseInfoCache courseInfo;
    /**
     * Holds the text before and after the "JGYQD=" marker; showBarcode replaces it with the
     * rebuilt URL carrying the adjusted JSON.
     */
    public String signUrl;//签到资料
    public Gson gson;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_sign;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, this.context);
        ToolbarHelper.initWithRightText(this.context, AcUtils.getResString(this.context, R.string.class_sign),
                AcUtils.getResString(this.context, R.string.sign_record_setting2)
                , v -> openSetting());
        iconToolbarLeft.setOnClickListener(v -> handleBack());
        // These extras use the keys that CreateBarcodeSignSettingActivity.openBarcodeSign writes:
        // sign id, start time, student count and course info.
        Intent intent = getIntent();
        if (intent != null) {
            signId = intent.getStringExtra("string");
            signTime = intent.getStringExtra("string2");
            courseStudentCount = intent.getStringExtra("string3");
            Serializable string4 = intent.getSerializableExtra("string4");
            // The instanceof check leaves courseInfo null when the extra is absent or of another
            // type, and both start paths call courseInfo.getCourseId().
            if (string4 instanceof CourseInfoCache) {
                courseInfo = (CourseInfoCache) string4;
            }
        }
        role = GetUserInfo.getRole();
        presenter = new CourseDetailPresenter(this.context);
        //进入页面之后直接生成二维码或者点击开始按钮，生成二维码
        if (null != signId) {
            // A sign id from the intent means the sign-in is already open, so the code is
            // requested at once and the button becomes the end action.
            isSigning = true;
            LoadingDialog.show(this.context, "", false);
            presenter.generateSignBarcode(courseInfo.getCourseId(), signId, this);
            tvStart.setText(R.string.sign_teacher_end);
            tvStart.setOnClickListener(v -> finishSign());
        } else {
            tvStart.setText(R.string.sign_teacher_start);
            tvStart.setOnClickListener(v -> startSign());
        }
        if (role == 1) {
            setInputBackgrounds();
        }
        // The four boxes only display the sign code and are never editable on this screen.
        disableCodeInputs();
        // showBarcode parses and re-serializes the QR payload with this instance.
        gson = new Gson();
    }


    private void openSetting() {
        Intent openSettingIntent = new Intent(context, CreateBarcodeSignSettingActivity.class);
        startActivity(openSettingIntent);
    }

    /**
     * 生成口令
     */
    private String generateRandomCode() {
        int digit1 = (int) (Math.random() * 9);
        int digit2 = (int) (Math.random() * 9);
        int digit3 = (int) (Math.random() * 9);
        int digit4 = (int) (Math.random() * 9);
        return String.format("%s%s%s%s", digit1, digit2, digit3, digit4);
    }

    /**
     * Sends the current code for this sign record to the server; both callbacks for it are empty,
     * so the outcome is ignored.
     */
    private void updateSignBarcode(long signId, String code) {
        presenter.updateBarcode(signId, code, this);
    }

    /**
     * 开始签到
     */
    private void startSign() {
        LoadingDialog.show(context, "", false);
        // With no sign id, a new sign-in is created and answered in startBarCodeSignSuccess;
        // otherwise only a code for the existing record is fetched, answered in
        // generateSignBarcodeSuccess.
        if (null == signId) {
            //教师一键签到
            presenter.teacherStartBarcodeSign(courseInfo.getCourseId(), this);
        } else {
            presenter.generateSignBarcode(courseInfo.getCourseId(), signId, CreateBarCodeSignTeacherActivity.this);
        }
    }

    /**
     * 结束签到
     */
    public void finishSign() {
        showFinishDialog();
    }

    /**
     * 弹出结束框,结束后返回上一个页面
     */
    private void showFinishDialog() {
        // The confirm action only sends the stop request; the screen closes in
        // stopBarCodeSignSuccess and stays open with a toast if stopping fails.
        DialogHelper.showFinishCoursBarCodeSignActionSheetDialog(context, () -> {
            LoadingDialog.show(context, "", false);
            presenter.teacherStopBarcodeSign(signId, signName,
                    CreateBarCodeSignTeacherActivity.this
            );
        });
    }

    private void handleBack() {
        // While a sign-in is running, back never closes directly; the teacher has to confirm
        // ending it first.
        if (isSigning) {
            showFinishDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the flags lets each background loop exit after its current sleep; a runnable
        // already posted to the Handler may still run once.
        qrBitmap = null;
        isPolling = false;
        isTimerRunning = false;
        LoadingDialog.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is routed to handleBack and reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void startBarCodeSignSuccess(StudentSignBarcodeStartBean result) {
        // The dialog is cancelled and reopened so it stays up until the count query below returns.
        LoadingDialog.cancel();
        LoadingDialog.show(context, "", false);
        //成功后得到签到资料，该资料分割字符串之后得到签到模型对象
        courseStudentCount = String.valueOf(result.getCourseStudentCount());
        signUrl = result.getSignUrl();
        // Only a URL that splits into exactly two parts is parsed; the JSON after the marker
        // supplies signId and signCode, and any other shape keeps the previous values.
        String[] split = signUrl.split("JGYQD=");
        if (split.length == 2) {
            String codeModel = split[1];
            StudentSignBarcodeBean studentSignModel = GsonUtils.getFromGSon(codeModel,
                    StudentSignBarcodeBean.class);
            if (null != studentSignModel) {
                signId = studentSignModel.getSignId();
                signCode = studentSignModel.getSignCode();
            }
        }
        showBarcode(signUrl, false);
        //成功后才可以走查询网络签到情况
        this.signTime = DateUtils.getNowTime(DateUtils.SPECIAL_FORMAT);
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        // Sets result code 2039 with a refresh extra, which a caller that started this screen for
        // a result receives when it finishes.
        setResult(2039, intent);
        // The count query needs signId and signTime, both set above.
        presenter.getSignRealTime(signId, signTime, this);
        isSigning = true;
        tvStart.setText(R.string.sign_teacher_end);
        tvStart.setOnClickListener(v -> finishSign());
    }

    @Override
    public void startBarCodeSignFailed(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }

    /**
     * 显示二维码
     *
     * @param signUrl    签到资料
     * @param fromUpdate 是否来自轮询刷新
     */
    private void showBarcode(String signUrl, boolean fromUpdate) {
        try {
            //生成二维码
            String[] codeResult = signUrl.split("JGYQD=");
            if (codeResult.length == 2) {
                StudentSignQrCodeBean studentSignQrCodeBean = gson.fromJson(codeResult[1], StudentSignQrCodeBean.class);
                String ts = studentSignQrCodeBean.getTimeStamp();
                // For example, timestamp "1000" becomes 1040, which is written back into the
                // payload as "1040"; a redraw from an already rebuilt URL keeps its timestamp.
                Long newTs = fromUpdate ? Long.valueOf(ts) : Long.valueOf(ts) + timeStampOffset;
                // The payload's code is replaced with the stored signCode, and the URL is rebuilt
                // as prefix plus marker plus the new JSON, replacing this.signUrl.
                studentSignQrCodeBean.setSignCode(signCode);
                studentSignQrCodeBean.setTimeStamp(String.valueOf(newTs));
                this.signUrl = String.format("%s%s%s", codeResult[0], "JGYQD=",
                        gson.toJson(studentSignQrCodeBean));
                // The code is encoded as a square image 120 dp wide, converted to pixels.
                qrBitmap = QRCodeHelper.createQRCode(this.signUrl, DisplayUtils.dp2px(context, 120)
                );
                ivBarcode.setImageBitmap(qrBitmap);
                fillCodeInputs(signCode);
                // A redraw that is not from an update also pushes signCode to the server; signId
                // must parse as a long here.
                if (null != signId && !fromUpdate) {
                    updateSignBarcode(Long.valueOf(signId), signCode);
                }
            }
        } catch (WriterException e) {
            // An encoding failure is only printed, and the previous image stays on screen.
            e.printStackTrace();
        }
    }

    @Override
    public void updateBarcodeSuccess(String result) {
    }

    @Override
    public void updateBarcodeFailed(String error) {
    }

    @Override
    public void generateSignBarcodeSuccess(String signUrl) {
        LoadingDialog.cancel();
        LoadingDialog.show(context, "", false);
        //成功后得到签到资料，该资料分割字符串之后得到签到模型对象
        this.signUrl = signUrl;
        String[] split = signUrl.split("JGYQD=");
        if (split.length == 2) {
            String codeModel = split[1];
            StudentSignBarcodeBean studentSignModel = GsonUtils.getFromGSon(codeModel,
                    StudentSignBarcodeBean.class);
            if (null != studentSignModel) {
                signId = studentSignModel.getSignId();
                signCode = studentSignModel.getSignCode();
            }
        }
        showBarcode(signUrl, false);
        //成功后才可以走查询网络签到情况
        presenter.getSignRealTime(signId, signTime, this);
    }

    @Override
    public void generateSignBarcodeFailed(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }

    @Override
    public void getSignRealTimeSuccess(StudentSignRealTimeBean result) {
        LoadingDialog.cancel();
        currentStudentCount = result.getCurrentStudentCount();
        signName = result.getSignName();
        updateSignedCount();
        startSignPolling();
    }

    @Override
    public void getSignRealTimeFailed(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }

    @Override
    public void stopBarCodeSignSuccess() {
        LoadingDialog.cancel();
        // Posts ClassGroupCreateEvent on the default EventBus before closing, so its subscribers
        // hear that the sign-in ended.
        EventBus.getDefault().post(new ClassGroupCreateEvent());
        finish();
    }

    @Override
    public void stopBarCodeSignFailed(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }

    @Override
    public void onError(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }

    private void disableCodeInputs() {
        edtCode1.setEnabled(false);
        edtCode2.setEnabled(false);
        edtCode3.setEnabled(false);
        edtCode4.setEnabled(false);
        edtCode1.clearFocus();
        edtCode2.clearFocus();
        edtCode3.clearFocus();
        edtCode4.clearFocus();
    }

    //set capture code input backgrounds
    private void setInputBackgrounds() {
        edtCode1.setBackgroundResource(R.drawable.bg_sign_code_input_t);
        edtCode2.setBackgroundResource(R.drawable.bg_sign_code_input_t);
        edtCode3.setBackgroundResource(R.drawable.bg_sign_code_input_t);
        edtCode4.setBackgroundResource(R.drawable.bg_sign_code_input_t);
    }

    private void fillCodeInputs(String code) {
        // A null code or one shorter than four characters clears all boxes; otherwise the first
        // four characters fill them in order, e.g. "4721" gives 4, 7, 2, 1, and any extra
        // characters are ignored.
        if (null == code || code.length() < 4) {
            edtCode1.setText("");
            edtCode2.setText("");
            edtCode3.setText("");
            edtCode4.setText("");
        } else {
            char[] codes = code.toCharArray();
            edtCode1.setText(String.valueOf(codes[0]));
            edtCode2.setText(String.valueOf(codes[1]));
            edtCode3.setText(String.valueOf(codes[2]));
            edtCode4.setText(String.valueOf(codes[3]));
        }
    }

    private void updateSignedCount() {
        String joinCountStr = String.valueOf(currentStudentCount);
        tvSignedCount.setText(CheckIsNull.checkStringZero(joinCountStr));
    }

    private void startSignPolling() {
        if (firstLoad) {
            // The total is shown as a slash before the count, e.g. "/35" next to the signed count.
            tvTotalSignCount.setText(String.format("%s%s", "/",
                    CheckIsNull.checkStringZero(courseStudentCount)));
            fillCodeInputs(CheckIsNull.checkString(signCode));
            //显示二维码
            ivBarcode.setImageBitmap(qrBitmap);//签到图片
            if (CheckIsNull.checkStringBoolean(signName)) {
                tvSignName.setVisibility(View.GONE);
            } else {
                tvSignName.setVisibility(View.VISIBLE);
                tvSignName.setText(signName);
            }
            firstLoad = false;
            startTimer();
            // The Handler is bound to the thread that runs this method; the loop thread only
            // sleeps and posts, so the count check and the query run on that Handler's thread.
            Handler timer = new Handler();
            new Thread(() -> {
                while (isPolling) {
                    try {
                        Thread.sleep(refreshSeconds * 1000);
                        timer.post(() -> {
                            // Polling stops once the count reaches the total, e.g. 35 of 35, but
                            // the query in that same tick still runs; courseStudentCount must hold
                            // an integer.
                            if (currentStudentCount >= (Integer.valueOf(courseStudentCount))) {
                                //签到结束
                                isPolling = false;
                            }
                            presenter.getSignRealTime(signId, signTime, CreateBarCodeSignTeacherActivity.this);
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // Redraws from the already rebuilt signUrl without shifting or sending it again.
            showBarcode(signUrl, true);
        }
    }

    private void startTimer() {
        // Each second the label is set to the elapsed time since signTime as computed by
        // DateUtils, until isTimerRunning is cleared.
        Handler timer = new Handler();
        new Thread(() -> {
            while (isTimerRunning) {
                try {
                    Thread.sleep(1000);
                    timer.post(() -> {
                        String hourMinuteSecondsTimer = DateUtils.getHourMinuteSecondsTimer(signTime);
                        tvTimer.setText(hourMinuteSecondsTimer);
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
