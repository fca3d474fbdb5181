/*
 * Fans one upload event out to two listeners: a full-detail UploaderCallback and a UI-facing
 * UploadUICallback. The UploaderCallback is called on the thread that raised the event. The UI
 * listener is posted through the registered Activity's runOnUiThread, and it is reached only while
 * both the activity and the UI listener are set. removeUploadUICallback clears both, so the UI
 * listener stops receiving events without affecting the other one.
 */
package sydaZo.callback;

import android.app.Activity;

import sydaZo.error.Error;

import com.baidubce.services.bos.model.CompleteMultipartUploadResponse;
import com.baidubce.services.bos.model.UploadPartRequest;

import utils.AppLog;

public class Callback {
    public UploaderCallback uploaderCallback;
    public UploadUICallback uploadUICallback;
    public Activity activity;

    public void setUploaderCallback(UploaderCallback uploaderCallback) {
        this.uploaderCallback = uploaderCallback;
    }

    /**
     * The activity and the listener are stored together because the UI path needs both; setting
     * only one of them leaves UI events silent.
     */
    public void setUploadUICallback(Activity activity, UploadUICallback uploadUICallback) {
        this.activity =activity;
        this.uploadUICallback = uploadUICallback;
    }

    public void removeUploadUICallback() {
        activity = null;
        uploadUICallback = null;
    }

    public void onUpload(final UploadPartRequest request, final long current, final long total) {
        AppLog.i("CallbackOnUpload", "request:" + request + "\ncurrent:" + current + "\ntotal:" + total);
        if (null != uploaderCallback) {
            AppLog.i("CallbackOnUpload", "mUploaderCallback.onUpload" + "\ncurrent:" + current + "\ntotal:" + total);
            uploaderCallback.onUpload(request, current, total);
        }
        // The field is copied to a local first, so the null check and the runOnUiThread call use
        // the same Activity even if removeUploadUICallback runs on another thread in between.
        Activity activity = this.activity;
        UploadUICallback uploadUICallback = this.uploadUICallback;
        if (null != activity && null != uploadUICallback) {
            activity.runOnUiThread(() -> {
                AppLog.i("CallbackOnUpload", "mUploadUICallback.onUpload" + "\ncurrent:" + current + "\ntotal:" + total);
                uploadUICallback.onUpload(current, total);
            });
        }
    }

    public void error(final Error error) {
        if (null != uploaderCallback) {
            AppLog.i("CallbackOnUpload", "mUploaderCallback.error" + error);
            uploaderCallback.onUploadError(error);
        }
        Activity activity = this.activity;
        UploadUICallback uploadUICallback = this.uploadUICallback;
        if (null != activity && null != uploadUICallback) {
            AppLog.i("CallbackOnUpload", "mUploadUICallback.error" + error);
            activity.runOnUiThread(() -> uploadUICallback.onUploadError(error));
        }
    }

    public void complete(final CompleteMultipartUploadResponse response) {
        if (null != uploaderCallback) {
            AppLog.i("CallbackOnUpload", "mUploaderCallback.complete");
            uploaderCallback.onUploadComplete(response);
        }
        Activity activity = this.activity;
        UploadUICallback uploadUICallback = this.uploadUICallback;
        if (null != activity && null != uploadUICallback) {
            AppLog.i("CallbackOnUpload", "mUploadUICallback.complete");
            // The UI listener gets only the response's location and key, while the
            // UploaderCallback receives the whole response object.
            activity.runOnUiThread(() -> uploadUICallback.onUploadComplete(response.getLocation(), response.getKey()));
        }

    }
}
