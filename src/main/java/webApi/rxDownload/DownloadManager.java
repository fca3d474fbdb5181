/*
 * Runs resumable file downloads as RxJava streams and tracks each active one by its download id.
 * startDownload builds a Retrofit service, writes the response body to disk on an io thread and
 * delivers the DownInfo to a DownloadProgressObserver on the main thread. The maps downInfos and
 * progressSubscribers share keys and hold a task until cancelTask removes it, which pauseDownload
 * and stopDownload reach and which the observers trigger on error and completion. Each add or
 * removal reports the new task count to the optional listener, and pause and stop persist the
 * DownInfo state with save.
 */
package webApi.rxDownload;

import android.os.Environment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import utils.CheckIsNull;
import utils.logUtil.AppLog;

import webApi.model.DownInfo;

//断点下载
public class DownloadManager {
    public static DownloadManager instance;
    /**
     * Observers of running tasks, keyed like downInfos, which cancelTask uses to dispose a stream.
     */
    public HashMap<String, DownloadProgressObserver<DownInfo>> progressSubscribers;
    public HashMap<String, DownInfo> downInfos;
    /**
     * Used when a DownInfo has no save path, and it ends with a separator so a file name can be
     * appended directly.
     */
    public String globalSavePath;
    public static final String baseUrl = "http://bj.bcebos.com/v1/";
    public int connectTimeout = 6;

    /**
     * Calling this on an existing instance replaces both maps with empty ones, so any tracked
     * tasks drop out of the bookkeeping.
     */
    public static DownloadManager initialize() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.downInfos = new HashMap<>();
        instance.progressSubscribers = new HashMap<>();

        instance.globalSavePath = String.format("%s%s%s%s",
                Environment.getExternalStorageDirectory().getPath(),
                File.separator,
                "ATemp",
                File.separator);
        return instance;
    }

    public static DownloadManager instance() {
        if (instance == null) {
            initialize();
        }
        return instance;
    }

    public GetDownloadingTaskCountListener listener;
    public void setGetDownloadingTaskCountListener(GetDownloadingTaskCountListener listener){
        this.listener = listener;
    }

    public HashMap<String, DownInfo> getDownInfos() {
        return downInfos;
    }

    public String getGlobalSavePath() {
        return globalSavePath;
    }

    private DownloadService createService() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        okHttpBuilder.addInterceptor(chain -> chain.proceed(okHttp.OkHttpUtils.toServer(chain.request())));
        OkHttpClient okHttpclient = okHttpBuilder.build();
        Retrofit retrofit = new Retrofit.Builder().client(okHttpclient).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).
                baseUrl(DownloadManager.baseUrl).build();
        return retrofit.create(DownloadService.class);
    }

    /**
     * A start for an id that is already tracked returns at once, so one DownInfo per id downloads
     * at a time. The stream is subscribed before the task is registered in the maps.
     */
    private void startDownloadTask(final DownInfo info, boolean needCheckRange) {
        //使用rxjava完成下载任务
        final String downloadId = info.getDownloadId();
        if (downInfos.containsKey(downloadId)) {
            return;
        }
        DownloadService downloadService = createService();
        final DownloadProgressObserver<DownInfo> subscriber = new DownloadProgressObserver<>(info);
        if (needCheckRange) {
            // Resume case: a readLength of 5000 sends bytes=5000- so the server returns only the
            // bytes still missing.
            final Observable<DownInfo> downloadObservable = downloadService.download("bytes=" + info.getReadLength() + "-", info.getUrl())//断点续传时请求的文件区间
                    .subscribeOn(Schedulers.io()) //请求网络 在调度者的io线程
                    .unsubscribeOn(Schedulers.io())
                    .retryWhen(new RetryWhenNetworkException())
                    .map(new Function<ResponseBody, DownInfo>() {
                        public DownInfo apply(@NonNull ResponseBody responseBody) {
                            // The path joins savePath, fileName and fileType with no separator, so
                            // folder/ + report + .pdf gives folder/report.pdf.
                            String savePath = info.getSavePath();if (CheckIsNull.checkStringBoolean(savePath)){
                                savePath = globalSavePath;
                            }
                            String filePath = String.format("%s%s%s",savePath, info.getFileName(),info.getFileType());
                            File file = new File(filePath);//把下载的内容保存到文件
                            // Runs inside map on the io thread, and any exception thrown here
                            // reaches the observer's onError, which stops the task.
                            writeResponseBody(responseBody, file, info);
                            return info;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread()); //后面在主线中运行
            downloadObservable.subscribe(subscriber);
        } else {
            // No Range header is sent, but writeResponseBody still starts writing at the
            // DownInfo's readLength.
            Observable<DownInfo> downloadObservable = downloadService.download(info.getUrl()).subscribeOn(Schedulers.io()) //请求网络 在调度者的io线程
                    .unsubscribeOn(Schedulers.io())
                    .retryWhen(new RetryWhenNetworkException())
                    .map(new Function<ResponseBody, DownInfo>() {
                        public DownInfo apply(@NonNull ResponseBody responseBody) {
                            String savePath = info.getSavePath(); if (CheckIsNull.checkStringBoolean(savePath)){
                                savePath = globalSavePath;
                            }
                            String filePath = String.format("%s%s%s",savePath, info.getFileName(),info.getFileType());
                            File file = new File(filePath);//把下载的内容保存到文件
                            writeResponseBody(responseBody, file, info);
                            return info;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread()); //后面在主线中运行
            downloadObservable.subscribe(subscriber);
        }
        // Registers the task and reports the new count, for example 3 once a third distinct id has
        // started.
        if (!downInfos.containsKey(downloadId)) {
            downInfos.put(downloadId, info);
            progressSubscribers.put(downloadId, subscriber);
            if (listener!=null){
                listener.downloadingTaskCount(downInfos.size());
            }
        }
    }

    /**
     * Disposes the stream and removes the id from both maps. Ids that are not tracked are ignored,
     * and the listener hears the count only when an entry was removed.
     */
    private void cancelTask(String downloadId) {
        AppLog.i("ProgressManager", "cancel:downloadId:" + downloadId);
        if (progressSubscribers.containsKey(downloadId)) {
            DownloadProgressObserver<DownInfo> observer = progressSubscribers.get(downloadId);
            if (observer == null) return;
            AppLog.i("ProgressManager", "dispose:observer:" + observer);
            observer.getDisposable().dispose();
            progressSubscribers.remove(downloadId);
        }
        if (downInfos.containsKey(downloadId)) {
            downInfos.remove(downloadId);
            if (listener!=null){
                listener.downloadingTaskCount(downInfos.size());
            }
        }
    }

    /**
     * Returns false only for a null info. True does not mean a new download began, because an id
     * that is already tracked is skipped.
     */
    public boolean startDownload(DownInfo info, boolean needCheckRange) {
        AppLog.i("ProgressManager", "startDownload:" + info);
        if (info == null) return false;
        startDownloadTask(info, needCheckRange);
        return true;
    }

    /**
     * The state is set and the listener told first, then the stream is disposed, and save persists
     * PAUSE last.
     */
    public boolean pauseDownload(DownInfo info) {
        AppLog.i("ProgressManager", "pauseDownload:" + info);
        if (info == null) return false;
        String downloadId = info.getDownloadId();
        if (downloadId == null) return false;
        info.setState(DownState.PAUSE);
        info.getListener().onPause();
        cancelTask(downloadId);
        info.save();
        return true;
    }

    /**
     * Follows pauseDownload's order but uses STOP and onStop. The observers also call it, and
     * cancelTask ignores ids that were already removed.
     */
    public boolean stopDownload(DownInfo info) {
        AppLog.i("ProgressManager", "stopDownload:" + info);
        if (info == null) return false;
        String downloadId = info.getDownloadId();
        if (downloadId == null) return false;
        info.setState(DownState.STOP);
        info.getListener().onStop();
        cancelTask(downloadId);
        info.save();
        return true;
    }

    /**
     * Returns a non-null savePath unchanged, and only a null one is replaced by globalSavePath
     * plus the file name and type.
     */
    public String getDownInfoSavePath(DownInfo downInfo) {
        String savePath = downInfo.getSavePath();
        if (savePath == null) {
            savePath = String.format("%s%s%s", getGlobalSavePath(), downInfo.getFileName(), downInfo.getFileType());
        }
        return savePath;
    }

    /**
     * Writes the body into the file starting at the DownInfo's readLength, so bytes kept from an
     * earlier partial download stay in place.
     */
    private void writeResponseBody(ResponseBody body, File file, DownInfo downInfo) {
        InputStream in = null;
        RandomAccessFile raf = null;
        FileChannel fileOutchnnel = null;
        try {
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            long allLength;
            // The end offset is the body length alone when no total is recorded, and readLength
            // plus the body length otherwise; readLength 400 with a 600-byte body gives 1000.
            if (0 == downInfo.getCountLength()) {
                allLength = body.contentLength();
            } else {
                allLength = downInfo.getReadLength() + body.contentLength();
            }
            in = body.byteStream();
            // Mode rwd writes file content synchronously to the storage device on every update.
            raf = new RandomAccessFile(file, "rwd");
            fileOutchnnel = raf.getChannel();

            byte[] buffer = new byte[1024 * 4];
            int len;
            // OkHttp reports -1 for an unknown length, which cannot size a mapped region.
            if (body.contentLength() < 0) {
                // Length unknown (e.g. chunked): write sequentially from readLength.
                raf.seek(downInfo.getReadLength());
                while ((len = in.read(buffer)) != -1) {
                    raf.write(buffer, 0, len);
                }
                return;
            }
            // Maps only the remaining region, so with the figures above the offset is 400 and the
            // size 600.
            MappedByteBuffer mappedByteBuffer = fileOutchnnel.map(FileChannel.MapMode.READ_WRITE, downInfo.getReadLength(), allLength - downInfo.getReadLength());
            while ((len = in.read(buffer)) != -1) {
                mappedByteBuffer.put(buffer, 0, len);
            }
        } catch (IOException e) {
            // Wrapping in the unchecked HttpTimeException lets the failure leave the map function
            // and reach onError.
            throw new HttpTimeException(e.getMessage());
        } finally {
            // The stream, channel and file are closed even after a failure, and a close error is
            // rethrown the same way.
            try {
                if (in != null)
                    in.close();
                if (fileOutchnnel != null)
                    fileOutchnnel.close();
                if (raf != null)
                    raf.close();
            } catch (IOException e) {
                throw new HttpTimeException(e.getMessage());
            }

        }
    }

    public interface GetDownloadingTaskCountListener{
        public void downloadingTaskCount(int count);
    }
}
