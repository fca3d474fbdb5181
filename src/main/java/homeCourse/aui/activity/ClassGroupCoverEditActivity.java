/*
 * Lets the user replace a course group's cover image. The course record is read from the launching
 * intent and its current image is shown with a placeholder, and buttons open the gallery or the
 * camera. The overridden updateClassGroupImage hook receives a file path and Base64 image data. It
 * shows a loading dialog and passes the Base64 data and course id to the presenter. The presenter
 * answers through the view callbacks, each of which closes the dialog. On success the new image
 * URL is copied into the held course record, redisplayed, and posted as a CourseUpdateCoverEvent
 * on the default EventBus.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import base.BaseChangePicActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;

import homeCourse.event.CourseUpdateCoverEvent;

import java.io.Serializable;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import other.LoadingDialog;

import personal.presenter.MainMineInfoPresenter;
import personal.view.EditCourseGroupView;

import utils.AcUtils;
import utils.ToastUtils;

/**
 * 班级群展示图
 */
public class ClassGroupCoverEditActivity extends BaseChangePicActivity implements EditCourseGroupView {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.ivToolbarLeft)
    public ImageView ivToolbarLeft;
    @BindView(R.id.ivClassGroupCover)
    public ImageView ivClassGroupCover;

    public CourseInfoCache courseInfo;

    public MainMineInfoPresenter presenter;
    public String imageBase64;
    public String filePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_group_cover_edit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because loadCoverImage reads courseInfo for the image URL.
        loadCourseInfo();
        // The activity is already finishing without course info
        if (courseInfo == null) {
            return;
        }
        presenter = new MainMineInfoPresenter(context);
        initView();
    }

    private void loadCourseInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra("courseInfo");
            // The instanceof check also rejects a missing extra or one of another type, leaving
            // courseInfo null.
            if (serializable instanceof CourseInfoCache) {
                courseInfo = (CourseInfoCache) serializable;
            }
        }

        if (courseInfo == null) {
            // finish() does not stop onCreate from continuing, hence the null check and early
            // return there.
            finish();
        }
    }

    private void initView() {
        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.setting_class_group_cover));
        loadCoverImage();
    }

    private void loadCoverImage() {
        Glide.with(context)
                .load(courseInfo.getCourseImg())
                .apply(new RequestOptions().placeholder(R.drawable.img_course_group_default))
                .into(ivClassGroupCover);
    }

    @Override
    public void updateClassGroupImage(String filePath, String imageBase64) {
       // The dialog stays up until editCourseGroupNameSuccess, editCourseGroupNameFailed or
       // onError cancels it.
       LoadingDialog.show(context, "", false);
       this.imageBase64 = imageBase64;
       this.filePath = filePath;
       // This activity is passed as the callback view, so the result comes back through the
       // methods below.
       presenter.editCourseGroupImg(courseInfo.getCourseId(), this.imageBase64, this);
    }

    @OnClick(R.id.btnGallery)
    public void onGalleryClick() {
        mUploadPhotoUtil.openPhotoGallery();
    }

    @OnClick(R.id.btnTakePhoto)
    public void onTakePhotoClick() {
        mUploadPhotoUtil.openSystemCamera();
    }

    @Override
    public void editCourseGroupNameSuccess(CourseInfoCache courseInfo) {
        LoadingDialog.cancel();
        // Only the image URL is taken from the returned record; the held courseInfo keeps its
        // other fields, and that same object is posted in the event.
        this.courseInfo.setCourseImg(courseInfo.getCourseImg());
        loadCoverImage();

        EventBus.getDefault().post(new CourseUpdateCoverEvent(this.courseInfo));
    }

    @Override
    public void editCourseGroupNameFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    @Override
    public void onError(String message) {
        // Unlike the failure callback, this path shows the user no message.
        LoadingDialog.cancel();
    }

}
