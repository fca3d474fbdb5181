/*
 * Shows a training-task report and lets the user add pictures to it, then save or commit it. On
 * creation it fetches the report's image URLs through JalteNexPresenter, choosing the student or
 * teacher request by role. It then lays out either the web report with a horizontal picture strip,
 * when a report exists, or a picture grid. Picked photos become upload tasks in
 * TrainReportPicAdapter. Save and commit upload pending files through BosUtil, post the resulting
 * URLs through the presenter, and on success either run the page's submit script or show a toast
 * and post a ChangeReportStateEvent. The intent flags haveReport and preview, read in
 * initFromData, decide the layout and which controls appear.
 */
package jalteNex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sydaZo.BosUtil;
import sydaZo.UploadTask;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import fenvoDor.OpenFileHelper;

import imgSelector.activity.PhotoSelectorActivity;
import imgSelector.model.PhotoModel;
import imgSelector.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import valdeNix.base.X5BaseWebViewActivity;

import jalteNex.behavior.TrainReportBottomBehavior;
import jalteNex.event.ChangeReportStateEvent;
import jalteNex.event.CloseDoReportEvent;
import jalteNex.presenter.JalteNexPresenter;
import jalteNex.presenter.model.ReportFileItem;
import jalteNex.presenter.model.StudInfo;
import jalteNex.presenter.model.jsObject.TrainReportJs;
import jalteNex.presenter.view.TrainReportImgView;

import utils.AcUtils;
import utils.AppLog;
import utils.CheckIsNull;
import utils.PermissionUtil;
import utils.ToastUtils;

import webApi.model.PostTrainReportImage;

/**
 * 实训报告上传/查看
 */
public class TrainDoReportActivity extends X5BaseWebViewActivity implements TrainReportImgView {

    /**
     * Sent to the server in PostTrainReportImage and compared as the literals 1 and 2 in
     * callSubmitJs, so these values must stay in step with that method.
     */
    public static final int ACTION_SAVE = 1;// 保存
    public static final int ACTION_COMMIT = 2;// 提交

    /**
     * Intent extra keys that initFromData reads; a caller opening this page must use these
     * constants.
     */
    public static final String TASK_ID = "taskID";//实训任务ID
    public static final String STUD_ID = "studID";//学生Id(老师获取学生时才有)
    public static final String IS_PREVIEW = "isPreview";//是否只是为了预览报告,如果只是为了预览，不允许上传
    public static final String HAVE_REPORT = "haveReport";//是否存在实训报告
    public static final String STUD_POS = "studPos";//学生位置
    public static final String TO_COMMENT_STUDENT = "toCommentStudent";// 跳转评价的学生

    public String taskId, studId;//实训任务ID  学生Id(老师获取学生时才有)
    public boolean preview;//是否只是为了预览报告,如果只是为了预览，不允许上传
    public boolean haveReport;//是否存在实训报告
    public TrainReportPicAdapter picAdapter;
    /**
     * Passed as the last argument when the photo selector is launched.
     */
    public int requestCode = Integer.MAX_VALUE;
    public JalteNexPresenter presenter;
    /**
     * Stays -1 when the caller supplies no position; it is handed to TrainReportJs only.
     */
    public int studPos; //学生位置
    public TextView noReportHint;//无实训报告提示
    public LinearLayout addPicLayout;
    public ImageView bottomUploadAnchor;
    public View addPicContainer;
    public View bottomUploadView;
    public RecyclerView uploadPicList, uploadPicList2;
    public FrameLayout uploadPicFrame;
    public View commitView, saveView;
    /**
     * Stays null unless the caller passed a StudInfo, and then no script interface is added to the
     * page.
     */
    public StudInfo studInfo;//跳转评价的学生

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_do_report;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // Registration lets a CloseDoReportEvent posted from anywhere finish this page; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * 关闭实训报告页面
     *
     * @param closeEvent 关闭实训报告页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventFinish(CloseDoReportEvent closeEvent) {
        finish();
    }

    @Override
    public void initFromData() {
        super.initFromData();

        Intent intent = getIntent();
        if (intent != null) {
            taskId = intent.getStringExtra(TASK_ID);
            studId = intent.getStringExtra(STUD_ID);
            haveReport = intent.getBooleanExtra(HAVE_REPORT, false);
            preview = intent.getBooleanExtra(IS_PREVIEW, false);
            // -1 means no position was given.
            studPos = intent.getIntExtra(STUD_POS, -1);

            Serializable serializable = intent.getSerializableExtra(TrainDoReportActivity.TO_COMMENT_STUDENT);
            // The instanceof test also rejects a missing extra, so studInfo keeps its null default
            // in that case.
            if (serializable instanceof StudInfo) {
                studInfo = (StudInfo) serializable;
            }
        }
    }

    /**
     * Role 0 fetches the current user's own images by task; any other role also sends studId. Both
     * getReportImgSuccess and getReportImgFailed close the dialog shown here.
     */
    private void loadReportImages() {
        int role = GetUserInfo.getRole();
        LoadingDialog.show(context, "", false);
        if (role == 0) {
            presenter.getTrainReportImg(taskId, TrainDoReportActivity.this);
        } else {
            presenter.getTrainReportImgForTeacher(taskId, studId, TrainDoReportActivity.this);
        }
    }

    @Override
    public void initView() {
        super.initView();

        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.train_task_report));
        presenter = new JalteNexPresenter(context);

        loadReportImages();

        if (studInfo != null) {
            // Page scripts see TrainReportJs under the name "app".
            x5WebView.addJavascriptInterface(new TrainReportJs(studPos, studInfo), "app");
        }

        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                AppLog.i("X5WebView", "onPageStarted--> url:" + s);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                AppLog.i("X5WebView", "onPageFinished--> url:" + s);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                AppLog.i("X5WebView", "shouldInterceptRequest url:" + url);

                // Matching is by substring, so a URL such as ".../static/layer.css?v=3" is served
                // from the bundled asset under reportResDir instead of the network.
                if (url.contains("bootstrap.min.css")) {
                    return loadAsset(mimeTypeCss, encodeType, buildAssetPath("bootstrap.min.css"));
                } else if (url.contains("layer.css")) {
                    return loadAsset(mimeTypeCss, encodeType, buildAssetPath("layer.css"));
                } else if (url.contains("blue.css")) {
                    return loadAsset(mimeTypeCss, encodeType, buildAssetPath("blue.css"));
                } else if (url.contains("bootstrap.min.js")) {
                    return loadAsset(mimeTypeJs, encodeType, buildAssetPath("bootstrap.min.js"));
                } else if (url.contains("layer.js")) {
                    return loadAsset(mimeTypeJs, encodeType, buildAssetPath("layer.js"));
                } else if (url.contains("icheck.min.js")) {
                    return loadAsset(mimeTypeJs, encodeType, buildAssetPath("icheck.min.js"));
                } else if (url.contains("jquery.lazyload.min.js")) {
                    return loadAsset(mimeTypeJs, encodeType, buildAssetPath("jquery.lazyload.min.js"));
                } else if (url.contains("jquery.validate.min.js")) {
                    return loadAsset(mimeTypeJs, encodeType, buildAssetPath("jquery.validate.min.js"));
                } else if (url.contains("jquery-2.2.0.min.js")) {
                    // This one is opened from the assets root by its bare name, not through
                    // buildAssetPath.
                    return loadAsset(mimeTypeJs, encodeType, "jquery-2.2.0.min.js");
                }
                // URLs that match no known file are left to the default loading.
                return super.shouldInterceptRequest(webView, url);
            }

            private String buildAssetPath(String path) {
                // For example, a reportResDir of "report" and "layer.css" give "report/layer.css".
                return String.format("%s/%s", reportResDir, path);
            }

            // Wraps the asset stream in a response with the given type and encoding. On
            // IOException it returns null, which in the standard WebView contract lets the request
            // load normally.
            private WebResourceResponse loadAsset(String mimeType, String encoding, String path) {
                try {
                    AppLog.i("X5WebView", "加载本地资源:" + path);
                    return new WebResourceResponse(mimeType, encoding, context.getAssets().open(path));
                } catch (IOException e) {
                    e.printStackTrace();
                    AppLog.i("X5WebView", "加载本地资源错误:" + e.toString());
                    return null;
                }
            }
        });

        uploadPicList = findViewById(R.id.rvUploadPic);
        uploadPicFrame = findViewById(R.id.flUploadPic2);
        uploadPicList2 = findViewById(R.id.rvUploadPic2);
        noReportHint = findViewById(R.id.vNoElcReportHint);
        bottomUploadView = findViewById(R.id.bottomUploadPic);
        addPicLayout = findViewById(R.id.llAddPic);
        bottomUploadAnchor = findViewById(R.id.vBottomUploadAnchor);
        addPicContainer = findViewById(R.id.vAddPicLayout);
        commitView = findViewById(R.id.vCommit);
        saveView = findViewById(R.id.vSave);

        if (haveReport) {
            // url comes from the base class; without a report the web view is hidden by
            // cancelUpload instead.
            x5WebView.loadUrl(url);
        }

        // 上传图片、保存、提交
        picAdapter = new TrainReportPicAdapter(context, haveReport, new ArrayList<>());
        // The adapter is told whether this is a preview.
        picAdapter.setPreview(preview);
        addPicLayout.setOnClickListener(v -> openPhotoSelector());
        picAdapter.setOnItemClickListener((item, position) -> previewPicture(item, position));
        // Runs after the upload tasks finish; uploaded URLs are committed with the action type
        // stored by startUpload. If any task failed, commitReport reports the failure instead.
        picAdapter.setUploadCompleteListener((reportUrls, failTasks) ->
                commitReport(reportUrls, picAdapter.getActionType(), failTasks));
        // Removing the last picture brings back the empty-report hint.
        picAdapter.setOnRemovePicListener(size -> updateEmptyHint(size == 0));
        bottomUploadAnchor.setOnClickListener(v -> {
            // animateTransition returns true when the panel is being hidden, and the anchor then
            // shows the open icon so a tap can bring it back.
            boolean hide = TrainReportBottomBehavior.animateTransition(bottomUploadView);
            if (hide) {
                bottomUploadAnchor.setImageResource(R.drawable.img_open_drawer);
            } else {
                bottomUploadAnchor.setImageResource(R.drawable.img_close_drawer);
            }
        });

        // Saving needs no confirmation, unlike commit below.
        saveView.setOnClickListener(v -> {
            LoadingDialog.show(context, "", false);
            startUpload(ACTION_SAVE);
        });

        commitView.setOnClickListener(v -> {
            String hint = context.getResources().getString(R.string.train_task_student_commit_report_hint);
            // The dialog calls back only from its positive button (isOk is the shown text), so the
            // upload starts only when the user confirms.
            DialogHelper.showDialog(context, hint, (isOk) -> {
                LoadingDialog.show(context, "", false);
                // Committing also finishes this page on success.
                startUpload(ACTION_COMMIT);
            }).show();
        });

        // Sets the layout for the current haveReport and preview flags and attaches the adapter to
        // one of the two lists.
        cancelUpload();
    }

    /**
     * Uses the pending upload tasks held by the adapter. With none, it commits the adapter's
     * current URLs at once, with no failure list. Otherwise BosUtil uploads them, and the
     * adapter's completion listener calls commitReport.
     */
    private void startUpload(int actionType) {
        ArrayList<UploadTask> tasks = picAdapter.getUploadTasks();

        // Must be stored before fileUpload starts, because the completion listener reads it back
        // with getActionType.
        picAdapter.setActionType(actionType);

        if (tasks.size() > 0) {
            BosUtil.getInstance().fileUpload(tasks);
        } else {
            commitReport(picAdapter.getUploadUrls(), actionType, null);
        }
    }

    /**
     * Runs the page's submit(1) or submit(2) only on KITKAT and above. After save, the callback
     * closes the dialog and posts state 1. After commit, it closes the dialog, finishes the page
     * and posts state 3. Any other action value does nothing.
     */
    private void callSubmitJs(int actionType) {
        if (actionType == 1) {//保存
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                x5WebView.evaluateJavascript("javascript:submit(1)", s -> {
                    // s为javascript的返回值
                    AppLog.i("SubmitReport", "save submitReport submit(1) : js callback: " + s);
                    LoadingDialog.cancel();
                    EventBus.getDefault().post(new ChangeReportStateEvent(1));
                });
            }
        } else if (actionType == 2) {//提交
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                x5WebView.evaluateJavascript("javascript:submit(2)", s -> {
                    // s为javascript的返回值
                    AppLog.i("SubmitReport", "commit submitReport submit(2) : js callback: " + s);
                    LoadingDialog.cancel();
                    finish();
                    EventBus.getDefault().post(new ChangeReportStateEvent(3));
                });
            }
        }
    }

    /**
     * The same adapter is attached to whichever list suits the mode, so only one of the two lists
     * is filled at a time.
     */
    private void cancelUpload() {
        // 已存在实训报告：显示网页和横向图片列表
        // 没有实训报告：显示图片网格
        // 预览实训报告：不显示添加图片
        if (haveReport) {
            progressBar.setVisibility(View.VISIBLE);
            uploadPicFrame.setVisibility(View.GONE);
            x5WebView.setVisibility(View.VISIBLE);

            // With a report, the pictures sit in a single horizontal row under the web page.
            LinearLayoutManager loutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            uploadPicList.setLayoutManager(loutManager);
            uploadPicList.setAdapter(picAdapter);

            bottomUploadAnchor.setVisibility(View.VISIBLE);
            bottomUploadView.setVisibility(View.VISIBLE);

            // Sets the strip and bottom panel visibility from the adapter's current item count.
            initWebView();
        } else {
            progressBar.setVisibility(View.GONE);
            x5WebView.setVisibility(View.GONE);
            uploadPicFrame.setVisibility(View.VISIBLE);

            bottomUploadAnchor.setVisibility(View.GONE);
            // Without a report, the bottom panel is hidden entirely in preview, since nothing can
            // be added.
            bottomUploadView.setVisibility(preview ? View.GONE : View.VISIBLE);

            // Resized before the grid manager is built with the adapter's span.
            picAdapter.resizeRecycler(uploadPicList2);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, picAdapter.getSpan());
            uploadPicList2.setLayoutManager(gridLayoutManager);
            uploadPicList2.setAdapter(picAdapter);
        }

        // Preview never offers the add-picture control, in either mode.
        addPicContainer.setVisibility(preview ? View.GONE : View.VISIBLE);
    }

    /**
     * If any upload failed, it shows the upload error and posts nothing. Otherwise it sends the
     * task, action, report flag as 1 or 0, and URLs. For example, saving an existing report posts
     * (taskId, 1, 1, urls). The result returns through submitReportImgSuccess or
     * submitReportImgFailed.
     */
    private void commitReport(ArrayList<String> urlHost, int actionType, ArrayList<UploadTask> failed) {
        if (failed != null && !failed.isEmpty()) {
            submitReportImgFailed(AcUtils.getResString(context, R.string.upload_images_error_hint));
            return;
        }
        int hasReport = haveReport ? 1 : 0;
        PostTrainReportImage postImage = new PostTrainReportImage(taskId, actionType, hasReport, urlHost);
        presenter.commitTrainReportImg(postImage, actionType, this);
    }

    /**
     * 打开照片选择器
     */
    private void openPhotoSelector() {
        // The selector is launched from the callback passed to PermissionUtil.request together
        // with READ_EXTERNAL_STORAGE.
        PermissionUtil.request(context, () -> CommonUtils.launchActivityForResult(context, PhotoSelectorActivity.class, false, 0, requestCode),
                new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
    }

    /**
     * 预览图片
     */
    private void previewPicture(ReportFileItem item, int listPosition) {
        // Preview URLs come from the adapter and are indexed by the clicked position.
        ArrayList<String> picUrl = picAdapter.getPreviewUrls();
        // Returns silently when CheckIsNull.checkList flags the list, the position is out of
        // range, or that entry is null.
        if (CheckIsNull.checkList(picUrl) || listPosition < 0 || listPosition >= picUrl.size() || picUrl.get(listPosition) == null) {
            return;
        }

        String url = picUrl.get(listPosition);
        AppLog.i("testToGallery", "listPosition:" + listPosition + " picUrl:" + url);
        // 不以http开头的为本地文件，否则为网络文件
        OpenFileHelper.openPicture(context, !url.startsWith("http"), url);
    }

    /**
     * 转换文件为item
     *
     * @param img 图片路径
     * @return ReportFileItem list
     */
    private ArrayList<ReportFileItem> toReportFileItems(List<String> img) {
        // Builds items that carry a URL and no upload task, for images the server already holds;
        // null input gives an empty list.
        ArrayList<ReportFileItem> reportFileItems = new ArrayList<>();
        if (img != null) {
            for (int i = 0; i < img.size(); i++) {
                ReportFileItem itemFile = new ReportFileItem(img.get(i), null);
                reportFileItems.add(itemFile);
            }
        }
        return reportFileItems;
    }

    /**
     * 转换图片选择器的图片为ReportFileItem
     *
     * @param list 图片列表
     * @return ReportFileItem list
     */
    private ArrayList<ReportFileItem> toReportFileItemsFromPhotos(List<PhotoModel> list) {
        ArrayList<ReportFileItem> reportFileItems = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PhotoModel model = list.get(i);

                // Each picked photo becomes an item with no URL and an UploadTask for its original
                // file.
                UploadTask uploadTask = new UploadTask(new File(model.getOriginalPath()));
                ReportFileItem itemFile = new ReportFileItem(null, uploadTask);
                reportFileItems.add(itemFile);
            }
        }
        return reportFileItems;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK is handled; any other result is ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            // Extras missing from the result are ignored, but data itself is used as non-null.
            if (extras == null) return;

            // A missing "photos" entry yields null, which becomes an empty item list.
            List<PhotoModel> list = (ArrayList<PhotoModel>) extras.getSerializable("photos");
            refreshPics(toReportFileItemsFromPhotos(list));
        }
    }

    /**
     * Despite the name it only sets visibility. The strip shows only when a report exists and the
     * adapter has items; in preview the bottom panel shows only when there are items.
     */
    private void initWebView() {
        // 只有已存在实训报告且有图片时才显示rvUploadPic(uploadPicList)
        boolean empty = picAdapter.getDataItemCount() <= 0;
        if (haveReport) {
            uploadPicList.setVisibility(empty ? View.GONE : View.VISIBLE);
        } else {
            uploadPicList.setVisibility(View.GONE);
        }

        if (preview) {
            bottomUploadView.setVisibility(empty ? View.GONE : View.VISIBLE);
        } else {
            bottomUploadView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshPics(List<ReportFileItem> reportFileItems) {
        picAdapter.refresh(reportFileItems);

        // Visibility is recomputed after the refresh so it reflects the new item count.
        initWebView();
        // The hint follows whether the list just passed in is empty, not the adapter's total
        // count.
        updateEmptyHint(CheckIsNull.checkList(reportFileItems));
    }

    /**
     * The hint is used only when no report exists. Preview shows the text for nothing uploaded;
     * editing shows the text for no report.
     */
    private void updateEmptyHint(boolean bool) {
        if (!haveReport) {
            if (bool) {
                noReportHint.setVisibility(View.VISIBLE);
                if (preview) {
                    noReportHint.setText(R.string.train_task_no_upload_elc_report_hint);
                } else {
                    noReportHint.setText(R.string.train_task_no_elc_report_hint);
                }
            } else {
                noReportHint.setVisibility(View.GONE);
            }
        } else {
            noReportHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no CloseDoReportEvent reaches a page that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Pending BosUtil uploads are cancelled, then TrainReportBottomBehavior is torn down.
        BosUtil.getInstance().cancelAll();
        TrainReportBottomBehavior.destroy();
    }

    @Override
    public void submitReportImgSuccess(String msg, int actionType) {
        // With a report, the page script finishes the flow through callSubmitJs. Without one, the
        // result is reported here: save shows a toast and posts state 1, while commit shows a
        // toast, posts state 5 and closes the page.
        if (haveReport) {
            callSubmitJs(actionType);
        } else {
            LoadingDialog.cancel();
            if (actionType == TrainDoReportActivity.ACTION_SAVE) {
                ToastUtils.showRes(R.string.train_report_save_success);
                EventBus.getDefault().post(new ChangeReportStateEvent(1));
            }
            if (actionType == TrainDoReportActivity.ACTION_COMMIT) {
                ToastUtils.showRes(R.string.train_report_commit_success);
                EventBus.getDefault().post(new ChangeReportStateEvent(5));
                finish();
            }
        }
    }

    @Override
    public void submitReportImgFailed(String msg) {
        // Closes the dialog opened by save, commit or upload failure, then shows the server
        // message.
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void getReportImgSuccess(List<String> img) {
        LoadingDialog.cancel();
        // Server URLs are wrapped as already-uploaded items before the adapter is refreshed.
        refreshPics(toReportFileItems(img));
    }

    @Override
    public void getReportImgFailed(String msg) {
        // Only the dialog is closed and the message shown; the layout stays as cancelUpload set
        // it.
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }
}
