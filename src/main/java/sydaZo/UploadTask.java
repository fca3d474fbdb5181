/*
 * Holds the state of one file's upload: the file, its progress and status, the errors it has
 * recorded, and the listeners attached to it. A UI callback set before an uploader exists is
 * stored and handed to the uploader when setUploaderCallback runs, which BosUtil does after
 * setUploader. start() gives the uploader the queue callback and begins the upload; cancel()
 * cancels the uploader and drops it, so later calls that need it do nothing.
 */
package sydaZo;

import android.app.Activity;

import sydaZo.callback.UploadUICallback;
import sydaZo.callback.UploaderCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传文件时，一个上传file对应一个task，task包含了file所对应UI界面的更新以及上传状态。
 */
public class UploadTask {

    public static final int COMPLETE = 1;
    public static final int ERROR = 2;

    public File file;
    public float progress;
    /**
     * Stays 0 until setStatusComplete or setStatusError is called.
     */
    public int status;
    public FileMultiPartUploader uploader;
    /**
     * Created by the first addError; BosUtil compares its size with retryLimit.
     */
    public List<sydaZo.error.Error> errors;
    public Activity activity;
    public UploaderCallback uploaderCallback;
    public UploadUICallback uploadUICallback;

    public UploadTask(File file) {
        this.file = file;
    }

    public void setUploader(FileMultiPartUploader uploader) {
        this.uploader = uploader;
    }

    /**
     * With an uploader the callback goes straight to it and is not stored here; without one it is
     * kept until setUploaderCallback.
     */
    public void setUploadUICallback(Activity activity, UploadUICallback callback) {
        if (uploader != null) {
            uploader.setUploadUICallback(activity, callback);
        } else {
            this.activity = activity;
            uploadUICallback = callback;
        }
    }

    public void removeUploadUICallback() {
        if (uploader != null) {
            uploader.removeUploadUICallback();
        }
        activity = null;
        uploadUICallback = null;
    }

    /**
     * Re-applies a stored UI callback; because BosUtil calls setUploader first, it now reaches the
     * uploader.
     */
    public void setUploaderCallback(UploaderCallback callback) {
        this.uploaderCallback = callback;
        if (uploadUICallback != null) {
            setUploadUICallback(activity, uploadUICallback);
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusComplete() {
        setStatus(COMPLETE);
        // Progress uses a 0–100 scale, not 0–1.
        setProgress(100);
    }

    public void setStatusError() {
        setStatus(ERROR);
        setProgress(0);
    }

    public void addError(sydaZo.error.Error error) {
        if (errors == null) {
            errors = new ArrayList<>();
        }
        errors.add(error);
    }

    public int getErrorCount() {
        if (errors == null) {
            return 0;
        } else {
            return errors.size();
        }
    }

    public String getFilePath() {
        // Returns an empty string when there is no file or the file no longer exists.
        if (file == null || !file.exists()) {
            return "";
        } else {
            return file.getAbsolutePath();
        }
    }

    public String getLocalFilePath() {
        return String.format("file://%s", getFilePath());
    }

    public void start() {
        if (uploader != null) {
            // The callback is set again on every start, so a retried task keeps reporting to the
            // same queue callback.
            uploader.setUploaderCallback(uploaderCallback);
            uploader.upload(file);
        }
    }

    public void cancel() {
        if (uploader != null) {
            uploader.cancel();
            // Once this is null, start() and removeUploadUICallback skip the uploader.
            uploader = null;
        }
    }

    @Override
    public String toString() {
        return "{" +
                "\"mFile\":" + file +
                ", \"progress\":" + progress +
                ", \"status\":" + status +
                '}';
    }
}
