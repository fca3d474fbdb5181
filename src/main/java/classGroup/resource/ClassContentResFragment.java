/*
 * Shows one level of a class's content resources as a paged, pull-to-refresh list. Users can walk
 * into folders, open or download files, and, as teachers, rename, delete, publish or unpublish
 * items. The CoursePackageDir argument chooses the starting directory. initView wires three
 * collaborators: a CourseResourcePresenter for paging and folder history, a ClassContentPresenter
 * for edit requests, and the shared DownloadManager, whose callbacks rewrite each row's download
 * state. Presenters answer through the implemented view interfaces, which update the adapter and
 * close the loading dialog that each edit action opened. Entering a folder pushes the current list
 * onto the presenter's history, so closeDirectory can put it back without reloading it, and
 * play-time events arriving over EventBus mark rows as viewed.
 */
package classGroup.resource;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseFragment;

import baseHelper.ClickHelper;

import butterknife.BindView;

import cacheData.model.CoursePackageDir;

import classGroup.presenter.ClassContentPresenter;
import classGroup.presenter.view.DeleteClassContentFolderView;
import classGroup.presenter.view.DeleteClassContentResView;
import classGroup.presenter.view.RenameClassContentFolderView;
import classGroup.presenter.view.RenameClassContentResView;
import classGroup.presenter.view.UpdateResourceStateView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.FileTransportBean;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

import course.model.ResourceRecord;
import course.utils.CWType;

import fenvoDor.OpenFileHelper;

import dialog.dialog.widget.ActionSheetDialog;

import download.DownloadManager;
import download.DownloadManagerFactory;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import main.aui.activity.CourseResourceViewUsersDetailActivity;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.RecyclerViewHelper;
import albeRia.model.CourseResource;
import albeRia.presenter.CourseResourcePresenter;
import albeRia.view.CourseResourceListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import other.LoadingDialog;

import player.AudioPlayerActivity;

import utils.AcUtils;
import utils.NetWorkUtils;
import utils.ToastUtils;

import webApi.model.PostClassRenameClassContentRes;
import webApi.model.PostDeleteClassContent;
import webApi.model.PostDeleteClassContentRes;
import webApi.model.PostRenameClassContent;

/**
 * Implements the list, download and edit-result view interfaces so both presenters and the
 * download manager can call straight back into this fragment. Role-dependent text and menus are
 * only set for userRole 1 and 0. Any other role value keeps the layout's default empty text and
 * gets an empty action sheet.
 */
public class ClassContentResFragment extends BaseFragment implements
        CourseResourceListView,
        DownloadManager.DownloadListener,
        RenameClassContentResView,
        RenameClassContentFolderView,
        DeleteClassContentFolderView,
        DeleteClassContentResView,
        UpdateResourceStateView {

    /**
     * Bundle key under which newInstance stores the serialized CoursePackageDir and initData reads
     * it back.
     */
    public static final String BASE_DIR_ARG = "baseDir";

    @BindView(R.id.layout_empty_root)
    public View emptyView;//空页面布局

    @BindView(R.id.layout_empty_center_txt)
    public TextView tvEmpty;//空数据的时候提示信息

    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rcContent)
    public RecyclerView rcContent;

    /**
     * Owns the paging state, the stack of directory ids and the history of previously shown lists;
     * every folder move goes through it.
     */
    public CourseResourcePresenter resourcePresenter;
    /**
     * Its rows are the single source of what is on screen; the delete callbacks and the download
     * callbacks mutate this list directly.
     */
    public ContentResListAdapter resourceAdapter;
    public UpdateTitleListener titleListener;//顶部标题更新监听
    public UpdateResourceListener resourceListener;//当前文件夹对象更新监听
    /**
     * Shared instance from DownloadManagerFactory; this fragment registers as a listener in
     * initView and onDestroy unregisters it, so onDestroy expects initView to have run.
     */
    public DownloadManager downloadManager;
    /**
     * Sends rename, delete and publish-state requests and reports back through the
     * Rename/Delete/UpdateResourceState view interfaces implemented here.
     */
    public ClassContentPresenter classContentPresenter;

    /**
     * Held in a field so the input callback, which runs after the dialog is built, can dismiss the
     * same dialog once the name is submitted.
     */
    public AlertDialog resourceDialog;//重命名dialog
    /**
     * Read once in initView; a role change after that is not reflected until the view is
     * initialised again.
     */
    public int userRole;//用户角色
    /**
     * Taken from the base directory's cube course id in initData and passed as a string extra to
     * the users-detail screen; stays 0 if no valid argument was given.
     */
    public int courseId;

    /**
     * Storing the directory in the arguments Bundle rather than a field lets the framework restore
     * it when the fragment is recreated.
     */
    public static ClassContentResFragment newInstance(CoursePackageDir baseDir) {
        Bundle args = new Bundle();
        args.putSerializable(BASE_DIR_ARG, baseDir);
        ClassContentResFragment fragment = new ClassContentResFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Subscribing in onCreate and unsubscribing in onDestroy ties the EventBus registration to
        // the fragment's whole lifetime rather than to its view.
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        downloadManager.unregisterDownloadListener(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_class_resource;
    }

    @Override
    public void initView() {
        // The order of the steps below matters. The presenters, the adapter and the refresh
        // listeners must all exist before initData runs, because initData can start a load whose
        // results land in this fragment's callbacks.
        userRole = GetUserInfo.getRole();
        downloadManager = DownloadManagerFactory.getInstance(context);
        downloadManager.registerDownloadListener(this);
        // Both presenters are given the hosting activity, so this fragment must be attached to a
        // BaseActivity.
        resourcePresenter = new CourseResourcePresenter((BaseActivity) context);
        classContentPresenter = new ClassContentPresenter((BaseActivity) context);
        //课程资源列表
        resourceAdapter = new ContentResListAdapter(new ArrayList<>(), R.layout.item_class_resource_rc);
        //初始化菜单和进入文件夹回调
        resourceAdapter.init((BaseActivity) context,
                courseResource -> showResourceMenu(courseResource),
                courseResource -> enterDirectory(courseResource));
        //没有分割线
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, rcContent, resourceAdapter);
        //设置点击事件
        bindItemClick();
        // Pull-to-refresh reloads the first page of the current folder, while load-more continues
        // from the presenter's current page index.
        refreshLayout.setOnRefreshListener(refreshlayout -> refreshData());
        refreshLayout.setOnLoadmoreListener(refreshlayout -> resourcePresenter.getCourseResource(ClassContentResFragment.this));
        if (userRole == 1) {
            //1是老师，0是学生
            tvEmpty.setText(AcUtils.getResString(context, R.string.no_resource2));
        }

        if (userRole == 0) {
            tvEmpty.setText(AcUtils.getResString(context, R.string.no_resource));
        }
        // Placed last because it may call refreshData, which needs everything above wired up.
        initData();
    }

    //设置点击事件
    private void bindItemClick() {
        // Taps within the fast-click window are dropped. A type 0 row is a folder and is entered;
        // a type 1 row is a file and is opened for online viewing. Any other type does nothing.
        resourceAdapter.setOnItemClickListener((adapterView, view, position, id) -> {
            if (ClickHelper.isFastClick()) {
                return;
            }
            CourseResource item = resourceAdapter.getItem(position);
            int resOrDirType = item.getResOrDirType();
            //进入目录
            if (resOrDirType == 0) {
                enterDirectory(item);
            }
            //打开课程资源
            if (resOrDirType == 1) {
                openResource(item, true);
            }
        });
    }

    public void initData() {
        // If the argument is absent or not a CoursePackageDir, nothing is loaded and courseId
        // keeps its default 0.
        Serializable s = getArguments().getSerializable(BASE_DIR_ARG);
        if (s instanceof CoursePackageDir) {
            CoursePackageDir baseDir = (CoursePackageDir) s;
            courseId = baseDir.getCubeCourseId();
            updateData(baseDir);
        }
    }

    /**
     * 刷新文件夹layout
     */
    public void updateData(CoursePackageDir dir) {
        // The title is updated for every directory type, but only type 3 clears the history,
        // pushes the directory id and loads its contents. For example, a dir of type 3 with id 12
        // becomes the new root with id "12" pushed before refreshData runs.
        notifyTitleUpdate(dir.getName(), dir.getDirectoryType());
        if (dir.getDirectoryType() == 3) {
            resetData();
            resourcePresenter.setCurrentDirectoryName(dir.getName());
            resourcePresenter.addDirectoryId(String.valueOf(dir.getId()));
            refreshData();
        }
    }

    /**
     * EventBus资源播放时间回调
     *
     * @param record ResourceRecord
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resourceRecordCallback(ResourceRecord record) {
        // Only the resource id is used to find the row; the play time carried by the event is read
        // but does not affect the list.
        int id = record.getResourceId();
        long time = record.getTime();
        //刷新资源列表
        int position = resourceAdapter.getPositionById(id);
        // The range check means a row is only changed when the returned position lies inside the
        // adapter's items, so events for resources outside the shown folder change nothing.
        if (position >= 0 && position < resourceAdapter.getItemCount()) {
            //设置已查看
            resourceAdapter.getItem(position).setView(true);
            resourceAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Results come back asynchronously through getFirstPageSuccess, getPageEmpty or onError
        // below.
        resourcePresenter.refreshCourseResource(this);
    }

    //清空之前的文件夹返回信息
    public void resetData() {
        // Called by updateData before a new root directory id is pushed, so history from a
        // previous root cannot be popped back into view.
        resourcePresenter.setCurrentDirectoryName(null);
        resourcePresenter.clearDirectoryHistory();
    }

    /**
     * 刷新标题
     */
    private void notifyTitleUpdate(String title, int type) {
        // Listeners are optional; with none set, title changes are simply skipped. Folder moves
        // always pass type 3.
        if (titleListener != null) {
            titleListener.updateTitle(title, type);
        }
    }

    /**
     * 刷新当前资源
     */
    private void notifyResourceUpdate(CourseResource resource) {
        // A null argument is passed on deliberately by closeDirectory to signal that the root has
        // been reached.
        if (resourceListener != null) {
            resourceListener.updateResource(resource);
        }
    }

    /**
     * 课程资源操作菜单
     */
    private void showResourceMenu(CourseResource resource) {
        // The menu content depends on four things: folder or file, whether a finished download
        // exists on disk, the role, and whether a PDF is encrypted. For example, a teacher holding
        // an unencrypted PDF that is not yet downloaded sees five entries: view users, download,
        // rename, publish or unpublish, and delete. After the sheet is shown, a click is
        // identified by comparing the row's label text with these same localized strings, not by
        // its position.
        if (resource == null) {
            return;
        }
        //操作选项：查看人员，打开，下载，重命名，发布/取消发布，删除
        String rViewUsersDetail = AcUtils.getResString(context, R.string.resource_view_users_detail);
        String rOpen = AcUtils.getResString(context, R.string.resource_open);
        String rDownload = AcUtils.getResString(context, R.string.resource_download);
        String rRename = AcUtils.getResString(context, R.string.resource_rename);
        String rDelete = AcUtils.getResString(context, R.string.resource_delete);
        String publish = AcUtils.getResString(context, R.string.resource_publish);
        String notPublish = AcUtils.getResString(context, R.string.resource_not_publish);
        // Remains empty when the role is neither 0 nor 1 or the type is neither folder nor file,
        // giving a sheet with no entries.
        String[] itemTitles = {};
        //课程资源类型：0即文件夹，1即文件
        int resOrDirType = resource.getResOrDirType();
        String fileType = resource.getType();
        System.out.println("文件类型:" + fileType + ";是否加密:" + resource.getPdfIsEncrypt());
        //点击的是文件夹
        if (resOrDirType == 0) {


            if (userRole == 1) {
                //老师的权限

                itemTitles = new String[]{rOpen, rRename,
                        resource.isPublish() ? notPublish : publish,
                        rDelete};

            }

            if (userRole == 0) {
                //学生的权限

                itemTitles = new String[]{rOpen};

            }
        }

        //点击的是文件
        if (resOrDirType == 1) {
            //检查下本地的文件下载状态，如果已经被下载，操作就改成对本地文件的操作

            File openFile = getDownloadedFile(resource);
            // A null result means no completed download with an existing file, so the menu offers
            // downloading instead of opening the local copy.
            if (openFile == null) {
                //尚未下载，则显示这些菜单
                if (userRole == 1) {
                    //判断是否是pdf，如果pdf已经加密，则不能触发下载事件
                    if (".pdf".equals(fileType) && resource.getPdfIsEncrypt() != 0) {
                        //老师的权限 加密的pdf不显示下载选项
                        itemTitles = new String[]{rViewUsersDetail, rRename,
                                resource.isPublish() ? notPublish : publish,
                                rDelete
                        };
                    } else {
                        //老师的权限 文件未下载
                        itemTitles = new String[]{rViewUsersDetail, rDownload, rRename,
                                resource.isPublish() ? notPublish : publish,
                                rDelete
                        };
                    }

                }

                if (userRole == 0) {
                    //学生的权限

                    if (".pdf".equals(fileType) && resource.getPdfIsEncrypt() != 0) {
                        //判断是否是pdf，如果pdf已经加密，则不显示菜单
                        itemTitles = new String[]{
                        };
                    } else {
                        //学生的权限 文件未下载
                        itemTitles = new String[]{rDownload};
                    }

                }
            } else {
                //已经下载了，此时菜单需要使用本地路径打开
                if (userRole == 1) {
                    //老师的权限 文件已下载，则不显示下载选项
                    itemTitles = new String[]{rViewUsersDetail, rOpen, rRename,
                            resource.isPublish() ? notPublish : publish,
                            rDelete
                    };
                }


                if (userRole == 0) {
                    //学生的权限
                    itemTitles = new String[]{rOpen};
                }
            }
        }

        // The click listener is attached after show(); it still receives every tap, because no tap
        // can arrive before it is attached on the main thread.
        ActionSheetDialog dialog = new ActionSheetDialog(context, itemTitles, null);
        dialog.isTitleShow(false)
                .show();
        dialog.setOnItemClickDialog((parent, view, position, id) -> {
            if (view instanceof ViewGroup) {
                ViewGroup itemView = (ViewGroup) view;
                // The label is expected as the row's second child; rows with fewer children close
                // the sheet without acting.
                if (itemView.getChildCount() < 2) {
                    dialog.dismiss();
                    return;
                }
                View textView = itemView.getChildAt(1);
                if (textView instanceof TextView) {
                    String menuName = ((TextView) textView).getText().toString();
                    if (menuName.equals(rOpen)) {
                        if (resOrDirType == 0) {
                            enterDirectory(resource);
                        }
                        if (resOrDirType == 1) {
                            // Download state is re-checked at click time; if the file disappeared
                            // after the menu was built, Open does nothing for a file.
                            File file = getDownloadedFile(resource);
                            if (file != null) {
                                OpenFileHelper.openFile(context, file, resource.getFileId());
                            }
                        }
                    }
                    if (menuName.equals(rViewUsersDetail)) {
                        showUsersDetail(resource);
                    }

                    if (menuName.equals(rDownload)) {
                        openResource(resource, false);
                    }
                    if (menuName.equals(rRename)) {
                        showRenameDialog(resource);
                    }
                    if (menuName.equals(rDelete)) {
                        showDeleteDialog(resource);
                    }

                    if (menuName.equals(publish)) {
                        updatePublishState(resource, true);
                    }

                    if (menuName.equals(notPublish)) {
                        updatePublishState(resource, false);
                    }
                }
            }
            // Reached for every handled row, so the sheet closes after one choice.
            dialog.dismiss();
        });
    }

    /**
     * 检查下本地的文件下载状态，如果已经被下载，操作就改成对本地文件的操作
     *
     * @param courseResource CourseResource
     * @return File
     */
    private File getDownloadedFile(CourseResource courseResource) {
        // Returns a file only when the download record exists, its status is 3 and the file is
        // present on disk. The file name is name plus type; for example, name "lesson1" with type
        // ".pdf" looks up "lesson1.pdf" under the current user and the file id.
        CourseResource courseResourceDbCache = downloadManager.getCourseResourceDbCache(courseResource);
        if (courseResourceDbCache == null) {
            return null;
        }
        int downloadStatus = courseResourceDbCache.getDownloadStatus();
        //3：下载成功
        if (downloadStatus == 3) {
            File file = downloadManager.getHidedAppFile(GetUserInfo.getUserId(), courseResource.getFileId(),
                    String.format("%s%s", courseResource.getName(), courseResource.getType()));
            if (file != null && file.exists()) {
                return file;
            }
            return null;
        }
        return null;
    }

    /**
     * 显示重命名弹框
     */
    private void showRenameDialog(CourseResource resource) {
        // The hints depend on the item type. A type outside 0 and 1 leaves both as empty strings,
        // and the rename callback then sends no request.
        String cHint = "";
        String tHint = "";
        int resOrDirType = resource.getResOrDirType();
        if (resOrDirType == 0) {
            cHint = AcUtils.getResString(context, R.string.input_folder_name);
            tHint = AcUtils.getResString(context, R.string.folder_name_cant_empty);
        }
        if (resOrDirType == 1) {
            cHint = AcUtils.getResString(context, R.string.input_file_name);
            tHint = AcUtils.getResString(context, R.string.file_name_cant_empty);
        }
        resourceDialog = DialogHelper.showDialogWithInput(context, AcUtils.getResString(context, R.string.rename), resource.getName(), cHint, tHint, false, content -> {
            LoadingDialog.show(context, "", false);
            // The input is trimmed before it is compared. For example, "  Notes " against an
            // existing name "Notes" counts as unchanged: only the loading dialog is closed and no
            // request is sent.
            String name = content.trim();
            if (resource.getName().equals(name)) {
                LoadingDialog.cancel();
            } else {
                // Folders are renamed by their id. Files are renamed by their file id together
                // with their parent id, and the old name travels with the new one in both cases.
                if (resOrDirType == 0) {
                    PostRenameClassContent post = new PostRenameClassContent(resource.getId(), resource.getName(), name);
                    classContentPresenter.renameClassContent((BaseActivity) context, resource, post, this);
                }
                if (resOrDirType == 1) {
                    PostClassRenameClassContentRes post = new PostClassRenameClassContentRes(resource.getFileId(), resource.getParentId(), resource.getName(), name);
                    classContentPresenter.renameClassContentRes((BaseActivity) context, resource, post, this);
                }
            }
            // The rename dialog closes right away, while the loading dialog stays open until the
            // presenter's success or failure callback cancels it.
            resourceDialog.dismiss();
        });
        resourceDialog.show();
    }

    /**
     * 显示确认删除弹框
     */
    private void showDeleteDialog(CourseResource resource) {
        // The sheet has a single confirm action. It opens the loading dialog and sends the delete
        // request: by id for a folder and by file id for a file. The delete callbacks below close
        // the loading dialog and remove the row.
        DialogHelper.showDeleteActionSheetDialog(context, AcUtils.getResString(context, R.string.content_delete_hint),
                null, new DialogHelper.OnActionSheetListener[]{() -> {
                    LoadingDialog.show(context, "", false);
                    int resOrDirType = resource.getResOrDirType();
                    if (resOrDirType == 0) {
                        PostDeleteClassContent post = new PostDeleteClassContent(resource.getId(), resource.getName());
                        classContentPresenter.deleteClassContent((BaseActivity) context, resource, post, this);
                    }
                    if (resOrDirType == 1) {
                        PostDeleteClassContentRes post = new PostDeleteClassContentRes(resource.getFileId(), resource.getName());
                        classContentPresenter.deleteClassContentRes((BaseActivity) context, resource, post, this);
                    }
                }});
    }

    /**
     * 修改发布状态
     */
    private void updatePublishState(CourseResource resource, boolean publish) {
        LoadingDialog.show(context, "", false);
        // publish is true for the publish entry and false for the unpublish entry. The loading
        // dialog opened here is closed by commitUpdateResourceStateSuccess or
        // commitUpdateResourceStateFailed.
        classContentPresenter.updateResourceState((BaseActivity) getActivity(), resource, publish, this);
    }

    /**
     * 显示用户详情
     */
    private void showUsersDetail(CourseResource resource) {
        // Both extras are sent as strings; the resource id, not the file id, identifies the
        // resource.
        Intent intent = new Intent(getContext(), CourseResourceViewUsersDetailActivity.class);
        intent.putExtra("courseId", String.valueOf(courseId));
        intent.putExtra("resId", String.valueOf(resource.getId()));
        startActivity(intent);
    }

    /**
     * 打开课程资源
     *
     * @param courseResource 课程资源
     * @param playOnLine     音频、视频的在线播放状态
     */
    private void openResource(CourseResource courseResource, boolean playOnLine) {
        // With playOnLine true (a row tap), audio, video, X5-viewable documents and images are
        // shown from a completed local download when one exists, and otherwise online. Anything
        // else goes to downloadOrOpen. With playOnLine false (the download menu entry), every type
        // goes straight to downloadOrOpen. The type checks run in order, so an extension matching
        // several groups takes the first one.
        String name = courseResource.getName();
        String resFileExtension = courseResource.getType();
        String url = courseResource.getUrl();
        int id = courseResource.getId();
        int fileId = courseResource.getFileId();
        Activity context = getActivity();
        if (playOnLine) {
            if (CWType.isMp3(resFileExtension)) {
                //是否已经下载
                CourseResource courseResourceDbCache = downloadManager.getCourseResourceDbCache(courseResource);
                if (courseResourceDbCache == null) {
                    // Online audio is keyed by the resource id, while local playback at 528 is
                    // keyed by the file id.
                    AudioPlayerActivity.playOnline(context, url, name, id);
                } else {
                    int downloadStatus = courseResourceDbCache.getDownloadStatus();
                    // Status 3 is a finished download; any other stored status falls back to
                    // online playback.
                    if (downloadStatus == 3) {
                        File saveFile = downloadManager.getHidedAppFile(GetUserInfo.getUserId(),
                                courseResource.getFileId(), String.format("%s%s", name, resFileExtension));
                        // getHidedAppFile gives null for a file missing on disk, so the null check
                        // covers it.
                        if (saveFile != null) {
                            AudioPlayerActivity.play(context, saveFile, name, fileId);
                        } else {
                            AudioPlayerActivity.playOnline(context, url, name, id);
                        }
                    } else {
                        AudioPlayerActivity.playOnline(context, url, name, id);
                    }
                }


            } else if (CWType.isVideo(resFileExtension)) {
                //是否已经下载
                CourseResource courseResourceDbCache = downloadManager.getCourseResourceDbCache(courseResource);
                if (courseResourceDbCache == null) {
                    // Without a completed download, video always goes through openVideo, which
                    // checks connectivity before streaming.
                    openVideo(courseResource);
                } else {
                    int downloadStatus = courseResourceDbCache.getDownloadStatus();
                    if (downloadStatus == 3) {
                        File saveFile = downloadManager.getHidedAppFile(GetUserInfo.getUserId(),
                                courseResource.getFileId(), String.format("%s%s", name, resFileExtension));
                        if (saveFile != null) {
                            OpenFileHelper.openFile(context, saveFile, fileId);
                        } else {
                            openVideo(courseResource);
                        }
                    } else {
                        openVideo(courseResource);
                    }
                }


            } else if (CWType.isX5Support(resFileExtension)) {
                CourseResource courseResourceDbCache = downloadManager.getCourseResourceDbCache(courseResource);
                if (courseResourceDbCache == null) {
                    // Documents are opened through online conversion, which receives the resource
                    // id as a string together with the remote url.
                    OpenFileHelper.openOnLineDocsConvert(context, name, resFileExtension, String.valueOf(id), url);
                } else {
                    int downloadStatus = courseResourceDbCache.getDownloadStatus();
                    if (downloadStatus == 3) {
                        File saveFile = downloadManager.getHidedAppFile(GetUserInfo.getUserId(),
                                courseResource.getFileId(), String.format("%s%s", name, resFileExtension));
                        if (saveFile != null) {
                            OpenFileHelper.openFile(context, saveFile, fileId);
                        } else {
                            OpenFileHelper.openOnLineDocsConvert(context, name, resFileExtension, String.valueOf(id), url);
                        }
                    } else {
                        OpenFileHelper.openOnLineDocsConvert(context, name, resFileExtension, String.valueOf(id), url);
                    }
                }

            } else if (CWType.isImage(resFileExtension)) {
                String original = courseResource.getUrl();
                //是否已经下载
                CourseResource courseResourceDbCache = downloadManager.getCourseResourceDbCache(courseResource);
                if (courseResourceDbCache == null) {
                    // The image viewer is given a count of 1 and the single original url, so only
                    // this picture is shown.
                    OpenFileHelper.openPicture(context, false, 1, String.valueOf(courseResource.getId()), original, courseResource.getFileId());
                } else {
                    int downloadStatus = courseResourceDbCache.getDownloadStatus();
                    if (downloadStatus == 3) {
                        File saveFile = downloadManager.getHidedAppFile(GetUserInfo.getUserId(),
                                courseResource.getFileId(), String.format("%s%s", courseResource.getName(), courseResource.getType()));
                        if (saveFile != null) {
                            OpenFileHelper.openFile(context, saveFile, courseResource.getFileId());
                        } else {
                            //进入展示页
                            OpenFileHelper.openPicture(context, false, 1, String.valueOf(courseResource.getId()), original, courseResource.getFileId());
                        }
                    } else {
                        //进入展示页
                        OpenFileHelper.openPicture(context, false, 1, String.valueOf(courseResource.getId()), original, courseResource.getFileId());
                    }
                }
            } else {
                //打开文件或者下载
                downloadOrOpen(courseResource);
            }

        } else {
            //打开文件或者下载
            downloadOrOpen(courseResource);
        }
    }

    /**
     * 打开文件或者下载
     */
    private void downloadOrOpen(CourseResource courseResource) {
        // The outcome depends on the download record. With no record, the file is queued and the
        // download time is stamped. With status -1 or 0, it is queued again. With status 3, the
        // local file is opened. Any other status leaves the download untouched.
        CourseResource courseResourceDbCache = downloadManager.getCourseResourceDbCache(courseResource);
        //点击要下载的项目，添加到下载列表
        if (courseResourceDbCache == null) {
            downloadManager.download(courseResource);
            //记录下载时间
            courseResource.setDownloadTime(System.currentTimeMillis());
        } else {
            int downloadStatus = courseResourceDbCache.getDownloadStatus();
            //上次未下载成功，可重新下载
            if (downloadStatus == -1
                    || downloadStatus == 0) {
                downloadManager.download(courseResource);
                //已经下载成功，打开文件
            } else if (downloadStatus == 3) {
                File saveFile = downloadManager.getHidedAppFile(GetUserInfo.getUserId(), courseResource.getFileId(),
                        String.format("%s%s", courseResource.getName(), courseResource.getType()));
                if (saveFile != null) {
                    OpenFileHelper.openFile(context, saveFile, courseResource.getFileId());
                } else {//如果下载文件被删除，则清空下载数据库
                    ToastUtils.showRes(R.string.file_not_exists_please_re_download);
                    // Removing both the resource record and the file-transport record returns the
                    // item to a not-downloaded state. The notify call then lets listeners,
                    // including infoChangedCallback here, redraw the row, so the next tap starts a
                    // fresh download.
                    courseResourceDbCache.delete();
                    //清空文件状态
                    FileTransportBean fileTransportBeanCache = downloadManager.getFileTransportBeanCache(courseResource.getFileId());
                    if (fileTransportBeanCache != null) {
                        fileTransportBeanCache.delete();
                    }
                    downloadManager.notifyInfoChangedDownloadStatus(courseResource.getFileId());
                }
            }
        }
    }

    /**
     * 打开视频
     */
    private void openVideo(CourseResource courseResource) {
        // A value of -1 shows a no-signal message. Wi-Fi and mobile networks both stream directly;
        // no confirmation is asked for mobile data here.
        int apnType = NetWorkUtils.getAPNType(context);
        //网络错误
        if (apnType == -1) {
            ToastUtils.showRes(R.string.no_network_signal);
        } else if (apnType == 1) {
            //wifi
            openOnlineVideo(courseResource);
        } else {
            //移动网络，直接播放
            openOnlineVideo(courseResource);
        }
    }

    /**
     * 播放在线视频
     */
    private void openOnlineVideo(CourseResource resource) {
        // The resource name is passed for two of the viewer's parameters, along with a fixed
        // source label.
        OpenFileHelper.openOnLineVideoConvert(context, String.valueOf(resource.getId()), resource.getUrl(),
                resource.getName(), resource.getName(), "我的课群");
    }

    /**
     * 确认对话框
     */
    private void confirmMobileDownload(DataSupport dbData) {
        DialogHelper.showDialog(context, AcUtils.getResString(context, R.string.no_wifi_alert_playing), true, content -> {
            downloadManager.acceptMobileNetDownload = true;
            if (dbData instanceof CourseResource) {
                openOnlineVideo((CourseResource) dbData);
            }
        });
    }

    /**
     * 进入文件夹
     *
     * @param courseResource 课程资源
     */
    private void enterDirectory(CourseResource courseResource) {
        // The order of steps matters. The current list is captured before refreshData replaces it
        // and is pushed to the history so closeDirectory can restore it. The page index is reset
        // so the new folder starts loading from its first page.
        notifyTitleUpdate(courseResource.getName(), 3);
        List<CourseResource> resources = resourceAdapter.getAdapterData();
        notifyResourceUpdate(courseResource);
        resourcePresenter.addDirectoryId(String.valueOf(courseResource.getId()));
        resourcePresenter.addDir(courseResource);
        resourcePresenter.pushDirectoryHistory(resources);
        resourcePresenter.setCurrentDirectoryName(courseResource.getName());
        resourcePresenter.resetCourseResourcePageIndex();
        refreshData();
    }

    /**
     * 点击后退按钮后，退出当前文件夹
     *
     * @return true继续, false结束
     */
    public boolean closeDirectory() {
        // A null pop means no earlier level remains, so false is returned and the caller handles
        // the back press itself. The title is updated from the presenter's current name before
        // that check.
        ArrayList<CourseResource> resources = resourcePresenter.popDirectoryHistory();
        notifyTitleUpdate(resourcePresenter.getCurrentDirectoryName(), 3);
        if (resources != null) {
            setEmptyViewVisible(false);
            resourcePresenter.removeLastDir();
            notifyResourceUpdate(resourcePresenter.getCurrentDir());
            refreshLayout.setLoadmoreFinished(false);
            // The saved list is shown again directly and load-more is re-enabled, since the
            // restored folder may still have more pages.
            resourceAdapter.refresh(resources);
            return true;
        } else {
            notifyResourceUpdate(null);
            return false;
        }
    }

    /**
     * 后退按钮后, 删除文件夹
     */
    public void deleteDirectoryBack(CourseResource resource) {
        // Used when the current folder has been deleted. The parent list is popped, and the
        // deleted folder is removed from it by list equality before it is shown. If that leaves no
        // rows, the empty view appears.
        ArrayList<CourseResource> resources = resourcePresenter.popDirectoryHistory();
        // The last directory is removed even when no history was returned; in that case the list
        // on screen is not changed.
        resourcePresenter.removeLastDir();
        notifyTitleUpdate(resourcePresenter.getCurrentDirectoryName(), 3);
        if (resources != null && resource != null) {
            resources.remove(resource);
            setEmptyViewVisible(resources.size() == 0);
            notifyResourceUpdate(resourcePresenter.getCurrentDir());
            refreshLayout.setLoadmoreFinished(false);
            resourceAdapter.refresh(resources);
        }
    }

    /**
     * 静态view占位图控制
     */
    private void setEmptyViewVisible(boolean flag) {
        // GONE rather than INVISIBLE, so the list takes the full area whenever the placeholder is
        // hidden.
        if (flag) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the download state of the shown rows, since downloads may have progressed or
        // finished while the fragment was paused.
        List<CourseResource> adapterData = resourceAdapter.getAdapterData();
        if (adapterData != null) {
            downloadManager.initCourseResourceDownloadStatus(adapterData);
        }
    }

    /**
     * Optional; notifyTitleUpdate skips the call when no listener is set.
     */
    public void setUpdateTitleListener(UpdateTitleListener updateTitleListener) {
        this.titleListener = updateTitleListener;
    }

    /**
     * Optional; notifyResourceUpdate skips the call when no listener is set.
     */
    public void setUpdateResourceListener(UpdateResourceListener updateResourceListener) {
        this.resourceListener = updateResourceListener;
    }

    //下载成功或者失败
    @Override
    public void downloadCallback(int downloadId, int downloadStatus, int progress) {
        // Redraws every row instead of one, so the adapter re-reads each item's state.
        resourceAdapter.notifyDataSetChanged();
    }

    //下载状态改变
    @Override
    public void infoChangedCallback(int downloadId, int downloadStatus, int progress) {
        // The download id is matched against each row's file id, and only the first match is
        // updated. For example, an id of 57 updates the row whose file id is 57 with the new
        // status and progress.
        List<CourseResource> data = resourceAdapter.getAdapterData();
        if (data != null) {
            for (CourseResource resource : data) {
                if (resource.getFileId() == downloadId) {
                    resource.setDownloadStatus(downloadStatus);
                    resource.setDownloadProgress(progress);
                    break;
                }
            }
        }
        resourceAdapter.notifyDataSetChanged();
    }

    @Override
    public void getFirstPageSuccess(List<CourseResource> courseResourceList) {
        // A first page replaces the whole list, hides the placeholder, syncs the download states
        // and re-enables load-more, which an earlier empty or final page may have disabled.
        setEmptyViewVisible(false);
        resourceAdapter.refresh(courseResourceList);
        downloadManager.initCourseResourceDownloadStatus(courseResourceList);
        refreshLayout.finishRefresh();
        refreshLayout.setLoadmoreFinished(false);
    }

    @Override
    public void getMorePageSuccess(List<CourseResource> courseResourceList) {
        // Later pages are appended, and only the new rows get their download state synced.
        resourceAdapter.loadmore(courseResourceList);
        downloadManager.initCourseResourceDownloadStatus(courseResourceList);
        refreshLayout.finishLoadmore();
    }

    @Override
    public void getPageNoMore() {
        // Stops the spinner and disables further load-more until a first page or a restored folder
        // enables it again.
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(true);
    }

    @Override
    public void getPageEmpty() {
        // Clears the rows, so a folder with no items does not keep showing the previous folder's
        // list.
        setEmptyViewVisible(true);
        resourceAdapter.refresh(new ArrayList<>());
        refreshLayout.finishRefresh();
        refreshLayout.setLoadmoreFinished(true);
    }

    @Override
    public void renameClassContentResSuccess() {
        // Only redraws the rows and closes the loading dialog opened in showRenameDialog.
        resourceAdapter.notifyDataSetChanged();
        LoadingDialog.cancel();
    }

    @Override
    public void renameClassContentResFailed(String exMsg) {
        // The message from the presenter is shown as is, and the list is left unchanged.
        LoadingDialog.cancel();
        ToastUtils.showString(exMsg);
    }

    @Override
    public void renameClassContentFolderSuccess(CourseResource resource) {

        resourceAdapter.notifyDataSetChanged();
        LoadingDialog.cancel();
    }

    @Override
    public void renameClassContentFolderFailed(String exMsg) {
        LoadingDialog.cancel();
        ToastUtils.showString(exMsg);
    }

    @Override
    public void deleteClassContentResSuccess(CourseResource resource) {
        // The row is removed from the adapter's list by equality. The placeholder appears when the
        // last row is gone.
        resourceAdapter.notifyDataSetChanged();
        List<CourseResource> data = resourceAdapter.getAdapterData();
        if (data != null) {
            data.remove(resource);
            setEmptyViewVisible(data.size() == 0);
        }
        LoadingDialog.cancel();
    }

    @Override
    public void deleteClassContentResFailed(String exMsg) {
        LoadingDialog.cancel();
        ToastUtils.showString(exMsg);
    }

    @Override
    public void deleteClassContentFolderSuccess(CourseResource resource) {
        // The folder row is removed the same way; the placeholder appears once the list is empty.
        List<CourseResource> data = resourceAdapter.getAdapterData();
        if (data != null) {
            data.remove(resource);
            setEmptyViewVisible(data.size() == 0);
        }
        resourceAdapter.notifyDataSetChanged();
        LoadingDialog.cancel();
    }

    @Override
    public void deleteClassContentFolderFailed(String exMsg) {
        LoadingDialog.cancel();
        ToastUtils.showString(exMsg);
    }

    @Override
    public void commitUpdateResourceStateSuccess(String content) {
        // Closes the loading dialog opened in updatePublishState and redraws the rows.
        LoadingDialog.cancel();
        resourceAdapter.notifyDataSetChanged();
    }

    @Override
    public void commitUpdateResourceStateFailed(String exMsg) {
        LoadingDialog.cancel();
        ToastUtils.showString(exMsg);
    }

    @Override
    public void onError(String retExInfo) {
        // Both finish calls are made because the failed request could have been either a refresh
        // or a load-more.
        ToastUtils.showString(retExInfo);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }
}
