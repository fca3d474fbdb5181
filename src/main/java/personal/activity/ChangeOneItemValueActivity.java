/*
 * Single-field edit screen that lets the user change one profile value (phone, email, class,
 * number or real name) or name a new major, class or course group, chosen by an integer type in
 * the launching Intent. onCreate reads the extras, and initView sets the title, hint, input type,
 * length limit and which submit handler the toolbar's save text runs. Each handler trims and
 * checks the text, then either calls MainMineInfoPresenter with this activity as callback or hands
 * the value straight back. Success callbacks set result code 2047 with the type and value or a
 * refresh flag and close the screen; failure callbacks dismiss the loading dialog and show the
 * message.
 */
package personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;
import com.jg.cloudapp.utils.GetUserInfo;

import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import personal.presenter.MainMineInfoPresenter;
import personal.view.CreateSchoolMajorView;
import personal.view.EditCourseGroupView;
import personal.view.MainMineInfoView;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.KeyboardHelper;
import utils.NumberUtils;
import utils.ToastUtils;
import utils.ViewUtils;

import views.widget.EditTextWithDel;

/**
 * 修改手机号，邮箱...
 */

public class ChangeOneItemValueActivity extends BaseActivity implements
        MainMineInfoView, CreateSchoolMajorView, EditCourseGroupView {
    /**
     * Filled by the generated view binding; it is null before binding and again after unbind.
     */
    @BindView(R.id.activity_p_change_phone_email_edit)
    public EditTextWithDel editName;

    // 修改类型 1手机 2邮箱 3专业 4班级 5学号 6真实姓名 7创建专业 8完善姓名 9修改课程组名称 10创建班级
    public int changeType = 0;
    /**
     * Read from extra "string2"; it is used only when a major is created on the server in create
     * mode.
     */
    public String schoolId;
    /**
     * Read from extra "string3"; it is used only by submitCourseGroupName.
     */
    public String courseGroupId;
    /**
     * Read from extra "string4", default false; it decides whether CREATE_MAJOR calls the server
     * or only hands the name back.
     */
    public boolean isCreateMode;
    /**
     * Read from extra "string5"; it is prefilled into the field for EDIT_COURSE_GROUP_NAME.
     */
    public String originalName;

    /**
     * Tracks focus so the text watcher shows the clear icon only while the field is focused.
     */
    public boolean editFocused = false;


    /**
     * Created in onCreate and shared by all submit handlers.
     */
    public MainMineInfoPresenter mineInfoPresenter;

    /**
     * These values are read from the "string" extra and echoed back under the same key in
     * returnResult.
     */
    public static final int PHONE = 1;
    public static final int EMAIL = 2;
    public static final int MAJOR = 3;
    public static final int CLASS = 4;
    public static final int USER_NUMBER = 5;
    public static final int USER_REAL_NAME = 6;
    public static final int CREATE_MAJOR = 7;
    public static final int COMPLETE_NAME = 8;
    public static final int EDIT_COURSE_GROUP_NAME = 9;
    public static final int CREATE_CLASS = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_p_change_phone_email;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);

        // Must exist before the user can press save, since every server-backed handler goes
        // through it.
        mineInfoPresenter = new MainMineInfoPresenter(context);

        Intent intent = getIntent();
        if (intent != null) {
            // Each extra uses a generic "string…" key; a missing type leaves changeType at 0,
            // which initView treats as unknown and closes the screen.
            changeType = intent.getIntExtra("string", 0);
            schoolId = intent.getStringExtra("string2");
            courseGroupId = intent.getStringExtra("string3");
            isCreateMode = intent.getBooleanExtra("string4", false);
            originalName = intent.getStringExtra("string5");
        }
        initView();
    }

    /**
     * Any changeType without a case, including 0 and MAJOR, leaves the listener null and calls
     * onBackPressed, but the toolbar is still set up afterwards.
     */
    private void initView() {
        String titleName = "";
        View.OnClickListener listener = null;
        switch (changeType) {
            case PHONE:
                titleName = AcUtils.getResString(context, R.string.change_phone);
                listener = v -> submitPhone();
                // Limited to 11 characters, matching the exact-length check in submitPhone.
                ViewUtils.setEditMaxLength(editName, 11);
                editName.setInputType(InputType.TYPE_CLASS_NUMBER);
                editName.setHint(R.string.input_phone);
                break;
            case EMAIL:
                titleName = AcUtils.getResString(context, R.string.change_email);
                listener = v -> submitEmail();
                ViewUtils.setEditMaxLength(editName, 30);
                editName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                editName.setHint(R.string.input_email);
                break;
            case CLASS:
                titleName = AcUtils.getResString(context, R.string.change_class);
                listener = v -> submitUserClass();
                editName.setInputType(InputType.TYPE_CLASS_TEXT);
                editName.setHint(R.string.input_class);
                break;
            case USER_NUMBER:
                // 按用户角色区分：1 编号，0 学号
                if (GetUserInfo.getRole() == 1) {
                    titleName = AcUtils.getResString(context, R.string.change_number);
                    editName.setHint(R.string.input_number);
                    listener = v -> submitUserNumber();

                } else if (GetUserInfo.getRole() == 0) {
                    titleName = AcUtils.getResString(context, R.string.change_stud_number);
                    editName.setHint(R.string.input_stud_number);
                    listener = v -> submitStudNumber();
                }
                editName.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case USER_REAL_NAME:
                titleName = AcUtils.getResString(context, R.string.change_real_name);
                listener = v -> submitRealName();
                editName.setInputType(InputType.TYPE_CLASS_TEXT);
                editName.setHint(R.string.input_real_name);
                break;
            case CREATE_MAJOR:
                titleName = AcUtils.getResString(context, R.string.create_major);
                listener = v -> submitCreateMajor();
                editName.setInputType(InputType.TYPE_CLASS_TEXT);
                editName.setHint(R.string.create_major_hint);
                break;
            case COMPLETE_NAME:
                titleName = AcUtils.getResString(context, R.string.complete_name);
                listener = v -> submitCompleteName();
                editName.setInputType(InputType.TYPE_CLASS_TEXT);
                editName.setHint(R.string.input_real_name);
                break;

            case EDIT_COURSE_GROUP_NAME:
                titleName = AcUtils.getResString(context, R.string.edit_course_group_name);
                listener = v -> submitCourseGroupName();
                editName.setInputType(InputType.TYPE_CLASS_TEXT);
                // Prefills the current name and puts the cursor at its end.
                editName.setText(CheckIsNull.checkString(originalName));
                editName.setSelection((CheckIsNull.checkString(originalName)).length());
                editName.setHint(R.string.input_course_group_hint);
                break;
            case CREATE_CLASS:
                titleName = AcUtils.getResString(context, R.string.create_a_class);
                listener = v -> submitCreateClass();
                editName.setInputType(InputType.TYPE_CLASS_TEXT);
                editName.setHint(R.string.input_class_name_hint);
                break;


            default:
                // Closes the screen for an unknown type; execution still continues to the toolbar
                // setup below.
                onBackPressed();
                break;
        }
        // The save text on the right runs the listener chosen above, which may be null.
        ToolbarHelper.initWithRightText(context, titleName, AcUtils.getResString(context, R.string.save), listener);


        // The clear icon shows only while the field is focused and has text, and hides when focus
        // leaves.
        editName.setOnFocusChangeListener((v, hasFocus) -> {
            editFocused = hasFocus;
            if (hasFocus) {
                editName.setClearIconVisible(editName.getText().length() > 0);
            } else {
                editName.setClearIconVisible(false);
            }
        });

        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The focus check keeps text set before focus, such as the prefilled course group
                // name, from showing the icon.
                if (editFocused) editName.setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 提交更改电话请求
     */
    private void submitPhone() {

        String phone = editName.getText().toString().trim();
        // Needs exactly 11 characters after trimming and a pass from isPhoneNumber; a 10-digit
        // entry fails the length test before the pattern check.
        if (phone.length() != 11 || !NumberUtils.isPhoneNumber(phone)) {
            ToastUtils.showRes(R.string.input_ok_phone);
            return;
        }
        // The keyboard is hidden before the loading dialog appears.
        hideKeyboard();

        // The dialog stays up until a presenter callback or onError cancels it.
        LoadingDialog.show(context, "", true);
        // The outcome arrives on changePhoneNumSuccess or changePhoneNumFailed.
        mineInfoPresenter.updateUserPhone(phone, this);

    }

    /**
     * 提交更改邮箱请求
     */
    private void submitEmail() {
        String email = editName.getText().toString().trim();
        // A failed email check shows a toast and sends nothing.
        boolean verify = NumberUtils.isValidEmail(email);
        if (!verify) {
            ToastUtils.showRes(R.string.email_not_exist);
            return;
        }

        hideKeyboard();

        LoadingDialog.show(context, "", true);
        mineInfoPresenter.updateUserEmail(email, this);
    }

    /**
     * 提交更改班级请求
     */
    private void submitUserClass() {
        String userClass = editName.getText().toString().trim();
        // A true result here rejects the input as empty, shows a toast and sends nothing.
        if (CheckIsNull.checkStringBoolean(userClass)) {

            ToastUtils.showRes(R.string.input_content_no_empty);
            return;
        }

        hideKeyboard();

        LoadingDialog.show(context, "", true);
        // Sends the class name together with the user's stored major.
        mineInfoPresenter.updateUserClass(GetUserInfo.getMajor(), userClass, this);
    }

    /**
     * 提交更改编号请求
     */
    private void submitUserNumber() {
        String userNumber = editName.getText().toString().trim();
        if (CheckIsNull.checkStringBoolean(userNumber)) {

            ToastUtils.showRes(R.string.input_content_no_empty);
            return;
        }

        hideKeyboard();

        LoadingDialog.show(context, "", true);
        // Success arrives on changeUserNumberSuccess, which returns type USER_NUMBER.
        mineInfoPresenter.updateUserNumber(userNumber, this);
    }

    /**
     * 提交更改学号请求
     */
    private void submitStudNumber() {
        String studNumber = editName.getText().toString().trim();
        if (CheckIsNull.checkStringBoolean(studNumber)) {

            ToastUtils.showRes(R.string.input_content_no_empty);
            return;
        }

        hideKeyboard();

        LoadingDialog.show(context, "", true);
        // The student number goes through the same presenter call as the staff number.
        mineInfoPresenter.updateUserNumber(studNumber, this);
    }

    /**
     * 提交更改姓名请求
     */
    private void submitRealName() {
        String userName = editName.getText().toString().trim();
        if (CheckIsNull.checkStringBoolean(userName)) {

            ToastUtils.showRes(R.string.input_content_no_empty);
            return;
        }

        hideKeyboard();

        LoadingDialog.show(context, "", true);
        // Success arrives on changeUserNameSuccess, which returns type USER_REAL_NAME.
        mineInfoPresenter.updateUserName(userName, this);
    }

    /**
     * 创建专业
     */
    private void submitCreateMajor() {
        String majorName = editName.getText().toString().trim();
        if (CheckIsNull.checkStringBoolean(majorName)) {
            ToastUtils.showRes(R.string.input_content_no_empty);
            return;
        }
        hideKeyboard();
        // In create mode the major is created on the server for schoolId; otherwise only the typed
        // name goes back to the caller, with type CREATE_MAJOR.
        if (isCreateMode) {
            LoadingDialog.show(context, "", true);
            mineInfoPresenter.createSchoolMajor(majorName, schoolId, this);
        } else {
            // 仅回传给上一页
            returnResult(CREATE_MAJOR);
            // setResult has already run, so the name is in place when the screen closes.
            onBackPressed();
        }

    }

    /**
     * 创建班级
     */
    private void submitCreateClass() {
        String userClass = editName.getText().toString().trim();
        if (CheckIsNull.checkStringBoolean(userClass)) {

            ToastUtils.showRes(R.string.input_content_no_empty);
            return;
        }

        hideKeyboard();

        LoadingDialog.show(context, "", true);
        // Uses the same update call as submitUserClass, so success comes back through
        // changeUserClassSuccess with type CLASS.
        mineInfoPresenter.updateUserClass(GetUserInfo.getMajor(), userClass, this);
    }

    /**
     * 修改课程组名称
     */
    private void submitCourseGroupName() {
        String name = editName.getText().toString().trim();
        if (CheckIsNull.checkStringBoolean(name)) {

            ToastUtils.showRes(R.string.input_content_no_empty);
            return;
        }

        hideKeyboard();

        LoadingDialog.show(context, "", true);
        // The outcome arrives on editCourseGroupNameSuccess or editCourseGroupNameFailed.
        mineInfoPresenter.editCourseGroupName(courseGroupId, name, this);
    }

    /**
     * 完善姓名
     */
    private void submitCompleteName() {
        String name = editName.getText().toString().trim();
        if (CheckIsNull.checkStringBoolean(name)) {
            ToastUtils.showRes(R.string.input_content_no_empty);
            return;
        }
        hideKeyboard();
        // The completed name goes straight back to the caller with type COMPLETE_NAME, without a
        // server call.
        returnResult(COMPLETE_NAME);
        onBackPressed();

    }

    @Override
    public void onDestroy() {
        // Dismisses any open loading dialog so it does not outlive the screen.
        LoadingDialog.cancel();
        super.onDestroy();
    }

    /**
     * 点击返回键
     */
    @Override
    public void onBackPressed() {
        // Hides the keyboard before leaving, for the save paths and for the back key alike.
        hideKeyboard();
        super.onBackPressed();
    }

    /**
     * 隐藏输入法键盘
     */
    private void hideKeyboard() {
        new KeyboardHelper(ChangeOneItemValueActivity.this).hiddenKeyboard(editName);
    }

    /**
     * 返回结果
     */
    private void returnResult(int type) {
        // Puts the type under "string" and the trimmed text under "string2" with result code 2047;
        // for example a class change gives 4 and the typed class name.
        Intent data = new Intent();
        String result = editName.getText().toString().trim();
        data.putExtra("string", type);
        data.putExtra("string2", result);
        setResult(2047, data);
    }

    /**
     * 返回刷新结果
     */
    private void returnRefreshResult() {
        // Sets only "refresh" true under code 2047, with no type or value, so callers must check
        // that key instead.
        Intent data = new Intent();
        data.putExtra("refresh", true);
        setResult(2047, data);
    }

    @Override
    public void changePhoneNumSuccess() {
        LoadingDialog.cancel();
        ToastUtils.showRes(R.string.update_success);
        // The result must be set before onBackPressed so it is in place when the screen closes.
        returnResult(PHONE);
        onBackPressed();
    }

    @Override
    public void changePhoneNumFailed(String msg) {
        // On failure the screen stays open with the typed text, so the user can correct it and
        // retry.
        LoadingDialog.cancel();
        ToastUtils.showString(msg);

    }

    @Override
    public void changeEmailSuccess() {
        LoadingDialog.cancel();
        ToastUtils.showRes(R.string.update_success);
        returnResult(EMAIL);
        onBackPressed();
    }

    @Override
    public void changeEmailFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void changeUserMajorSuccess() {
        LoadingDialog.cancel();
        ToastUtils.showRes(R.string.update_success);
        // Returns type MAJOR with the current field text.
        returnResult(MAJOR);
        onBackPressed();
    }

    @Override
    public void changeUserMajorFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void changeUserClassSuccess() {
        LoadingDialog.cancel();
        ToastUtils.showRes(R.string.update_success);
        // Also reached through submitCreateClass, since it uses the same update call.
        returnResult(CLASS);
        onBackPressed();
    }

    @Override
    public void changeUserClassFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void changeUserNumberSuccess() {
        LoadingDialog.cancel();
        ToastUtils.showRes(R.string.update_success);
        returnResult(USER_NUMBER);
        onBackPressed();
    }

    @Override
    public void changeUserNumberFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void changeUserNameSuccess() {
        LoadingDialog.cancel();
        ToastUtils.showRes(R.string.update_success);
        returnResult(USER_REAL_NAME);
        onBackPressed();
    }

    @Override
    public void changeUserNameFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void createMajorSuccess() {
        LoadingDialog.cancel();
        ToastUtils.showRes(R.string.create_success);
        returnRefreshResult();
        onBackPressed();
    }

    @Override
    public void createMajorFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void editCourseGroupNameSuccess(CourseInfoCache courseInfo) {
        LoadingDialog.cancel();
        // The cached course info gets the submitted text as its name; the courseInfo argument is
        // not read here.
        CourseInfoCache cacheCourseInfo = CacheHelper.getCacheCourseInfo();
        cacheCourseInfo.setCourseName(editName.getText().toString().trim());
        ToastUtils.showRes(R.string.edit_success);
        returnRefreshResult();
        onBackPressed();
    }

    @Override
    public void editCourseGroupNameFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void onError(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

}
