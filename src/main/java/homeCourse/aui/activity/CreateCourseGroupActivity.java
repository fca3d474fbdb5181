/*
 * Runs a two-stage screen for creating a course group: the user sets a cover image, a name,
 * optionally a course whose content is imported and, where the student row is shown, a set of
 * students, then submits them. Name edits come back as an EventBus event from
 * CompleteTextActivity. The course and student pickers return through onActivityResult under
 * request code 2006 and are told apart by result code. commitClick packs the collected state into
 * a PostCreateCourseGroup and hands it to CourseDetailPresenter, which answers through the
 * CreateCourseGroupView callbacks. On success the create panel gives way to an info panel with the
 * new group's title, join code and QR code, from which the user can enter the group.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseChangePicActivity;
import base.CompleteTextActivity;

import baseHelper.ui.PileLayoutHelper;
import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.OnClick;

import cacheData.CacheHelper;

import classGroup.ClassGroupActivity;
import classGroup.event.ChangeCourseNameEvent;

import com.google.gson.Gson;
import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.userHeadersLayout.PileLayout;

import fenvoDor.OpenFileHelper;

import homeCourse.model.JoinCourseGroupQrBean;
import homeCourse.model.StudentBean;
import homeCourse.view.CreateCourseGroupView;

import java.io.Serializable;
import java.util.ArrayList;

import main.presenter.MainPresenter;

import newCourse.presenter.CourseDetailPresenter;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import qrCode.QRCodeHelper;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.DisplayUtils;
import utils.ToastUtils;

import webApi.model.PostCreateCourseGroup;

public class CreateCourseGroupActivity extends BaseChangePicActivity implements CreateCourseGroupView {

    @BindView(R.id.rootLayout)
    public View rootLayout;
    @BindView(R.id.draweeViewCover)
    public ImageView draweeViewCover;
    @BindView(R.id.tvCourseGroupName)
    public TextView tvCourseGroupName;
    @BindView(R.id.tvSelectCourse)
    public TextView tvSelectCourse;
    @BindView(R.id.pileLayout)
    public PileLayout pileLayout;
    @BindView(R.id.tvSelectStudents)
    public TextView tvSelectStudents;
    @BindView(R.id.vCourseGroupContent)
    public View vCourseGroupContent;
    @BindView(R.id.vCourseGroupStudent)
    public View vCourseGroupStudent;
    @BindView(R.id.vCreate)
    public View vCreate;
    @BindView(R.id.vInfo)
    public View vInfo;

    @BindView(R.id.draweeViewCover2)
    public ImageView draweeViewCover2;
    @BindView(R.id.tvGroupTitle)
    public TextView tvGroupTitle;
    @BindView(R.id.tvJoinCode)
    public TextView tvJoinCode;
    @BindView(R.id.ivBarcode)
    public ImageView ivBarcode;

    /**
     * Base64 of the cover picked through BaseChangePicActivity; it stays null until
     * updateClassGroupImage runs and is sent as-is in the create request.
     */
    public String courseImageBase64;
    /**
     * Filled only by a 2003 result; the list goes back to the student picker so it can show
     * earlier picks, while the string form below is what commitClick submits.
     */
    public ArrayList<Integer> selectedStudentIds;
    public String selectedStudentIdsStr;
    /**
     * Course whose content will be imported; null means none, which commitClick sends as an empty
     * id.
     */
    public CourseInfoCache selectedCourse;
    public CourseDetailPresenter courseDetailPresenter;
    /**
     * Set only by createCourseGroupSuccess; toCourseGroup and refreshCourseGroupInfo do nothing
     * while it is null.
     */
    public CourseInfoCache createdCourseInfo;

    @OnClick(R.id.draweeViewCover)
    public void courseGroupHeaderClick(View view) {
        // The chosen picture comes back through updateClassGroupImage, not as a return value.
        showChangePicActionSheet(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_create_course_group;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        StatusBarHelper.setStatusTextColor(true, context);
        // Needed so changeCourseNameEvent receives name edits; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        String title = AcUtils.getResString(context, R.string.create_class_group);
        ToolbarHelper.initWithNormalBack(context, title);
        updateStudentVisibility();
        courseDetailPresenter = new CourseDetailPresenter(context);
        // Only role 1 triggers the student list load through MainPresenter.
        boolean isTeacher = GetUserInfo.getRole() == 1;
        if (isTeacher) {
            new MainPresenter(context).getAllStudentsList();
        }
        // A null path loads the default cover into both the create-panel and the info-panel
        // images.
        DisplayImgUtils.loadCourseCover(this, draweeViewCover, null);
        DisplayImgUtils.loadCourseCover(this, draweeViewCover2, null);
    }

    /**
     * Shows the student row for user level 1 and hides it for 0; any other level keeps the
     * layout's own visibility.
     */
    private void updateStudentVisibility() {
        int role = GetUserInfo.getUserLevel();
        if (role == 0) {
            vCourseGroupStudent.setVisibility(View.GONE);
        }
        if (role == 1) {
            vCourseGroupStudent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the edited name sent back from CompleteTextActivity. Registration happens in
     * onCreate and is undone in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCourseNameEvent(ChangeCourseNameEvent event) {
        String courseName = event.getCourseName();
        tvCourseGroupName.setText(courseName);
    }

    @Override
    public void updateClassGroupImage(String filePath, String imgBase64) {
        this.courseImageBase64 = imgBase64;
        DisplayImgUtils.loadCourseCover(this, draweeViewCover, filePath);
        DisplayImgUtils.loadCourseCover(this, draweeViewCover2, filePath);
    }

    @OnClick(R.id.vCourseGroupName)
    public void editNameClick(View view) {
        String name = tvCourseGroupName.getText().toString();
        Intent toEditCourseGroupName = new Intent(this, CompleteTextActivity.class);
        toEditCourseGroupName.putExtra("title", AcUtils.getResString(context, R.string.course_group_name_setting));
        // The edited text does not return as an activity result but as a ChangeCourseNameEvent
        // handled by changeCourseNameEvent.
        toEditCourseGroupName.putExtra("event", 4);
        toEditCourseGroupName.putExtra("content", name);
        startActivity(toEditCourseGroupName);
    }

    @OnClick(R.id.vCourseGroupContent)
    public void selectCourseClick(View view) {
        // Refuses to open the content picker while cloud storage is full.
        boolean isFull = GetUserInfo.isCloudStorageFull();
        if (isFull) {
            ToastUtils.showRes(R.string.select_course_content_cloud_storage_full_failed);
            return;
        }
        Intent toSelectCourse = new Intent(context, SelectCourseContentActivity.class);
        toSelectCourse.putExtra("courseGroup", selectedCourse);
        // Shares request code 2006 with the student picker and the group screen, so
        // onActivityResult tells their results apart by result code only.
        context.startActivityForResult(toSelectCourse, 2006);
    }

    @OnClick(R.id.vCourseGroupStudent)
    public void selectCourseStudentClick(View view) {
        Intent toAddStudent = new Intent(context, CourseAddStudentActivity.class);
        toAddStudent.putExtra("mode", 0);
        toAddStudent.putExtra("courseStudentIds", selectedStudentIds);
        context.startActivityForResult(toAddStudent, 2006);
    }

    @OnClick(R.id.tvCommit)
    public void commitClick(View view) {
        String name = tvCourseGroupName.getText().toString();
        // A name of only spaces counts as empty, so the trimmed value is checked and then sent.
        boolean isNull = CheckIsNull.checkStringBoolean(name.trim());
        if (isNull) {
            ToastUtils.showRes(R.string.input_course_group_hint);
            return;
        }
        name = name.trim();
        // A missing student or course choice becomes an empty string; the cover Base64 may still
        // be null here.
        String studIds = CheckIsNull.checkString(selectedStudentIdsStr);
        String importCourseGroupId = selectedCourse == null ? "" : selectedCourse.getCourseId();
        // The loading dialog stays up until a presenter callback or onDestroy cancels it.
        LoadingDialog.show(context, "", false);
        PostCreateCourseGroup post = new PostCreateCourseGroup(name, studIds, importCourseGroupId, courseImageBase64);
        courseDetailPresenter.createCourseGroup(post, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2006) {
            // Result 2003 carries student picks; both id fields are replaced from the extras, but
            // the header pile is redrawn only when the student list extra is present.
            if (resultCode == 2003 && data != null) {
                selectedStudentIds = data.getIntegerArrayListExtra("sCourseStudentIds");
                selectedStudentIdsStr = data.getStringExtra("sCourseStudentIdsStr");
                Serializable ss = data.getSerializableExtra("sCourseStudents");
                if (ss != null) {
                    ArrayList<StudentBean> students = (ArrayList<StudentBean>) ss;
                    PileLayoutHelper.bindCourseStudentHeaders(pileLayout, students);
                }
            }
            // Result 2009 carries the course to import; a null extra clears the choice, and a
            // course without a name shows the default label instead.
            if (resultCode == 2009 && data != null) {
                Serializable ss = data.getSerializableExtra("sCourseGroup");
                String defaultText = AcUtils.getResString(context, R.string.import_course_content);
                if (ss != null) {
                    selectedCourse = (CourseInfoCache) ss;
                    String name = selectedCourse.getCourseName();
                    boolean isNull = CheckIsNull.checkStringBoolean(name);
                    name = isNull ? defaultText : name;
                    tvSelectCourse.setText(name);
                } else {//全部不导入
                    selectedCourse = null;
                    tvSelectCourse.setText(defaultText);
                }
            }
            // Result 1005 with finish set to true closes this screen as well, so a later screen
            // can end the whole flow.
            if (resultCode == 1005 && data != null) {
                boolean finish = data.getBooleanExtra("finish", false);
                if (finish) {
                    finish();
                }
            }
        }
    }

    @OnClick(R.id.tvEnter)
    public void toCourseGroup() {
        // Caches the created group, then opens it under request code 2006 so that its 1005 finish
        // result also closes this screen.
        if (createdCourseInfo != null) {
            CacheHelper.saveCourseInfoCache(createdCourseInfo);
            Intent toNewCourseDetail = new Intent(context, ClassGroupActivity.class);
            toNewCourseDetail.putExtra("string", createdCourseInfo);
            startActivityForResult(toNewCourseDetail, 2006);
        }
    }

    private void refreshCourseGroupInfo() {
        if (createdCourseInfo != null) {
            String courseId = createdCourseInfo.getCourseId();
            DisplayImgUtils.loadCourseCover(this, draweeViewCover2, createdCourseInfo.getCourseImg());
            tvGroupTitle.setText(CheckIsNull.checkString(createdCourseInfo.getCourseName()));
            tvJoinCode.setText(CheckIsNull.checkString(createdCourseInfo.getCourseCode()));
            String content = createdCourseInfo.getCourseCode();
            // The QR payload is a fixed address followed by the JSON of a JoinCourseGroupQrBean
            // holding an empty first field, the course id and the join code.
            String linkData = String.format("%s%s%s", "https://api.course-app.example", "/CubeExercise/ScanCodeUrl?JGJCS=", new Gson().toJson(new JoinCourseGroupQrBean("", courseId, content)));
            // The QR image is built only when a join code exists; otherwise the image is hidden
            // but keeps its space in the layout.
            boolean isNull = CheckIsNull.checkStringBoolean(content);
            if (!isNull) {
                // 120 dp converted to pixels sets the side length of the QR bitmap.
                int dpSize = DisplayUtils.dp2px(context, 120);
                Bitmap qr = QRCodeHelper.createQRCodeWithAppLogo(linkData, dpSize);
                ivBarcode.setImageBitmap(qr);
                ivBarcode.setVisibility(View.VISIBLE);
                ivBarcode.setOnLongClickListener((v) -> {
                    // A long press saves the bitmap under the group name plus a fixed suffix;
                    // returning false leaves the long click unconsumed.
                    OpenFileHelper.saveToLocal(qr, String.format("%s%s", createdCourseInfo.getCourseName(), "课群邀请码"));
                    return false;
                });
            } else {
                ivBarcode.setVisibility(View.INVISIBLE);
                ivBarcode.setOnClickListener(null);
            }
        }
    }

    @Override
    public void createCourseGroupSuccess(CourseInfoCache courseInfoCache) {
        LoadingDialog.cancel();
        ToastUtils.showRes(R.string.create_course_group_success);
        // Must be stored before refreshCourseGroupInfo, which reads it.
        createdCourseInfo = courseInfoCache;
        Intent result = new Intent();
        result.putExtra("refresh", true);
        // Result 2007 with refresh set to true tells the caller a group was created, even if the
        // user leaves from the info panel.
        setResult(2007, result);
        refreshCourseGroupInfo();
        // Swaps the create form for the info panel; nothing in this class shows the form again.
        vCreate.setVisibility(View.GONE);
        vInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void createCourseGroupFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void onError(String msg) {
        // Same handling as a failed create: close the dialog and show the message.
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void onDestroy() {
        // Closes any dialog still open if the screen goes away while a request is pending.
        LoadingDialog.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
