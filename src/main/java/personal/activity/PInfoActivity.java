/*
 * Shows the signed-in user's profile, lets the user edit single fields through child screens,
 * change gender through a presenter, and log out. Values are read from GetUserInfo when the screen
 * is created, and the avatar, phone and email are read again on every resume. Each editor is
 * started with request code 2044, and onActivityResult writes the returned values into the stored
 * UserInfo and the matching label. A gender change keeps the chosen value in pendingGender until
 * the presenter calls one of the UpdateUserSexView callbacks. Logging out deletes local tables,
 * stops downloads and returns to LoginActivity.
 */
package personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mineVan.FaceLiveActionActivity;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.OnClick;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.City;
import com.jg.cloudapp.sqlModel.CourseInfoCache;
import com.jg.cloudapp.sqlModel.Province;
import com.jg.cloudapp.sqlModel.School;
import com.jg.cloudapp.sqlModel.UserInfo;
import com.jg.cloudapp.utils.GetUserInfo;

import dialog.dialog.widget.ActionSheetDialog;

import login.LoginActivity;

import miPush.PushMsgManager;

import albeRia.aui.util.ToolbarHelper;

import org.litepal.crud.DataSupport;

import other.LoadingDialog;

import personal.presenter.ChangeUserSexPresenter;
import personal.view.UpdateUserSexView;

import register.aui.CompleteSelectClassActivity;
import register.aui.CompleteSelectMajorActivity;

import utils.AcCollector;
import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.ToastUtils;
import utils.logUtil.AppLog;

import views.round.CircleImageView;

import webApi.rxDownload.FileDownloadHelper;

/**
 * Implements UpdateUserSexView so ChangeUserSexPresenter can report the outcome of a gender change
 * back to this screen.
 */
public class PInfoActivity extends BaseActivity implements UpdateUserSexView {
    @BindView(R.id.ivUserHeader)
    public CircleImageView imgHead;

    @BindView(R.id.tvName)
    public TextView txtUserName;

    @BindView(R.id.tvRealName)
    public TextView txtTrueName;

    @BindView(R.id.tvPhone)
    public TextView txtPhone;

    @BindView(R.id.tvSchool)
    public TextView txtSchool;

    @BindView(R.id.tvMajor)
    public TextView txtMajor;

    @BindView(R.id.tvRoleName)
    public TextView txtRole;

    @BindView(R.id.tvClass)
    public TextView txtClass;

    @BindView(R.id.tvNumber)
    public TextView txtNumber;

    @BindView(R.id.tvNumberHint)
    public TextView tvNumberHint;

    @BindView(R.id.tvEmail)
    public TextView txtEmail;

    @BindView(R.id.vStudTrainFace)
    public View vStudTrainFace;

    //修改性别
    @BindView(R.id.tvSexName)
    public TextView tvSexName;

    /**
     * Created in onCreate and used by showGenderDialog to send the gender change, with this
     * activity as the callback view.
     */
    public ChangeUserSexPresenter sexPresenter;

    /**
     * Gender picked in the dialog, held until the presenter answers; 3 is the value when nothing
     * is pending, and showGender renders 3 as an empty label.
     */
    public int pendingGender = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_p_info;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        sexPresenter = new ChangeUserSexPresenter(context);

        StatusBarHelper.setStatusTextColor(true, context);

        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.personal_info));


        // The face-training row is visible only for role 0 with PT auth, so a role 0 user without
        // the auth does not see it.
        boolean isStu = GetUserInfo.getRole() == 0 ? true : false;
        boolean ptAuth = GetUserInfo.havePtAuth();
        vStudTrainFace.setVisibility(isStu && ptAuth ? View.VISIBLE : View.GONE);

        int gender = GetUserInfo.getGender();
        txtUserName.setText(CheckIsNull.checkString(GetUserInfo.getUserName()));//用户名
        txtTrueName.setText(CheckIsNull.checkString(GetUserInfo.getTrueName()));//真实姓名
        txtNumber.setText(CheckIsNull.checkString(GetUserInfo.getStuNumber()));//学号
        showGender(gender);

        txtSchool.setText(CheckIsNull.checkString(GetUserInfo.getSchool()));// 学校名称
        String major = GetUserInfo.getMajor();//专业
        String className = GetUserInfo.getUserClassName();//班级

        txtMajor.setText(CheckIsNull.checkString(GetUserInfo.getMajor()));//专业
        // Any role other than 1 gets the student wording, so role 0 and every other value read as
        // student here; only role 1 shows the teacher labels.
        if (GetUserInfo.getRole() != 1) {
            txtRole.setText(R.string.student);
            tvNumberHint.setText(R.string.number_stu);
        } else {
            txtRole.setText(R.string.teacher);
            tvNumberHint.setText(R.string.number_teacher);
        }
        txtClass.setText(CheckIsNull.checkString(GetUserInfo.getUserClassName()));


    }


    /**
     * Maps 1 to the male string and 2 to the female string; any other value, such as the default
     * 3, sets an empty label.
     */
    private void showGender(int gender) {
        String genderStr = "";
        if (gender == 1) {
            genderStr = AcUtils.getResString(context, R.string.male);
        }
        if (gender == 2) {
            genderStr = AcUtils.getResString(context, R.string.female);
        }

        tvSexName.setText(genderStr);
    }


    /**
     * Avatar, phone and email are refreshed each time the screen returns to the foreground, so
     * values stored while another screen was on top appear here; the avatar call also gets the
     * true name and gender.
     */
    @Override
    public void onResume() {
        String name = GetUserInfo.getUserTrueName();
        String userImage = GetUserInfo.getUserImage();
        int gender = GetUserInfo.getGender();
        DisplayImgUtils.displayImageLoader(imgHead, name, userImage, gender);
        txtPhone.setText(CheckIsNull.checkString(GetUserInfo.getPhone()));//手机号
        txtEmail.setText(CheckIsNull.checkString(GetUserInfo.getEmail()));//邮箱
        super.onResume();

    }

    /**
     * Clears the temporary school and major ids held in CacheHelper, including the school id that
     * userMajorLayoutClick saves.
     */
    @Override
    public void onDestroy() {
        CacheHelper.clearTempSchoolMajorId();
        super.onDestroy();
    }

    @OnClick(R.id.vUserHeader)
    public void headLayoutClick() {
        // The preview gets the image URL, the true name, the gender and a true "string" flag, and
        // is started with the shared request code 2044.
        Intent toPHeadPreviewActivity = new Intent(context, PHeadPreviewActivity.class);
        toPHeadPreviewActivity.putExtra("headerImageUrl", GetUserInfo.getUserImage());
        toPHeadPreviewActivity.putExtra("userName", GetUserInfo.getTrueName());
        toPHeadPreviewActivity.putExtra("userGender", GetUserInfo.getGender());
        toPHeadPreviewActivity.putExtra("string", true);
        startActivityForResult(toPHeadPreviewActivity, 2044);

    }

    /*
   * 学生训练人脸页面
   * */
    @OnClick(R.id.vStudTrainFace)
    public void studTrainFaceClick() {
        Intent toJalteNexFace = new Intent(context, FaceLiveActionActivity.class);
        startActivity(toJalteNexFace);
    }

    @OnClick(R.id.vUserRealName)
    public void realNameLayoutClick() {
        Intent toChangeRealName = new Intent(context, ChangeOneItemValueActivity.class);
        // Selector 6 matches case 6 in onActivityResult, which writes the returned text into the
        // true name.
        toChangeRealName.putExtra("string", 6);
        startActivityForResult(toChangeRealName, 2044);
    }


    @OnClick(R.id.vUserSex)
    public void userSexLayoutClick() {
        showGenderDialog();
    }

    @OnClick(R.id.vUserNumber)
    public void userNumberLayoutClick() {
        Intent toChangeUserNumber = new Intent(context, ChangeOneItemValueActivity.class);
        // Selector 5 matches case 5 in onActivityResult, which writes the returned text into the
        // student number.
        toChangeUserNumber.putExtra("string", 5);
        startActivityForResult(toChangeUserNumber, 2044);

    }

    @OnClick(R.id.vUserMajor)
    public void userMajorLayoutClick() {

        // The major picker gets no school id in its intent, so the id is cached first; onDestroy
        // clears it again.
        String schoolId = GetUserInfo.getSchoolId();
        CacheHelper.saveTempSchoolId(schoolId);
        Intent toChangeMajor = new Intent(context, CompleteSelectMajorActivity.class);
        toChangeMajor.putExtra("string", true);
        startActivityForResult(toChangeMajor, 2044);

    }

    @OnClick(R.id.vUserClass)
    public void userClassLayoutClick() {
        Intent toChangeClass = new Intent(context, CompleteSelectClassActivity.class);
        String major = GetUserInfo.getMajor();
        // When CheckIsNull.checkStringBoolean holds for the major, a toast asks the user to set
        // the department first and no picker is opened.
        if (CheckIsNull.checkStringBoolean(major)) {
            ToastUtils.showString("请先设置院系信息");
            return;
        }
        String userClassName = GetUserInfo.getUserClassName();
        AppLog.i("httpLog", "major:" + major);
        // The picker receives the current major under "string" and the current class name under
        // "string2".
        toChangeClass.putExtra("string", major);
        toChangeClass.putExtra("string2", userClassName);
        startActivityForResult(toChangeClass, 2044);
    }

    @OnClick(R.id.vEmail)
    public void emailLayoutClick() {
        Intent toChangePhone = new Intent(context, ChangeOneItemValueActivity.class);
        // Selector 2 matches case 2 in onActivityResult, which writes the returned text into the
        // email.
        toChangePhone.putExtra("string", 2);
        startActivityForResult(toChangePhone, 2044);

    }


    /*
    * 更新修改后的个人信息
    * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every editor started here uses request code 2044, so the result code decides how the
        // reply is read.
        if (requestCode == 2044) {
            // Result 2047 carries a selector in "string" (0 if absent) and the new text in
            // "string2"; for example, string 5 with "S1024" sets the student number and txtNumber.
            // A selector outside 1 to 6 changes nothing, but the record is still saved.
            if (resultCode == 2047 && data != null) {
                int string = data.getIntExtra("string", 0);
                String string2 = data.getStringExtra("string2");
                UserInfo userInfo = GetUserInfo.getUserInfo();
                switch (string) {
                    case 1:
                        userInfo.setPhone(string2);
                        txtPhone.setText(string2);
                        break;
                    case 2:
                        userInfo.setEmail(string2);
                        txtEmail.setText(string2);
                        break;
                    case 3:
                        userInfo.setMajor(string2);
                        txtMajor.setText(string2);
                        break;
                    case 4:
                        userInfo.setUserClassName(string2);
                        txtClass.setText(string2);
                        break;
                    case 5:
                        userInfo.setStudentNumber(string2);
                        txtNumber.setText(string2);
                        break;
                    case 6:
                        userInfo.setTrueName(string2);
                        txtTrueName.setText(string2);
                        break;
                }
                userInfo.save();
            }

            // Result 2049 always updates the major only, taking the text from "string2".
            if (resultCode == 2049 && data != null) {
                UserInfo userInfo = GetUserInfo.getUserInfo();
                String string2 = data.getStringExtra("string2");
                userInfo.setMajor(string2);
                txtMajor.setText(string2);
                userInfo.save();
            }
            // Result 2067 carries no new value. When "refresh" is true, the class name is read
            // back from the stored UserInfo; when it is false or missing, the label stays as it
            // is.
            if (resultCode == 2067 && data != null) {
                boolean changeSuccess = data.getBooleanExtra("refresh", false);
                if (changeSuccess) {//修改成功
                    UserInfo userInfo = GetUserInfo.getUserInfo();
                    String userClassName = userInfo.getUserClassName();
                    txtClass.setText(userClassName);
                }
            }


        }
    }

    /**
     * Two items are offered: male at position 0 and female at position 1.
     */
    private void showGenderDialog() {
        String strMale = AcUtils.getResString(this, R.string.male);
        String strFemale = AcUtils.getResString(this, R.string.female);
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, new String[]{strMale, strFemale}, null);
        actionSheetDialog.isTitleShow(false).show();

        // The sheet is dismissed first, then a loading dialog is shown, which each of the three
        // presenter callbacks cancels.
        actionSheetDialog.setOnItemClickDialog((parent, view, position, id) -> {
            actionSheetDialog.dismiss();

            LoadingDialog.show(context, "", false);
            int gender = 3;
            if (position == 0) {//男
                gender = 1;
            }
            if (position == 1) {//女
                gender = 2;
            }
            // Stored before the request because updateSexSuccess receives no gender and applies
            // this field instead.
            pendingGender = gender;

            // Here this is the activity, because a lambda keeps the enclosing instance; it is
            // passed as the UpdateUserSexView that gets the reply.
            sexPresenter.changeUserSex(gender, this);

        });
    }

    @OnClick(R.id.tvExitLogin)
    public void exitLoginClick() {
        // The push is unregistered, then the cached course, user, province, city and school tables
        // are deleted and downloads are stopped. LoginActivity is launched before this and all
        // collected activities finish.
        PushMsgManager.unRegisterPush(context);//退出时，取消推送
        DataSupport.deleteAll(CourseInfoCache.class);
        DataSupport.deleteAll(UserInfo.class);
        DataSupport.deleteAll(Province.class);
        DataSupport.deleteAll(City.class);
        DataSupport.deleteAll(School.class);
        //暂停下载任务
        FileDownloadHelper fileDownloadHelper = FileDownloadHelper.getInstance();
        // The null check skips stopping downloads when no helper instance is returned.
        if (fileDownloadHelper != null) {
            fileDownloadHelper.stopAll();
        }
        AcUtils.launchActivity(context, LoginActivity.class, null);
        finish();
        AcCollector.finishAll();
    }

    //==============================================================//
    //修改性别
    @Override
    public void updateSexSuccess() {
        // Applies pendingGender to the stored user and to the label, then saves the record.
        LoadingDialog.cancel();
        UserInfo user = GetUserInfo.getUserInfo();
        user.setGender(pendingGender);

        showGender(pendingGender);

        user.save();

    }

    @Override
    public void updateSexFailed(String msg) {
        // Cancels the loading dialog, shows the message and resets pendingGender to 3, leaving the
        // stored gender and the label unchanged.
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
        pendingGender = 3;
    }

    @Override
    public void onError(String msg) {
        // Handles a general presenter error the same way as updateSexFailed.
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
        pendingGender = 3;

    }

}
