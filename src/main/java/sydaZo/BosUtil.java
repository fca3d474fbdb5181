/*
 * Queues uploads of local files to Baidu Object Storage (BOS) so that no more than
 * maxConcurrentUploads run at once, and downloads a single object. Both public entry points first
 * make sure Config holds access values, fetching them through BosPresenter when it does not, then
 * rebuild bosClient before acting. uploadTasks gives each task a new FileMultiPartUploader and a
 * queue callback, starts tasks while there is room and parks the rest in pendingTasks. When a
 * running task completes or fails, its callback removes it from uploadingTasks under the BosUtil
 * monitor, may re-queue it for a retry, and calls startNextTask to promote the oldest pending
 * task.
 */
package sydaZo;

import android.app.Activity;
import android.os.Environment;

import sydaZo.access.BosPresenter;
import sydaZo.bosConfig.Config;
import sydaZo.callback.UploaderCallback;

import com.baidubce.Protocol;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.BosObjectInputStream;
import com.baidubce.services.bos.model.BosObject;
import com.baidubce.services.bos.model.CompleteMultipartUploadResponse;
import com.baidubce.services.bos.model.ObjectMetadata;
import com.baidubce.services.bos.model.UploadPartRequest;
import com.baidubce.util.BLog;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import utils.AppLog;
import utils.ToastUtils;

/**
 * @description:百度对象存储上传工具类
 */

public class BosUtil {

    /**
     * Tasks whose start() has been called and whose completion or error callback has not yet run;
     * its size is compared with maxConcurrentUploads. initLists creates it on the first upload, so
     * it is null until then.
     */
    public List<UploadTask> uploadingTasks;
    /**
     * First-in, first-out queue: startNextTask always takes index 0, and a failed task being
     * retried is appended at the end.
     */
    public List<UploadTask> pendingTasks;
    /**
     * Created lazily by getInstance using double-checked locking on BosUtil.class.
     */
    public static BosUtil instance;
    /**
     * Replaced by initClient on every fileUpload and fileDownload call; each uploader keeps the
     * client that was current when addUploadTask created it.
     */
    public BosClient bosClient;

    //最大并发数
    public int maxConcurrentUploads = 6;
    //失败后继续上传的次数
    public int retryLimit = 1;
    public static final String LOG_TAG = "D/BOS";
    public static final String CLASS_TAG = "BosUtil" ;

    /**
     * 获取百度bos 工具类单例
     */
    public static BosUtil getInstance() {
        // Runs on every getInstance call, not only when the instance is first created.
        BLog.enableLog();
        if (instance == null) {
            synchronized (BosUtil.class) {
                if (instance == null) {
                    instance = new BosUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 请求 sts 访问权限
     */
    private void requestAccess(BosPresenter.AccessCallback accessCallback) {
        // Nothing happens, and the callback never fires, when access is already present; both
        // callers check Config.isAccess() first, so in practice this only runs when it is false.
        if (!Config.isAccess()) {
            BosPresenter presenter = new BosPresenter();
            presenter.getAccess(accessCallback);
        }
    }

    /**
     * 初始化 bosClient 客户端
     */
    private void initClient(String accessKeyId, String secretAccessKey, String sessionToken) {
        BosClientConfiguration config = new BosClientConfiguration();
        // Builds session credentials from the three values and talks to the Config.ep endpoint
        // over HTTPS.
        config.setCredentials(new DefaultBceSessionCredentials(accessKeyId, secretAccessKey, sessionToken));
        config.setEndpoint(Config.ep);
        config.setProtocol(Protocol.HTTPS);
        bosClient = new BosClient(config);
    }

    /**
     * 将任务添加到队列中
     */
    private void addUploadTask(List<UploadTask> tasks, UploadTask uploadTask) {
        // Each task gets its own uploader, bound to the client that is current at this moment.
        FileMultiPartUploader uploader = new FileMultiPartUploader(bosClient);
        uploadTask.setUploader(uploader);
        // This callback drives the queue. Progress is ignored here, while completion and error
        // take the same BosUtil monitor as uploadTasks and cancelAll before touching either list.
        UploaderCallback uploaderCallback = new UploaderCallback() {
            @Override
            public void onUpload(UploadPartRequest request, long currentSize, long totalSize) {

            }

            @Override
            public void onUploadComplete(CompleteMultipartUploadResponse response) {

                // Holding the lock makes removing this task and promoting the next one a single
                // step for callbacks arriving from several upload threads.
                synchronized (BosUtil.this) {
                AppLog.i(CLASS_TAG, "###uploadTask complete### uploading count:" +
                        uploadingTasks.size() + " todo upload count:" + pendingTasks.size());
                uploadingTasks.remove(uploadTask);

                startNextTask();
                }
            }

            @Override
            public void onUploadError(sydaZo.error.Error error) {
                synchronized (BosUtil.this) {
                AppLog.i(CLASS_TAG, "###uploadTask error### uploading count:" +
                        uploadingTasks.size() + " todo upload count:" + pendingTasks.size());
                // The error is recorded before the retry check, so the count already includes this
                // failure.
                uploadTask.addError(error);
                uploadingTasks.remove(uploadTask);
                // With retryLimit 1, the first failure gives a count of 1 (1 <= 1), so the task is
                // re-queued; the second gives 2 and the task is dropped. A task whose uploader was
                // cancelled is never re-queued.
                if (uploadTask.getErrorCount() <= retryLimit && !uploader.isCancel()) {
                    // The re-queued task keeps the same uploader and callback, and startNextTask
                    // later calls start() on it again.
                    pendingTasks.add(uploadTask);
                }
                // A pending task is promoted even when the failed task is dropped, so the freed
                // slot is filled.
                startNextTask();
                }
            }
        };
        uploadTask.setUploaderCallback(uploaderCallback);
        // The task is listed only after its callback is attached, because start() passes that
        // callback to the uploader.
        tasks.add(uploadTask);
    }

    /**
     * 初始化上传列表
     */
    private void initLists() {
        // Lists are made on first use, so getInstance callers need no separate setup step.
        if (uploadingTasks == null) {
            uploadingTasks = new ArrayList<>();
        }
        if (pendingTasks == null) {
            pendingTasks = new ArrayList<>();
        }
    }

    /**
     * 多文件上传
     */
    private synchronized void uploadTasks(UploadTask... uploadTask) {
        // This method is synchronized on the instance, so a callback that finishes while the loop
        // runs cannot change the lists between the size check and the add.
        initLists();
        if (uploadTask != null) {
            for (int i = 0; i < uploadTask.length; i++) {
                UploadTask task = uploadTask[i];
                if (task != null) {
                    // Example with the limit at 6 and 8 tasks on empty lists: tasks 1–6 start at
                    // once and tasks 7–8 wait in pending in their given order. Null entries are
                    // skipped and take no slot.
                    if (uploadingTasks.size() < maxConcurrentUploads) {
                        addUploadTask(uploadingTasks, task);
                        // The task is started only after it is in uploadingTasks, so an early
                        // callback can find it there and remove it.
                        task.start();
                    } else {
                        addUploadTask(pendingTasks, task);
                    }
                }
            }
        }
    }

    /**
     * 单/多文件上传方法
     */
    public void fileUpload(UploadTask... uploadTask) {
        // With cached access values the client is still rebuilt on each call before uploading.
        if (Config.isAccess()) {
            initClient(Config.a, Config.s, Config.t);
            uploadTasks(uploadTask);
        } else {
            // Access is requested first; uploading starts in onSuccess after the returned values
            // are stored in Config, so later calls take the direct path.
            requestAccess(new BosPresenter.AccessCallback() {
                @Override
                public void onSuccess(String a, String s, String t) {
                    Config.a = a;
                    Config.s = s;
                    Config.t = t;
                    initClient(Config.a, Config.s, Config.t);
                    uploadTasks(uploadTask);
                }

                @Override
                public void onError(String msg) {
                    // When access cannot be obtained, every given task is cancelled and none of
                    // them enters the queue.
                    ToastUtils.showString("文件上传出错");
                    if (uploadTask != null) {
                        for (UploadTask task : uploadTask) {
                            if (task != null) {
                                task.cancel();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses the same access check as fileUpload and then downloads; onError is empty, so a failed
     * access request produces no callback or message.
     */
    public void fileDownload(Activity activity, String bucketName, String key, int time) {
        if (Config.isAccess()) {
            initClient(Config.a, Config.s, Config.t);
            download(activity, bucketName, key, time);
        } else {
            requestAccess(new BosPresenter.AccessCallback() {
                @Override
                public void onSuccess(String a, String s, String t) {
                    Config.a = a;
                    Config.s = s;
                    Config.t = t;
                    initClient(Config.a, Config.s, Config.t);
                    download(activity, bucketName, key, time);
                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    }

    private void download(Activity activity,String bucketName, String key, int time) {
        // getObject runs on the calling thread; the content is then copied in 1 KB chunks into a
        // fixed file under external storage, overwriting any earlier download.
        BosObject object = bosClient.getObject(bucketName, key);
        ObjectMetadata meta = object.getObjectMetadata();
        InputStream objectContent = object.getObjectContent();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(Environment.getExternalStorageDirectory() + "/1/file");
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop, and only the len bytes
            // actually read are written.
            while ((len = objectContent.read(buffer)) >= 0) {
                fos.write(buffer, 0, len);
            }
            System.out.println(meta.getETag());
            System.out.println(meta.getContentLength());
            ((BosObjectInputStream) objectContent).close();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes both streams whether the copy succeeded or threw; fos is
            // null only when opening the output file failed.
            try {
                objectContent.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        AppLog.d("httpLog", "down byte end.");
    }

    /**
     * 多文件上传方法,从列表
     */
    public void fileUpload(List<UploadTask> uploadTasks) {
        // The list is copied into an array in order and passed to the varargs overload; a null
        // list does nothing and fires no callback.
        if (uploadTasks != null) {
            UploadTask[] uploadTaskArr = new UploadTask[uploadTasks.size()];
            for (int i = 0; i < uploadTaskArr.length; i++) {
                uploadTaskArr[i] = uploadTasks.get(i);
            }
            fileUpload(uploadTaskArr);
        }
    }

    /**
     * 开始下个文件上传
     */
    private void startNextTask() {
        // Only called from the upload callbacks, which already hold the BosUtil monitor.
        AppLog.i(CLASS_TAG, "###nextTask before### uploading count:" +
                uploadingTasks.size() + " todo upload count:" + pendingTasks.size());
        // At most one pending task is started per finished task, so one freed slot is refilled
        // once.
        if (pendingTasks.size() > 0) {
            UploadTask uploadTask = pendingTasks.get(0);
            uploadingTasks.add(uploadTask);
            pendingTasks.remove(uploadTask);
            uploadTask.start();
        }
        AppLog.i(CLASS_TAG, "###nextTask after### uploading count:" +
                uploadingTasks.size() + " todo upload count:" + pendingTasks.size());
    }

    /**
     * 取消上传文件
     */
    public void cancel(List<UploadTask> uploadTasks) {
        // Each task loses its UI callback before it is cancelled. The list passed in is then
        // cleared, so passing uploadingTasks or pendingTasks empties that queue itself.
        if (uploadTasks != null) {
            for (int i = 0; i < uploadTasks.size(); i++) {
                UploadTask uploadTask = uploadTasks.get(i);
                uploadTask.removeUploadUICallback();
                // Sets the uploader's cancelled flag and drops the task's reference to the
                // uploader.
                uploadTask.cancel();
            }
            uploadTasks.clear();
        }
    }

    /**
     * 取消所有文件上传
     */
    public void cancelAll() {
        // Runs on a worker thread, holding the same lock as the upload callbacks that also change
        // the lists.
        new Thread(() -> {
            // The lock is taken on the new thread, so cancelAll returns before the lists are
            // cleared.
            synchronized (this) {
                cancel(uploadingTasks);
                cancel(pendingTasks);
            }
        }).start();
    }
}
