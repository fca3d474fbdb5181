/*
 * Lets the user write a mentor question for a course, attach up to three photos and publish it.
 * The course comes from the launching intent or from SelectCourseContentActivity. Photos come from
 * the camera or a picker and are kept in gridList, whose last cell is the add button. Publishing
 * runs in a fixed order: onPublish checks the course, preparePictures compresses local photos on a
 * worker thread, checkAndUpload validates the input on the main thread, and uploads then run one
 * at a time through uploadPictureSuccess before submitQuestion sends the post. Success posts
 * events so the mentor lists refresh.
 */
package mentor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;
import com.jg.cloudapp.utils.GetUserInfo;

import course.adapter.EditGridAdapter;
import course.model.LocalNetGrid;
import course.model.Pic;

import dialog.dialog.widget.ActionSheetDialog;

import syteRix.presenter.SyteRixPresenter;
import syteRix.presenter.model.ImageModel;
import syteRix.presenter.model.UploadObject;
import syteRix.presenter.view.UploadPictureView;

import homeCourse.aui.activity.SelectCourseContentActivity;

import imgSelector.activity.PhotoSelectorActivity;
import imgSelector.model.PhotoModel;
import imgSelector.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import mentor.event.CreateCourseMentorEvent;
import mentor.event.CreateMentorEvent;
import mentor.presenter.MentorPresenter;
import mentor.presenter.model.Mentor;
import mentor.presenter.view.AddMentorQuestionView;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayUtils;
import utils.ImageUtils;
import utils.KeyboardHelper;
import utils.PermissionUtil;
import utils.ToastUtils;
import utils.UploadPhotoUtil;

import views.widget.CustomGridView;

import webApi.model.PostAddMentorQuestion;

/**
 * 创建指导的页面
 */
public class CreateMentorActivity extends BaseActivity implements AddMentorQuestionView, UploadPictureView {
    /**
     * Positions in the photo-source dialog; they must match the order of the entries built in
     * showPhotoSourceDialog.
     */
    public static final int ACTION_TAKE_PHOTO = 0;// 拍照
    public static final int ACTION_PICK_PHOTO = 1;// 从相册选择
    /**
     * Upper bound on attached photos; gridList holds this many plus the add cell, so it is full at
     * 4 entries.
     */
    public static int maxPhotoCount = 3; //图片的最大数量
    public int pictureIndex;

    // 使用的课程
    public CourseInfoCache selectedCourse;

    @BindView(R.id.edtFocus)
    public EditText edtFocus;
    @BindView(R.id.edtTitle) public EditText edtTitle;
    @BindView(R.id.ivToolbarLeft) public ImageView ivToolbarLeft;
    @BindView(R.id.edtContent) public EditText edtContent;
    @BindView(R.id.gvUploadImages)
    public CustomGridView gridView;
    @BindView(R.id.tvCourseName)
    public TextView tvCourseName;
    @BindView(R.id.fabSelectCourse) public View fabSelectCourse;  // 选择课程的浮动按钮

    /**
     * Static, so a single list is shared by every instance of this activity; initView replaces it
     * with a new list holding only addButtonGrid.
     */
    public static List<LocalNetGrid> gridList;
    public EditGridAdapter gridAdapter;

    public MentorPresenter mentorPresenter;
    public SyteRixPresenter uploadPresenter;
    public UploadPhotoUtil photoUtil;

    /**
     * Sentinel cell with id "-111": preparePictures skips that id, and while the grid is not full
     * the click handler treats the last position as this cell.
     */
    public LocalNetGrid addButtonGrid;
    public ArrayList<PhotoModel> selectedPhotos;
    /**
     * Filled by preparePictures with the ids of non-local cells, leaving out empty ids and the add
     * button.
     */
    public List<String> existingPicIds = new ArrayList<>();
    /**
     * Path of the last camera photo, kept across recreation under the key "PhotoPath".
     */
    public String photoPath = "";
    /**
     * Limit handed to PhotoSelectorActivity, recomputed in showPhotoSourceDialog from how many
     * photos are already attached.
     */
    public int maxPickCount = 3;

    //页面顶部的图片数组
    public List<Pic> picList;
    // 实现图片上传结束后的回掉函数
    public Handler handler;

    // 上传成功后的图片
    public String uploadedUrls;

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_mentor;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Presenters and photoUtil must exist before initView, whose listeners use them;
        // loadCourseFromIntent runs first so initView can decide whether to show the course
        // button.
        photoUtil = new UploadPhotoUtil(context);
        mentorPresenter = new MentorPresenter(context);
        uploadPresenter = new SyteRixPresenter(context);

        loadCourseFromIntent();
        initView();
    }

    /**
     * 加载参数传入的课程
     */
    private void loadCourseFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "course" extra leaves selectedCourse null, which shows fabSelectCourse and
            // makes onPublish refuse to continue until a course is chosen.
            selectedCourse = (CourseInfoCache) intent.getSerializableExtra("course");
        }
    }

    private void initView() {
        // 标题
        ToolbarHelper.initWithRightText(context, AcUtils.getResString(context, R.string.mentor_create_title), AcUtils.getResString(context, R.string.publish), v -> onPublish());

        edtFocus.requestFocus();
        ivToolbarLeft.setImageResource(R.drawable.ic_close);

        if (selectedCourse == null) {
            fabSelectCourse.setVisibility(View.VISIBLE);
        } else {
            fabSelectCourse.setVisibility(View.GONE);
        }
        refreshCourseName();

        fabSelectCourse.setOnClickListener(v -> selectCourse());

//添加图片
        gridAdapter = new EditGridAdapter(this);
        gridAdapter.setShowDelete(true);
        gridAdapter.setWidth(DisplayUtils.dp2px(this, 80));
        gridView.setAdapter(gridAdapter);
        // The grid starts with only the add button; addPicture inserts photos before it, so it
        // always stays last.
        addButtonGrid = new LocalNetGrid("-111");
        gridList = new ArrayList<>();
        gridList.add(addButtonGrid);
        gridAdapter.setList(gridList);
        // While not full, tapping the last cell opens the camera/album choice and any other cell
        // opens a preview; once full, every cell opens a preview. E.g. with gridList [p1, p2,
        // add], position 2 opens the dialog.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            LocalNetGrid entity = gridAdapter.getList().get(position);
            if (!gridAdapter.isFull()) {
                if (position == (gridList.size() - 1)) {
                    hideKeyboard();
                    showPhotoSourceDialog();
                }
                else {
                    AcUtils.startPreview(context, entity.getUrl(), entity.isLocal());
                }
            } else {
                AcUtils.startPreview(context, entity.getUrl(), entity.isLocal());
            }
        });

        // The delete icon's tag holds its cell index; the bounds check drops out-of-range tags,
        // and only ImageView clicks remove a cell.
        gridAdapter.setClickListener(view -> {
            Integer firstPicIndex = (Integer) view.getTag();
            if (firstPicIndex >= 0 && firstPicIndex < gridAdapter.getList().size()) {
                //ImageView
                if (view instanceof ImageView) {
                    removeGridItem(firstPicIndex);
                }
            }
        });
    }

    private void refreshCourseName() {
        if (selectedCourse != null) {
            tvCourseName.setVisibility(View.VISIBLE);
            tvCourseName.setText(selectedCourse.getCourseName());
        } else {
            tvCourseName.setVisibility(View.GONE);
        }
    }

    private void uploadPictureAt(int index, String path) {
        ImageModel imageModel = new ImageModel(path, UUID.randomUUID().toString() + ".png");
        // The index travels in UploadObject so uploadPictureSuccess knows which picture finished
        // and which comes next; the file name is a random UUID plus ".png".
        UploadObject uploadObject = new UploadObject(Integer.valueOf(index));

        uploadPresenter.uploadPic(uploadObject, imageModel, this);
    }

    private void removeGridItem(int index) {
        gridList.remove(index);
        // Full means 4 entries, three photos plus the add cell, so deleting one from a full grid
        // leaves exactly 3.
        if (gridList.size() == 3 && gridAdapter.isFull()) {
            gridAdapter.setFull(false);// 当删除的时候，开始没有add那张xml。需要把标志位改变。不然会导致  -》号恢复不了
        }
        gridAdapter.setList(gridList);
    }

    // 把键盘隐藏了 首先点击键盘右下角的默认点击右下角的箭头。
    private void hideKeyboard() {
        //点击就隐藏键盘
        if (edtTitle != null) {
            KeyboardHelper keyboardHelper = new KeyboardHelper(this);
            keyboardHelper.hiddenKeyboard(edtTitle);
        }
        if (edtContent != null) {
            KeyboardHelper keyboardHelper = new KeyboardHelper(this);
            keyboardHelper.hiddenKeyboard(edtContent);
        }
    }

//弹出 相机还是 相册的选择
    private void showPhotoSourceDialog() {
        String[] players = new String[2];
        players[0] = AcUtils.getResString(this, R.string.photo);
        players[1] = AcUtils.getResString(this, R.string.photos);

        ActionSheetDialog dialog = new ActionSheetDialog(this, players, null);
        dialog.isTitleShow(false).show();
        dialog.setOnItemClickDialog((parent, view, position, id) -> {
            dialog.dismiss();

            // Picker limit is the number of photos still allowed: size 1 (only the add cell) gives
            // 3, size 2 gives 2, size 3 gives 1. Any other case keeps the previous maxPickCount.
            if (position == ACTION_TAKE_PHOTO) {
                clickPhoto();
            } else if (position == ACTION_PICK_PHOTO) {
                if (gridList.size() == 1) {
                    maxPickCount = maxPhotoCount;
                } else if (gridList.size() == 2) {
                    if (gridList.contains(addButtonGrid)) {
                        maxPickCount = maxPhotoCount - 1;
                    }
                } else if (gridList.size() == 3) {
                    if (gridList.contains(addButtonGrid)) {
                        maxPickCount = maxPhotoCount - 2;
                    }
                }
                // The picker opens only after READ_EXTERNAL_STORAGE is granted; its result returns
                // to onActivityResult under request code 0.
                PermissionUtil.request(context, () -> CommonUtils.launchActivityForResult(context, PhotoSelectorActivity.class, false, 0, maxPickCount), new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
            }
        });
    }

    /**
     * 点击照相
     */
    public void clickPhoto() {
        photoUtil.openSystemCamera();
    }

    /**
     * 点击发布按钮的逻辑
     */
    private void onPublish() {
        // A course is required because submitQuestion reads the course and teacher fields from
        // selectedCourse.
        if (selectedCourse == null) {
            // 未选择课程的情况
            ToastUtils.showRes(R.string.mentor_select_group_hint);
            return;
        }

        // The dialog stays up through picture preparation and every upload; each failure callback
        // and the final success cancel it.
        LoadingDialog.show(context, "", false);

        preparePictures();
    }

    private void preparePictures() {
        // picList is rebuilt on every publish and filled by the worker thread; checkAndUpload
        // reads it only after the handler post, once the loop has finished.
        picList = new ArrayList<>();
        uploadedUrls = null;

        if (handler == null) {
            // Created on the main thread, since onPublish runs from the toolbar click, so the post
            // below runs back on the main thread.
            handler = new Handler();
        }

        new Thread(() -> {
            if (gridList.size() > 0) { //如果有图片先转化成 picss
                for (int i = 0; i < gridList.size(); i++) {
                    LocalNetGrid gridItem = gridList.get(i);
                    if (gridItem.isLocal()) {
                        String path = gridItem.getUrl();
                        if (!TextUtils.isEmpty(path)) {
                            Pic pic = new Pic();
                            // The name is the path from its last slash, e.g. "/a/b.jpg" gives
                            // "/b.jpg"; the stored picture is the path that compressImg returns,
                            // which is later passed to uploadPictureAt.
                            pic.setPicturename(path.substring(path.lastIndexOf("/")));
                            pic.setPicture(ImageUtils.compressImg(context, path));
                            picList.add(pic);
                        }
                    } else {
                        if (!TextUtils.isEmpty(gridItem.getId()) && !gridItem.getId().equals("-111")) {
                            existingPicIds.add(gridItem.getId());
                        }
                    }
                }
            }

            handler.post(() -> checkAndUpload());
        }).start();
    }

    private void checkAndUpload() {
        String title = edtTitle.getText().toString().trim();
        String content = edtContent.getText().toString().trim();

        // Publishing stops only when title, content and pictures are all missing; any one of them
        // is enough to go on.
        if (CheckIsNull.checkStringBoolean(title) && CheckIsNull.checkStringBoolean(content) && (picList == null || picList.size() == 0)) {
            LoadingDialog.cancel();
            ToastUtils.showRes(R.string.mentor_create_content_empty_hint);
            return;
        }

        //上传图片 一张一张上传 成功一张后 拿到虚拟路径继续上传第二张 依次类推
        //把上一张的返回值保存在uploadedUrls里面。
        if (picList != null && picList.size() > 0) {
            // Starts the upload chain at index 0; uploadPictureSuccess continues it.
            uploadPictureAt(0, picList.get(0).getPicture());
        } else {
            submitQuestion();  // 直接提交
        }
    }

    /**
     * 提交新的指导问答
     */
    private void submitQuestion() {
        String title = edtTitle.getText().toString().trim();
        String content = edtContent.getText().toString().trim();

        // selectedCourse is non-null here because onPublish checked it; the asker fields come from
        // the logged-in user.
        int teacherId = selectedCourse.getTeacherId();
        String teacherName = selectedCourse.getCourseTeacher();
        String courseImageUrl = selectedCourse.getCourseImg();
        Integer courseId = Integer.valueOf(selectedCourse.getCourseId());
        String courseName = selectedCourse.getCourseName();
        int askUserId = GetUserInfo.getUserId();
        String askUserImg = GetUserInfo.getUserImage();
        int gender = GetUserInfo.getGender();
        String askUserName = GetUserInfo.getUserTrueName();

        // uploadedUrls is null when nothing was uploaded; otherwise it holds the comma-joined URLs
        // built in uploadPictureSuccess.
        PostAddMentorQuestion post = new PostAddMentorQuestion(courseId, courseName, courseImageUrl, askUserId, askUserName, askUserImg, gender, title, content, uploadedUrls, teacherId, teacherName);

        mentorPresenter.addMentorQuestion(post, this);
    }


    /**
     * 点击跳转到选课页面
     */
    private void selectCourse() {
        Intent intent = new Intent(context, SelectCourseContentActivity.class);

        // 设置字段
        intent.putExtra("title", AcUtils.getResString(context, R.string.mentor_select_group));
        intent.putExtra("needHeader", false);
        intent.putExtra("courseGroup", selectedCourse);
        // The result comes back to onActivityResult under request code 100 and is accepted only
        // with result code 2009 and a "sCourseGroup" extra.
        startActivityForResult(intent, 100);
    }



    // ---------- 添加图片界面的通用回调函数 -- 主要是 activity的生命周期里面的内容 --------------------------------
    private void addPicture(String path) {
        LocalNetGrid item = new LocalNetGrid();
        item.setId("");
        item.setLocal(true);
        item.setUrl(path);
        // Inserting at 0 keeps the add cell last; 4 entries means three photos plus that cell, so
        // the grid is marked full.
        gridList.add(0, item);
        if (gridList.size() == 4) {
            gridAdapter.setFull(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(photoPath)) {
            outState.putString("PhotoPath", photoPath);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getString returns null if onSaveInstanceState stored no path because it was empty.
        photoPath = savedInstanceState.getString("PhotoPath");
    }

    @Override
    public void onDestroy() {
        LoadingDialog.cancel();

        super.onDestroy();
    }

    // 处理拍照和相册选择的图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UploadPhotoUtil.TAKE_PHOTO) {
            UploadPhotoUtil.Result result = photoUtil.takePhotoResult(requestCode, resultCode, data);

            // A null result returns early; otherwise the photo is added and its path is passed to
            // flushPhotoAlbum.
            if (result == null) {
                return;
            } else {
                photoPath = result.getPath();
            }

            selectedPhotos = new ArrayList<>();
            addPicture(photoPath);
            gridAdapter.setList(gridList);

            ImageUtils.flushPhotoAlbum(context, photoPath);
        }
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                selectedPhotos = (ArrayList) bundle.getSerializable("photos");
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    // Photos are added in reverse because addPicture inserts at 0, so a selection
                    // [p1, p2] becomes gridList [p1, p2, add].
                    for (int i = selectedPhotos.size() - 1; i >= 0; i--) {
                        String filePath = selectedPhotos.get(i).getOriginalPath();
                        addPicture(filePath);
                    }
                    gridAdapter.setList(gridList);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

        // 返回的内容
        if (requestCode == 100 && resultCode == 2009 && data != null) {
            Object obj = data.getSerializableExtra("sCourseGroup");
            if (obj == null) {
                return;
            }

            if (obj instanceof CourseInfoCache) {
                selectedCourse = (CourseInfoCache) obj;

                refreshCourseName();
            }
        }
    }


    // ---------------- 然后指导创建完成的回调函数 ----------------------------------------------------
    @Override
    public void addMentorQuestionSuccess(Mentor localMentor) {
        LoadingDialog.cancel();

        ToastUtils.showRes(R.string.mentor_create_success_hint);
        // finish only schedules the close, so the two events below are still posted from this
        // callback.
        finish();

        EventBus.getDefault().post(new CreateMentorEvent(localMentor));  // 告知上一个页面刷新新建的内容
        EventBus.getDefault().post(new CreateCourseMentorEvent(localMentor)); // 通知课程的指导列表刷新
    }

    @Override
    public void addMentorQuestionFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void uploadPictureSuccess(UploadObject uploadObject, String url) {
        Integer position = uploadObject.getPosition();

        // With no pictures pending, any success simply submits.
        if (picList == null || picList.size() == 0) {
            // 没有待上传的图片
            submitQuestion();
            return;
        }

        // Builds a comma-joined list in upload order: with 3 pictures, positions 0, 1 and 2 give
        // "u0,", then "u0,u1,", then "u0,u1,u2" with no trailing comma.
        if (position < picList.size()) {
            if (uploadedUrls == null) {
                uploadedUrls = url;

                if (!(position == picList.size() - 1)) {
                    uploadedUrls = uploadedUrls + ",";
                }
            } else {
                uploadedUrls = uploadedUrls + url;
                if (position != picList.size() - 1) {
                    uploadedUrls = uploadedUrls + ",";
                }
            }
        }

        // Uploads are strictly sequential: the next one starts only after this one succeeds, and
        // the last index submits the question.
        if (position >= 0 && position < picList.size() - 1) {
            uploadPictureAt(position + 1, picList.get(position + 1).getPicture());
        } else {
            // 图片上传结束
            submitQuestion();
        }
    }

    @Override
    public void uploadPictureFailed(UploadObject uploadObject, String msg) {
        // A failure ends the chain without submitting the question.
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }
}
