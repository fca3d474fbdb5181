/*
 * Runs the screen that creates or edits a homework task, with a title, a content text, a grid of
 * up to three images and two submission options held in submitType. onCreate reads the task id,
 * the course id and the mode from the intent, and initView then sets up the grid. In edit mode
 * initView loads the existing task through the presenter; in create mode it asks the presenter for
 * the same-day task count. On commit, each local image is uploaded as its own task, and once every
 * upload has finished, the returned URLs join the remote URLs in uploadedUrls. saveHomework then
 * sends either a create or an edit request. The presenter answers through the HomeworkCEView and
 * HomeworkDetailInfoView callbacks, which close the loading dialog, update the grid and fields, or
 * leave the screen.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import sydaZo.BosUtil;
import sydaZo.UploadTask;
import sydaZo.callback.UploadUICallback;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.OnClick;

import cacheData.CacheHelper;

import classGroup.resource.event.ClassGroupCreateEvent;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

import course.adapter.EditGridAdapterFix;
import course.model.LocalNetGrid;
import course.model.MCDTaskDetail;
import course.model.MCDTaskImg;
import course.model.Pic;

import dialog.dialog.widget.ActionSheetDialog;

import homeCourse.view.HomeworkDetailInfoView;

import imgSelector.activity.PhotoSelectorActivity;
import imgSelector.model.PhotoModel;
import imgSelector.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import newCourse.presenter.CourseDetailPresenter;

import quavaNor.view.HomeworkCEView;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DateUtils;
import utils.DisplayUtils;
import utils.ImageUtils;
import utils.KeyboardHelper;
import utils.OtherUtils;
import utils.PermissionUtil;
import utils.ToastUtils;
import utils.UploadPhotoUtil;

/**
 * 创建/编辑作业页面
 */
public class CreateHomeworkActivity extends BaseActivity
        implements HomeworkCEView, HomeworkDetailInfoView
        , EditGridAdapterFix.OnClickListener {
    //作业Id
    public static final String TASK_ID = "taskId";
    // 打开系统选择图库
    public static final int REQUEST_PICK_PHOTOS = 0;
    /**
     * Index of the album entry in the photo source dialog; index 0 is the camera.
     */
    public static final int PHOTO_OPTION_ALBUM = 1;
    /**
     * The grid holds this many photos plus the trailing add button, so it counts as full at
     * maxPhotoCount + 1 items, which is 4 by default.
     */
    public static int maxPhotoCount = 3;
    public EditGridAdapterFix photoAdapter;

    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.activity_mcd_task_create_title_edit)
    public EditText editTitle;
    //内容
    @BindView(R.id.activity_mcd_task_create_content_edit)
    public EditText editContent;
    //图片提交
    @BindView(R.id.activity_mcd_task_create_grid)
    public RecyclerView rvImage;

    /**
     * Tapping this row runs oneCheckClick, which sets submitType to "1".
     */
    @BindView(R.id.activity_mcd_task_create_one_check_layout)
    public RelativeLayout layoutCheckOne;
    @BindView(R.id.activity_mcd_task_create_two_check_layout)
    public RelativeLayout layoutCheckTwo;

    @BindView(R.id.activity_mcd_task_create_one_check)
    public CheckBox checkOne;
    @BindView(R.id.activity_mcd_task_create_two_check)
    public CheckBox checkTwo;
    //选择图片的
    public int maxSelectCount = 3;
    /**
     * Sentinel item kept as the last entry of gridItems. While the adapter is not full, a click on
     * the last position opens the photo source dialog instead of a preview.
     */
    public LocalNetGrid addButtonItem;

    /**
     * When the intent carries no course id, the cached course id is used instead.
     */
    public String courseId;
    //上个页面获取到的
    public String taskId;
    // 照相获取图片
    public String photoPath = "";
    public List<String> imageUrls = new ArrayList<>();
    public List<Pic> pics;
    // 当前编辑模式：创建？编辑？
    public boolean editMode;
    // 退出Activity时候是否通知作业列表刷新数据
    public boolean shouldNotifyOnExit = false;
    // 打开系统拍照或从相册选取图片的工具类
    public UploadPhotoUtil photoUtil;
    /**
     * Static, so a single list is shared by every instance of this activity; onCreate replaces it
     * with a new list before initView appends the add button.
     */
    public static List<LocalNetGrid> gridItems;
    public CourseDetailPresenter presenter;
    //提交状态（默认为1）
    public String submitType = "1";
    //存储百度的路径
    public List<String> uploadedUrls;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mcd_task_create;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, this.context);//黑色字体
        photoUtil = new UploadPhotoUtil(this.context);
        presenter = new CourseDetailPresenter(this.context);
        Intent intent = this.getIntent();
        if (intent != null) {
            // The task id is read from the extra named "string", not from the TASK_ID key.
            taskId = intent.getStringExtra("string");
            courseId = intent.getStringExtra("courseId");
            // A missing extra means create mode.
            editMode = intent.getBooleanExtra("mode", false);
        }
        //如果CourseId为空,就从缓存获取
        if (courseId == null) {
            courseId = CacheHelper.getCacheCourseId();
        }
        // Must be set before initView, which appends addButtonItem to this list.
        gridItems = new ArrayList<>();
        initView();
    }

    @OnClick(R.id.tvCommit)
    public void commitHomeworkEdit() {
        String title = editTitle.getText().toString().trim();
        String content = editContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showRes(R.string.input_title);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showRes(R.string.input_content);
            return;
        }
        hideKeyboard();
        //上传本地图片后保存
        uploadPhotosThenSave();
    }

    /**
     * Sets the toolbar title, the image grid and the refresh behaviour according to editMode, then
     * starts the first request to the presenter.
     */
    private void initView() {
        String toolTitle = editMode
                ? AcUtils.getResString(this.context, R.string.edit_homework)
                : AcUtils.getResString(this.context, R.string.create_homework);
        //设置标题
        ToolbarHelper.initWithNormalBack(this.context, toolTitle);
        if (!editMode) {
            // New tasks start on the first option, which matches submitType's initial value of
            // "1".
            checkOne.setChecked(true);
        }
        //监听输入文字的变化
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int curCount = s.toString().length();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //图片提交的
        photoAdapter = new EditGridAdapterFix(this);
        // Four columns hold the three photos plus the add button on one row.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setAutoMeasureEnabled(true);
        rvImage.setLayoutManager(manager);
        //是否显示删除的
        photoAdapter.setShowDelete(true);
        //每格大小
        photoAdapter.setWidth(DisplayUtils.dp2px(CreateHomeworkActivity.this, 80));
        rvImage.setAdapter(photoAdapter);
        addButtonItem = new LocalNetGrid("-111");
        gridItems.add(addButtonItem);
        photoAdapter.setList(gridItems);
        photoAdapter.setOnClickListener(this);
        //编辑时调用
        if (editMode) {
            // In edit mode, pull-to-refresh reloads the task, and getHomeworkDetailSuccess
            // rebuilds gridItems from server data, so any local images not yet saved are dropped.
            refreshLayout.setOnRefreshListener(refreshLayout -> {
                //拿到数据
                presenter.getHomeworkDetailInfo(taskId, CreateHomeworkActivity.this);
            });
            refreshLayout.setLoadmoreFinished(true);
            // Either the detail success callback or the detail failure callback cancels this
            // dialog.
            LoadingDialog.show(this.context, "", false);
            //拿到数据
            presenter.getHomeworkDetailInfo(taskId, CreateHomeworkActivity.this);
        } else {//否则是创建
            // Create mode has nothing to reload, so refresh is turned off.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setLoadmoreFinished(true);
            presenter.getCourseTaskSameDayTaskCount(courseId, CreateHomeworkActivity.this);
        }
    }

    /**
     * While the grid is not full, the last position is the add button. For example, with two
     * photos, position 2 of the 3-item list opens the source dialog and positions 0 and 1 open a
     * preview. When full, any position inside gridItems opens a preview.
     */
    @Override
    public void onItemClick(LocalNetGrid entity, int position) {
        //图片数未达上限时，最后一格为添加按钮
        if (!photoAdapter.isFull()) {
            //判断是否可以点击，如果是点击了最后一个发布按钮，则跳到图库，选择图片
            if (position == gridItems.size() - 1) {
                hideKeyboard();
                showPhotoSourceDialog();
            } else {
                //点击预览
                AcUtils.startPreview(context, entity.getUrl(), entity.isLocal());
            }
        } else {
            //点击预览
            if (position < gridItems.size()) {
                AcUtils.startPreview(context, entity.getUrl(), entity.isLocal());
            }
        }
    }

    @Override
    public void onDeleteClick(LocalNetGrid entity, int position) {
        // Deletion goes through removeGridItem so that the full flag is reset once a slot frees
        // up.
        removeGridItem(position);
    }

    /**
     * 移除照片item
     *
     * @param position 要移除item的位置
     */
    private void removeGridItem(int position) {
        //移除图片
        gridItems.remove(position);
        //移除后剩余3项时，恢复添加图片按钮
        if (gridItems.size() == 3) {
            //如果已经设置成full状态，就取消full状态
            if (photoAdapter.isFull())
                photoAdapter.setFull(false);
        }
        //刷新
        photoAdapter.setList(gridItems);
    }

    @OnClick(R.id.activity_mcd_task_create_one_check_layout)
    public void oneCheckClick() {
        // "1" and "0" are the values passed to the presenter as submitType;
        // getHomeworkDetailSuccess maps any nonzero server flag back to "1".
        submitType = "1";
        checkOne.setChecked(true);
        checkTwo.setChecked(false);
    }

    @OnClick(R.id.activity_mcd_task_create_two_check_layout)
    public void twoCheckClick() {
        submitType = "0";
        checkOne.setChecked(false);
        checkTwo.setChecked(true);
    }

    //创建作业
    private void saveHomework() {
        // Reads the fields again rather than taking them from commitHomeworkEdit; by this point
        // uploadedUrls must already hold every image URL in the order it will be saved.
        String title = editTitle.getText().toString().trim();
        String content = editContent.getText().toString().trim();

        pics = new ArrayList<>();

        if (editMode) {
            // Editing also passes taskId, which identifies the task being changed.
            presenter.getCourseTaskEdit(courseId, taskId, title, content,
                    uploadedUrls, "", submitType, CreateHomeworkActivity.this);
        } else {
            //提交
            presenter.getCourseTaskCreate(courseId, title, content, uploadedUrls, submitType, CreateHomeworkActivity.this);
        }
    }


    /**
     * 选择来源:拍照还是从相册选取
     */
    private void showPhotoSourceDialog() {
        // The order of the entries matters: index 0 is the camera and index 1 (PHOTO_OPTION_ALBUM)
        // is the album.
        final ActionSheetDialog dialog = new ActionSheetDialog(this, new String[]{
                AcUtils.getResString(this, R.string.photo),
                AcUtils.getResString(this, R.string.photos)

        }, null);
        dialog.isTitleShow(false).show();
        dialog.setOnItemClickDialog((parent, view, position, id) -> {
            dialog.dismiss();
            switch (position) {
                //拍照
                case 0:
                    // The camera result comes back in onActivityResult under
                    // UploadPhotoUtil.TAKE_PHOTO.
                    photoUtil.openSystemCamera();
                    break;
                //相册
                case PHOTO_OPTION_ALBUM:
                    //最多选择图片张数的处理
                    if (gridItems.size() == 1) {
                        // gridItems counts the add button, so the free slots are maxPhotoCount
                        // minus the photos already present: size 1 gives 3, size 2 gives 2 and
                        // size 3 gives 1. For any other size, maxSelectCount keeps its previous
                        // value.
                        maxSelectCount = maxPhotoCount;
                    } else if (gridItems.size() == 2) {
                        //判断集合里是否含有这个对象
                        if (gridItems.contains(addButtonItem)) {
                            maxSelectCount = maxPhotoCount - 1;
                        }
                    } else if (gridItems.size() == 3) {
                        if (gridItems.contains(addButtonItem)) {
                            maxSelectCount = maxPhotoCount - 2;
                        }
                    }

                    // The selector opens only after READ_EXTERNAL_STORAGE is granted, and its
                    // result returns under REQUEST_PICK_PHOTOS.
                    PermissionUtil.request(context, () -> {
                        CommonUtils.launchActivityForResult(context,
                                PhotoSelectorActivity.class, false, REQUEST_PICK_PHOTOS,
                                maxSelectCount);
                    }, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});


                    break;
            }
        });
    }

    /**
     * 选择图库中的图片或拍照后需要处理的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //从图库返回的图片
        if (requestCode == REQUEST_PICK_PHOTOS) {
            // A cancelled selection leaves the grid unchanged.
            if (resultCode == RESULT_OK) {
                Bundle results = data.getExtras();
                if (results != null) {
                    // The selector returns its picks as a serialized ArrayList stored under
                    // "photos".
                    @SuppressWarnings("unchecked")
                    ArrayList<PhotoModel> photos = (ArrayList<PhotoModel>) results
                            .getSerializable("photos");
                    addSelectedPhotos(photos);
                }
            }
        }
        //拍照返回
        if (requestCode == UploadPhotoUtil.TAKE_PHOTO) {
            UploadPhotoUtil.Result result =
                    photoUtil.takePhotoResult(requestCode, resultCode, data);

            // On a null result the method returns here, before super.onActivityResult is called.
            if (result == null) {
                return;
            }
            //路径
            photoPath = result.getPath();
            addTakenPhoto(photoPath);//显示一张图片
            photoAdapter.setList(gridItems);
            //拍摄照片后，需要刷新系统相册
            ImageUtils.flushPhotoAlbum(this.context, photoPath);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 如果当前正在拍照，保存照片路径
        if (!TextUtils.isEmpty(photoPath)) {
            // Keeps the capture path across activity recreation, for example while the camera app
            // is in front.
            outState.putString("PhotoPath", photoPath);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // photoPath becomes null when no path was saved.
        photoPath = savedInstanceState.getString("PhotoPath");
    }

    @Override
    public void onDestroy() {
        // Closes any loading dialog still on screen, for example one left open during uploads.
        LoadingDialog.cancel();
        super.onDestroy();
    }

    /**
     * 从图库中添加选择好了的照片
     *
     * @param photos 从图库中选择的好的照片
     */
    private void addSelectedPhotos(@Nullable ArrayList<PhotoModel> photos) {
        if (CheckIsNull.checkList(photos)) {
            return;
        }
        for (PhotoModel pm : photos) {
            LocalNetGrid entity = new LocalNetGrid();
            entity.setLocal(true);
            entity.setUrl(pm.getOriginalPath());
            // Inserting at size - 1 keeps the add button last; for example, [add] with two picks
            // becomes [p1, p2, add].
            gridItems.add(gridItems.size() - 1, entity);
        }

        //如果当前 Item 数达到上限：设置为 full 状态，隐藏发布按钮
        if (gridItems.size() == maxPhotoCount + 1) {
            // Full is set only when the size exactly equals maxPhotoCount + 1.
            photoAdapter.setFull(true);
        }
        photoAdapter.setList(gridItems);
    }

    /**
     * 添加拍照的照片
     *
     * @param photoPath 照片路径
     */
    private void addTakenPhoto(@Nullable String photoPath) {
        if (CheckIsNull.checkStringBoolean(photoPath)) {
            return;
        }
        LocalNetGrid entity = new LocalNetGrid();
        entity.setLocal(true);
        entity.setUrl(photoPath);
        // Inserted in front of the add button, just as in addSelectedPhotos.
        gridItems.add(gridItems.size() - 1, entity);

        //如果当前 Item 数达到上限：设置为 full 状态，隐藏发布按钮
        if (gridItems.size() == maxPhotoCount + 1) {
            photoAdapter.setFull(true);
        }
        photoAdapter.setList(gridItems);
    }

    /**
     * 将Adapter中的本地照片上传到百度服务器，回调中获取网络Url
     * 保存到服务器
     */
    private void uploadPhotosThenSave() {
        // Stays visible until a save callback or an upload error cancels it.
        LoadingDialog.show(this.context, "", false);
        //需要上传的本地图片路径
        List<String> uploadingPhotos = new ArrayList<>();
        //这是上传完百度的Url集合
        if (uploadedUrls == null) {
            uploadedUrls = new ArrayList<>();
        }
        // Cleared on each commit so that a repeated attempt does not add the same URLs twice.
        uploadedUrls.clear();
        // Remote images go straight into uploadedUrls, so they come before the newly uploaded ones
        // in the saved order; non-local items with an empty URL are skipped.
        for (LocalNetGrid picture : gridItems) {
            //如果是本地图片
            if (picture.isLocal()) {
                uploadingPhotos.add(picture.getUrl());
            } else {
                //否则是网络图片
                if (!CheckIsNull.checkStringBoolean(picture.getUrl())) {
                    uploadedUrls.add(picture.getUrl());
                }
            }
        }
        //没有需要上传的图片，直接保存
        if (CheckIsNull.checkList(uploadingPhotos)) {
            // Nothing local to upload, so the save goes ahead with the remote URLs alone.
            saveHomework();
            return;
        }

        // uploading tracks the paths still in flight, while uploadResults keeps grid order. For
        // example, with images a and b, if b finishes first its URL waits in the map, and both are
        // added as a, b once a finishes.
        final List<String> uploading = new ArrayList<>();
        final LinkedHashMap<String, String> uploadResults = new LinkedHashMap<>();
        for (final String photoPath : uploadingPhotos) {
            uploading.add(photoPath);
            // 拼图顺序保持不变
            uploadResults.put(photoPath, null);
            // 创建上传任务
            UploadTask photoUploadTask = new UploadTask(new File(photoPath));
            photoUploadTask.setUploadUICallback(this.context, new UploadUICallback() {
                @Override
                public void onUpload(long bytesWritten, long contentLength) {
                }

                @Override
                public void onUploadError(sydaZo.error.Error error) {
                    // A single failure closes the dialog and shows the error; the failed path
                    // stays in uploading, so the save step is not reached.
                    LoadingDialog.cancel();
                    CreateHomeworkActivity.this.onError(AcUtils.getResString(contextOf(CreateHomeworkActivity.this), R.string.upload_images_error_hint));
                }

                @Override
                public void onUploadComplete(String downloadStoreUrl, String domain) {
                    // Only the completion that empties uploading goes on to copy the results and
                    // save.
                    uploading.remove(photoPath);
                    uploadResults.put(photoPath, downloadStoreUrl);
                    if (uploading.size() == 0) {
                        for (Map.Entry<String, String> entry : uploadResults.entrySet()) {
                            // 按键值分别存入列表
                            //保存网络的
                            contextOfUploadedUrls(CreateHomeworkActivity.this).add(entry.getValue());
                            //保存本地的
                            addLocalPhotoPath(CreateHomeworkActivity.this, entry.getKey());
                        }
                        // Runs once, after every uploaded URL has been added.
                        triggerSaveHomework(CreateHomeworkActivity.this);
                    }
                }

            });
            BosUtil.getInstance().fileUpload(photoUploadTask);
        }
    }

    //触发保存Homework
    public static void triggerSaveHomework(CreateHomeworkActivity context) {
        // Static bridge that lets the upload callback reach the private saveHomework.
        context.saveHomework();

    }

    /**
     * Returns a raw List, so anything added through it goes in unchecked.
     */
    public static List contextOfUploadedUrls(CreateHomeworkActivity context) {
        return context.uploadedUrls;
    }

    /**
     * Returns the activity's context field, which the error callback uses to look up strings.
     */
    public static BaseActivity contextOf(CreateHomeworkActivity context) {
        return context.context;
    }

    /**
     * Static bridge to the private addLocalPhoto.
     */
    public static void addLocalPhotoPath(CreateHomeworkActivity context, String key) {
        context.addLocalPhoto(key);
    }


    /**
     * 将从图库
     * 或拍照获取到的地址存入本地路径
     *
     * @param photoUrl 照片url
     */
    private void addLocalPhoto(String photoUrl) {
        // Returns early when a local item with the same path is already in the grid.
        for (LocalNetGrid item : gridItems) {
            if (item.isLocal() && photoUrl.equals(item.getUrl())) {
                return;
            }
        }
        LocalNetGrid entity = new LocalNetGrid();
        entity.setId("");
        entity.setLocal(true);
        entity.setUrl(photoUrl);
        // The new item goes to the front, and the adapter is not refreshed here.
        gridItems.add(0, entity);
        // A size of 4 equals maxPhotoCount + 1 under the default limit.
        if (gridItems.size() == 4) {
            photoAdapter.setFull(true);
        }
    }

    @Override
    public void onBackPressed() {
        //标记是否通知上一页刷新数据
        if (shouldNotifyOnExit) {
            // The event lets the previous list screen reload after a successful create or edit.
            EventBus.getDefault().post(new ClassGroupCreateEvent());
        }
        //找到编辑框，设置失去焦点
        hideKeyboard();
        super.onBackPressed();
    }

    //隐藏键盘
    private void hideKeyboard() {
        // Both fields are handled because either one may hold focus.
        new KeyboardHelper(this).hiddenKeyboard(editTitle);
        new KeyboardHelper(this).hiddenKeyboard(editContent);
    }

    @Override
    public void getHomeworkNewTitleSuccess(String result) {
        // When the result is non-empty, the title becomes the homework label followed by the local
        // time, and the cursor moves to its end.
        if (!TextUtils.isEmpty(result)) {
            try {
                int courseNo = Integer.valueOf(result);
                String str = String.valueOf(courseNo + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String time = DateUtils.getLocalTimeNormal();
            editTitle.setText(String.format("%s", getResources().getString(R.string.homework) + time));
            OtherUtils.setEditEnd(editTitle);
        }
    }

    @Override
    public void getHomeworkNewTitleFailed(String msg) {

    }

    @Override
    public void createHomeworkSuccess() {
        LoadingDialog.cancel();
        ToastUtils.showRes(R.string.create_notification_succ);
        // Set before onBackPressed so that leaving the screen posts the refresh event.
        shouldNotifyOnExit = true;
        onBackPressed();
    }

    @Override
    public void createHomeworkFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void editHomeworkSuccess() {
        LoadingDialog.cancel();
        // Ends any pull-to-refresh that is still showing.
        refreshLayout.finishRefresh();
        shouldNotifyOnExit = true;
        onBackPressed();
    }

    @Override
    public void editHomeworkFailed(String msg) {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        ToastUtils.showString(msg);
    }

    @Override
    public void getHomeworkDetailSuccess(MCDTaskDetail data) {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        //清空集合!!!
        gridItems.clear();
        // Server images are added as non-local, so a later commit reuses their URLs instead of
        // uploading them again.
        List<MCDTaskImg> taskImgs = data.getTaskImgs();
        int taskSubmitFlag = data.getTaskSubmitStauts();
        if (taskImgs != null && taskImgs.size() > 0) {
            for (MCDTaskImg taskImg : taskImgs) {
                LocalNetGrid entity = new LocalNetGrid();
                entity.setId(taskImg.getFileId());
                entity.setLocal(false);
                entity.setUrl(taskImg.getUrl());
                gridItems.add(entity);
            }
            // With fewer than 3 images the add button stays usable; with 3 or more the grid is
            // marked full.
            if (taskImgs.size() < 3) {
                photoAdapter.setFull(false);
            } else {
                photoAdapter.setFull(true);
            }
        } else {
            photoAdapter.setFull(false);
        }
        // The add button is appended last even when the grid is full, keeping the list shape that
        // onItemClick and the insert methods expect.
        gridItems.add(addButtonItem);
        //刷新
        photoAdapter.setList(gridItems);
        //显示数据
        editTitle.setText(CheckIsNull.checkString(data.getTaskName()));
        editContent.setText(CheckIsNull.checkString(data.getContent()));


        //按提交状态选中对应选项
        if (taskSubmitFlag != 0) {
            // Any nonzero flag selects option one.
            submitType = "1";
            checkOne.setChecked(true);
            checkTwo.setChecked(false);
        } else {
            submitType = "0";
            checkOne.setChecked(false);
            checkTwo.setChecked(true);
        }
    }

    @Override
    public void getHomeworkDetailFailed(String msg) {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        ToastUtils.showString(msg);
    }

    @Override
    public void onError(String message) {
        // Shared error path, also used by the upload error callback.
        refreshLayout.finishRefresh();
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }
}
