/*
 * Lets a student sign in to a course, either by typing a four-character code (one character per
 * box) or by scanning with the camera. Text watchers on the first four boxes move focus forward
 * and rebuild inputCode, which then drives the confirm button's selected state, tap-to-focus
 * routing and backspace handling in onKeyDown. A fifth box only holds focus once the fourth is
 * filled. Confirm sends the joined code through CourseDetailPresenter, which answers via
 * studentSignSuccess or studentSignFailed, while a scan result returns through onActivityResult.
 * readIntentExtras must run before the toolbar and views are set up.
 */
package homeCourse.aui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.OnClick;

import cacheData.CacheHelper;

import classGroup.resource.event.ClassGroupStudentFinishEvent;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;
import com.jg.cloudapp.utils.GetUserInfo;

import homeCourse.view.StudentSignView;

import newCourse.presenter.CourseDetailPresenter;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import other.LoadingDialog;

import qrCode.CaptureActivity;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.KeyboardHelper;
import utils.ToastUtils;
import utils.logUtil.AppLog;

/**
 * 创建条形码签到学生 输入签到码
 */
public class CreateBarCodeSignStudentActivity extends BaseActivity implements StudentSignView {

    //FindView
    @BindView(R.id.edtCode1)
    public EditText edtCode1;
    @BindView(R.id.edtCode2)
    public EditText edtCode2;
    @BindView(R.id.edtCode3)
    public EditText edtCode3;
    @BindView(R.id.edtCode4)
    public EditText edtCode4;
    /**
     * The fifth box has no watcher and is never read into the code. Focus parks on it after the
     * fourth box is filled and before submitting, and onKeyDown treats it like the fourth box for
     * backspace.
     */
    @BindView(R.id.edtCode5)
    public EditText edtCode5;
    @BindView(R.id.tvSignCodeHint)
    public TextView tvSignCodeHint;
    @BindView(R.id.llStudentSignFailed)
    public LinearLayout llStudentSignFailed;
    @BindView(R.id.tvStudentSignFailed)
    public TextView tvStudentSignFailed;
    @BindView(R.id.vInputTouch)
    public View vInputTouch;
    @BindView(R.id.cvConfirm)
    public TextView cvConfirm;
    @BindView(R.id.llScanToSign)
    public LinearLayout llScanToSign;
    /**
     * Overlay made visible by showSignSuccess, after a sign-in succeeds or when the activity
     * starts with the "barCodeSuccess" extra set.
     */
    @BindView(R.id.llStudentSignSuccess)
    public View signSuccessPage;
    @BindView(R.id.tvSignDate)
    public TextView tvSignSuccessDate;

    //验证码
    public String inputCode = "____";

    /**
     * 解决使用del键连续删除问题
     */
    public boolean backspacePending = false;

    //输入框监听器——控制焦点移动及确定按钮状态

    class EmptyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Each subclass forwards only afterTextChanged with its own box id, so one shared
     * onCodeTextChanged decides where focus goes next.
     */
    class FirstCodeWatcher extends EmptyTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            onCodeTextChanged(edtCode1.getId(), s);
        }
    }

    class SecondCodeWatcher extends EmptyTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            onCodeTextChanged(edtCode2.getId(), s);
        }
    }

    class ThirdCodeWatcher extends EmptyTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            onCodeTextChanged(edtCode3.getId(), s);
        }
    }

    class FourthCodeWatcher extends EmptyTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            onCodeTextChanged(edtCode4.getId(), s);
        }
    }

    //在输入(删除）完成后将焦点移动到下一个验证码位置
    void onCodeTextChanged(int edtId, Editable s) {

        //输入(删除）内容的时候，隐藏错误提示
        llStudentSignFailed.setVisibility(View.INVISIBLE);
        // Null text is treated as empty; otherwise the trimmed text is tested, so a box holding
        // only spaces also counts as empty and does not move focus.
        boolean isEmpty = true;
        if (s != null) {
            String currentInput = s.toString().trim();
            isEmpty = CheckIsNull.checkStringBoolean(currentInput);
        }

        // Focus moves forward only when the changed box is the focused one and now holds text.
        // Clearing a box, or setting text on an unfocused box as onKeyDown does, leaves focus
        // where it is.
        switch (edtId) {
            case R.id.edtCode1:
                if (edtCode1.isFocused() && !isEmpty) {
                    edtCode2.requestFocus();
                }
                break;
            case R.id.edtCode2:
                if (edtCode2.isFocused() && !isEmpty) {
                    edtCode3.requestFocus();
                }
                break;
            case R.id.edtCode3:
                if (edtCode3.isFocused() && !isEmpty) {
                    edtCode4.requestFocus();
                }
                break;
            case R.id.edtCode4:
                if (edtCode4.isFocused() && !isEmpty) {
                    // Once the last code box is filled, focus leaves all four boxes and parks on
                    // the fifth.
                    edtCode1.clearFocus();
                    edtCode2.clearFocus();
                    edtCode3.clearFocus();
                    edtCode4.clearFocus();
                    edtCode5.requestFocus();
                }
                break;
        }
        // Runs on every change, deletions included, so inputCode and the button state follow all
        // four boxes.
        updateConfirmButton();
    }

    //输入改变时，更新确认按钮
    private void updateConfirmButton() {
        // Rebuilds inputCode from each box's text, with "_" for an empty box; for example, boxes
        // "1", "2", empty, "4" give "12_4".
        StringBuilder builder = new StringBuilder();
        if (edtCode1.getText() == null || CheckIsNull.checkStringBoolean(edtCode1.getText().toString())) {
            builder.append("_");
        } else {
            builder.append(edtCode1.getText().toString());
        }
        if (edtCode2.getText() == null || CheckIsNull.checkStringBoolean(edtCode2.getText().toString())) {
            builder.append("_");
        } else {
            builder.append(edtCode2.getText().toString());
        }
        if (edtCode3.getText() == null || CheckIsNull.checkStringBoolean(edtCode3.getText().toString())) {
            builder.append("_");
        } else {
            builder.append(edtCode3.getText().toString());
        }
        if (edtCode4.getText() == null || CheckIsNull.checkStringBoolean(edtCode4.getText().toString())) {
            builder.append("_");
        } else {
            builder.append(edtCode4.getText().toString());
        }
        inputCode = builder.toString();
        // Selected only changes the button's look; a click still runs submitCode, which checks the
        // code itself.
        if (inputCode.contains("_")) {
            //四位验证码都填写后可点击
            cvConfirm.setSelected(false);
        } else {
            cvConfirm.setSelected(true);
        }
    }

    //输入框是否为空
    private boolean isEditEmpty(EditText editText) {
        // Null text is treated as empty; otherwise the untrimmed text goes to
        // CheckIsNull.checkStringBoolean, unlike onCodeTextChanged, which trims first.
        Editable editable = editText.getText();
        if (editable == null) {
            return true;
        }
        return CheckIsNull.checkStringBoolean(editable.toString());
    }

    private String getFullCode() {
        String code = null;
        // Returns null when any box is empty; otherwise joins the four texts in box order, e.g.
        // "1", "2", "3", "4" give "1234".
        if (edtCode1.getText() != null && edtCode2.getText() != null && edtCode3.getText() != null && edtCode4.getText() != null) {
            String code1 = edtCode1.getText().toString();
            String code2 = edtCode2.getText().toString();
            String code3 = edtCode3.getText().toString();
            String code4 = edtCode4.getText().toString();
            if (CheckIsNull.checkStringBoolean(code1) || CheckIsNull.checkStringBoolean(code2) || CheckIsNull.checkStringBoolean(code3) || CheckIsNull.checkStringBoolean(code4)) {
                return null;
            }
            code = String.format("%s%s%s%s", code1, code2, code3, code4);
        }
        return code;
    }

    //params
    public String groupId;
    /**
     * Created in onCreate; it sends the typed code and reports back through this activity as
     * StudentSignView.
     */
    public CourseDetailPresenter presenter;
    public String courseId;
    //当前操作课程
    public CourseInfoCache courseInfoCache;
    /**
     * Holds the last failure text, from either the scan result or studentSignFailed, shown after
     * the sign_failed string.
     */
    public String failMessage;
    //已经签到成功
    public boolean barCodeSignedIn;
    /**
     * Passed in the finish event posted after a typed-code sign-in succeeds.
     */
    public String classGroupId;

    /**
     * Used only to post the delayed keyboard opening; onDestroy removes anything still queued on
     * it.
     */
    public Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_barcode_sign_student;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        // Extras must be read first because the toolbar title and the success check below depend
        // on barCodeSignedIn.
        readIntentExtras();
        // The title is empty when already signed in, otherwise the in-progress string.
        ToolbarHelper.initWithNormalBack(context, barCodeSignedIn ? "" : AcUtils.getResString(context, R.string.bar_code_sign_on_going));
        // Created before initView, which posts the delayed keyboard call on this handler straight
        // away.
        handler = new Handler();
        presenter = new CourseDetailPresenter(context);
        initView();
        // Arriving already signed in goes straight to the success overlay and sets the OK result.
        if (barCodeSignedIn) {
            showSignSuccess();
        }
    }

    @Override
    public void onError(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2058 is the request code used when initView starts CaptureActivity; other requests and
        // non-OK results are ignored.
        if (requestCode == 2058 && resultCode == RESULT_OK) {
            if (data != null) {
                failMessage = data.getStringExtra("result");
                // "1" in "result" means success; any other value is kept in failMessage and shown
                // in a toast after the sign_failed text.
                if ("1".equals(failMessage)) {
                    //签到成功
                    showSignSuccess();
                } else {
                    ToastUtils.showString(String.format("%s%s", AcUtils.getResString(context, R.string.sign_failed), CheckIsNull.checkString(failMessage)));
                }
            }
        }
    }

    private void initView() {
        //初始化输入监听器
        setupInputListeners();
        //扫一扫直接签到
        llScanToSign.setOnClickListener(v -> requestPermissionFA(1, Manifest.permission.CAMERA, () -> {
            // The first callback starts the scanner for a result under request code 2058; the
            // second shows the agree_authorize toast.
            Intent intent = new Intent(context, CaptureActivity.class);
            startActivityForResult(intent, 2058);
        }, () -> ToastUtils.showRes(R.string.agree_authorize)));
        //默认打开键盘
        handler.postDelayed(() -> focusAndShowKeyboard(edtCode1), 500);
    }

    private void openSignHistory() {
        Intent intent = new Intent(context, StudentSignHistoryActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cvConfirm)
    public void confirmClick(View view) {
        // Any tap reaches submitCode, whether or not the button is in its selected state.
        submitCode();
    }

    /**
     * 提交
     */
    private void submitCode() {
        // Moving focus to the fifth box first takes it off the code boxes before the request is
        // sent.
        edtCode5.requestFocus();
        String inputCode = getFullCode();
        // Nothing is sent while any box is empty, since getFullCode then returns null.
        if (inputCode != null && inputCode.length() == 4) {
            LoadingDialog.show(context, "", false);
            // The answer arrives in studentSignSuccess or studentSignFailed, each of which closes
            // the loading dialog opened above; onError closes it too.
            presenter.studentStartSign("0", inputCode, courseId, GetUserInfo.getUserIdStr(), null, groupId, this);
        }
    }

    @OnClick({R.id.vSuccessBack, R.id.cvBack})
    public void back(View view){
        finish();
    }

    private void showSignSuccess() {
        //拦截点击，避免穿透到下层视图
        signSuccessPage.setOnClickListener(v -> {});
        // Confirm is removed so the success state cannot be submitted again.
        signSuccessPage.setVisibility(View.VISIBLE);
        cvConfirm.setVisibility(View.GONE);
        Intent intent = new Intent();
        // RESULT_OK with "refresh" set to true is what the caller receives when this activity
        // finishes, on every success path including the already-signed-in start.
        intent.putExtra("refresh", true);
        setResult(RESULT_OK, intent);
    }

    /**
     * 显示签到失败
     */
    private void showSignFailed() {
        // Without a message, only the panel is shown and tvStudentSignFailed keeps its previous
        // text.
        if (failMessage != null) {
            tvStudentSignFailed.setText(String.format("%s%s", AcUtils.getResString(context, R.string.sign_failed), CheckIsNull.checkString(failMessage)));
        }
        llStudentSignFailed.setVisibility(View.VISIBLE);
    }

    //StudentSignView

    @Override
    public void studentSignSuccess(String msg) {
        LoadingDialog.cancel();
        showSignSuccess();
        //刷新选课
        EventBus.getDefault().post(new ClassGroupStudentFinishEvent(classGroupId));
    }

    @Override
    public void studentSignFailed(String msg) {
        // Stored before showSignFailed, which reads failMessage rather than taking the message as
        // a parameter.
        failMessage = msg;
        LoadingDialog.cancel();
        showSignFailed();
    }

    //焦点移动 && 输入变更

    private void setupInputListeners() {
        //四个输入框分别设置监听器
        edtCode1.addTextChangedListener(new FirstCodeWatcher());
        edtCode2.addTextChangedListener(new SecondCodeWatcher());
        edtCode3.addTextChangedListener(new ThirdCodeWatcher());
        edtCode4.addTextChangedListener(new FourthCodeWatcher());
        // A tap on the overlay above the boxes focuses the first empty box, or the fourth when all
        // four are filled; e.g. inputCode "12_4" has its first "_" at index 2, so the third box
        // gets focus.
        vInputTouch.setOnClickListener(v -> {
            //获取焦点并打开键盘
            if (CheckIsNull.checkStringBoolean(inputCode) && inputCode.equals("____")) {
                //空 直接回到第一个输入框
                focusAndShowKeyboard(edtCode1);
            } else if (!inputCode.contains("_")) {
                focusAndShowKeyboard(edtCode4);
            } else if ("____".equals(inputCode)) {
                focusAndShowKeyboard(edtCode1);
            } else {
                //确定第一个输入为空指针位置
                int index = inputCode.indexOf("_");
                // Index 0 to 3 maps to boxes one to four.
                if (index == 0) {
                    //第一个
                    focusAndShowKeyboard(edtCode1);
                }
                if (index == 1) {
                    focusAndShowKeyboard(edtCode2);
                }
                if (index == 2) {
                    focusAndShowKeyboard(edtCode3);
                }
                if (index == 3) {
                    focusAndShowKeyboard(edtCode4);
                }
            }
        });
    }

    //获取焦点并打开键盘
    private void focusAndShowKeyboard(EditText edtCode1) {
        // The parameter shadows the field edtCode1, so this acts on whichever box is passed in.
        edtCode1.requestFocus();
        KeyboardHelper.getInstance(context).showKeyboard(edtCode1);
    }

    //删除操作
    // 键盘按下事件处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every DEL press is consumed here and never reaches super.onKeyDown; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            int index = inputCode.indexOf("_");
            AppLog.i("lvTest", "lastestCode:" + inputCode);
            // With the fourth or fifth box focused, a non-empty fourth box just gets focus back.
            // An empty one needs two DEL presses: the first only sets backspacePending, and the
            // second clears the third box and moves focus there.
            if (edtCode5.isFocused() || edtCode4.isFocused()) {
                if (isEditEmpty(edtCode4)) {
                    if (backspacePending) {
                        edtCode3.setText("");
                        edtCode3.requestFocus();
                        backspacePending = false;
                    } else {
                        backspacePending = true;
                    }
                } else {
                    edtCode4.requestFocus();
                }
                return true;
            } else if (edtCode3.isFocused()) {
                // Boxes three and two act on one press: when the focused box is empty, the
                // previous box is cleared and focused; otherwise focus stays.
                if (isEditEmpty(edtCode3)) {
                    edtCode2.setText("");
                    edtCode2.requestFocus();
                } else {
                    edtCode3.requestFocus();
                }
                return true;
            } else if (edtCode2.isFocused()) {
                if (isEditEmpty(edtCode2)) {
                    edtCode1.setText("");
                    edtCode1.requestFocus();
                } else {
                    edtCode2.requestFocus();
                }
                return true;
            } else {
                // With the first box or no box focused, DEL is swallowed without any change.
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Removes the pending keyboard call so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("string");
        // The local courseId shadows the field, hence the explicit this.courseId below. The extras
        // "string", "string2" and "string3" carry the group, class group and course ids.
        String courseId = intent.getStringExtra("string3");
        classGroupId = intent.getStringExtra("string2");
        barCodeSignedIn = intent.getBooleanExtra("barCodeSuccess", false);
        courseInfoCache = CacheHelper.getCacheCourseInfo();
        // Without a course id extra, the cached course's id is used, or "0" when nothing is
        // cached.
        if (courseId == null) {
            this.courseId = courseInfoCache == null ? "0" : courseInfoCache.getCourseId();
        } else {
            this.courseId = courseId;
        }
    }
}
