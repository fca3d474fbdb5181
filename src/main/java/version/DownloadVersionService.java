/*
 * Downloads an update APK in the background, shows progress in a notification and launches the
 * system installer when done. onStartCommand installs at once if the versioned APK already exists;
 * otherwise PrepareDownloadThread requests the URL to learn the length and pre-size a cache file.
 * Outcomes are posted to the main-thread handler: MSG_DOWNLOAD_START starts DownloadThread and
 * creates the notification, DownloadThread streams the body into the cache file with throttled
 * progress updates, and MSG_DOWNLOAD_DONE renames the cache file to the .apk name, installs it and
 * stops the service. The static isDownloading flag lets callers avoid starting a second download.
 */
package version;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.jg.cloudapp.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import utils.AcUtils;
import utils.FileProviderUtil;
import utils.ToastUtils;

public class DownloadVersionService extends Service {

    public final static String TAG = "---download";

    /**
     * Handler message codes; START carries the content length as a boxed Long in obj, the others
     * carry nothing.
     */
    public final static int MSG_DOWNLOAD_START = 0;
    public final static int MSG_URL_INVALID = 1;
    public final static int MSG_NET_BAD = 2;
    public final static int MSG_DOWNLOAD_FAIL = 3;
    public final static int MSG_DOWNLOAD_DONE = 4;

    public final static String CHANNEL_ID = "cloudAppUpdate";
    /**
     * Shared with DownloadApkNotificationReceiver so both look for files in the same folder on
     * external storage.
     */
    public final static String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/downloads/";

    /**
     * Static so it outlives a single service instance and can be read through isDownLoading
     * without a service reference; it turns true when the body starts streaming and false on
     * completion or a DownloadThread failure.
     */
    public static boolean isDownloading = false;

    public long totalLength;                            // 文件总长
    public String downloadUrl;                          // 下载链接
    public String versionName;                          // 版本名

    public NotificationManager notificationManager;     // 系统通知管理
    public Notification notification;                  // 自定义的通知
    public RemoteViews notificationView;                // 通知的View, 自定义
    public Bitmap largeIcon;                            // 大图标

    public String appName;                              // 显示在通知上的应用名称
    public String downloadingText;                      // 显示在通知上的下载中
    public String downloadedText;                       // 显示在通知上的下载完成

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            this.downloadUrl = intent.getStringExtra("url");
            this.versionName = intent.getStringExtra("versionName");
            if (!TextUtils.isEmpty(downloadUrl)) {
                //如果安装包已经存在,弹出安装对话框继续安装
                File apkFile = new File(DOWNLOAD_PATH, buildApkFileName());
                // An APK from an earlier completed download of the same version is installed
                // directly, with no network call.
                if (apkFile.exists()) {
                    installApk(this, apkFile);
                } else {
                    //不存在,启动下载线程，连接服务器，并获取下载信息
                    (new PrepareDownloadThread(downloadUrl, versionName)).start();
                }
            } else {
                // 处理下载链接为空，就不创建通知
                handler.sendEmptyMessage(MSG_URL_INVALID);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bitmap exists only if createNotification ran, so it may be null here; recycling
        // frees its pixel memory.
        if (largeIcon != null && !largeIcon.isRecycled()) {
            largeIcon.recycle();
        }
    }

    /**
     * Static twin of buildApkFileName so the receiver can derive the same name from a Context:
     * package name directly followed by version name and .apk, so package a.b and version 2.0.1
     * give a.b2.0.1.apk.
     */
    public static String getUpdateApkFileName(Context context, String versionName) {
        return String.format("%s%s.apk", context.getPackageName(), versionName);
    }

    private String buildApkFileName() {
        return String.format("%s%s.apk", getPackageName(), versionName);
    }

    /**
     * The partial download lives under a name ending in Cache, so the exists check in
     * onStartCommand only sees a complete file once MSG_DOWNLOAD_DONE has renamed it.
     */
    private String buildCacheFileName() {
        return String.format("%s%sCache", getPackageName(), versionName);
    }

    // 创建通知（已经显示进度条）
    public void createNotification() {
        // Loaded once here; updateProgress reuses these texts when it rewrites the title line.
        appName = AcUtils.getResString(this, R.string.app_name);
        downloadingText = AcUtils.getResString(this, R.string.file_downloading);
        downloadedText = AcUtils.getResString(this, R.string.file_downloaded);
        // 通知管理器
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //适配Android 8.0通知渠道
        NotificationCompat.Builder builder;
        // On 8.0 and later the builder needs a channel, created with low importance so progress
        // updates stay quiet; earlier versions get the same effect through setPriority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel nChannel = new NotificationChannel(CHANNEL_ID, appName,
                    NotificationManager.IMPORTANCE_LOW);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(nChannel);
            }
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(this);
            builder.setPriority(Notification.PRIORITY_LOW);
        }
        // 通知的图标
        largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
        // 实例化一个通知，指定图标、概要、时间
        notification = builder.setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.icon)
                .setTicker(AcUtils.getResString(this, R.string.file_task_loading))
                .setWhen(System.currentTimeMillis())
                .build();

        // 将下载任务通知置顶
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // 通知栏显示所用到的布局文件
        notificationView = new RemoteViews(this.getPackageName(), R.layout.app_version_update_notification);
        // The custom layout starts at 0 of 100 with the downloading text; updateProgress later
        // rescales the bar to the byte total.
        notificationView.setTextViewText(R.id.down_load_over_txt, String.format("%s%s", appName, downloadingText));
        notificationView.setProgressBar(R.id.progress, 100, 0, false);
        notificationView.setTextViewText(R.id.progress_txt, "0%");
        notification.contentView = notificationView;
        // 点击通知时安装已下载的安装包
        Intent intent = new Intent(this, DownloadApkNotificationReceiver.class);
        intent.putExtra("versionName", versionName);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        // Tapping sends a broadcast to DownloadApkNotificationReceiver, which installs only once
        // the download has been renamed to its final .apk name.
        notification.contentIntent = pendingIntent;
        // 点击后自动清除通知
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (notificationManager != null) {
            // The earlier plain assignment to flags replaced the builder's own flags, so the
            // notification now carries ongoing plus auto-cancel. The layout id doubles as the
            // notification id, which lets updateProgress replace this same notification.
            notificationManager.notify(R.layout.app_version_update_notification, notification);
        }
    }

    /**
     * Called with bytes written and the total from DownloadThread, and with 100, 100 on
     * completion. The percentage uses long arithmetic, so 2,500,000 of 10,000,000 bytes gives
     * 250,000,000 / 10,000,000 = 25%; maxProgress must be non-zero or the division throws. The bar
     * takes the raw values cast to int.
     */
    private void updateProgress(long progress, long maxProgress) {
        notificationView.setTextViewText(R.id.progress_txt, (progress * 100) / maxProgress + "%");
        notificationView.setProgressBar(R.id.progress, (int) maxProgress, (int) progress, false);
        // The completion call passes 100 here to switch the title to the downloaded text.
        if (progress == 100) {
            notificationView.setTextViewText(R.id.down_load_over_txt, String.format("%s%s", appName, downloadedText));
        } else {
            notificationView.setTextViewText(R.id.down_load_over_txt, String.format("%s%s", appName, downloadingText));
        }
        notification.contentView = notificationView;
        // Re-posting under the same id updates the notification in place; this runs on the OkHttp
        // callback thread during the download and on the main thread at completion.
        notificationManager.notify(R.layout.app_version_update_notification, notification);
    }

    /**
     * Static so the notification receiver can call it too; it does nothing when the file is
     * missing.
     */
    public static void installApk(Context context, File apkFile) {
        if (apkFile.exists()) {
            Intent intent = new Intent();
            // 执行动作
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24，使用FileProvider兼容安装apk
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // 从Service或广播中启动Activity需要新任务栈
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = FileProvider.getUriForFile(context, FileProviderUtil.getFileProviderAth(), apkFile);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.fromFile(apkFile);
            }
            // 执行的数据类型
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The package-archive type set above routes the intent to the system installer, where
            // the user confirms the install.
            context.startActivity(intent);
        }
    }

    /**
     * 正式开启下载的另外一个线程<br>
     * 连接服务器，获取下载文件信息,生成占位文件
     */
    public class PrepareDownloadThread extends Thread {

        public String url;
        public String versionName;
        /**
         * Assigned inside the response callback and closed in that callback's finally block as
         * well as in run's finally block.
         */
        public RandomAccessFile outputFile = null;

        public PrepareDownloadThread(String url, String versionName) {
            this.url = url;
            this.versionName = versionName;
        }

        /**
         * run only builds and enqueues the call and returns at once; the response arrives later on
         * OkHttp's dispatcher thread, so the finally block below normally finds outputFile still
         * null.
         */
        @Override
        public void run() {
            try {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(10000, TimeUnit.MILLISECONDS)
                        .build();
                // HttpUrl.get throws IllegalArgumentException for a malformed URL, which the outer
                // catch turns into MSG_DOWNLOAD_FAIL.
                Request request = new Request.Builder()
                        .url(okHttp.OkHttpUtils.toServer(okhttp3.HttpUrl.get(url)))
                        .build();
                okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Timeouts and refused connections are reported as an invalid URL; every
                        // other I/O failure counts as a plain download failure.
                        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                            getHandler().sendEmptyMessage(MSG_URL_INVALID);
                        } else {
                            getHandler().sendEmptyMessage(MSG_DOWNLOAD_FAIL);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                        // Only status 200 proceeds; any other code, including other 2xx codes,
                        // goes to the failure branch.
                        if (response.code() == 200 && response.body() != null) {
                            // OkHttp reports -1 here when the server sends no length.
                            long contentLength = response.body().contentLength();
                            setTotalLength(contentLength);
                            File dirPath = new File(DOWNLOAD_PATH);
                            if (!dirPath.exists()) {
                                // mkdir creates only the last folder, so the external storage root
                                // must already exist.
                                dirPath.mkdir();
                            }
                            File cachePath = new File(dirPath, getCacheFileName());
                            outputFile = new RandomAccessFile(cachePath, "rwd");
                            // Pre-sizes the cache file to the full length; "rwd" mode writes
                            // content changes synchronously to the device.
                            outputFile.setLength(contentLength);
                            // The length travels as a boxed Long, which the handler unboxes with a
                            // (long) cast.
                            getHandler().obtainMessage(MSG_DOWNLOAD_START, contentLength).sendToTarget();
                        } else {
                            getHandler().sendEmptyMessage(MSG_DOWNLOAD_FAIL);
                        }
                        } catch (IOException | IllegalArgumentException e) {
                            getHandler().sendEmptyMessage(MSG_DOWNLOAD_FAIL);
                        } finally {
                            // This request was needed only for the status and length, so its body
                            // is closed unread; DownloadThread makes a second request for the
                            // data.
                            if (response.body() != null) {
                                response.body().close();
                            }
                            if (outputFile != null) {
                                outputFile.close();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                getHandler().sendEmptyMessage(MSG_DOWNLOAD_FAIL);
            } finally {
                try {
                    if (outputFile != null) {
                        outputFile.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 正式开启下载的另外一个线程<br>
     * 连接服务器，获取下载文件信息,
     * 输入文件读取为InputStream，输出文件输出为RandomAccessFile并移动插入点到start
     * 更新下载进度
     */
    public class DownloadThread extends Thread {

        public String url;
        public long length;
        public RandomAccessFile outputFile = null;
        public InputStream inputStream = null;

        /**
         * length is the total from the prepare step and becomes the denominator in updateProgress.
         */
        public DownloadThread(String url, long length) {
            this.url = url;
            this.length = length;
        }

        @Override
        public void run() {
            try {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(10000, TimeUnit.MILLISECONDS)
                        .build();
                Request request = new Request.Builder()
                        .url(okHttp.OkHttpUtils.toServer(okhttp3.HttpUrl.get(url)))
                        .build();
                okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                            getHandler().sendEmptyMessage(MSG_URL_INVALID);
                        } else {
                            getHandler().sendEmptyMessage(MSG_DOWNLOAD_FAIL);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                        File cachePath = new File(DOWNLOAD_PATH, getCacheFileName());
                        // Reopens the pre-sized cache file and writes from offset 0, so a new
                        // attempt overwrites earlier bytes rather than appending, and the file
                        // keeps the length set earlier.
                        int start = 0;
                        outputFile = new RandomAccessFile(cachePath, "rwd");
                        outputFile.seek(start);
                        // Bytes written so far, the numerator passed to updateProgress.
                        long mFinished = 0;
                        if (response.code() == 200 && response.body() != null) {
                            // The flag turns true only now, when the body is about to stream.
                            setDownloading(true);
                            inputStream = response.body().byteStream();
                            byte[] buffer = new byte[4 * 1024];
                            int len = 0;
                            long diff = 0;
                            long time = System.currentTimeMillis();
                            while ((len = inputStream.read(buffer)) != -1) {
                                outputFile.write(buffer, 0, len);
                                mFinished += len;
                                diff += len;
                                // Progress is posted about once per elapsed second instead of once
                                // per chunk, which for a 10 MB file read in 4 KB chunks would be
                                // at least 2,560 updates.
                                if (System.currentTimeMillis() - time > 1000) {
                                    time = System.currentTimeMillis();
                                    getService().updateProgress(mFinished, length);
                                    diff = 0;
                                }
                            }
                            // Posted once read returns -1; the rename and install then run on the
                            // main thread in the handler.
                            getHandler().sendEmptyMessage(MSG_DOWNLOAD_DONE);
                        } else {
                            setDownloading(false);
                            getHandler().sendEmptyMessage(MSG_DOWNLOAD_FAIL);
                        }
                        } catch (IOException e) {
                            setDownloading(false);
                            getHandler().sendEmptyMessage(MSG_NET_BAD);
                        } finally {
                            if (response.body() != null) {
                                response.body().close();
                            }
                            if (outputFile != null) {
                                outputFile.close();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Failures while building the request, such as a malformed URL, are reported here
                // as a bad network, unlike the prepare step which reports MSG_DOWNLOAD_FAIL.
                setDownloading(false);
                //NetBad
                getHandler().sendEmptyMessage(MSG_NET_BAD);
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputFile != null) {
                        outputFile.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Gives the anonymous callback the enclosing service so it can call updateProgress.
         */
        final DownloadVersionService getService() {
            return DownloadVersionService.this;
        }
    }

    /**
     * Built without a Looper argument on the thread that creates the service, the main thread, so
     * every case runs there; worker callbacks reach toasts, the notification setup and the
     * installer only through it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DOWNLOAD_START:
                    // Stores the length from the message before the second request starts.
                    setTotalLength((long) msg.obj);
                    // 开启一个新线程下载
                    new DownloadThread(getDownloadUrl(), getTotalLength()).start();
                    createNotification();
                    break;
                case MSG_DOWNLOAD_DONE:
                    // Forces the bar to full and the title to the downloaded text before the
                    // rename.
                    updateProgress(100, 100);
                    //更改文件名
                    File cacheFile = new File(DOWNLOAD_PATH, getCacheFileName());
                    File apkFile = new File(DOWNLOAD_PATH, getApkFileName());
                    // After the rename only the .apk name exists, so a later onStartCommand for
                    // this version installs it without downloading.
                    cacheFile.renameTo(apkFile);
                    //安装
                    installApk(DownloadVersionService.this, apkFile);
                    //更改静态属性和关闭服务
                    setDownloading(false);
                    // Stopping the service triggers onDestroy, which recycles the icon bitmap; the
                    // posted notification is not cancelled here.
                    stopSelf();
                    break;
                // The failure cases only show their own message and stop the service;
                // DownloadThread has already cleared isDownloading before posting its failures.
                case MSG_NET_BAD:
                    ToastUtils.showRes(R.string.net_not_good);
                    stopSelf();
                    break;
                case MSG_DOWNLOAD_FAIL:
                    ToastUtils.showRes(R.string.download_fail);
                    stopSelf();
                    break;
                case MSG_URL_INVALID:
                    ToastUtils.showRes(R.string.url_invalid);
                    stopSelf();
                    break;
            }
        }
    };

    /**
     * These private accessors serve the inner threads and the handler; the file names are rebuilt
     * from the current versionName on each call.
     */
    private String getCacheFileName() {
        return buildCacheFileName();
    }

    /**
     * Static because the flag is static and is also changed from the worker callbacks.
     */
    private static void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    private long getTotalLength() {
        return totalLength;
    }

    private void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    private String getDownloadUrl() {
        return downloadUrl;
    }

    private String getApkFileName() {
        return buildApkFileName();
    }

    private Handler getHandler() {
        return handler;
    }

    /**
     * VUtils checks this before starting the service, so a running download shows a toast instead
     * of starting another.
     */
    public static boolean isDownLoading() {
        return isDownloading;
    }
}
