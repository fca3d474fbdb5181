/*
 * Lets a student write a text answer, attach up to three images and submit it as a homework reply.
 * onCreate reads the course, task, job and activity ids and any saved answer and images from the
 * intent. It then builds a four-column grid whose last tile is always the add button. Camera and
 * album results come back through onActivityResult and are inserted before that tile. Submitting
 * uploads local images through BosUtil, collects every image URL in grid order and passes
 * them to CourseDetailPresenter. The success callback posts a finish event and closes the screen
 * with an isCreate result.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import sydaZo.BosUtil;
import sydaZo.UploadTask;
import sydaZo.callback.UploadUICallback;

import base.BaseActivity;
import base.listener.SimpleTextWatcher;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;

import course.adapter.EditGridAdapterFix;
import course.model.LocalNetGrid;

import dialog.dialog.widget.ActionSheetDialog;

import syteRix.Helper;

import homeCourse.model.CourseGroupActivityBean;
import homeCourse.view.StudentCommitHomeworkView;

import homework.presenter.model.JobImgsBean;

import imgSelector.activity.PhotoSelectorActivity;
import imgSelector.model.PhotoModel;
import imgSelector.util.CommonUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import newCourse.presenter.CourseDetailPresenter;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.ImageUtils;
import utils.KeyboardHelper;
import utils.ListUtils;
import utils.PermissionUtil;
import utils.ToastUtils;
import utils.UploadPhotoUtil;
import utils.ViewReset;

import webApi.model.PostStudentCommitHomework;

/**
 * 学员做作业
 */
public class StudentDoHomeworkActivity extends BaseActivity implements StudentCommitHomeworkView, EditGridAdapterFix.OnClickListener {

    @BindView(R.id.activity_mcd_task_d_stu_make_edit)
    public EditText editContent;
    @BindView(R.id.tvToolbarRight)
    public TextView tvToolbarRight;//右上角提交
    /**
     * Sends the reply and reports back through the StudentCommitHomeworkView callbacks at the end
     * of this class.
     */
    public CourseDetailPresenter presenter;
    public String courseId;//云课程id
    public String taskId;
    public String jobId;
    public String activityId;
    @BindView(R.id.activity_mcd_task_d_stu_make_grid)
    public RecyclerView rvImage;
    public EditGridAdapterFix gridAdapter;
    /**
     * A single instance, so the contains checks and the re-append in loadJobImages find the same
     * tile that onCreate placed last.
     */
    public LocalNetGrid addButtonGrid;//加号
    public String initialContent;//答案内容
    /**
     * Filled only during submit: remote image URLs first, then the uploaded copies of local
     * images. The list is sent as the reply image URLs.
     */
    public List<String> uploadedUrls;//已上传的，和活动用的 类似
    /**
     * Set only when the intent's saved-image extra is an ArrayList; loadJobImages reads its
     * elements as JobImgsBean.
     */
    public ArrayList jobImages;
    public UploadPhotoUtil photoUtil;//拍照功能
    /**
     * Image tiles in display order followed by the add tile, so a size of MAX_IMAGE_LIMIT + 1
     * means three images are attached.
     */
    public static List<LocalNetGrid> gridList;
    /**
     * CODE_NONE and CODE_ONE are the row positions of the camera and album entries in the photo
     * source sheet.
     */
    public static final int CODE_NONE = 0;
    public static final int CODE_ONE = 1;
    /**
     * Cap on how many photos the album picker may return; it is recomputed from the free slots
     * before each launch.
     */
    public int selectLimit = 3;
    public static final int MAX_IMAGE_LIMIT = 3;
    public static int maxImageCount = 3;
    /**
     * Path of the last camera photo, kept in the saved instance state so it survives recreation of
     * the activity.
     */
    public String cameraPhotoPath = "";
    public List<String> imageIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_mcd_task_d_stu_make;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        photoUtil = new UploadPhotoUtil(context);
        presenter = new CourseDetailPresenter(context);
        // This is only a default: a non-null intent replaces it with the "string" extra.
        courseId = CacheHelper.getCacheCourseId();

        Intent intent = getIntent();
        jobId = "";
        if (intent != null) {
            courseId = intent.getStringExtra("string");//云课堂id
            taskId = intent.getStringExtra("string2");
            //学员答案
            initialContent = intent.getStringExtra("string3");
            //缓存的作业，如果有的话
            Serializable jobImage = intent.getSerializableExtra("string4");
            //作业id
            jobId = intent.getStringExtra("string5");
            activityId = intent.getStringExtra("string6");
            if (jobImage instanceof ArrayList) {
                jobImages = (ArrayList) jobImage;
            }
        }

        ToolbarHelper.initWithRightText(context, jobId, AcUtils.getResString(context, R.string.submit), null);
        tvToolbarRight.setOnClickListener(v -> {
            submit();
        });
        gridList = new ArrayList<>();
        gridAdapter = new EditGridAdapterFix(this);
        // Four columns hold the three image tiles plus the add tile in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setAutoMeasureEnabled(true);
        rvImage.setLayoutManager(layoutManager);
        gridAdapter.setShowDelete(true);
        int width = ViewReset.getGridItemW(this);
        gridAdapter.setWidth(width);
        rvImage.setAdapter(gridAdapter);
        editContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });
        addButtonGrid = new LocalNetGrid("-111");
        gridList.add(addButtonGrid);
        gridAdapter.setList(gridList);
        gridAdapter.setOnClickListener(this);
        // Saved images are reloaded only when saved answer text was passed in; that text goes into
        // the field with a limit of 200.
        if (!TextUtils.isEmpty(initialContent)) {
            Helper.setEditTextLimit(editContent, initialContent,
                    200);
            loadJobImages();
        }
    }

    @Override
    public void onItemClick(LocalNetGrid item, int position) {
        // local becomes true only for a tap on the last tile while the adapter is full, so that
        // tap previews instead of opening the source sheet. Taps on other tiles always preview and
        // pass whether the image is a local file.
        boolean local = false;
        if (position == gridList.size() - 1) {
            if (gridAdapter.isFull()) {
                local = true;
            }
        }
        if (!local) {
            if (position == gridList.size() - 1) {
                hideKeyboard();
                showPhotoSourceDialog();
            } else {
                AcUtils.startPreview(context, item.getUrl(), item.isLocal());
            }
        } else {
            AcUtils.startPreview(context, item.getUrl(), item.isLocal());
        }
    }

    @Override
    public void onDeleteClick(LocalNetGrid item, int position) {
        removeGridAt(position);
    }

    private void submit() {
        // A blank answer after trimming is rejected with a toast, so images alone cannot be
        // submitted.
        String content = editContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showRes(R.string.input_answer_content);
            return;
        }
        hideKeyboard();
        uploadLocalPhotos();
    }

    /**
     * 上传图片到百度
     */
    private void uploadLocalPhotos() {
        // The loading dialog stays up until the presenter callback or an upload error cancels it.
        LoadingDialog.show(context, "", false);
        List<String> uploadImages = new ArrayList<>();
        if (uploadedUrls == null) {
            uploadedUrls = new ArrayList<>();
        }
        uploadedUrls.clear();
        // Local tiles are queued for upload, and remote tiles with a non-blank URL go straight
        // into uploadedUrls. Tiles without a usable URL are dropped.
        for (LocalNetGrid gridBean : gridList) {
            if (gridBean.isLocal()) {
                uploadImages.add(gridBean.getUrl());
            } else {
                if (!CheckIsNull.checkStringBoolean(gridBean.getUrl())) {
                    uploadedUrls.add(gridBean.getUrl());
                }
            }
        }
        // With no local image there is nothing to wait for, so the reply is sent at once.
        if (CheckIsNull.checkList(uploadImages)) {
            submitHomework();
            return;
        }
        //为了保持顺序
        List<String> uploading = new ArrayList<>();
        // Keys are inserted in grid order before any upload starts, so the URLs keep display
        // order. Example: if path B finishes before path A, the map holds A:null, B:urlB; once A
        // finishes, urlA and then urlB are appended.
        LinkedHashMap<String, String> uploadResult = new LinkedHashMap<>();
        for (String path : uploadImages) {
            uploading.add(path);
            uploadResult.put(path, null);
            File file = new File(path);
            UploadTask uploadTask = new UploadTask(file);
            uploadTask.setUploadUICallback(context, new UploadUICallback() {
                @Override
                public void onUpload(long bytesWritten, long totalSize) {

                }

                @Override
                public void onUploadComplete(String imgUrl, String imgKey) {
                    // uploading holds the paths still pending; submission runs only when the last
                    // one completes.
                    uploading.remove(path);
                    uploadResult.put(path, imgUrl);
                    if (uploading.size() == 0) {
                        for (Map.Entry<String, String> stringStringEntry : uploadResult.entrySet()) {
                            uploadedUrls.add(stringStringEntry.getValue());
                        }
                        submitHomework();
                    }
                }

                @Override
                public void onUploadError(sydaZo.error.Error error) {
                    LoadingDialog.cancel();
                    onError(AcUtils.getResString(context, R.string.upload_images_error_hint));
                }
            });
            BosUtil.getInstance().fileUpload(uploadTask);
        }
    }

    /**
     * 提交作业
     */
    private void submitHomework() {
        // Sends the trimmed answer, an empty replyImgs string, the ids from
        // ListUtils.getIds(imageIds) and the collected URLs. jobId is passed to the presenter
        // separately.
        String answer = editContent.getText().toString().trim();
        PostStudentCommitHomework params = new PostStudentCommitHomework();
        params.setCourseId(courseId);
        params.setTaskId(taskId);
        params.setReplyImgs("");
        params.setReplyContent(answer);
        params.setReplyImgsId(ListUtils.getIds(imageIds));
        params.setReplyImgUrls(uploadedUrls);
        presenter.studentCommitHomework(jobId, params, this);
    }

    /**
     * 加载已预存的答案
     */
    private void loadJobImages() {
        // Rebuilds the grid from the saved images: each becomes a remote tile with its file id and
        // URL, and the add tile is appended last again.
        if (jobImages == null) {
            return;
        }
        gridList.clear();
        List<JobImgsBean> imgEntities = jobImages;
        if (imgEntities != null && imgEntities.size() > 0) {
            for (JobImgsBean entity : imgEntities) {
                LocalNetGrid grid = new LocalNetGrid();
                grid.setId(String.valueOf(entity.getFileId()));
                grid.setLocal(false);
                grid.setUrl(entity.getUrl());
                gridList.add(grid);
            }
            // Example: two saved images leave full false, while three set it true.
            if (imgEntities.size() < MAX_IMAGE_LIMIT) {
                gridAdapter.setFull(false);
            } else {
                gridAdapter.setFull(true);
            }
        } else {
            gridAdapter.setFull(false);
        }
        gridList.add(addButtonGrid);
        gridAdapter.setList(gridList);
    }

    /**
     * Example: three images plus the add tile is size 4; deleting one leaves size 3, which clears
     * full so a tap on the last tile opens the source sheet again.
     */
    private void removeGridAt(int position) {
        gridList.remove(position);
        if (gridList.size() == MAX_IMAGE_LIMIT) {
            if (gridAdapter.isFull()) {
                gridAdapter.setFull(false);
            }
        }
        gridAdapter.setList(gridList);
    }

    /**
     * 弹出拍照图片底部栏
     */
    private void showPhotoSourceDialog() {
        // The row order must match CODE_NONE (camera) and CODE_ONE (album).
        String[] items = new String[]{
                AcUtils.getResString(this, R.string.photo),
                AcUtils.getResString(this, R.string.photos)
        };
        ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        dialog.isTitleShow(false).show();
        dialog.setOnItemClickDialog((parent, view, position, id) -> {
            if (position == CODE_NONE) {
                photoUtil.openSystemCamera();
            } else if (position == CODE_ONE) {
                //add num
                if (gridList.size() == 1) {
                    // The limit equals the free slots: size 1 (add tile only) allows 3, size 2
                    // allows 2 and size 3 allows 1. Any other size keeps the previous selectLimit.
                    selectLimit = maxImageCount;
                } else if (gridList.size() == CODE_ONE + 1) {
                    if (gridList.contains(addButtonGrid)) {
                        selectLimit = maxImageCount - 1;
                    }
                } else if (gridList.size() == CODE_ONE + 2) {
                    if (gridList.contains(addButtonGrid)) {
                        selectLimit = maxImageCount - 2;
                    }
                }
                // The picker starts only after read-storage permission is granted, and selectLimit
                // is its cap.
                PermissionUtil.request(context, () -> {
                            CommonUtils.launchActivityForResult(context, PhotoSelectorActivity.class, false, 0, selectLimit);
                        }, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}
                );
            }
            dialog.dismiss();
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //拍照回调
        if (requestCode == UploadPhotoUtil.TAKE_PHOTO) {
            // Request 9800 is handled as the camera return; a null result leaves the grid
            // unchanged.
            UploadPhotoUtil.Result result = photoUtil.takePhotoResult(requestCode, resultCode, data);
            if (result == null) {
                return;
            }
            cameraPhotoPath = result.getPath();
            addPhotoPath(cameraPhotoPath);
            gridAdapter.setList(gridList);
            // The system album is refreshed with the new photo path only after the tile has been
            // added.
            ImageUtils.flushPhotoAlbum(context, cameraPhotoPath);
        }

        //选多张照片回调
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // Picked photos arrive as an ArrayList<PhotoModel> under "photos", and each
                // original path becomes a local tile.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ArrayList<PhotoModel> photos = (ArrayList<PhotoModel>) bundle.getSerializable("photos");
                    addSelectedPhotos(photos);
                }
            }
        }

        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // Request 3 returns the index of a tile to drop, defaulting to 0, and applies the
                // same full reset as removeGridAt.
                int index = data.getIntExtra("index", 0);
                gridList.remove(index);
                if (gridList.size() == MAX_IMAGE_LIMIT) {
                    if (gridAdapter.isFull()) {
                        gridAdapter.setFull(false);
                    }
                }
                gridAdapter.setList(gridList);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(cameraPhotoPath)) {
            outState.putString("PhotoPath", cameraPhotoPath);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If the key is missing, cameraPhotoPath becomes null rather than empty.
        cameraPhotoPath = savedInstanceState.getString("PhotoPath");
    }

    private void addLocalGrid(String localPath) {
        LocalNetGrid grid = new LocalNetGrid();
        grid.setId("");
        grid.setLocal(true);
        grid.setUrl(localPath);
        gridList.add(0, grid);
        if (gridList.size() == MAX_IMAGE_LIMIT + 1) {
            gridAdapter.setFull(true);
        }
    }

    /**
     * Set by studentCommitHomeworkSuccess and returned as "isCreate" when the screen closes.
     */
    public boolean created = false;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isCreate", created);
        // Every back press returns RESULT_OK; isCreate tells the caller whether a reply was sent.
        setResult(RESULT_OK, intent);
        hideKeyboard();
        super.onBackPressed();
    }

    private void hideKeyboard() {
        new KeyboardHelper(this).hiddenKeyboard(editContent);
    }

    private void addSelectedPhotos(@Nullable ArrayList<PhotoModel> photos) {
        if (CheckIsNull.checkList(photos)) {
            return;
        }
        // Each pick goes just before the add tile so that tile stays last. Example: one image plus
        // the add tile (size 2) plus two picks gives size 4 = maxImageCount + 1, which marks the
        // grid full.
        for (PhotoModel pm : photos) {
            LocalNetGrid grid1 = new LocalNetGrid();
            grid1.setLocal(true);
            grid1.setUrl(pm.getOriginalPath());
            gridList.add(gridList.size() - 1, grid1);
        }
        if (gridList.size() == maxImageCount + 1) {
            gridAdapter.setFull(true);
        }
        gridAdapter.setList(gridList);
    }

    private void addPhotoPath(@Nullable String photoPath) {
        // A blank path adds nothing.
        if (CheckIsNull.checkStringBoolean(photoPath)) {
            return;
        }
        LocalNetGrid grid1 = new LocalNetGrid();
        grid1.setLocal(true);
        grid1.setUrl(photoPath);
        gridList.add(gridList.size() - 1, grid1);
        if (gridList.size() == maxImageCount + 1) {
            gridAdapter.setFull(true);
        }
        gridAdapter.setList(gridList);
    }

    @Override
    public void studentCommitHomeworkSuccess() {
        LoadingDialog.cancel();
        created = true;
        ToastUtils.showRes(R.string.submit_succ);
        //带finish 小组活动
        CourseGroupActivityBean courseActivityBean = new CourseGroupActivityBean();
        // Posts a finished CourseGroupActivityBean for activityId on EventBus. It then leaves
        // through onBackPressed so that the isCreate=true result is set.
        courseActivityBean.setActivityId(activityId);
        courseActivityBean.setFinish(true);
        EventBus.getDefault().post(courseActivityBean);
        onBackPressed();
    }

    @Override
    public void studentCommitHomeworkFailed(String s) {
        LoadingDialog.cancel();
        ToastUtils.showString(s);
    }

    @Override
    public void onError(String s) {
        // Upload failures from uploadLocalPhotos also end here.
        LoadingDialog.cancel();
        ToastUtils.showString(s);
    }

}
