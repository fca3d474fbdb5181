/*
 * Shows the signed-in user's cloud files as a paged list and lets them open, download, rename,
 * delete, create folders, sort and upload a photo. List data comes from MainPresenter: a refresh
 * or load-more request ends in one of the view callbacks (first page, more page, no more, empty,
 * error), which fill the adapter and set the refresh layout's state. Download progress arrives
 * through DownloadManager listener callbacks, which are registered in onCreate and removed in
 * onDestroy. The role read in onCreate decides which actions appear: role 1 gets the option bar
 * and rename/delete entries, role 0 gets only open/download and a no-access empty view. A photo
 * upload is chained: activity result, quota check, background compression, then a Handler hands
 * the upload back to the presenter.
 */
package main.aui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseFragment;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CloudFile;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.fastScrollRecyclerView.FastScrollRecyclerView;
import com.shjg.uilibrary.fastScrollRecyclerView.FastScrollStateChangeListener;
import com.shjg.uilibrary.fastScrollRecyclerView.FastScroller;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

import fenvoDor.OpenFileHelper;

import dialog.dialog.widget.ActionSheetDialog;

import download.DownloadManager;
import download.DownloadManagerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import login.model.ImageModel;

import main.aui.activity.FileTransportActivity;
import main.aui.activity.MainHomeActivity;
import main.aui.activity.MainMyCloudDetailActivity;
import main.aui.adapter.MyCloudAdapter;
import main.presenter.MainPresenter;
import main.view.GetCurrentUsedCloudSpaceSizeView;
import main.view.MainMyCloudView;
import main.view.UploadPicToCloudView;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.FlyingViewHelper;
import albeRia.aui.util.OptionBarHelper;
import albeRia.aui.util.PopupWindowHelper;
import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import utils.AcUtils;
import utils.FormatterUtil;
import utils.ImageUtils;
import utils.ToastUtils;
import utils.UploadPhotoUtil;

/**
 * 描述：云文件页面<br>
 */
public class MainMyCloudFragment
        extends BaseFragment
        implements MainMyCloudView,
        UploadPicToCloudView,
        GetCurrentUsedCloudSpaceSizeView,
        DownloadManager.DownloadListener,
        MyCloudAdapter.MoreClickListener {

    @BindView(R.id.ivEmpty) public ImageView ivEmpty;
    @BindView(R.id.tvEmpty) public TextView tvEmpty;
    @BindView(R.id.emptyView) public View emptyView;
    @BindView(R.id.recyclerView) public FastScrollRecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout) public SmartRefreshLayout refreshLayout;
    /**
     * Option bar wired in initView; it only gets click listeners when role is 1.
     */
    @BindView(R.id.my_cloud_file_option_bar) public View cloudFileOptionBar;
    /**
     * Start view for the download flying animation; downloadAnim does nothing while this is null.
     */
    public View downloadAnchorView;
    /**
     * Notified once, in onCreate, right after the presenter is built, so it must be set before
     * onCreate runs for the owner to receive the presenter.
     */
    public OnMainPresenterInitListener presenterInitListener;
    /**
     * When set, it replaces openDirectory for folder clicks coming from the adapter; the "open"
     * entry of the item menu still calls openDirectory directly.
     */
    public OnOpenDirectoryListener openDirectoryListener;
    public MainPresenter presenter;
    public MyCloudAdapter cloudAdapter;
    public String title;
    public AlertDialog createFolderDialog;
    public AlertDialog renameDialog;
    public ActionSheetDialog deleteDialog;
    public DownloadManager downloadManager;
    /**
     * File chosen for download from the item menu; downloadAnim reads it to pick what to animate.
     */
    public CloudFile pendingDownloadFile;
    /**
     * Read once in initView: true shows a blocking loading dialog and loads directly, false starts
     * the refresh layout's own animated refresh. Set it before initView.
     */
    public boolean loadingRefresh;
    /**
     * Read once in onCreate; only the values 1 and 0 are handled, and any other value leaves menus
     * empty and the option bar unset.
     */
    public int role;//用户的角色

    public UploadPhotoUtil uploadPhotoUtil;
    /**
     * The path and file are kept in fields because the upload spans several async callbacks: set
     * in onActivityResult and checkImageAndUpload, read later in getUsedCloudSpaceSizeSuccess.
     */
    public String imagePath;
    public File imageFile;

    public MyCloudAdapter getAdapter() {
        return cloudAdapter;
    }

    /**
     * Only takes effect if called before initView.
     */
    public void setLoadingRefresh(boolean loadingRefresh) {
        this.loadingRefresh = loadingRefresh;
    }

    public void setOnMainPresenterInitListener(OnMainPresenterInitListener onMainPresenterInitListener) {
        presenterInitListener = onMainPresenterInitListener;
    }

    public void setOnOpenDirectoryListener(OnOpenDirectoryListener onOpenDirectoryListener) {
        openDirectoryListener = onOpenDirectoryListener;
    }

    /**
     * onCreate reads the title back from the arguments, so the fragment must be created through
     * this factory.
     */
    public static MainMyCloudFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        MainMyCloudFragment fragment = new MainMyCloudFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_my_cloud;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is cast to BaseActivity, so the fragment can only live in a
        // BaseActivity.
        presenter = new MainPresenter((BaseActivity) getActivity());
        // 上传图片到云端
        uploadPhotoUtil = new UploadPhotoUtil(context);
        // Listener registered here is removed in onDestroy; between the two, downloadCallback and
        // infoChangedCallback may fire.
        downloadManager = DownloadManagerFactory.getInstance(context);
        downloadManager.registerDownloadListener(this);
        if (presenterInitListener != null) {
            presenterInitListener.onInit(presenter);
        }
        role = GetUserInfo.getRole();//获取用户的角色
        // 授权存储卡读取权限
        requestPermission(4, "android.permission.WRITE_EXTERNAL_STORAGE", () -> {}, () -> {
            ToastUtils.showRes(R.string.agree_authorize);
        });
        title = getArguments().getString("title");
        // Starts with an empty list; rows arrive in getFirstPageSuccess.
        cloudAdapter = new MyCloudAdapter(new ArrayList<>(), R.layout.activity_mcd_cw_zone_item);
        cloudAdapter.setDownloadManager(downloadManager);
        cloudAdapter.setMoreClickListener(this);
        // A long press offers a delete popup; choosing it marks the row as the last expanded one
        // and opens the delete confirmation. Returning false leaves the long press unconsumed.
        cloudAdapter.setOnItemLongClickListener((parent, view, position, id) -> {
            PopupWindowHelper.showPopupDeleteWindow(context, view, new View.OnClickListener[]{v -> {
                cloudAdapter.setLastExpandMenu(position);
                CloudFile item = cloudAdapter.getItem(position);
                showDeleteDialog(item);
            }});
            return false;
        });
    }

    @Override public void onMoreClick(CloudFile cloudFile) {
        showItemMenu(cloudFile);
    }

    /**
     * Builds the action sheet entries from the item kind (dirType 0 folder, 1 file), the role, and
     * whether a finished local copy exists. Examples: role 1, a file not yet downloaded and an
     * encrypted ".pdf" gives Rename and Delete only; role 0 with the same file gives an empty
     * sheet; a downloaded file for role 0 gives Open. Any other dirType or role keeps the empty
     * array.
     */
    private void showItemMenu(CloudFile cloudFile) {
        if (cloudFile == null) return;

        final String rOpen = AcUtils.getResString(context, R.string.resource_open);
        final String rDownload = AcUtils.getResString(context, R.string.resource_download);
        final String rRename = AcUtils.getResString(context, R.string.resource_rename);
        final String rDelete = AcUtils.getResString(context, R.string.resource_delete);

        String[] itemTitles = new String[]{};

        int resOrDirType = cloudFile.getDirType();
        String fileType = cloudFile.getFileType();

        //文件夹
        if (resOrDirType == 0) {
            if (role == 1) {
                itemTitles = new String[]{rOpen, rRename, rDelete};
            }
            if (role == 0) {
                itemTitles = new String[]{rOpen};
            }
        }

        //文件
        if (resOrDirType == 1) {
            //判断是否已经下载到本地
            if (getDownloadedFile(cloudFile) != null) {
                if (role == 1) {
                    itemTitles = new String[]{rOpen, rRename, rDelete};
                }
                if (role == 0) {
                    itemTitles = new String[]{rOpen};
                }
            } else {
                if (role == 1) {
                    if (".pdf".equals(fileType) && cloudFile.getPdfIsEncrypt() != 0) {
                        itemTitles = new String[]{rRename, rDelete};
                    } else {
                        itemTitles = new String[]{rDownload, rRename, rDelete};
                    }
                }
                if (role == 0) {
                    if (".pdf".equals(fileType) && cloudFile.getPdfIsEncrypt() != 0) {
                        itemTitles = new String[]{};
                    } else {
                        itemTitles = new String[]{rDownload};
                    }
                }
            }
        }

        // The sheet is shown before the click listener is set; clicks go to onItemMenuClick, which
        // matches by label text because the entry list and its positions differ per case.
        ActionSheetDialog dialog = new ActionSheetDialog(context, itemTitles, null);
        dialog.isTitleShow(false).show();

        final int finalResOrDirType = resOrDirType;
        dialog.setOnItemClickDialog((parent, view, position, id) -> onItemMenuClick(dialog, rOpen, finalResOrDirType,
                cloudFile, rDownload, rRename, rDelete, parent, view, position, id));
    }

    /**
     * Finds the chosen action by reading the text of the row's second child and comparing it with
     * the label strings, so the row layout must keep the title TextView at child index 1. Rows
     * with fewer than two children just close the sheet; in every path the sheet is dismissed.
     */
    public void onItemMenuClick(ActionSheetDialog dialog, String rOpen, int finalResOrDirType, CloudFile cloudFile, String rDownload, String rRename, String rDelete, AdapterView parent, View view, int position, long id) {

        if (view instanceof ViewGroup) {
            ViewGroup itemView = (ViewGroup) view;
            if (itemView.getChildCount() < 2) {
                dialog.dismiss();
                return;
            }
            View textView = itemView.getChildAt(1);
            if (textView instanceof TextView) {
                String menuName = ((TextView) textView).getText()
                        .toString();

                //打开
                if (menuName.equals(rOpen)) {
                    //文件夹
                    if (finalResOrDirType == 0) {
                        openDirectory(cloudFile);
                    }
                    //文件
                    if (finalResOrDirType == 1) {
                        // Open for a file works only on a finished local copy; if that copy has
                        // disappeared since the menu was built, nothing happens.
                        File file = getDownloadedFile(cloudFile);
                        if (file != null) {
                            OpenFileHelper.openFile(context, file);
                        }
                    }
                }

                //下载
                if (menuName.equals(rDownload)) {
                    // Stored before starting so downloadAnim, called next, animates this file.
                    pendingDownloadFile = cloudFile;
                    downloadManager.download(cloudFile);
                    downloadAnim();
                }

                //重命名
                if (menuName.equals(rRename)) {
                    showRenameDialog(cloudFile);
                }

                //删除
                if (menuName.equals(rDelete)) {
                    showDeleteDialog(cloudFile);
                }
            }
        }
        dialog.dismiss();
    }

    /**
     * Returns the local copy only when the download cache record has status 3 and the hidden app
     * file for this user and resource exists. The file name joins title and file type, e.g.
     * "report" and ".pdf" give "report.pdf". No cache record, another status, or a missing file
     * all return null.
     */
    private File getDownloadedFile(CloudFile cloudFile) {
        CloudFile cloudFileDbCache = downloadManager.getCloudFileDbCache(cloudFile);
        if (cloudFileDbCache == null) {
            return null;
        }
        // 3：已下载完成
        if (cloudFileDbCache.getDownloadStatus() == 3) {
            File appFile = downloadManager.getHidedAppFile(GetUserInfo.getUserId(), cloudFile.getResourceId(), String.format("%s%s", cloudFile.getTitle(), cloudFile.getFileType()));
            if (appFile != null && appFile.exists()) {
                return appFile;
            }
            return null;
        }
        return null;
    }

    /**
     * Keeps the host activity in the context field that every dialog, intent and resource lookup
     * here uses; a non-Activity context leaves the field unchanged.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    /**
     * initNoAccessState runs first so a role 0 user sees the no-access state before the list is
     * set up. Folder clicks from the adapter go to openDirectoryListener when set, otherwise to
     * openDirectory.
     */
    @Override public void initView() {
        initNoAccessState();
        cloudAdapter.init((BaseActivity) context, (cloudFile) -> {
            if (openDirectoryListener == null) {
                openDirectory(cloudFile);
            } else {
                openDirectoryListener.onOpenDirectory(cloudFile);
            }
        });
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView, cloudAdapter);
        // Pull-to-refresh and load-more are turned off while the fast scroller is dragged, so
        // dragging to either end does not start a load, and turned back on when dragging stops.
        recyclerView.setFastScrollStateChangeListener(new FastScrollStateChangeListener() {
            @Override public void onFastScrollStart(FastScroller fastScroller) {
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadmore(false);
            }

            @Override public void onFastScrollStop(FastScroller fastScroller) {
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadmore(true);
            }
        });
        // Listener order is new folder, upload, sort; role 0 passes three nulls so the bar has no
        // actions.
        if (role == 1) {
            OptionBarHelper.initMyCloudFileOptionBar(cloudFileOptionBar, new View.OnClickListener[]{
                    // 新建目录
                    v -> showNewFolderDialog(),
                    // 上传
                    v -> showUploadOptions(),
                    // 排序
                    v -> showSortPopup(v)
            });
        }
        if (role == 0) {
            OptionBarHelper.initMyCloudFileOptionBar(cloudFileOptionBar, new View.OnClickListener[]{null, null, null});
        }
        if (loadingRefresh) {
            loadingRefresh();
        } else {
            refreshLayout.autoRefresh();
        }
        // Pull-to-refresh reloads the first page without a dialog; load-more asks for the next
        // page, answered by getMorePageSuccess or getPageNoMore.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            refreshList(false);
        });
        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            presenter.getMyCloudFileList(this);
        });
    }

    /**
     * loading=true adds a blocking dialog, which getFirstPageSuccess, getPageEmpty or onError
     * close.
     */
    private void refreshList(boolean loading) {
        if (loading) {
            LoadingDialog.show(context, "", false);
        }
        presenter.refreshMyCloudFileList(this);
    }

    /**
     * Fast scroll only with at least 20 rows: 19 rows disables it, 20 enables it.
     */
    private void updateFastScroll() {
        if (cloudAdapter != null) {
            int count = cloudAdapter.getCount();
            recyclerView.setFastScrollEnabled(count >= 20);
        }
    }

    /**
     * For role 0, marks the refresh done, stops load-more and shows the no-access empty view.
     */
    private void initNoAccessState() {
        if (role == 0) {
            refreshLayout.finishRefresh(true);
            refreshLayout.setLoadmoreFinished(true);
            updateEmptyView(true, 0);
        }
    }

    /**
     * Reads the role again from GetUserInfo instead of the field. For role 1, childCount is the
     * presenter's directory count: above 0 selects the "no cloud file" text, 0 the "no data" text.
     * Role 0 always gets the no-access text. show only toggles visibility; other roles change
     * nothing.
     */
    private void updateEmptyView(boolean show, int childCount) {
        int role = GetUserInfo.getRole();
        if (role == 1) {
            if (childCount > 0) {
                ivEmpty.setImageResource(R.drawable.img_nothing);
                tvEmpty.setText(AcUtils.getResString(context, R.string.no_cloud_file));
            } else {
                ivEmpty.setImageResource(R.drawable.img_nothing);
                tvEmpty.setText(AcUtils.getResString(context, R.string.no_data_zone_t));
            }
            if (show) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        if (role == 0) {
            ivEmpty.setImageResource(R.drawable.img_nothing);
            tvEmpty.setText(AcUtils.getResString(context, R.string.no_access));
            if (show) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void onDataChanged() {
    }

    /**
     * Looks up the toolbar views in the host activity; the title colour and divider are only
     * touched when a toolbar is found. The right icon opens the file transfer screen.
     */
    public void initToolbar(String title) {
        StatusBarHelper.setStatusTextColor(true, context);
        Toolbar toolbar = (Toolbar) context.findViewById(R.id.toolbar);
        View vDivider = context.findViewById(R.id.vDivider);

        TextView tvToolbarTitle = (TextView) context.findViewById(R.id.tvToolbarTitle);
        onDataChanged();
        if (toolbar != null) {
            tvToolbarTitle.setTextColor(AcUtils.getResColor(context, R.color.cor_333333));
            toolbar.setBackgroundColor(AcUtils.getResColor(context, R.color.colorPrimary));
            vDivider.setVisibility(View.VISIBLE);
        }
        ToolbarHelper.initWithRightIconNoBack(context, title, R.drawable.common_file_cache, v -> {
            openFileTransfer();
        });
    }

    /**
     * Blocking first-page load; the dialog is closed by getFirstPageSuccess, getPageEmpty or
     * onError.
     */
    public void loadingRefresh() {
        LoadingDialog.show(context, "", false);
        presenter.refreshMyCloudFileList(this);
    }

    private void openDirectory(CloudFile cloudFile) {
        // -1 collapses any expanded row menu before leaving the page.
        cloudAdapter.setLastExpandMenu(-1);
        Intent toMyCloudDetail = new Intent(context, MainMyCloudDetailActivity.class);
        toMyCloudDetail.putExtra("directoryName", cloudFile.getTitle());
        // The directory id is passed as a String extra.
        toMyCloudDetail.putExtra("directoryId", String.valueOf(cloudFile.getDirtectoryId()));
        context.startActivity(toMyCloudDetail);
    }

    public void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    public void enableLoadMore() {
        refreshLayout.setLoadmoreFinished(false);
    }

    /**
     * Redraws every row without changing data.
     */
    @Override public void downloadCallback(int downloadId, int downloadStatus, final int progress) {
        cloudAdapter.notifyDataSetChanged();
        onDataChanged();
    }

    /**
     * Download ids are compared with resource ids: the first row whose resource id equals
     * downloadId gets the new status and progress. If no row matches, the list is only redrawn.
     */
    @Override public void infoChangedCallback(int downloadId, int downloadStatus, final int progress) {
        List<CloudFile> data = cloudAdapter.getAdapterData();
        if (data != null) {
            for (CloudFile cloudFile : data) {
                if (cloudFile.getResourceId() == downloadId) {
                    cloudFile.setDownloadStatus(downloadStatus);
                    cloudFile.setDownloadProgress(progress);
                    break;
                }
            }
        }
        cloudAdapter.notifyDataSetChanged();
        onDataChanged();
    }

    /*重命名*/
    private void showRenameDialog(CloudFile cloudFile) {
        // Prefilled with the current title; the trimmed name goes to the presenter. The dialog is
        // only closed in renameFolderSuccess, so after a failure it stays open for another try.
        renameDialog = DialogHelper.showDialogWithInput(context,
                AcUtils.getResString(context, R.string.rename),
                cloudFile.getTitle(),
                false, content -> {
                    LoadingDialog.show(context, "", false);
                    presenter.myCloudRenameFolder(content.trim(), cloudFile, this);
                });
        renameDialog.show();
    }

    /*删除文件夹*/
    private void showDeleteDialog(CloudFile cloudFile) {
        // Confirmation sheet; confirming shows a loading dialog and deletes, with the result in
        // deleteFolderSuccess or deleteFolderFailed.
        deleteDialog = DialogHelper.showMyCloudDeleteFileActionSheetDialog(context, new DialogHelper.OnActionSheetListener[]{() -> {
            LoadingDialog.show(context, "", false);
            presenter.myCloudDeleteFolder(cloudFile, this);
        }});
    }

    /**
     * Animates from the anchor view to the host's toolbar right icon; it runs only when both the
     * pending file and anchor are set and the host is MainHomeActivity or
     * MainMyCloudDetailActivity.
     */
    public void downloadAnim() {
        // 调用宿主 activity 的飞行动画控件
        if (pendingDownloadFile != null && downloadAnchorView != null) {
            if (context instanceof MainHomeActivity) {
                FlyingViewHelper.cloudFileDownloadClickAnimator(pendingDownloadFile, downloadAnchorView, ((MainHomeActivity) context).ivFlyingCloudFile, ((MainHomeActivity) context).ivToolbarRight);
            }
        }
        if (pendingDownloadFile != null && downloadAnchorView != null) {
            if (context instanceof MainMyCloudDetailActivity) {
                FlyingViewHelper.cloudFileDownloadClickAnimator(pendingDownloadFile, downloadAnchorView, ((MainMyCloudDetailActivity) context).ivFlyingCloudFile, ((MainMyCloudDetailActivity) context).ivToolbarRight);
            }
        }
    }

    /* 新建文件夹 */
    private void showNewFolderDialog() {
        final String newFolder = AcUtils.getResString(context, R.string.new_file_dir);
        // The folder label doubles as the dialog title and default name; the dialog is closed as
        // soon as a name is submitted.
        createFolderDialog = DialogHelper.showDialogWithInput(context, newFolder, newFolder, true, content -> {
            createFolderDialog.cancel();
            LoadingDialog.show(context, "", false);
            presenter.myCloudNewFolder(content, this);
        });
        createFolderDialog.show();
    }

    /* 上传 */
    private void showUploadOptions() {
        ArrayList<String> menusName = new ArrayList<>();
        menusName.add(AcUtils.getResString(context, R.string.image_res));
        menusName.add(AcUtils.getResString(context, R.string.code_res));
        // Sheet actions in order: PC website upload hint, camera, gallery.
        DialogHelper.showMyCloudUploadActionSheetDialog(context, new DialogHelper.OnActionSheetListener[]{
                // 在电脑网站上传文件
                () -> showPcUploadHint(),
                // 拍照
                () -> openCamera(),
                // 从相册选择
                () -> openGallery()
        });
    }

    // 提供在电脑网站上传文件的方式
    private void showPcUploadHint() {
        AlertDialog dataHintDialog = DialogHelper.showPCUploadHintDialog(context);
        dataHintDialog.show();
    }

    private void openCamera() {
        uploadPhotoUtil.openSystemCamera();
    }

    private void openGallery() {
        uploadPhotoUtil.openPhotoGallery();
    }

    /**
     * 来源于照相或者相册的结果处理
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only camera and gallery request codes are handled; any other code leaves result null and
        // nothing happens. A result without a path is ignored too.
        UploadPhotoUtil.Result result = null;
        if (requestCode == UploadPhotoUtil.TAKE_PHOTO) {//来源于照相结果的处理
            result = uploadPhotoUtil.takePhotoResult(requestCode, resultCode, data);
        }

        if (requestCode == UploadPhotoUtil.GALLERY) {//来源于相册结果的处理
            result = uploadPhotoUtil.galleryResult(requestCode, resultCode, data);
        }

        if (result != null && result.getPath() != null) {
            imagePath = result.getPath();
            checkImageAndUpload(imagePath);
        }
    }

    private void showSortPopup(View sortClickButton) {
        ArrayList<String> menusName = new ArrayList<>();
        menusName.add(AcUtils.getResString(context, R.string.sort_by_time));
        menusName.add(AcUtils.getResString(context, R.string.sort_by_time2));
        menusName.add(AcUtils.getResString(context, R.string.sort_by_file_name));
        // The current sort is passed to the popup; the three entries set sort 0, 1 and 2 in order,
        // then trigger a refresh so the list reloads from the first page.
        PopupWindowHelper.showPopupSortWindow(context, sortClickButton, presenter.getCloudPageSort(), menusName, new View.OnClickListener[]{(menu) -> {
            presenter.setCloudPageSort(0);
            refreshLayout.autoRefresh();
        }, (menu) -> {
            presenter.setCloudPageSort(1);
            refreshLayout.autoRefresh();
        }, (menu) -> {
            presenter.setCloudPageSort(2);
            refreshLayout.autoRefresh();
        }});
    }

    private void openFileTransfer() {
        Intent toFileTransportActivity = new Intent(context, FileTransportActivity.class);
        // Started from the host activity with request code 1006, so the result goes to the
        // activity's onActivityResult, not this fragment's.
        context.startActivityForResult(toFileTransportActivity, 1006);
    }

    @Override public void onResume() {
        super.onResume();
        // Downloads may have progressed while the page was hidden, so the statuses of the current
        // rows are synced again on return.
        List<CloudFile> adapterData = cloudAdapter.getAdapterData();
        if (adapterData != null) {
            downloadManager.initCloudFilesDownloadStatus(adapterData);
        }
    }

    @Override public void onDestroy() {
        downloadManager.unregisterDownloadListener(this);
        super.onDestroy();
    }

    /**
     * Download statuses are filled in before the adapter gets the rows so they render with the
     * right state; load-more is re-enabled because a new first page starts paging over.
     */
    @Override public void getFirstPageSuccess(List<CloudFile> cloudFiles) {
        updateEmptyView(false, 0);
        downloadManager.initCloudFilesDownloadStatus(cloudFiles);
        cloudAdapter.refresh(cloudFiles);
        refreshLayout.finishRefresh();
        LoadingDialog.cancel();
        updateFastScroll();
        refreshLayout.setLoadmoreFinished(false);
    }

    @Override public void getMorePageSuccess(List<CloudFile> cloudFiles) {
        // Same status sync as the first page, then the rows are appended.
        downloadManager.initCloudFilesDownloadStatus(cloudFiles);
        cloudAdapter.loadmore(cloudFiles);
        refreshLayout.finishLoadmore();
        updateFastScroll();
    }

    /**
     * Ends the load-more animation and blocks further load-more until the next first page.
     */
    @Override public void getPageNoMore() {
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(true);
    }

    /**
     * The directory count chooses the empty text; the adapter is cleared so stale rows do not stay
     * behind the empty view.
     */
    @Override public void getPageEmpty() {
        int cloudDirectoryCount = presenter.getCloudDirectoryCount();
        updateEmptyView(true, cloudDirectoryCount);
        cloudAdapter.refresh(new ArrayList<>());
        refreshLayout.finishRefresh();
        refreshLayout.setLoadmoreFinished(true);
        LoadingDialog.cancel();
        updateFastScroll();
    }

    /**
     * Refreshing from the top makes the new folder appear in the list.
     */
    @Override public void createFolderSuccess() {
        createFolderDialog.cancel();
        LoadingDialog.cancel();
        refreshLayout.autoRefresh();
    }

    @Override public void createFolderFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    @Override public void renameFolderSuccess() {
        renameDialog.cancel();
        LoadingDialog.cancel();
        // Only redraws the rows; the list is not reloaded from the server.
        cloudAdapter.refreshUi();
    }

    @Override public void renameFolderFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    /**
     * Removes the deleted item from the adapter's list by equality, then shows the empty view only
     * when no rows remain.
     */
    @Override public void deleteFolderSuccess(CloudFile cloudFile) {
        deleteDialog.cancel();
        LoadingDialog.cancel();
        List<CloudFile> adapterData = cloudAdapter.getAdapterData();
        if (adapterData != null) {
            adapterData.remove(cloudFile);
            cloudAdapter.notifyDataSetChanged();
        }
        int cloudDirectoryCount = presenter.getCloudDirectoryCount();
        updateEmptyView(cloudAdapter.getCount() == 0, cloudDirectoryCount);
        updateFastScroll();
    }

    @Override public void deleteFolderFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    /**
     * The same handler serves every request, so it ends both the refresh and load-more animations
     * and closes the loading dialog.
     */
    @Override public void onError(String message) {
        ToastUtils.showString(message);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        LoadingDialog.cancel();
    }

    // 检查图片是否存在，存在则获取当前已用的云空间
    private void checkImageAndUpload(String imgPath) {
        imageFile = new File(imgPath);
        if (!imageFile.exists()) {
            ToastUtils.showRes(R.string.upload_to_cloud_not_exists);
        } else {
            LoadingDialog.show(context, "", false);
            presenter.getUserCurrentStorageSize(this);
        }
    }

    /**
     * Converts the used and maximum sizes from MB strings to bytes and adds the raw image size,
     * measured before compression. Example: 90 MB used, 100 MB max and a 12 MB image total 102 MB,
     * which is at least 100 MB, so the limit dialog is shown. On the upload path the loading
     * dialog stays open.
     */
    @Override public void getUsedCloudSpaceSizeSuccess(String size) {
        double currentUsedSize = FormatterUtil.mbToBytes(size);// 个人文件夹当前使用大小
        String maxStorageSizeStr = GetUserInfo.getMaxStorageSize();// 个人文件夹最大可使用大小
        double maxStorageSize = FormatterUtil.mbToBytes(maxStorageSizeStr);// 个人文件夹最大可使用大小
        double fileSizeByte = imageFile.length();// 文件原始字节大小
        if (fileSizeByte + currentUsedSize >= maxStorageSize) {
            LoadingDialog.cancel();
            DialogHelper.showUploadLimitHintDialog(context).show();
        } else {
            // 获取到当前使用的空间，比较拍照后的结果，如若未超过预设值就上传，反之给出提示
            compressAndUpload(imagePath);
        }
    }

    @Override public void getUsedCloudSpaceSizeFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showRes(R.string.upload_to_cloud_failed_waiting);
    }

    @Override public void uploadPicToCloudSuccess() {
        LoadingDialog.cancel();
        ToastUtils.showRes(R.string.upload_to_cloud_success);
        LoadingDialog.cancel();
        refreshList(true);
    }

    @Override public void uploadPicToCloudFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    /**
     * A fresh ImageModel per upload; compression to Base64 runs on a worker thread, and the
     * message sends the upload back through uploadHandler.
     */
    private void compressAndUpload(String path) {
        imageModel = new ImageModel();
        new Thread(() -> {
            String imgBase64 = ImageUtils.compressImg(context, path);
            imageModel.setImage(imgBase64);
            uploadHandler.sendEmptyMessage(0);
        }).start();
    }

    public ImageModel imageModel;
    /**
     * Created without a Looper, so handleMessage runs on the looper of the thread that built the
     * fragment, moving the presenter call off the worker thread. Every message is treated as an
     * upload, named from the current time and sent to the presenter's current directory with a
     * ".png" type.
     */
    @SuppressLint("HandlerLeak") public Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoadingDialog.show(context, "", false);
            presenter.uploadPicToCloud(String.format("图片%s", System.currentTimeMillis()), presenter.getCurrentDirectoryId(), "", "1", imageModel.getImage(), ".png", MainMyCloudFragment.this);
        }
    };

    /**
     * Lets the owner receive the presenter built in onCreate.
     */
    public interface OnMainPresenterInitListener {
        void onInit(MainPresenter presenter);
    }

    /**
     * Replaces the default folder-opening navigation for adapter clicks.
     */
    public interface OnOpenDirectoryListener {
        void onOpenDirectory(CloudFile cloudFile);
    }
}
