/*
 * Sends one file to BOS as a multipart upload in 1 MB parts. upload() checks the file and the
 * cancel flag, then starts a thread that asks BosPresenter for an upload destination and passes
 * this uploader and the file to UploadUrlCallback. uploadParts does the transfer for a file and a
 * ResUploadUrl giving bucket and key: it initiates the upload, sends each part in order while
 * collecting PartETags, then completes it. Progress, completion and every failure go through the
 * shared Callback, which also holds the listeners set through the setters. Cancellation is only a
 * flag, checked before the worker thread starts and inside the part progress callback, where it
 * aborts the upload.
 */
package sydaZo;

import android.app.Activity;
import android.support.annotation.NonNull;

import sydaZo.access.BosPresenter;
import sydaZo.callback.Callback;
import sydaZo.callback.UploadUICallback;
import sydaZo.callback.UploaderCallback;

import classGroup.presenter.model.ResUploadUrl;

import com.baidubce.BceClientException;
import com.baidubce.BceServiceException;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.callback.BosProgressCallback;
import com.baidubce.services.bos.model.AbortMultipartUploadRequest;
import com.baidubce.services.bos.model.CompleteMultipartUploadRequest;
import com.baidubce.services.bos.model.CompleteMultipartUploadResponse;
import com.baidubce.services.bos.model.InitiateMultipartUploadRequest;
import com.baidubce.services.bos.model.InitiateMultipartUploadResponse;
import com.baidubce.services.bos.model.ObjectMetadata;
import com.baidubce.services.bos.model.PartETag;
import com.baidubce.services.bos.model.UploadPartRequest;
import com.baidubce.services.bos.model.UploadPartResponse;

import course.utils.CWType;

import callback.UploadUrlCallback;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import utils.AppLog;
import utils.FileUtils;

/**
 * @description: 文件分块上传
 */
public class FileMultiPartUploader {

    /**
     * 1 MiB, which is 1,048,576 bytes; used both to count the parts and to find each part's
     * offset.
     */
    public final long PART_SIZE = 1024 * 1024L;//1MB
    public BosClient bosClient;
    /**
     * One per uploader; the setters below forward both listener kinds to it.
     */
    public final Callback callback;
    public final BosPresenter presenter;//BOS服务处理

    public String bucketName;//BOS存储容器名
    public String objectKey;//BOS对象资源 key
    /**
     * Set by initMultipartUpload; every part, complete and abort request carries it.
     */
    public String uploadId;
    /**
     * A new list on each uploadParts call; part i+1's ETag is appended in upload order.
     */
    public List<PartETag> partETags;//分块列表
    /**
     * Set by cancel() and never cleared; read on the upload thread and inside the SDK progress
     * callback.
     */
    public boolean cancelled;//文件是否被取消上传
    public InitiateMultipartUploadRequest initiateRequest;//BOS 初始化请求
    public InitiateMultipartUploadResponse initiateResponse;//BOS 初始化结果
    public Thread uploadThread;

    public FileMultiPartUploader(BosClient client) {
        bosClient = client;
        callback = new Callback();
        presenter = new BosPresenter();
    }

    private boolean isFileReady(File file) {
        // Only checks that the file exists, not that it can be read or is a regular file.
        if (file != null && file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public void setUploadUICallback(Activity activity, UploadUICallback uploadUICallback) {
        callback.setUploadUICallback(activity, uploadUICallback);
    }

    /**
     * 移除UI更新callback
     */
    public void removeUploadUICallback() {
        callback.removeUploadUICallback();
    }

    /**
     * 设置上传监听
     */
    public void setUploaderCallback(UploaderCallback callback) {
        this.callback.setUploaderCallback(callback);
    }

    /**
     * 上传文件
     */
    public void upload(File file) {
        AppLog.i("D/BOS", "upload d: mCancelTag = " + cancelled);
        // A missing file is reported as an error, so its task leaves the uploading list; a
        // cancelled uploader returns without any callback.
        if (!isFileReady(file) || cancelled) {
            if (!cancelled) callback.error(new sydaZo.error.Error("108002", "file not found"));
            return;
        }
        // The destination request runs on a new thread so upload() returns at once; the flag is
        // checked again there in case cancel() was called in between.
        uploadThread = new Thread(() -> {
            if (cancelled) {
                return;
            }
            // The name sent is the File's hash code, so the same path always gives the same name;
            // the real file name is sent as a separate argument.
            String fileName = String.valueOf(file.hashCode());
            String ft = CWType.getFileUploadType(file);
            presenter.getResUploadUrl(fileName, file.getName() , ft, new UploadUrlCallback(this, file));
        });
        uploadThread.start();
    }

    /**
     * 初始化请求
     */
    private void initMultipartUpload(@NonNull File file, @NonNull ResUploadUrl resBos) {
        // Bucket and object key come from the server response, not from the local file.
        objectKey = resBos.getFilePath();
        bucketName = resBos.getBucket();
        AppLog.i("UploaderD" , "mObjectKey:" + objectKey + " mBucketName:" + bucketName);
        initiateRequest = new InitiateMultipartUploadRequest(bucketName, objectKey);
        ObjectMetadata metadata = initiateRequest.getObjectMetadata();
        metadata.setContentType(FileUtils.getMIMEType(file));
        // A blocking network call; its exceptions reach the catch blocks in uploadParts.
        initiateResponse = bosClient.initiateMultipartUpload(initiateRequest);
        //设置uploadID
        uploadId = initiateResponse.getUploadId();
    }

    /**
     * 分片上传
     */
    public void uploadParts(File partFile, ResUploadUrl resBos) {
        FileInputStream fis = null;
        try {
            initMultipartUpload(partFile, resBos);
            AppLog.i("UploaderD", "partFile start:" + partFile.getAbsolutePath());
            // Ceiling division. Example: a file of 2,621,440 bytes gives 2 whole parts with
            // 524,288 bytes left over, so 3 parts. An empty file gives 0 parts, and the upload is
            // completed with an empty ETag list.
            int partCount = (int) (partFile.length() / PART_SIZE);//计算分块总数
            if (partFile.length() % PART_SIZE != 0) {
                partCount++;
            }
            partETags = new ArrayList<>();
            fis = new FileInputStream(partFile);
            int len = 0;
            int count = 0;
            //分块上传
            for (int i = 0; i < partCount; ++i) {
                long skipBytes = i * PART_SIZE;
                // Every part is full size except the last. In the example above, part index 2
                // skips 2,097,152 bytes and takes the remaining 524,288.
                long size = PART_SIZE < partFile.length() - skipBytes ? PART_SIZE : partFile.length() - skipBytes;
                byte[] buf = new byte[(int) size];
                count = 0;
                // A single read may return fewer bytes than asked, so reading repeats until the
                // buffer is full or read returns -1; Math.max stops the -1 from lowering count.
                do {
                    len = fis.read(buf, count, (int) size - count);
                    count += Math.max(len, 0);
                } while (len >= 0 && count < size);
                ByteArrayInputStream mis = new ByteArrayInputStream(buf);
                //创建UploadPartRequest，上传分块
                UploadPartRequest uploadPartRequest = new UploadPartRequest();
                uploadPartRequest.setBucketName(bucketName);
                uploadPartRequest.setKey(objectKey);
                uploadPartRequest.setUploadId(uploadId);
                uploadPartRequest.setInputStream(mis);
                uploadPartRequest.setPartSize(size);
                // BOS part numbers start at 1, so loop index i becomes i + 1.
                uploadPartRequest.setPartNumber(i + 1);
                //设置分块上传进度回调
                uploadPartRequest.setProgressCallback(new BosProgressCallback<UploadPartRequest>() {
                    @Override
                    public void onProgress(UploadPartRequest request, long currentSize, long totalSize) {
                        super.onProgress(request, currentSize, totalSize);
                        currentSize += skipBytes;
                        totalSize = partFile.length();
                        AppLog.i("D/BOS", "cancel test o mCancelTag:" + cancelled);
                        // Cancellation is noticed here only while a part is being sent; it sends
                        // an abort request for this upload, and the progress value is still
                        // forwarded afterwards.
                        if (cancelled) {
                            AppLog.i("D/BOS", "cancel test i mCancelTag:" + cancelled);
                            AbortMultipartUploadRequest request1 = new AbortMultipartUploadRequest(bucketName, objectKey, uploadId);
                            bosClient.abortMultipartUpload(request1);
                        }
                        callback.onUpload(request, currentSize, totalSize);
                    }
                });
                //上传分块
                UploadPartResponse uploadPartResponse = bosClient.uploadPart(uploadPartRequest);
                //分块上传完获的partETag，存入PartETag列表中
                partETags.add(uploadPartResponse.getPartETag());
            }
            fis.close();
            //分块上传完成
            CompleteMultipartUploadRequest completeMultipartUploadRequest =
                    new CompleteMultipartUploadRequest(bucketName, objectKey, uploadId, partETags);
            // Completes the upload with every collected ETag, in part order.
            CompleteMultipartUploadResponse completeMultipartUploadResponse =
                    bosClient.completeMultipartUpload(completeMultipartUploadRequest);
            AppLog.i("UploaderD", "partFile complete:" + partFile.getAbsolutePath());
            callback.complete(completeMultipartUploadResponse);
        } catch (BceServiceException e) {
            String code = e.getErrorCode();
            String msg = e.getErrorMessage();
            callback.error(new sydaZo.error.Error(code, msg));
            e.printStackTrace();
        } catch (BceClientException e) {
            String msg = e.getMessage();
            callback.error(new sydaZo.error.Error("108000", msg));
            e.printStackTrace();
        } catch (JSONException e) {
            callback.error(new sydaZo.error.Error("108001", e.getMessage()));
            e.printStackTrace();
        } catch (FileNotFoundException e) {
           callback.error(new sydaZo.error.Error("108002", e.getMessage()));
            e.printStackTrace();
        } catch (IOException e) {
            callback.error(new sydaZo.error.Error("108003", e.getMessage()));
            e.printStackTrace();
        } catch (Exception e) {
            callback.error(new sydaZo.error.Error("-1000", e.getMessage()));
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 取消上传
     */
    public void cancel() {
        AppLog.i("D/BOS", "cancel o: \n" +
                "bucketName:" + bucketName + "\n" +
                "objectKey" + objectKey + "\n" +
                "uploadId" + uploadId);

        // Only sets the flag; it takes effect at the next place that checks it.
        cancelled = true;
    }

    public boolean isCancel() {
        return cancelled;
    }
}
