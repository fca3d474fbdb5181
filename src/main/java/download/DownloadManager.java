/*
 * Tracks file downloads for two kinds of item, CloudFile and CourseResource, from authorization to
 * the file on disk. A public download call checks the network and, where possible, records the
 * download and fetches an authorized URL through DownloadPresenter. It then builds a per-item
 * callback and hands it to startDownloadTask, which starts an HttpUtils download and keeps its
 * handler in downloadHandlers, keyed by the item id. Progress and final status are saved through
 * LitePal on both the item row and its FileTransportBean transfer record. They reach registered
 * DownloadListeners only while a handler for that id is in the map. Files go into a per-user,
 * per-resource directory below a hidden root on external storage, and a path that resolves outside
 * that directory is refused.
 */
package download;

import android.content.Context;
import android.os.Environment;

import base.BaseActivity;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CloudFile;
import com.jg.cloudapp.sqlModel.FileTransportBean;
import com.jg.cloudapp.utils.GetUserInfo;

import course.presenter.MCDResourceRecordPresenter;

import fenvoDor.OpenFileHelper;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import albeRia.aui.util.DialogHelper;
import albeRia.model.CourseResource;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.litepal.crud.DataSupport;

import retrofit2.HttpException;

import utils.AcUtils;
import utils.FormatterUtil;
import utils.NetWorkUtils;
import utils.ToastUtils;
import utils.logUtil.AppLog;

import webApi.model.BaseEntity;
import webApi.rxCore.ErrorHandler;

import xUtils.HttpUtils;
import xUtils.http.HttpHandler;
import xUtils.http.ResponseInfo;
import xUtils.http.callback.RequestCallBack;
import xUtils.http.client.HttpRequest;

/**
 * 文件下载管理
 * <p>
 * 1、下载的文件分为Cloudfiles和CourseResource两大类
 * 2、根据下载状态刷新相关页面
 */
public class DownloadManager {
    public static final int QueueSize = 7;
    /**
     * Status codes written to item rows and transfer records and passed to listeners: Stop is set
     * by pause, No after a failed authorization or download, Downloading on subscription and on
     * each progress callback, and Play once the file has been saved in full.
     */
    public static final int Download_Status_Stop = 0;
    public static final int Download_Status_No = -1;
    public static final int Download_Status_Downloading = 2;
    public static final int Download_Status_Play = 3;

    /*缓存用户授权下载中转站数据*/
    public FileTransportBean fileTransportBean;
    /**
     * Handlers of downloads started through startDownloadTask, keyed by the business id as a
     * string. An entry is replaced when the same id starts again and removed by
     * cancelDownloadTask. Its size is what DownloadManagerFactory.clearDownloadTask checks, and
     * membership decides whether notifyDownloadListeners broadcasts at all.
     */
    public Map<String, HttpHandler> downloadHandlers;
    /**
     * Null until the first registerDownloadListener call, which is why every loop over it checks
     * for null first.
     */
    public ArrayList<DownloadListener> downloadListeners;
    public int pendingCount;
    /**
     * Set once in the constructor to the external storage root followed by .cloudCubeJG and user;
     * every downloaded item lands in a subdirectory of it.
     */
    public String hidedAppRootPath;
    public DownloadPresenter downloadPresenter;
    public MCDResourceRecordPresenter recordPresenter;
    /**
     * Set to true in the dialog callback of showWifiAlertAndDownload.
     */
    public boolean acceptMobileNetDownload;
    public Context context;

    /**
     * Replaces the context and rebuilds downloadPresenter only for a BaseActivity; with any other
     * context the previous presenter is kept, and recordPresenter is never rebuilt here.
     */
    public void setContext(Context context) {
        this.context=context;
        if (context instanceof BaseActivity) {
            downloadPresenter = new DownloadPresenter((BaseActivity) context);
        }
    }

    /**
     * Resolves to the external storage root followed by an ATemp directory; the directory is not
     * created here.
     */
    public String getTempPngPath() {
        return String.format("%s%s%s", Environment.getExternalStorageDirectory().getAbsolutePath(),
                File.separator, "ATemp");
    }

    public String getTempPngPath(String fileFullName) {
        return String.format("%s%s%s", getTempPngPath(),File.separator, fileFullName) ;
    }

    /**
     * Two-level directory per item: for example, user 12 and resource 345 give <root>/12/345.
     */
    private String getUserFileDir(int userId, int resourceId) {
        return String.format("%s%s%s%s%s",
                hidedAppRootPath, File.separator, userId, File.separator, resourceId);
    }

    /**
     * Joins the item directory and the name without any check, e.g. (12, 345, "notes.pdf") gives
     * <root>/12/345/notes.pdf; callers that write or read through it test the result with
     * isInsideUserFileDir.
     */
    public String getHidedAppFilePath(int userId, int resourceId, String fileFullName) {
        return String.format("%s%s%s", getUserFileDir(userId, resourceId), File.separator, fileFullName);
    }

    /**
     * Returns the file only if its path stays inside the item directory and the file exists on
     * disk; a refused path and a missing file both give null, so callers must handle null.
     */
    public File getHidedAppFile(int userId, int resourceId, String fileFullName) {
        String targetPath = getHidedAppFilePath(userId, resourceId, fileFullName);
        if (!isInsideUserFileDir(userId, resourceId, targetPath)) {
            return null;
        }
        File hideFile = new File(targetPath);
        if (hideFile.exists()) {
            return hideFile;
        }
        return null;
    }

    /**
     * Compares canonical forms, so "." and ".." steps and symbolic links are resolved before the
     * prefix test. Appending the separator makes the target a strict child: the directory itself
     * fails, and so does a sibling such as <root>/12/3456 that shares the text prefix. A name like
     * "../x.pdf" resolves to <root>/12/x.pdf and is refused. An IOException while resolving also
     * counts as outside.
     */
    private boolean isInsideUserFileDir(int userId, int resourceId, String targetPath) {
        try {
            String base = new File(getUserFileDir(userId, resourceId)).getCanonicalPath();
            String target = new File(targetPath).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Looks up the stored row for the current user, as given by GetUserInfo.getUserIdStr, and this
     * resource id; returns null when there is none.
     */
    public CloudFile getCloudFileDbCache(int resourceId) {

        CloudFile cloudFileCache = DataSupport.where("userId=? and resourceId=?",
                GetUserInfo.getUserIdStr(), String.valueOf(resourceId)).findFirst(CloudFile.class);
        return cloudFileCache;

    }

    /**
     * Delegates on the item's resource id, so the result is the stored row, not the argument.
     */
    public CloudFile getCloudFileDbCache(CloudFile cloudFile) {
        List<CloudFile> cloudFileCache = DataSupport.findAll(CloudFile.class);
        return getCloudFileDbCache(cloudFile.getResourceId());
    }

    /**
     * Transfer records are matched by downloadId, which the start methods set to the item's
     * resource or file id.
     */
    public FileTransportBean getFileTransportBeanCache(int resourceId) {
        FileTransportBean transportBeanCache = DataSupport.where("userId=? and downloadId=?",
                GetUserInfo.getUserIdStr(), String.valueOf(resourceId)).findFirst(FileTransportBean.class);
        return transportBeanCache;
    }

    /**
     * Course resources are matched on fileId, the same id used as their download key.
     */
    public CourseResource getCourseResourceDbCache(int resourceId) {
        CourseResource courseResourceCache = DataSupport.where("userId=? and fileId=?",
                GetUserInfo.getUserIdStr(), String.valueOf(resourceId)).findFirst(CourseResource.class);
        return courseResourceCache;
    }

    public CourseResource getCourseResourceDbCache(CourseResource resource) {
        List<CourseResource> courseResourceCache = DataSupport.findAll(CourseResource.class);
        return getCourseResourceDbCache(resource.getFileId());
    }


    /**
     * Presenters are created only for a BaseActivity context. With any other context
     * downloadPresenter stays null, so downloadCloudFile and downloadCourseResource skip
     * authorization and download from the item's own URL.
     */
    public DownloadManager(Context context) {
        this.context=context;
        downloadHandlers = new HashMap<>();
        pendingCount = 0;
        hidedAppRootPath = String.format("%s%s%s%s%s",
                Environment.getExternalStorageDirectory().getAbsolutePath(),
                File.separator, ".cloudCubeJG", File.separator, "user");
        if (context instanceof BaseActivity) {
            downloadPresenter = new DownloadPresenter((BaseActivity) context);
            recordPresenter = new MCDResourceRecordPresenter();
        }
    }

    /**
     * Used by the anonymous observers to read the context current when the callback runs, which
     * setContext may have replaced after the request started.
     */
    static public Context getContext(DownloadManager downloadManager){
        return downloadManager.context;
    }

    /**
     * 暂停
     *
     * @param file
     */
    public void pause(CloudFile file) {
        // Does nothing when no row is stored. Otherwise the paused status is saved (also on the
        // transfer record) and broadcast with the last stored progress, then the handler is
        // cancelled: cancelling removes it from the map, after which listeners hear nothing.
        int resourceId = file.getResourceId();
        CloudFile cachedCloudFile = getCloudFileDbCache(file);
        if (cachedCloudFile != null) {
            cachedCloudFile.setDownloadStatus(Download_Status_Stop);
            cachedCloudFile.save();
            saveTransportStatus(resourceId, Download_Status_Stop);
            notifyDownloadListeners(resourceId, Download_Status_Stop, cachedCloudFile.getDownloadProgress());
            cancelDownloadTask(String.valueOf(resourceId));
        }
    }

    /**
     * 暂停
     *
     * @param resource
     */
    public void pause(CourseResource resource) {
        // Like the CloudFile overload, this saves the cached row; it also sets the status on the
        // caller's object and broadcasts through infoChangedCallback.
        int resourceId = resource.getFileId();
        CourseResource cachedResource = getCourseResourceDbCache(resource);
        if (cachedResource != null) {
            // The caller's object is updated as well as the cached row, which is a separate object
            // loaded from the database, so a list holding the caller's object shows the stop at
            // once.
            resource.setDownloadStatus(Download_Status_Stop);
            cachedResource.setDownloadStatus(Download_Status_Stop);
            cachedResource.save();
            saveTransportStatus(resourceId, Download_Status_Stop);
            notifyDownloadListeners(resourceId, Download_Status_Stop, cachedResource.getDownloadProgress());
            cancelDownloadTask(String.valueOf(resourceId));
            // Reaches listeners even though the handler has just been removed from the map,
            // because this broadcast does not check the map.
            notifyInfoChangedDownloadStatus(resourceId);
        }
    }

    /**
     * 传输列表读取的下载记录也保存该状态
     */
    private void saveTransportStatus(int resourceId, int status) {
        FileTransportBean transportBean = getFileTransportBeanCache(resourceId);
        if (transportBean != null) {
            transportBean.setStatus(status);
            transportBean.save();
        }
    }


    /**
     *
     * 链接cloudfiles与下载相关的数据
     * @param cloudFiles
     */
    public void initCloudFilesDownloadStatus(List<CloudFile> cloudFiles) {
        // For each of the current user's stored rows, copies its status onto the first item in the
        // list with the same resource id. Items with no stored row keep their status, and stored
        // rows absent from the list are ignored. The cost is rows times items comparisons.
        List<CloudFile> cloudFileCacheAll = DataSupport.where("userId=?",
                GetUserInfo.getUserIdStr()).find(CloudFile.class);
        for (int i = 0; i < cloudFileCacheAll.size(); i++) {
            CloudFile cloudFile = cloudFileCacheAll.get(i);
            int resourceId = cloudFile.getResourceId();
            for (int j = 0; j < cloudFiles.size(); j++) {
                CloudFile e = cloudFiles.get(j);
                if (e.getResourceId() == resourceId) {
                    e.setDownloadStatus(cloudFile.getDownloadStatus());
                    break;
                }
            }
        }
    }


    /**
     * 链接courseResource与下载相关的数据
     *
     * @param resources
     */
    public void initCourseResourceDownloadStatus(List<CourseResource> resources) {
        // Same matching as initCloudFilesDownloadStatus, keyed on fileId, but copies progress as
        // well as status.
        List<CourseResource> cloudFileCacheAll = DataSupport.where("userId=?",
                GetUserInfo.getUserIdStr()).find(CourseResource.class);
        for (int i = 0; i < cloudFileCacheAll.size(); i++) {
            CourseResource cloudFile = cloudFileCacheAll.get(i);
            int resourceId = cloudFile.getFileId();
            for (int j = 0; j < resources.size(); j++) {
                CourseResource e = resources.get(j);
                if (e.getFileId() == resourceId) {
                    e.setDownloadStatus(cloudFile.getDownloadStatus());
                    e.setDownloadProgress(cloudFile.getDownloadProgress());
                    break;
                }
            }
        }
    }


    /**
     * 下载分两类，一类是cloudFile，一类是courseResource
     * 每一类下载都要经过一次过权，再下载
     *
     * @param file
     */
    public void download(CloudFile file) {
        // A getAPNType result of -1 means no network: a toast is shown and nothing starts. Any
        // other value goes on to downloadCloudFile.
        int networkStatus = NetWorkUtils.getAPNType(context);
        if (networkStatus == -1) {
            ToastUtils.showRes(R.string.no_network_signal);
            return;
        }
        if (networkStatus == 1) {
            downloadCloudFile(file);
        } else {
            downloadCloudFile(file);
        }
    }

    /**
     * Same network check as the CloudFile overload, followed by the course-resource path.
     */
    public void download(CourseResource resource) {
        int networkStatus = NetWorkUtils.getAPNType(context);
        if (networkStatus == -1) {
            ToastUtils.showRes(R.string.no_network_signal);
            return;
        }
        if (networkStatus == 1) {
            downloadCourseResource(resource);
        } else {
            downloadCourseResource(resource);
        }
    }

    /**
     * Downloads to a path chosen by the caller with the caller's callback and keys the handler by
     * the given id, so a second call with the same id cancels the first. Nothing is saved to the
     * database here.
     */
    public void downloadTempPng(String resourceId, String downloadURL, String saveFilePath, RequestCallBack<File> callBack) {
        DownloadModel downloadModel = new DownloadModel(resourceId, downloadURL, saveFilePath, true, false, callBack);
        startDownloadTask(downloadModel, "1");
    }

    /**
     * 资源下载鉴权
     *
     * @param cloudFile
     */
    private void downloadCloudFile(final CloudFile cloudFile) {
        // Image files, or a manager without a presenter, skip both the record call and the
        // authorization call and download straight from the item's own URL. Other files are
        // recorded with type "0" and the cloud-storage module, then authorized.
        String fileType = cloudFile.getFileType();
        if (downloadPresenter != null && !OpenFileHelper.isImage(fileType)) {
            downloadPresenter.recordRecourseDownload(FormatterUtil.getUTFEncodeStr(cloudFile.getTitle()),
                    FormatterUtil.getUTFModuleCloudStorage(), String.valueOf(cloudFile.getResourceId()), "0");
        }
        if (downloadPresenter != null && !OpenFileHelper.isImage(fileType)) {
            downloadPresenter.getResourceDownloadUrl(FormatterUtil.getUTFEncodeStr(cloudFile.getTitle()),
                    FormatterUtil.getUTFModuleCloudStorage(), String.valueOf(cloudFile.getResourceId()), "0",
                    cloudFile.getUrl(), new Observer<BaseEntity<String>>() {

                        // Marks the caller's object as downloading as soon as the request is
                        // subscribed, before any URL is known; nothing is saved yet.
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            cloudFile.setDownloadStatus(Download_Status_Downloading);
                        }

                        @Override
                        public void onNext(@NonNull BaseEntity<String> stringBaseEntity) {
                            // The URL returned by the server is used for the transfer in place of
                            // the item's own URL.
                            String url = stringBaseEntity.getResult();
                            startCloudFileDownload(url, cloudFile);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The caller's object goes back to not downloaded. For an HTTP error
                            // with a BaseActivity context, ErrorHandler.isLoginKickOut decides
                            // whether the user was forced out; in that case no toast is shown.
                            // Every other error shows its message.
                            cloudFile.setDownloadStatus(Download_Status_No);
                            if (e != null) {
                                if (e instanceof HttpException) {
                                    if (DownloadManager.getContext(DownloadManager.this) instanceof BaseActivity) {
                                        HttpException httpException = (HttpException) e;
                                        boolean isLoginKickOut = ErrorHandler.isLoginKickOut((BaseActivity) DownloadManager.getContext(DownloadManager.this), httpException.code(), httpException.message());
                                        if (isLoginKickOut) {
                                            return;
                                        }
                                    }
                                }
                                ToastUtils.showString(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            startCloudFileDownload(cloudFile.getUrl(), cloudFile);
        }
    }

    /**
     * 资源下载鉴权
     *
     * @param courseResource
     */
    private void downloadCourseResource(final CourseResource courseResource) {
        // Mirrors downloadCloudFile for course resources, using getResType for the image test and
        // type "1" with the class-group module.
        String fileType = courseResource.getResType();
        if (downloadPresenter != null && !OpenFileHelper.isImage(fileType)) {
            downloadPresenter.recordRecourseDownload(
                    FormatterUtil.getUTFEncodeStr(courseResource.getName()),
                    FormatterUtil.getUTFModuleClassGroup(),
                    String.valueOf(courseResource.getFileId()), "1");
        }
        if (downloadPresenter != null && !OpenFileHelper.isImage(fileType)) {
            downloadPresenter.getResourceDownloadUrl(FormatterUtil.getUTFEncodeStr(courseResource.getName()),
                    FormatterUtil.getUTFModuleClassGroup(), String.valueOf(courseResource.getId()), "1",
                    courseResource.getUrl(), new Observer<BaseEntity<String>>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            courseResource.setDownloadStatus(Download_Status_Downloading);
                        }

                        @Override
                        public void onNext(@NonNull BaseEntity<String> stringBaseEntity) {
                            String url = stringBaseEntity.getResult();
                            startCourseResourceDownload(url, courseResource);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Same error handling as in the CloudFile observer.
                            courseResource.setDownloadStatus(Download_Status_No);
                            if (e != null) {
                                if (e instanceof HttpException) {
                                    if (DownloadManager.getContext(DownloadManager.this) instanceof BaseActivity) {
                                        HttpException httpException = (HttpException) e;
                                        boolean isLoginKickOut = ErrorHandler.isLoginKickOut((BaseActivity) DownloadManager.getContext(DownloadManager.this), httpException.code(), httpException.message());
                                        if (isLoginKickOut) {
                                            return;
                                        }
                                    }
                                }
                                ToastUtils.showString(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            startCourseResourceDownload(courseResource.getUrl(), courseResource);
        }
    }

    /**
     * Shows the no-Wi-Fi alert through DialogHelper. Its callback sets acceptMobileNetDownload and
     * sends the item through the authorization path for its type.
     */
    private void showWifiAlertAndDownload(final DataSupport dbData) {
        DialogHelper.showDialog(context, AcUtils.getResString(context, R.string.no_wifi_alert_download), true, content -> {
            acceptMobileNetDownload = true;
            if (dbData instanceof CloudFile) {
                downloadCloudFile((CloudFile) dbData);
            }
            if (dbData instanceof CourseResource) {
                downloadCourseResource((CourseResource) dbData);
            }
        });
    }

    /**
     * 下载Cloudfiles中的一个item的内容
     */
    private void startCloudFileDownload(String downloadUrl, final CloudFile cloudFile) {
        // The item is given the current user id first, so the saved row and a newly built transfer
        // record both carry that user.
        final int userId = GetUserInfo.getUserId();
        cloudFile.setUserId(userId);
        final int resourceId = cloudFile.getResourceId();
        String fileName = cloudFile.getTitle();
        String fileType = cloudFile.getFileType();

        // Reuses an existing transfer record, otherwise builds a new one from the item. It is kept
        // in a shared field, and the callbacks hold their own copy, so another download starting
        // in the meantime does not change which record they update.
        fileTransportBean = DataSupport.where("userId=? and downloadId=?",
                String.valueOf(userId), String.valueOf(resourceId)).findFirst(FileTransportBean.class);
        if (fileTransportBean == null) {
            fileTransportBean = new FileTransportBean();
            fileTransportBean.setDownloadId(resourceId);
            fileTransportBean.setUserId(cloudFile.getUserId());
            fileTransportBean.setName(cloudFile.getTitle());
            fileTransportBean.setSize(cloudFile.getFileSize());
            fileTransportBean.setStatus(cloudFile.getDownloadStatus());
            fileTransportBean.setProgress(cloudFile.getDownloadProgress());
            fileTransportBean.setBusinessTime(cloudFile.getDateTimeView());
            fileTransportBean.setFileExtension(cloudFile.getFileType());
            fileTransportBean.setDownloadUrl(cloudFile.getUrl());
        }
        final FileTransportBean transportBean = fileTransportBean;

        // The file name is the title and file type joined as they are, e.g. "notes" and ".pdf"
        // give notes.pdf. If the result resolves outside the item directory, the item is marked
        // not downloaded, a failure toast is shown and nothing starts.
        String targetPath = getHidedAppFilePath(userId, resourceId, String.format("%s%s", fileName, fileType));
        if (!isInsideUserFileDir(userId, resourceId, targetPath)) {
            cloudFile.setDownloadStatus(Download_Status_No);
            ToastUtils.showRes(R.string.download_failed_hint);
            return;
        }
        // One callback per download; progress and notifiedProgress live in it, so concurrent
        // downloads keep separate counters.
        RequestCallBack<File> callBack = new RequestCallBack<File>() {
            public int progress = 0;
            public int notifiedProgress = 0;
            public File targetFile = new File(targetPath);

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // A content length of -1 is handled as a failure, which deletes the target file
                // and resets the status, instead of completing.
                long fileLength = responseInfo.contentLength;
                if (fileLength == -1) {
                    onFailure(null, null);
                    return;
                }
                // Lets the factory drop its shared manager, which it does only if no handler is
                // left in downloadHandlers at this moment.
                DownloadManagerFactory.clearDownloadTask();
                File download = responseInfo.result;
                download.renameTo(targetFile);
                // Completion is saved on both the row and the transfer record before listeners are
                // told, so a listener that reads the database sees Play and 100.
                cloudFile.setDownloadProgress(100);
                cloudFile.setDownloadStatus(Download_Status_Play);
                cloudFile.save();
                transportBean.setProgress(100);
                transportBean.setStatus(Download_Status_Play);
                transportBean.save();
                notifyDownloadListeners(resourceId, Download_Status_Play, 100);
            }

            @Override
            public void onFailure(xUtils.exception.HttpException error, String msg) {
                // A leftover partial file is deleted.
                if (targetFile.exists()){
                    targetFile.delete();
                }
                ToastUtils.showRes(R.string.download_failed_hint);
                // Both records are reset to progress 0 and status No, and listeners receive the
                // same values.
                cloudFile.setDownloadProgress(0);
                cloudFile.setDownloadStatus(Download_Status_No);
                cloudFile.save();
                transportBean.setProgress(0);
                transportBean.setStatus(Download_Status_No);
                transportBean.save();
                notifyDownloadListeners(resourceId, Download_Status_No, 0);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Listeners hear Downloading at 0 when the transfer begins; the status is first
                // saved on the first progress callback.
                notifyDownloadListeners(resourceId, Download_Status_Downloading, 0);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // A non-positive total is skipped. The percent is computed in long before the
                // cast: current 130 of total 2000 gives 6, and with notifiedProgress at 0 the gap
                // of 6 is over 2, so listeners hear 6. At 170 the percent is 8, a gap of 2, so
                // there is no broadcast. The row and the transfer record are still saved on every
                // call.
                if (total > 0) {
                    int i = (int) (current * 100 / total);
                    progress = i;
                    if (progress - notifiedProgress > 2) {
                        notifyDownloadListeners(resourceId, Download_Status_Downloading, progress);
                        notifiedProgress = progress;
                    }
                    cloudFile.setDownloadProgress(progress);
                    cloudFile.setDownloadStatus(Download_Status_Downloading);
                    cloudFile.save();
                    transportBean.setProgress(progress);
                    transportBean.setStatus(Download_Status_Downloading);
                    transportBean.save();
                }
            }
        };
        DownloadModel downloadModel = new DownloadModel(String.valueOf(resourceId),
                downloadUrl, targetPath, true, true, callBack);
        startDownloadTask(downloadModel, "1");
    }

    /**
     * 下载CourseResource中的一个item的内容
     */
    private void startCourseResourceDownload(String downloadUrl, final CourseResource courseResource) {
        // Same flow as startCloudFileDownload: the name comes from getName and the extension from
        // getType.
        final int userId = GetUserInfo.getUserId();
        courseResource.setUserId(userId);
        final int resourceId = courseResource.getFileId();
        String fileName = courseResource.getName();
        String fileType = courseResource.getType();

        // Loads or builds the transfer record as for cloud files, here from the course resource's
        // name, size, update date and type.
        fileTransportBean = DataSupport.where("userId=? and downloadId=?",
                GetUserInfo.getUserIdStr(), String.valueOf(resourceId)).findFirst(FileTransportBean.class);
        if (fileTransportBean == null) {
            fileTransportBean = new FileTransportBean();
            fileTransportBean.setDownloadId(resourceId);
            fileTransportBean.setUserId(userId);
            fileTransportBean.setName(courseResource.getName());
            fileTransportBean.setSize(courseResource.getSize());
            fileTransportBean.setStatus(courseResource.getDownloadStatus());
            fileTransportBean.setProgress(courseResource.getDownloadProgress());
            fileTransportBean.setBusinessTime(courseResource.getUpdateDate());
            fileTransportBean.setFileExtension(courseResource.getType());
            fileTransportBean.setDownloadUrl(courseResource.getUrl());
        }
        final FileTransportBean transportBean = fileTransportBean;

        // Same containment check as for cloud files.
        String targetPath = getHidedAppFilePath(userId, resourceId, String.format("%s%s", fileName, fileType));
        if (!isInsideUserFileDir(userId, resourceId, targetPath)) {
            courseResource.setDownloadStatus(Download_Status_No);
            ToastUtils.showRes(R.string.download_failed_hint);
            return;
        }
        RequestCallBack<File> callBack = new RequestCallBack<File>() {
            public int progress = 0;
            public int notifiedProgress = 0;
            public File targetFile = new File(targetPath);

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // Same completion handling as in the cloud-file callback.
                long fileLength = responseInfo.contentLength;
                if (fileLength == -1) {
                    onFailure(null, null);
                    return;
                }
                DownloadManagerFactory.clearDownloadTask();
                File download = responseInfo.result;
                download.renameTo(targetFile);
                courseResource.setDownloadProgress(100);
                courseResource.setDownloadStatus(Download_Status_Play);
                courseResource.save();
                transportBean.setProgress(100);
                transportBean.setStatus(Download_Status_Play);
                transportBean.save();
                notifyDownloadListeners(resourceId, Download_Status_Play, 100);
            }

            @Override
            public void onFailure(xUtils.exception.HttpException error, String msg) {
                // Deletes the leftover file and logs whether the delete worked, together with the
                // resource.
                if (targetFile.exists()){
                    boolean delete = targetFile.delete();
                    AppLog.e("delete targetPath ",targetFile.getAbsolutePath()+" operator: "+delete+" courseResource:"+courseResource);
                }
                ToastUtils.showRes(R.string.download_failed_hint);
                courseResource.setDownloadProgress(0);
                courseResource.setDownloadStatus(Download_Status_No);
                courseResource.save();
                transportBean.setProgress(0);
                transportBean.setStatus(Download_Status_No);
                transportBean.save();
                notifyDownloadListeners(resourceId, Download_Status_No, 0);
            }

            @Override
            public void onStart() {
                super.onStart();
                notifyDownloadListeners(resourceId, Download_Status_Downloading, 0);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Same broadcast step of more than 2 points as in the cloud-file callback, with
                // saving on every call.
                if (total > 0) {
                    int i = (int) (current * 100 / total);
                    progress = i;
                    if (progress - notifiedProgress > 2) {
                        notifyDownloadListeners(resourceId, Download_Status_Downloading, progress);
                        notifiedProgress = progress;
                    }
                    courseResource.setDownloadProgress(progress);
                    courseResource.setDownloadStatus(Download_Status_Downloading);
                    courseResource.save();
                    transportBean.setProgress(progress);
                    transportBean.setStatus(Download_Status_Downloading);
                    transportBean.save();
                }
            }
        };
        DownloadModel downloadModel = new DownloadModel(String.valueOf(resourceId),
                downloadUrl, targetPath, true, true, callBack);
        startDownloadTask(downloadModel, "1");
    }

    /**
     * A running handler with the same business id is cancelled and removed first, so the map holds
     * at most one handler per id.
     */
    private void startDownloadTask(final DownloadModel downloadModel, String downProgressControl) {
        if (downloadHandlers.containsKey(downloadModel.getBusinessId())) {
            cancelDownloadTask(downloadModel);
        }
        File targetFile = new File(downloadModel.getTargetPath());
        // The parent is cut at the last File.separator, so the target path must contain one. An
        // empty target file is made up front; if creating it fails, the error is only printed.
        File targetDir = new File(downloadModel.getTargetPath().substring(0, downloadModel.getTargetPath().lastIndexOf(File.separator)));
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                System.out.println("download:createFileError:" + e);
            }
        }
        HttpUtils utils = new HttpUtils();
        List<Header> headers = new ArrayList<>();
        Header header = new BasicHeader("Referer", "http://www.referer-site.example/");
        headers.add(header);
        // A GET request with a fixed Referer header. The returned handler is stored under the
        // business id, which is what notifyDownloadListeners and cancelDownloadTask look up.
        HttpHandler<File> httpHandler = utils.download(headers, HttpRequest.HttpMethod.GET, downloadModel.getDownloadURL(), downloadModel.getTargetPath(),
                null, downloadModel.isAutoResume(), downloadModel.isAutoRename(), downloadModel.callBack);
        downloadHandlers.put(downloadModel.getBusinessId(), httpHandler);
    }


    /**
     * Starts a GET with the same Referer header but keeps the handler in no map and neither
     * resumes nor renames. The caller holds the returned handler and gets no listener broadcasts.
     */
    public static HttpHandler<File> downloadTempFile(String downloadUrl, String targetPath, RequestCallBack<File> callBack) {
        HttpUtils utils = new HttpUtils();
        List<Header> headers = new ArrayList<>();
        Header header = new BasicHeader("Referer", "http://www.referer-site.example/");
        headers.add(header);
        return utils.download(headers, HttpRequest.HttpMethod.GET, downloadUrl, targetPath,
                null, false, false, callBack);
    }

    /**
     * Cancels and forgets the handler for this id; an unknown id does nothing.
     */
    private void cancelDownloadTask(String businessId) {
        HttpHandler httpHandler = downloadHandlers.get(businessId);
        if (httpHandler != null) {
            httpHandler.cancel();
            downloadHandlers.remove(businessId);
        }
    }

    private void cancelDownloadTask(DownloadModel downloadModel) {
        cancelDownloadTask(downloadModel.getBusinessId());
    }

    /**
     * Counts entries in downloadHandlers: startDownloadTask adds them, and only cancelDownloadTask
     * removes them.
     */
    public int getDownloadTaskNum() {
        return downloadHandlers.size();
    }

    /**
     * Broadcasts only when a handler for this id is in the map, so ids never started or already
     * cancelled stay silent. Null entries in the listener list are skipped.
     */
    public void notifyDownloadListeners(int businessId, int status, int progress) {
        if (downloadHandlers != null && !downloadHandlers.isEmpty()) {
            if (downloadHandlers.containsKey(String.valueOf(businessId))) {
                if (downloadListeners != null) {
                    for (DownloadListener listener : downloadListeners) {
                        if (listener == null) {
                            continue;
                        }
                        listener.downloadCallback(businessId, status, progress);
                    }
                }
            }
        }
    }

    /**
     * Reaches every non-null listener regardless of the handler map, always with status -1 and
     * progress 0.
     */
    public void notifyInfoChangedDownloadStatus(int resourceId) {
        if (downloadListeners != null) {
            for (DownloadListener listener : downloadListeners) {
                if (listener == null) {
                    continue;
                }
                listener.infoChangedCallback(resourceId, -1, 0);
            }
        }
    }

    /**
     * Creates the list on first use. Because contains uses equals, a listener already present is
     * not added twice.
     */
    public void registerDownloadListener(DownloadListener listener) {
        if (downloadListeners == null) {
            downloadListeners = new ArrayList<DownloadListener>();
        }
        if (!downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
    }

    /**
     * Removes the listener if it is present; does nothing before any registration.
     */
    public void unregisterDownloadListener(DownloadListener listener) {
        if (downloadListeners != null) {
            if (downloadListeners.contains(listener)) {
                downloadListeners.remove(listener);
            }
        }
    }

    /**
     * Returns the transfer record loaded or built by the latest start of a cloud-file or
     * course-resource download, or null before any.
     */
    public static FileTransportBean getFileTransportBean(DownloadManager downloadManager) {
        return downloadManager.fileTransportBean;
    }


    /**
     * downloadCallback gets status and progress of a download whose handler is in the map;
     * infoChangedCallback is sent by pause(CourseResource).
     */
    public interface DownloadListener {
        void downloadCallback(int businessId, int status, int progress);

        void infoChangedCallback(int businessId, int status, int progress);
    }


}
