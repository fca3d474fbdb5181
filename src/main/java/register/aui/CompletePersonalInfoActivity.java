/*
 * Collects a user's name, gender, school/major and role and submits them through MainPresenter,
 * either during registration (user id and phone passed in) or when editing the signed-in user's
 * own profile. onCreate reads the launch extras, builds the presenter, fills the views, wires the
 * listeners and only then refreshes the submit button, which stays dimmed and unclickable until
 * all four fields hold text. Name and school/major are picked in child screens started with
 * request code 2022. Their results return through onActivityResult, with school values read from
 * CacheHelper's temporary slots, which onDestroy clears. The presenter answers through the
 * CompletePersonalInfoView callbacks, which close the loading dialog and then either finish with
 * result 2023 or show a toast.
 */
package register.aui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.GetTextViewContent;
import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;

import dialog.dialog.widget.ActionSheetDialog;

import homeCourse.view.CompletePersonalInfoView;

import main.presenter.MainPresenter;

import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import personal.activity.ChangeOneItemValueActivity;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.ToastUtils;

import webApi.model.PostCompletePersonalInfo;

public class CompletePersonalInfoActivity extends BaseActivity implements CompletePersonalInfoView {

    /*电话号码*/
    @BindView(R.id.tvPhoneNum)
    public TextView tvPhoneNum;

    /*姓名*/
    @BindView(R.id.vSelectName)
    public View vSelectName;
    @BindView(R.id.tvName)
    public TextView tvName;

    /*性别*/
    @BindView(R.id.vSelectSex)
    public View vSelectSex;
    @BindView(R.id.tvSex)
    public TextView tvSex;

    /*学校专业*/
    @BindView(R.id.vSelectSchool)
    public View vSelectSchool;
    @BindView(R.id.tvSchoolMajor)
    public TextView tvSchoolMajor;

    /*角色*/
    @BindView(R.id.vSelectRole)
    public View vSelectRole;
    @BindView(R.id.tvRole)
    public TextView tvRole;

    /*完成*/
    @BindView(R.id.btnComplete)
    public TextView btnComplete;

    public int teacherRoleId;
    public int studentRoleId;
    /**
     * Self mode starts from the user's saved school and major; otherwise they change only when the
     * school screen returns finished. They are sent back to that screen as extras when it is
     * opened again.
     */
    public String schoolId;
    public String majorId;
    public String majorName;

    //传过来的手机号
    public String phone;
    public MainPresenter presenter;

    //用于标识注册 还是用于修改个人资料
    //false 注册， true 修改个人资料
    public boolean isSelf;
    /**
     * In self-edit mode the extra is ignored and this holds the signed-in user's id instead.
     */
    public String userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_personal_info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarHelper.initWithNormalBack(context,AcUtils.getResString(context,R.string.personal_complete));
        StatusBarHelper.setStatusTextColor(true, context);
        // Extras: "string" is the user id, "string2" the phone and "boolean" the mode, which
        // defaults to registration when absent.
        Intent ac = getIntent();
        if (ac != null) {
            userId = ac.getStringExtra("string");
            phone = ac.getStringExtra("string2");
            isSelf = ac.getBooleanExtra("boolean",false);
        }
        userId = isSelf?GetUserInfo.getUserIdStr():userId;
        presenter = new MainPresenter(context);
        initView();
        initListeners();
        // Must run after initListeners, since submitListener is still null before that. With any
        // field empty it removes the listener that initListeners has just attached.
        refreshButtonState();
    }

    private void initView() {
        // Self mode prefills phone, name, major and role but never sex, so the button stays
        // disabled until a gender is chosen.
        if (isSelf) {
            //自己的资料
            String phone = GetUserInfo.getPhone();
            String trueName = GetUserInfo.getTrueName();
            String major = GetUserInfo.getMajor();
            String role = String.valueOf(GetUserInfo.getRole());
            //角色固定显示为学生
            role = AcUtils.getResString(context,R.string.personal_role_student);
            tvPhoneNum.setText(phone);
            tvName.setText(trueName);
            tvSchoolMajor.setText(major);
            tvRole.setText(role);
            schoolId = GetUserInfo.getSchoolId();
            majorName = major;
        }else {
            //注册资料
            tvPhoneNum.setText(CheckIsNull.checkString(phone));
        }
    }

    /**
     * Re-evaluated after every change to a field: dim to half alpha and drop the click listener if
     * any of the four texts fails checkStringBoolean, otherwise restore full alpha and
     * submitListener.
     */
    private void refreshButtonState() {
        String name = GetTextViewContent.get(tvName);
        String sex = GetTextViewContent.get(tvSex);
        String major = GetTextViewContent.get(tvSchoolMajor);
        String role = GetTextViewContent.get(tvRole);

        if (CheckIsNull.checkStringBoolean(name) || CheckIsNull.checkStringBoolean(sex)
                || CheckIsNull.checkStringBoolean(role) || CheckIsNull.checkStringBoolean(major)) {
            btnComplete.setAlpha(0.5f);
            btnComplete.setOnClickListener(null);
        } else {
            btnComplete.setAlpha(1.0f);
            btnComplete.setOnClickListener(submitListener);
        }
    }

    public View.OnClickListener submitListener;

    private void initListeners() {
        //完成
        submitListener = v -> {
            String name = GetTextViewContent.get(tvName);
            String sex = GetTextViewContent.get(tvSex);
            GetTextViewContent.get(tvSchoolMajor);
            String role = GetTextViewContent.get(tvRole);
            // Gender is sent as a code: the male string maps to "1", the female string to "2" and
            // any other text to "0".
            String gender = "0";
            if (sex.equals(AcUtils.getResString(context,R.string.male))) {
                gender = "1";
            }else if (sex.equals(AcUtils.getResString(context,R.string.female))){
                gender ="2";
            }
            // Role text maps to "1" for teacher and "0" for student; any other text also falls
            // back to "0".
            String roleId = "0";
            if (role.equals(AcUtils.getResString(context,R.string.personal_role_teacher))){
                roleId = String.valueOf(1);
            }else if (role.equals(AcUtils.getResString(context,R.string.personal_role_student))){
                roleId = String.valueOf(0);
            }

            PostCompletePersonalInfo postCompletePersonalInfo = new PostCompletePersonalInfo();
            postCompletePersonalInfo.setUserId(userId);
            postCompletePersonalInfo.setName(CheckIsNull.checkString(name));
            postCompletePersonalInfo.setGender(gender);
            // An empty majorId is sent as "0". Major text is blanked only when majorId is
            // literally "0", so a null majorId still sends checkString(majorName).
            postCompletePersonalInfo.setMajorId(CheckIsNull.checkStringBoolean(majorId)?"0":majorId);
            postCompletePersonalInfo.setMajortxt("0".equals(majorId)?"":CheckIsNull.checkString(majorName));
            postCompletePersonalInfo.setRoleId(roleId);
            postCompletePersonalInfo.setSchoolId(CheckIsNull.checkString(schoolId));
            // Closed again by whichever presenter callback follows: completeInfoSuccess,
            // completeInfoFailed or onError.
            LoadingDialog.show(context, "", false);
            presenter.completePersonalInfo(postCompletePersonalInfo,this);
        };
        btnComplete.setOnClickListener(submitListener);
        //选择姓名
        vSelectName.setOnClickListener(v -> {
            Intent toWriteName = new Intent(context, ChangeOneItemValueActivity.class);
            // The name comes back under result code 2047, with the new value in the "string2"
            // extra.
            toWriteName.putExtra("string", 8);
            startActivityForResult(toWriteName, 2022);
        });
        //选择性别
        vSelectSex.setOnClickListener(v -> showGenderDialog());
        //选择学校专业
        vSelectSchool.setOnClickListener(v -> {
            // Passes the current selection so the chooser can start from it; a finished choice
            // comes back as result 2027.
            Intent toChooseSelectProvince = new Intent(context, CompleteSelectProvinceActivity.class);
            toChooseSelectProvince.putExtra("string",schoolId);
            toChooseSelectProvince.putExtra("string2",majorId);
            toChooseSelectProvince.putExtra("string3",majorName);
            startActivityForResult(toChooseSelectProvince, 2022);
        });
    }

    /**
     * Position 0 sets male and position 1 sets female. The dialog is dismissed before the text
     * changes, and the button state is then recomputed.
     */
    private void showGenderDialog() {
        String male = AcUtils.getResString(this,R.string.male);
        String female = AcUtils.getResString(this,R.string.female);
        final ActionSheetDialog dialog = new ActionSheetDialog(this,
                new String[]{male,female}
                , null);
        dialog.isTitleShow(false).show();
        dialog.setOnItemClickDialog((parent, view, position, id) -> {
            dialog.dismiss();
            switch (position) {
                case 0:
                    tvSex.setText(male);
                    refreshButtonState();
                    break;
                case 1:
                    tvSex.setText(female);
                    refreshButtonState();
                    break;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Temporary school/major values are dropped so a later opening of this screen doesn't pick
        // up a stale selection.
        CacheHelper.clearTempSchoolMajorId();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens share request 2022, so the result code tells which one answered.
        if (requestCode == 2022) {
            if (resultCode == 2047 && data != null) {
                String name = data.getStringExtra("string2");
                tvName.setText(name);
            }
            if (resultCode == 2027 && data != null) {
                boolean finish = data.getBooleanExtra("refresh", false);
                teacherRoleId = data.getIntExtra("teacherRoleId",0);
                studentRoleId = data.getIntExtra("studentRoleId",0);
                if (finish) {
                    // The school/major values come from CacheHelper, not from the intent, and are
                    // applied only when "refresh" is true.
                    schoolId = CacheHelper.getTempSchoolId();
                    majorId = CacheHelper.getTempMajorId();
                    majorName = CacheHelper.getTempMajorName();
                    tvSchoolMajor.setText(CheckIsNull.checkString(majorName));
                }
            }
        }
        // Runs for every result, including a cancelled one, so the button always matches what the
        // views show.
        refreshButtonState();
    }

    @Override
    public void completeInfoSuccess() {
        LoadingDialog.cancel();
        //更新用户信息
        if (isSelf) {
            Intent save = new Intent();
            save.putExtra("refresh", true);
            setResult(2023, save);
            finish();
        }else {
            Intent select = new Intent();
            select.putExtra("finish", true);
            setResult(2023, select);
            finish();
        }
    }

    @Override
    public void completeInfoFailed(String errorMessage) {
        LoadingDialog.cancel();
        ToastUtils.showString(errorMessage);
    }

    @Override
    public void onError(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }
}
