/*
 * Progress, error and completion events for UI code, run on the UI thread.
 */
package sydaZo.callback;

import sydaZo.error.Error;

/**
 * 此回调主要用于给UI提供回调，可以注册上Activity，这样回调会通过runOnUiThread在UI线程中执行
 */
public interface UploadUICallback {
    void onUpload(long currentSize, long totalSize);

    void onUploadError(Error error);

    void onUploadComplete(String url, String fileName);



}
