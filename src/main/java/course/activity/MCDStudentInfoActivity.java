/*
 * Shows one student's major, class, phone and email, loaded through CourseDetailPresenter for the
 * id passed in the launch intent. onCreate shows a loading dialog and starts the request, and the
 * presenter answers through showInfo or onError, each of which closes the dialog. When a phone
 * number exists, tapping it asks for call permission before dialling.
 */
package course.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.jg.cloudapp.R;

import course.inter.MCDStudentInfoView;
import course.model.MCDStuInfo;

import newCourse.presenter.CourseDetailPresenter;

import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.IntentMsg;
import utils.OtherUtils;
import utils.ToastUtils;
import utils.ViewUtils;

/**
 * 【 学生信息查看 】
 */

public class MCDStudentInfoActivity extends BaseActivity implements MCDStudentInfoView {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.activity_mcd_student_info_major_txt)
    public TextView txtMajor;
    @BindView(R.id.activity_mcd_student_info_class_txt)
    public TextView txtClass;
    @BindView(R.id.activity_mcd_student_info_phone_txt)
    public TextView txtPhone;
    @BindView(R.id.activity_mcd_student_info_email_txt)
    public TextView txtEmail;

    /**
     * Kept in a field so that the phone click handler reads the number when tapped.
     */
    public MCDStuInfo stuInfo;

    public CourseDetailPresenter presenter;

    @Override
    public int getLayoutId() {

        return R.layout.activity_mcd_student_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusTextColor(true, context);

        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.student_info));

        IntentMsg intentMsg = AcUtils.getExtraIntentMsg(MCDStudentInfoActivity.this);

        presenter = new CourseDetailPresenter(context);
        // Closed in showInfo, onError and onDestroy, so every path dismisses it.
        LoadingDialog.show(MCDStudentInfoActivity.this, "", true);
        presenter.getHomeworkUnSubmitStudentInfo(intentMsg.Id, this);

    }

    @Override
    public void onDestroy() {

        LoadingDialog.cancel();

        super.onDestroy();

    }

    @Override
    public void showInfo(MCDStuInfo info) {

        LoadingDialog.cancel();

        // A null result leaves the generic title and the unfilled fields in place.
        if (info == null) {
            return;
        }

        stuInfo = info;

        // Replaces the generic title set in onCreate with the student's name.
        ToolbarHelper.initWithNormalBack(context, info.getStuName());

        txtMajor.setText(CheckIsNull.checkString(stuInfo.getStuMajor()));
        txtClass.setText(CheckIsNull.checkString(stuInfo.getStuClass()));
        txtPhone.setText(CheckIsNull.checkString(stuInfo.getStuPhone()));
        txtEmail.setText(CheckIsNull.checkString(stuInfo.getStuEmail()));

        // The phone icon and click action are added only for a non-empty number; otherwise the
        // number stays plain text.
        if (!TextUtils.isEmpty(stuInfo.getStuPhone())) {
            //  设置 手机号 显示图标
            ViewUtils.setRightDrawable(context, txtPhone, R.drawable.tell_phone, 20, 20);
            // Passes two callbacks with the CALL_PHONE request: one dials a "tel:" URI built from
            // the number, and the other shows an authorization toast.
            txtPhone.setOnClickListener(v -> //  拨打电话
                    requestPermissionFA(2, Manifest.permission.CALL_PHONE,
                            () -> OtherUtils.callPhone(context, "tel:" + stuInfo.getStuPhone()), () -> ToastUtils.showRes(R.string.agree_authorize)));
        }

    }

    @Override
    public void onError(String error) {

        LoadingDialog.cancel();
        ToastUtils.showString(error);

    }

}
