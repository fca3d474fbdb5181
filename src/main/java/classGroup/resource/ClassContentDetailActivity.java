/*
 * Shows one class directory in two stacked fragments and lets the user switch to another directory
 * from a side drawer. A toolbar menu runs create, rename, delete, sort and picture-upload actions,
 * either on the current directory or on the resource the resource fragment reports as open.
 * ClassContentPresenter sends requests and calls back through the view interfaces implemented
 * here; each callback cancels the loading dialog shown before the request, then refreshes a
 * fragment or the drawer list. Picture upload runs from the photo picker through onActivityResult
 * and base64 compression on a worker thread, then a Handler message back on the main thread. Sort
 * results arrive as EventBus events, and directory changes are posted as ClassContentDetailEvent.
 */
package classGroup.resource;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ClickHelper;
import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import cacheData.model.CoursePackageDir;

import classGroup.presenter.ClassContentPresenter;
import classGroup.presenter.view.CreateClassContentView;
import classGroup.presenter.view.DeleteClassContentFolderView;
import classGroup.presenter.view.DeleteClassContentView;
import classGroup.presenter.view.RenameClassContentView;
import classGroup.presenter.view.UploadClassContentPicView;
import classGroup.resource.event.ClassContentDetailEvent;
import classGroup.resource.event.ClassContentSortEvent;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.nineoldandroids.view.ViewHelper;

import dialog.dialog.widget.ActionSheetDialog;

import homeCourse.aui.adapter.CourseChapterDirectoryAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import login.model.ImageModel;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;
import albeRia.model.CourseResource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayUtils;
import utils.ImageUtils;
import utils.ToastUtils;
import utils.UploadPhotoUtil;

import webApi.model.PostClassContentPic;
import webApi.model.PostCreateClassContent;
import webApi.model.PostDeleteClassContent;
import webApi.model.PostRenameClassContent;

/**
 * 班级内容明细Activity
 */

public class ClassContentDetailActivity extends BaseActivity implements
        UpdateTitleListener, CreateClassContentView, UploadClassContentPicView, RenameClassContentView,
        DeleteClassContentView, UpdateResourceListener, DeleteClassContentFolderView {

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.iconToolbarRight)
    View iconToolbarRight;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.subLayout)
    View subLayout;
    @BindView(R.id.rcDir)
    RecyclerView rcDir;

    /**
     * The directory now shown; it starts as the intent's directory and is replaced by
     * switchDirectory. It is the target of menu actions when no resource is open.
     */
    private CoursePackageDir currentDir;
    /**
     * Sectioned directory list from the intent, fed to the drawer adapter; a successful rename
     * edits names in it in place and posts it in a ClassContentDetailEvent.
     */
    private ArrayList<CoursePackageDir> dirList;
    /**
     * Section index and item index of the opening directory in the drawer; setupDrawer reads
     * entries 0 and 1, so the array needs at least two elements.
     */
    private int[] selectedPosition;
    private CourseChapterDirectoryAdapter directoryAdapter;
    private ClassContentResFragment resFragment;
    private ClassContentTaskFragment taskFragment;
    /**
     * Role read once at creation; role 0 and role 1 get different menu items and toolbar-icon
     * handling.
     */
    private int userRole;

    private ClassContentPresenter presenter;
    private UploadPhotoUtil photoUtil;
    /**
     * Kept in a field so the dialog's own input callback can cancel it before sending the request.
     */
    private AlertDialog createDialog;
    //重命名dialog
    private AlertDialog renameDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_resource_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initFromData may finish the activity; onDestroy unregisters in every
        // case, so the pair stays balanced.
        EventBus.getDefault().register(this);
        StatusBarHelper.setStatusTextColor(true, context);
        setSwipeBackEnable(false);
        initFromData();
        // initFromData has already called finish(); returning here leaves presenter, photoUtil and
        // the views uninitialised.
        if (currentDir == null) return;
        presenter = new ClassContentPresenter(context);
        photoUtil = new UploadPhotoUtil(context);
        userRole = GetUserInfo.getRole();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the opening directory, the directory list and the selected position from the intent.
     * If no directory arrives the activity finishes and onCreate stops before initView, which
     * reads currentDir.
     */
    private void initFromData() {
        Intent from = getIntent();
        if (from != null) {
            Serializable s = from.getSerializableExtra("string");
            Serializable s2 = from.getSerializableExtra("string2");
            // selectedPosition is taken whether or not a directory arrives, and may be null if the
            // extra is absent.
            selectedPosition = from.getIntArrayExtra("string3");

            if (s instanceof CoursePackageDir) {
                currentDir = (CoursePackageDir) s;
            }

            // Only the container type is checked; the elements are taken to be CoursePackageDir.
            if (s2 instanceof ArrayList) {
                dirList = (ArrayList<CoursePackageDir>) s2;
            }
        }

        if (currentDir == null) {
            finish();
        }
    }

    /**
     * 更新标题栏
     *
     * @param title
     * @param type
     */
    @Override
    public void updateTitle(String title, int type) {
        // Called by both fragments. Only role 0 changes the right icon: visible for type 3, gone
        // for any other type. Other roles leave its visibility as it was.
        tvToolbarTitle.setText(CheckIsNull.checkString(title));
        if (userRole == 0) {
            if (type == 3) {
                iconToolbarRight.setVisibility(View.VISIBLE);
            } else {
                iconToolbarRight.setVisibility(View.GONE);
            }
        }
    }

    private CourseResource courseResource;

    /**
     * 记录当前打开的资源对象
     *
     * @param resource
     */
    @Override
    public void updateResource(CourseResource resource) {
        // When non-null, create, rename, delete and picture upload target this resource's id
        // instead of currentDir's.
        this.courseResource = resource;
    }

    private void initView() {
        // Title is the directory name; the three listeners go back, open the action menu and open
        // the drawer.
        ToolbarHelper.init(context, getDirName(), R.drawable.tool_bar_back, null,
                R.drawable.icon_more_, R.drawable.icon_list_, null, null,
                v -> onBackPressed(),
                v -> showMoreMenu(),
                v -> toggleDrawer(true)
        );

        setupDrawer();
        setupFragments();
    }

    /**
     * Created while the activity is constructed, so messages run on the main thread; the
     * compression thread posts here so the presenter call happens on the UI thread.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If the file or model is missing, nothing is sent and the loading dialog shown by
            // handleImagePath is closed.
            if (imageFile != null && imageFile.exists() && imageModel != null) {
                //上传图片
                String id;
                // Upload target: the open resource if any, otherwise the current directory.
                if (courseResource != null)
                    id = String.valueOf(courseResource.getId());
                else
                    id = String.valueOf(currentDir.getId());
                String school = GetUserInfo.getSchool();
                String size = String.valueOf(imageFile.length());
                String pictureName = imageFile.getName();
                // Name without extension: "IMG_01.jpg" gives "IMG_01"; a name with no dot leaves
                // it empty.
                String name = "";
                int last = pictureName.lastIndexOf(".");
                if (last != -1) {
                    name = pictureName.substring(0, last);
                    String format = pictureName.substring(last, pictureName.length());
                }

                // The format argument is always ".png", whatever the picked file's suffix.
                PostClassContentPic contentPic = new PostClassContentPic(
                        id, school, size, name,
                        imageModel.getImage(), ".png");
                presenter.uploadClassContentPic(context,
                        contentPic, ClassContentDetailActivity.this);
            } else {
                LoadingDialog.cancel();
            }
        }
    };

    /**
     * 初始化侧边栏
     */
    private void setupDrawer() {
        StickyHeaderLayoutManager layoutManager;

        //设置侧边栏宽度为屏幕4/5
        ViewGroup.LayoutParams lp = subLayout.getLayoutParams();
        // Multiplication comes before integer division: a 1080 px screen gives 1080*4/5 = 864 px.
        lp.width = DisplayUtils.getScreenW(context) * 4 / 5;

        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                View mContent = drawerLayout.getChildAt(0);
                // Since 1 - scale equals slideOffset, the drawer alpha runs from 0.6 when closed
                // to 1.0 when open, and the content slides by drawer width times offset, e.g. 864
                // px at offset 0.5 moves it 432 px.
                float scale = 1 - slideOffset;
                ViewHelper.setAlpha(drawerView, 0.6f + 0.4f * (1 - scale));
                ViewHelper.setTranslationX(mContent, drawerView.getMeasuredWidth() *
                        (1 - scale));
                // Pivot at the left edge, vertically centred.
                ViewHelper.setPivotX(mContent, 0);
                ViewHelper.setPivotY(mContent,
                        mContent.getMeasuredHeight() / 2);
                mContent.invalidate();
            }
        });

        directoryAdapter = new CourseChapterDirectoryAdapter(context, dirList);
        layoutManager = new StickyHeaderLayoutManager();
        rcDir.setLayoutManager(layoutManager);
        rcDir.setAdapter(directoryAdapter);
        // Highlights the opening directory in the drawer.
        directoryAdapter.setSelectedPosition(selectedPosition[0], selectedPosition[1]);
        directoryAdapter.setItemClickListener((dir, sectionIndex, itemIndex) -> {
            // Ignores rapid repeated taps so one switch finishes before the next.
            if (ClickHelper.isFastClick()) return;
            switchDirectory(dir, sectionIndex, itemIndex);
        });
        //滚动recyclerView，显示选择的位置
        rcDir.scrollToPosition(selectedPosition[0]);
    }

    /**
     * Both fragments sit in the same container and are toggled with show/hide, so each keeps its
     * state across switches; for a type other than 3 or 4 neither is hidden.
     */
    private void setupFragments() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        resFragment = ClassContentResFragment.newInstance(currentDir);
        taskFragment = ClassContentTaskFragment.newInstance(currentDir);

        // Only the resource fragment reports the opened resource; the task fragment only updates
        // the title.
        resFragment.setUpdateTitleListener(this);
        resFragment.setUpdateResourceListener(this);
        taskFragment.setUpdateTitleListener(this);
        fragmentTransaction.add(R.id.flPlaceHolder, resFragment).
                add(R.id.flPlaceHolder, taskFragment);
        switch (currentDir.getDirectoryType()) {
            case 3://教学资源
                fragmentTransaction.show(resFragment).hide(taskFragment);
                break;
            case 4://互动任务
                fragmentTransaction.show(taskFragment).hide(resFragment);
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * 获取当前文件夹名称
     *
     * @return
     */
    private String getDirName() {
        return currentDir.getName();
    }

    /**
     * 切换文件夹
     *
     * @param dir
     */
    private void switchDirectory(CoursePackageDir dir, int sectionIndex, int itemIndex) {
        // currentDir changes before the type check, so a directory of another type still becomes
        // the menu target while the shown fragment stays as it was.
        currentDir = dir;
        int type = dir.getDirectoryType();
        if (type != 3 && type != 4) {
            //既不是教学资源、也不是互动任务
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (type) {
            case 3://教学资源
                if (userRole == 0) {
                    iconToolbarRight.setVisibility(View.VISIBLE);
                }
                // The fragment receives the new directory before it is shown, then the drawer
                // closes.
                resFragment.updateData(dir);
                fragmentTransaction.hide(taskFragment).show(resFragment).commit();
                toggleDrawer(false);
                break;
            case 4://互动任务
                if (userRole == 0) {
                    iconToolbarRight.setVisibility(View.GONE);
                }
                taskFragment.updateData(dir);
                fragmentTransaction.hide(resFragment).show(taskFragment).commit();
                toggleDrawer(false);
                break;
            default:
                break;
        }
    }

    /**
     * 显示更多菜单
     */
    private void showMoreMenu() {
        // Guards against a call before a directory is set.
        if (currentDir == null) return;

        String rCreateFolder = AcUtils.getResString(context, R.string.resource_create_folder);
        String rPic = AcUtils.getResString(context, R.string.resource_upload_pic);
        String rSort = AcUtils.getResString(context, R.string.resource_sort);
        String rRename = AcUtils.getResString(context, R.string.resource_rename);
        String rDelete = AcUtils.getResString(context, R.string.resource_delete);
        // Stays empty for any role other than 0 or 1, or a type with no listed items, so the sheet
        // opens with no rows.
        String[] itemTitles = {};
        // Role 1 gets five items for type 3 and only rename and delete for type 4.
        if (userRole == 1) {//老师有所有权限
            int directoryType = currentDir.getDirectoryType();
            switch (directoryType) {
                case 3://教学资源
                    itemTitles = new String[]{rCreateFolder, rPic, rSort, rRename, rDelete};
                    break;
                case 4://互动任务
                    itemTitles = new String[]{rRename, rDelete};
                default:
                    break;
            }
        }

        // Role 0 gets only sort, and only for type 3.
        if (userRole == 0) {//学生只有排序的权限
            if (currentDir.getDirectoryType() == 3)
                itemTitles = new String[]{rSort};
        }

        ActionSheetDialog dialog = new ActionSheetDialog(context, itemTitles, null);
        dialog.isTitleShow(false).show();
        // The chosen item is found by the text of the row's second child, compared with the same
        // resource strings, not by position; a row with fewer than two children just closes the
        // sheet.
        dialog.setOnItemClickDialog((parent, view, position, id) -> {
            if (view instanceof ViewGroup) {
                ViewGroup itemView = (ViewGroup) view;
                if (itemView.getChildCount() < 2) {
                    dialog.dismiss();
                    return;
                }
                View textView = itemView.getChildAt(1);
                if (textView instanceof TextView) {
                    String menuName = ((TextView) textView).getText().toString();
                    if (menuName.equals(rCreateFolder))//创建文件夹
                        showCreateFolderDialog();
                    if (menuName.equals(rPic))//上传图片
                        showPhotoPicker();
                    if (menuName.equals(rSort)) {//排序
                        openSortPage();
                    }
                    if (menuName.equals(rRename)) {//重命名
                        showRenameDialog();
                    }
                    if (menuName.equals(rDelete)) {//删除
                        showDeleteDialog();
                    }
                }
            }
            dialog.dismiss();
        });

    }

    /**
     * Checks the drawer state first, so repeated calls with the same flag do nothing.
     */
    private void toggleDrawer(boolean flag) {
        if (flag) {
            if (!drawerLayout.isDrawerOpen(subLayout))
                drawerLayout.openDrawer(subLayout);
        } else {
            if (drawerLayout.isDrawerOpen(subLayout))
                drawerLayout.closeDrawer(subLayout);
        }
    }

    @Override
    public void onBackPressed() {
        // Order: close the drawer first; then let a visible resource fragment consume the press
        // through closeDirectory; only if it returns false does the default back handling run.
        if (drawerLayout.isDrawerOpen(subLayout)) {
            drawerLayout.closeDrawer(subLayout);
        } else {
            if (resFragment != null && resFragment.isVisible() && resFragment.closeDirectory()) {
                return;
            }
            super.onBackPressed();
        }
    }

    /**
     * 提交创建文件夹
     */
    private void showCreateFolderDialog() {
        String newFolder = AcUtils.getResString(context, R.string.resource_create_folder);
        createDialog = DialogHelper.showDialogWithInput(context, newFolder,
                newFolder, AcUtils.getResString(context, R.string.input_folder_name),
                AcUtils.getResString(context, R.string.folder_name_cant_empty),
                true, (content) -> {
                    // The input dialog closes and the loading dialog stays until a create callback
                    // or onError cancels it.
                    createDialog.cancel();
                    LoadingDialog.show(context, "", false);
                    String name = content.trim();
                    PostCreateClassContent create;

                    // New folder parent: the open resource's id, otherwise the current directory's
                    // id; the course id always comes from currentDir.
                    if (courseResource != null) {
                        create = new PostCreateClassContent(currentDir.getCubeCourseId(),
                                courseResource.getId(), name, 0);
                    } else {
                        create = new PostCreateClassContent(currentDir.getCubeCourseId(),
                                currentDir.getId(), name, 0);
                    }

                    presenter.createClassContent(context, currentDir, create, this);
                });
        createDialog.show();
    }

    /**
     * 跳转到排序界面
     */
    private void openSortPage() {
        // No extras are passed; the outcome comes back as a ClassContentSortEvent handled by
        // sortChanged.
        Intent toSort = new Intent(context, ClassContentSortActivity.class);
        startActivity(toSort);
    }

    /**
     * 私有和共有排序是否有改变
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sortChanged(ClassContentSortEvent event) {
        // The resource list reloads only when the event reports a new order.
        if (event.isReSort()) {
            //刷新
            resFragment.refreshData();
        }
    }

    /**
     * 提交重命名
     */
    private void showRenameDialog() {
        // Rename target and its old name: the open resource if any, otherwise the current
        // directory.
        String originalName;
        int originalId;
        if (courseResource != null) {
            originalName = courseResource.getName();
            originalId = courseResource.getId();
        } else {
            originalName = currentDir.getName();
            originalId = currentDir.getId();
        }

        renameDialog = DialogHelper.showDialogWithInput(context,
                AcUtils.getResString(context, R.string.rename), originalName, null,
                AcUtils.getResString(context, R.string.input_name_empty), false,
                (content) -> {
                    LoadingDialog.show(context, "", false);
                    String name = content.trim();
                    // Compared after trimming, so "Unit 1 " against "Unit 1" sends no request and
                    // the loading dialog closes at once.
                    if (originalName.equals(name)) {
                        LoadingDialog.cancel();
                    } else {
                        PostRenameClassContent rename = new PostRenameClassContent(originalId,
                                originalName, name);
                        presenter.renameClassContent(context, currentDir, rename, this);
                    }
                    // The dialog is dismissed in both branches.
                    renameDialog.dismiss();
                });
        renameDialog.show();
    }

    /**
     * 显示上传选择框
     */
    private void showUploadMenu() {
        // Same label-matching scheme as showMoreMenu, with picture, document and video items.
        String rPic = AcUtils.getResString(context, R.string.resource_upload_pic);
        String rDoc = AcUtils.getResString(context, R.string.resource_upload_doc);
        String rVideo = AcUtils.getResString(context, R.string.resource_upload_video);
        String[] itemTitles = new String[]{rPic, rDoc, rVideo};
        ActionSheetDialog dialog = new ActionSheetDialog(context, itemTitles, null);
        dialog.isTitleShow(false).show();
        dialog.setOnItemClickDialog((parent, view, position, id) -> {
            if (view instanceof ViewGroup) {
                ViewGroup itemView = (ViewGroup) view;
                if (itemView.getChildCount() < 2) {
                    dialog.dismiss();
                    return;
                }

                View textView = itemView.getChildAt(1);
                if (textView instanceof TextView) {
                    String menuName = ((TextView) textView).getText().toString();
                    if (menuName.equals(rPic))//上传图片
                        showPhotoPicker();
                    if (menuName.equals(rDoc))//上传文档
                        uploadDocument();
                    if (menuName.equals(rVideo))//上传视频
                        uploadVideo();
                }
            }
            dialog.dismiss();
        });
    }

    private void showDeleteDialog() {
        // After confirmation, a resource is deleted through the overload without a type, a
        // directory through the overload given 0.
        DialogHelper.showDeleteActionSheetDialog(context,
                AcUtils.getResString(context, R.string.content_delete_hint),
                null, () -> {
                    LoadingDialog.show(context, "", false);
                    if (courseResource != null) {
                        PostDeleteClassContent delete = new PostDeleteClassContent(
                                courseResource.getId(), courseResource.getName());
                        presenter.deleteClassContent(context, courseResource, delete, this);
                    } else {
                        PostDeleteClassContent delete = new PostDeleteClassContent(
                                currentDir.getId(), currentDir.getName());
                        presenter.deleteClassContent(context, currentDir, 0, delete, this);
                    }
                });
    }

    private void showPhotoPicker() {
        photoUtil.showActionSheetDialog(null);
    }

    private void uploadDocument() {

    }

    private void uploadVideo() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays null for any request code other than the two photo codes, so other results are
        // ignored.
        UploadPhotoUtil.Result result = null;
        // 9800: 拍照, 9801: 相册
        if (requestCode == UploadPhotoUtil.TAKE_PHOTO) {
            result = photoUtil.takePhotoResult(requestCode, resultCode, data);
        }

        if (requestCode == UploadPhotoUtil.GALLERY) {
            result = photoUtil.galleryResult(requestCode, resultCode, data);
        }

        // A result without a path is ignored.
        if (result != null && result.getPath() != null) {
            String photoPath = result.getPath();
            handleImagePath(photoPath);
        }
    }

    private ImageModel imageModel;
    private File imageFile;

    private void handleImagePath(String imgPath) {
        // Stored in a field because uploadHandler later reads the file's size and name from it.
        imageFile = new File(imgPath);
        if (imageFile.exists()) {
            LoadingDialog.show(context, "", false);
            //压缩、转换成base64
            compressAndUpload(imgPath);
        } else {
            ToastUtils.showRes(R.string.upload_to_cloud_not_exists);
        }
    }

    /**
     * 压缩图片并转换成base64编码
     *
     * @param path
     */
    private void compressAndUpload(String path) {
        // A fresh model per upload; the worker thread sets the base64 image before sending the
        // message, so the handler reads the filled value.
        imageModel = new ImageModel();
        new Thread(() -> {
            // Compression and encoding run off the main thread.
            String imgBase64 = ImageUtils.compressImg(context, path);
            imageModel.setImage(imgBase64);
            uploadHandler.sendEmptyMessage(0);
        }).start();
    }

    /**
     * 创建成功回调
     */
    @Override
    public void createClassContentSuccess(CoursePackageDir rootDir, CoursePackageDir dir) {
        // Only the resource list reloads; the drawer list is left unchanged.
        LoadingDialog.cancel();
        resFragment.refreshData();
    }

    /**
     * 创建失败回调
     *
     * @param msg 错误信息
     */
    @Override
    public void createClassContentFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    /**
     * 上传班级图片资源成功
     */
    @Override
    public void uploadClassContentPicSuccess() {
        LoadingDialog.cancel();
        ToastUtils.showRes(R.string.upload_success);
        resFragment.refreshData();
    }

    /**
     * 上传班级图片资源失败
     *
     * @param msg
     */
    @Override
    public void uploadClassContentPicFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void renameClassContentSuccess(CoursePackageDir resultDir) {
        // The title is updated from the server's result in both cases.
        LoadingDialog.cancel();
        updateTitle(resultDir.getName(), resultDir.getDirectoryType());
        // With a resource open, only its name changes; the drawer is not touched.
        if (courseResource != null) {
            courseResource.setName(resultDir.getName());
        } else {
            if (dirList != null) {
                // Finds the parent by parentId, then the child by id; the labelled break leaves
                // both loops on a match, and the plain break ends the search after the one
                // matching parent.
                l1:
                for (CoursePackageDir dir : dirList) {
                    if (dir.getId() == resultDir.getParentId()) {
                        ArrayList<CoursePackageDir> childDirs = dir.getChildDirs();
                        for (CoursePackageDir childDir : childDirs) {
                            if (childDir.getId() == resultDir.getId()) {
                                childDir.setName(resultDir.getName());
                                break l1;
                            }
                        }
                        break;
                    }
                }
                // Posted whenever dirList exists, even if no child matched, so listeners get the
                // current list.
                ClassContentDetailEvent event = new ClassContentDetailEvent();
                event.setDirs(dirList);
                EventBus.getDefault().post(event);
            }
            // Runs even when dirList is null.
            directoryAdapter.notifyAllSectionsDataSetChanged();
        }
    }

    @Override
    public void renameClassContentFailed(String msg) {
        LoadingDialog.cancel();
    }

    @Override
    public void deleteClassContentSuccess(CoursePackageDir resultDir, int longClickType) {
        LoadingDialog.cancel();
        // Removal edits the adapter's own list; without data the method returns and the loading
        // dialog is already gone.
        List<CoursePackageDir> data = directoryAdapter.getData();
        if (data == null) return;
        l1:
        for (CoursePackageDir dir : data) {
            if (dir.getId() == resultDir.getParentId()) {
                ArrayList<CoursePackageDir> childDirs = dir.getChildDirs();
                if (childDirs == null) break;
                for (CoursePackageDir childDir : childDirs) {
                    if (childDir.getId() == resultDir.getId()) {
                        // Leaving both loops right after remove stops the iterator from advancing
                        // over the changed list, which would throw
                        // ConcurrentModificationException.
                        childDirs.remove(childDir);
                        break l1;
                    }
                }
                break;
            }
        }
        directoryAdapter.notifyDataSetChanged();
        //通知刷新列表
        ClassContentDetailEvent event = new ClassContentDetailEvent();
        // The cast assumes the adapter's data is an ArrayList.
        event.setDirs((ArrayList<CoursePackageDir>) directoryAdapter.getData());
        EventBus.getDefault().post(event);
        // Closes the drawer if open, otherwise lets the resource fragment go up a level or leaves
        // the activity.
        onBackPressed();
    }

    @Override
    public void deleteClassContentFailed(String msg) {
        LoadingDialog.cancel();
    }

    /**
     * 删除资源文件夹成功
     */
    @Override
    public void deleteClassContentFolderSuccess(CourseResource resource) {
        LoadingDialog.cancel();
        // The resource fragment handles its own list after a folder deletion.
        resFragment.deleteDirectoryBack(resource);
    }

    /**
     * 删除资源文件夹失败
     *
     * @param msg
     */
    @Override
    public void deleteClassContentFolderFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void onError(String error) {
        // Only the loading dialog is closed; no message is shown.
        LoadingDialog.cancel();
    }

}
