/*
 * Shows a document inside a TbsReaderView, taking either a local path from the Intent or a server
 * file that is first resolved to a download URL and downloaded to a temporary file. onCreate runs
 * initFromIntent first, because isLocalFile decides whether the download callback and presenter
 * are built and which branch open takes. On the remote path, urlObserver receives the URL,
 * downloadFile starts the download, and downloadCallback opens the temp file on success. When the
 * reader view cannot handle the extension, QbSdk.openFileReader opens the file instead.
 * resourceRecord starts timing once the file is available, and onDestroy stops it and releases the
 * request, download and temp file.
 */
package valdeNix.base;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;

import course.model.ResourceRecord;

import download.DownloadManager;
import download.DownloadPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import jalteNex.event.UnAuthFinishEvent;

import utils.AppLog;
import utils.CheckIsNull;
import utils.FormatterUtil;
import utils.ToastUtils;

import webApi.model.BaseEntity;

import xUtils.exception.HttpException;
import xUtils.http.HttpHandler;
import xUtils.http.ResponseInfo;
import xUtils.http.callback.RequestCallBack;

/**
 * X5内核文件浏览
 */
public class X5FileExplorerActivity extends BaseActivity implements ValueCallback<String> {
    
    public static final String LOG_TAG = "X5FileExplorerLog";
    
    /**
     * Intent extra keys read by initFromIntent; callers must put their values under these same
     * strings.
     */
    public final static String IS_LOCAL_FILE = "isLocalFile";
    public final static String FILE_NAME = "fileName";
    public final static String FILE_PATH = "filePath";
    public final static String RESOURCE_ID = "resourceID";
    public final static String RESOURCE_URL = "resourceUrl";
    public static final String RESOURCE_RECORD_MODULE_NAME = "resRecordModuleName";
    public final static String RESOURCE_RECORD_OBJECT_NAME = "resRecordObjectName";
    public static final String RESOURCE_RECORD_TYPE = "resRecordType";
    // 记录资源学时的主键
    public static final String RECORD_RES_ID = "recordResID";
    public static final String RESOURCE_EXTENSION = "resourceExtension";

    /**
     * 是否是本地文件
     */
    public boolean isLocalFile;
    public String fileName;
    public String filePath;
    public String resourceId;
    public String resourceUrl;
    /**
     * This default holds only if no Intent arrives; initFromIntent overwrites it with the extra,
     * which is null when absent.
     */
    public String recordType = "0";
    public String recordModuleName;
    public String recordObjectName;
    public String resourceExtension;
    // 记录资源学时的主键
    public int recordResId;

    /**
     * These views are filled by X5FileExplorerActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.frame_layout)
    public FrameLayout frameLayout;
    @BindView(R.id.vDownloadView)
    public View vDownloadView;
    @BindView(R.id.tvDownloadHint)
    public TextView tvDownloadHint;
    @BindView(R.id.pbDownload)
    public ProgressBar pbDownload;
    @BindView(R.id.llOpenByOtherApp)
    public LinearLayout llOpenByOtherApp;

    /**
     * State for the remote path: disposable comes from urlObserver's subscription, downloadHandler
     * from the running download, and tempFilePath names the downloaded copy. onDestroy releases
     * all three.
     */
    public DownloadPresenter downloadPresenter;
    public Observer<BaseEntity<String>> urlObserver;
    public Disposable disposable;
    public RequestCallBack<File> downloadCallback;
    public String tempDir;
    public String tempFilePath;
    public HttpHandler<File> downloadHandler;
    public ResourceRecord resourceRecord;

    public TbsReaderView tbsReaderView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_x5_file_explorer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the subscriber is sticky, an UnAuthFinishEvent posted even before this screen
        // opened is delivered on registration and closes it.
        EventBus.getDefault().register(this);
        initFromIntent();
        initView();
        initDownloadCallback();
        initDownloadPresenter();
        // open runs last because it needs the views, download callback and presenter set up above.
        open();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void unAuthEvent(UnAuthFinishEvent unAuthFinishEvent) {
        if (unAuthFinishEvent != null) {
            EventBus.getDefault().removeStickyEvent(unAuthFinishEvent);
            finish();
        }
    }

    /**
     * 打开文件
     *
     * @param context
     * @param pathName 文件路径
     */
    public void openFileReader(Context context, String pathName) {
        // Reader options: local set to true, and menuData carrying the package name as JSON. If
        // putting the name fails, menuData is sent as an empty JSON object.
        HashMap<String, String> param = new HashMap<>();
        param.put("local", "true");
        JSONObject object = new JSONObject();
        try {
            object.put("pkgName", context.getApplicationContext().getPackageName());//这里要写包名
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.put("menuData", object.toString());
        
        QbSdk.getMiniQBVersion(context);
        // The result string comes back through onReceiveValue below, which only logs it.
        QbSdk.openFileReader(context, pathName, param, this);
    }
    
    @Override
    public void onReceiveValue(String s) {
        Log.i("x5File", "onReceiveValue:" + s);
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            fileName = intent.getStringExtra(FILE_NAME);
            filePath = intent.getStringExtra(FILE_PATH);
            // A missing extra counts as a local file, so an Intent without IS_LOCAL_FILE takes the
            // local path.
            isLocalFile = intent.getBooleanExtra(IS_LOCAL_FILE, true);
            resourceId = intent.getStringExtra(RESOURCE_ID);
            resourceUrl = intent.getStringExtra(RESOURCE_URL);
            recordType = intent.getStringExtra(RESOURCE_RECORD_TYPE);
            resourceExtension = intent.getStringExtra(RESOURCE_EXTENSION);
            recordObjectName = intent.getStringExtra(RESOURCE_RECORD_OBJECT_NAME);
            recordModuleName = intent.getStringExtra(RESOURCE_RECORD_MODULE_NAME);
            // resourceRecord exists only when an Intent was present, which is why onDestroy checks
            // it for null. Local files start timing here at once, while remote files start only
            // after their download succeeds.
            resourceRecord = new ResourceRecord();
            // recordResId falls back to 0 when the extra is missing.
            recordResId = intent.getIntExtra(RECORD_RES_ID, 0);
            if (isLocalFile) {
                resourceRecord.startRecord(recordResId);
            }
        }
        AppLog.i(LOG_TAG, "fileName:" + fileName + " filePath:"
                + filePath + " isLocalFile:" + isLocalFile);
    }

    private void initView() {
        ToolbarHelper.initWithNormalBack(context, CheckIsNull.checkString(fileName));
        TextView tvToolbarRight = findViewById(R.id.tvToolbarRight);
        tvToolbarRight.setText(R.string.other_way_open);
        // The button prefers the Intent path, then the downloaded temp file. Before either exists
        // it passes an empty path.
        tvToolbarRight.setOnClickListener(v -> {
            String path = filePath;
            if (path == null) {
                path = tempFilePath;
            }
            if (path == null) {
                path = "";
            }
            openFileReader(this, path);
        });
        
        initTbsReaderView();
    }

    private void initTbsReaderView() {
        // The reader's event callback only logs the code it receives.
        tbsReaderView = new TbsReaderView(context, (code, arg1, arg2) -> {
            AppLog.i(LOG_TAG, "fileExplorer callback int" + String.valueOf(code));
        });
        frameLayout.addView(tbsReaderView);
    }

    private void initDownloadPresenter() {
        // Local files need no URL request, so downloadPresenter and urlObserver stay null; open
        // does not use them on that path.
        if (isLocalFile) return;
        downloadPresenter = new DownloadPresenter(context);
        urlObserver = new Observer<BaseEntity<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(BaseEntity<String> stringBaseEntity) {
                if (null == stringBaseEntity) {
                    return;
                }
                String resultStr = stringBaseEntity.getResult();
                webApi.model.Error error = stringBaseEntity.getError();
                // Errors are checked before the result, so a response carrying both never
                // downloads; the loading view is hidden and the server message shown.
                if (error != null) {
                    updateDownloadView(false);
                    String msgStr = error.getMessage();
                    ToastUtils.showString(msgStr);
                    AppLog.i(LOG_TAG, "get url onError:" + msgStr + " thread:" + Thread.currentThread());
                    return;
                }

                // A response with neither an error nor a result does nothing further.
                if (resultStr != null) {
                    AppLog.i(LOG_TAG, "get url success:" + resultStr + " thread:" + Thread.currentThread());
                    downloadFile(resultStr);
                }
            }

            @Override
            public void onError(Throwable e) {
                String msgStr = e.getMessage();
                AppLog.i(LOG_TAG, "get url onError:" + msgStr + "thread:" + Thread.currentThread());
                updateDownloadView(false);
                ToastUtils.showString(msgStr);
            }

            @Override
            public void onComplete() {
            }
        };
    }

    private void initDownloadCallback() {
        if (isLocalFile) return;
        // The directory is set once and ends with a slash, so downloadFile can append a file name
        // directly.
        if (tempDir == null) {
            tempDir = String.format("%s%s", Environment.getExternalStorageDirectory(), "/cloudapp/download/.temp/");
        }
        downloadCallback = new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                AppLog.i(LOG_TAG, "downloading temp file onLoading onSuccess. thread:" + Thread.currentThread());
                pbDownload.setProgress(100);
                updateDownloadView(false);
                // 下载完成后打开临时文件
                openLocalFile(tempFilePath);
                // Timing starts only after the downloaded file has been opened, so download time
                // is not recorded.
                if (!isLocalFile) {
                    resourceRecord.startRecord(recordResId);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                AppLog.i(LOG_TAG, "downloading temp file onLoading onFailure. thread:" + Thread.currentThread());
                updateDownloadView(false);
                ToastUtils.showString(msg);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Percent of bytes received: 250 of 1000 gives (250*100)/1000 = 25. Multiplying
                // before dividing keeps integer division from rounding every partial value down to
                // 0.
                int progress = total > 0 ? (int) ((current * 100) / total) : 0;
                AppLog.i(LOG_TAG, "downloading temp file onLoading progress:" + progress
                        + " thread:" + Thread.currentThread());
                pbDownload.setProgress(progress);
            }
        };
    }

    private void downloadFile(String downDownloadUrl) {
        // The extension is given a leading dot when it lacks one, so "pdf" becomes ".pdf" and
        // ".pdf" stays as is. The random UUID name keeps each download from overwriting an earlier
        // copy.
        String extName = CheckIsNull.checkString(resourceExtension);
        if (!extName.startsWith(".")) {
            extName = String.format(".%s", extName);
        }
        String tempFileName = String.format("%s%s", UUID.randomUUID().toString(), extName);
        File tempDirFile = new File(tempDir);
        if (!tempDirFile.exists()) {
            // mkdirs also creates missing parent directories; its result is only logged.
            boolean isSX = tempDirFile.mkdirs();
            AppLog.i(LOG_TAG, "create temp file dir success:" + isSX);
        }
        // tempFilePath is set before the download starts, so onSuccess, the toolbar button and
        // deleteTempFile all see this path.
        tempFilePath = String.format("%s%s", tempDir, tempFileName);
        downloadHandler = DownloadManager.downloadTempFile(downDownloadUrl, tempFilePath, downloadCallback);
        tvDownloadHint.setText(R.string.x5_file_explorer_loading);
    }

    private void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void deleteTempFile() {
        if (CheckIsNull.checkStringBoolean(tempFilePath)) {
            return;
        }
        File file = new File(tempFilePath);
        if (file.exists()) {
            boolean success = file.delete();
            AppLog.i(LOG_TAG, String.format("delete x5 temp resource file [%s] success:%s", file, success));
        }
    }

    private void cancelDownload() {
        if (downloadHandler != null) {
            downloadHandler.cancel();
        }
    }

    /**
     * The local branch opens the file at once. The remote branch shows the loading view and asks
     * for the download URL, passing every null through checkString and UTF-encoding the object and
     * module names.
     */
    private void open() {
        if (isLocalFile) {
            // 文件路径为空，文件不存在
            if (CheckIsNull.checkStringBoolean(filePath)) {
                ToastUtils.showRes(R.string.file_not_exit);
            } else {
                openLocalFile(filePath);
            }
        } else {
            tvDownloadHint.setText(R.string.x5_file_explorer_get_url);
            updateDownloadView(true);
            downloadPresenter.getResourceDownloadUrl(
                    FormatterUtil.getUTFEncodeStr(CheckIsNull.checkString(recordObjectName)),
                    FormatterUtil.getUTFEncodeStr(CheckIsNull.checkString(recordModuleName)),
                    CheckIsNull.checkString(resourceId),
                    CheckIsNull.checkString(recordType),
                    CheckIsNull.checkString(resourceUrl),
                    urlObserver);
        }
    }

    private void updateDownloadView(boolean visible) {
        if (visible) {
            vDownloadView.setVisibility(View.VISIBLE);
        } else {
            vDownloadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the URL subscription, the temp file and the running download, and stops
        // whichever record was started.
        EventBus.getDefault().unregister(this);
        disposeSubscription();
        cancelDownload();
        deleteTempFile();
        if (resourceRecord != null) {
            resourceRecord.stopRecord();
        }
        closeTbsReader();
    }

    private void closeTbsReader() {
        if (tbsReaderView != null) {
            tbsReaderView.onStop();
        }
    }

    private void openLocalFile(String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        // The reader is also given a directory named temp under external storage.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory() + File.separator + "temp");
        String fileExtension = getFileExtension(filePath);
        // preOpen reports whether the reader view supports this extension. false sends the file to
        // openFileReader and shows a bar that reopens it there.
        boolean result = tbsReaderView.preOpen(fileExtension, false);
        Log.i(LOG_TAG, "x5 preOpen file : " + result);
        // 支持此后缀文件内核查看
        if (result) {
            llOpenByOtherApp.setVisibility(View.GONE);
            tbsReaderView.openFile(bundle);
            Log.i(LOG_TAG, "x5 reader view");
        } else {
            llOpenByOtherApp.setVisibility(View.VISIBLE);
            llOpenByOtherApp.setOnClickListener(v -> openFileReader(this, filePath));
            openFileReader(this, filePath);
            Log.i(LOG_TAG, "open file reader");
        }
    }

    /**
     * Returns the text after the last dot, so "a/b.report.pdf" gives "pdf"; input with no dot, or
     * null or empty input, gives "".
     */
    private String getFileExtension(String url) {
        String suffix = "";
        if (TextUtils.isEmpty(url)) {
            return suffix;
        }
        int lastIndex = url.lastIndexOf('.');
        if (lastIndex > -1) {
            suffix = url.substring(lastIndex + 1);
        }
        return suffix;
    }

    /**
     * Turns a content or file URI into a path string; a null URI, a missing scheme or any other
     * scheme gives null. For content URIs the DATA column of the first row is read and prefixed
     * with /mnt unless it starts with /storage or /mnt, so /sdcard/a.jpg becomes
     * /mnt/sdcard/a.jpg.
     */
    public String getPathFromUri(Context context, Uri uri) {
        String path = null;
        String scheme = uri != null ? uri.getScheme() : null;
        if (uri != null && scheme != null) {
            // 以 "content" 方式获得目标地址
            if (scheme.equals("content")) {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        int index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                        path = cursor.getString(index);
                        // 不以 /storage 或 /mnt 开头时补上 /mnt 前缀
                        if (!path.startsWith("/storage") && !path.startsWith("/mnt")) {
                            path = "/mnt" + path;
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (scheme.equals("file")) {// 以 "file" 的方式获取目标地址
                path = uri.toString().replace("file://", "");
                int index = path.indexOf("/sdcard");
                path = index == -1 ? path : path.substring(index);
                // 不以 /mnt 开头时补上 /mnt 前缀
                if (!path.startsWith("/mnt")) {
                    path = "/mnt" + path;
                }
            }
        }
        return path;
    }
}
