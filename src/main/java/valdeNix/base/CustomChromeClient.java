/*
 * Turns a web page's file-chooser request into an UploadAction and hands it to the registered
 * UploadFileCallback, so the host screen picks the file and answers the page later.
 * onShowFileChooser wraps the page's ValueCallback in that action. The page then waits until
 * UploadAction.upload delivers URIs or cancelUpload delivers null. If no callback has been set
 * through setUploadPictureCallback, the request goes nowhere and the page's callback is never
 * answered.
 */
package valdeNix.base;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import utils.AppLog;

public class CustomChromeClient extends WebChromeClient {
    public static final String TAG = "CustomChromeClient";
    
    public interface UploadFileCallback {
        void onUploadFileClick(UploadAction action);
    }
    
    /**
     * Holds the page's callback. upload and cancelUpload both forward through it and do nothing
     * while it is null.
     */
    public static class UploadAction {
        public ValueCallback<Uri[]> uploadCallback;
        
        public UploadAction(ValueCallback<Uri[]> uploadMsg) {
            this.uploadCallback = uploadMsg;
        }

        public ValueCallback<Uri[]> getUploadMsg() {
            return uploadCallback;
        }

        public void setUploadMsg(ValueCallback<Uri[]> uploadMsg) {
            this.uploadCallback = uploadMsg;
        }
        
        public void upload (@Nullable Uri[] uri) {
            if (null != uploadCallback) {
                uploadCallback.onReceiveValue(uri);
            }
        }

        public void cancelUpload () {
            if (null != uploadCallback) {
                // Delivering null answers the page with no files chosen.
                uploadCallback.onReceiveValue(null);
            }
        }
    
        /**
         * The static helpers let callers pass an action that may be null without checking it
         * first.
         */
        public static void upload (UploadAction action, Uri[] uri) {
            if (null != action) {
                action.upload(uri);
            }
        }

        public static void cancel (UploadAction action) {
            if (null != action) {
                action.cancelUpload();
            }
        }
    }
    
    public UploadFileCallback uploadFileCallback;

    public void setUploadPictureCallback(UploadFileCallback fileCallback) {
        this.uploadFileCallback = fileCallback;
    }
    
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams){
        AppLog.d(TAG, "onShowFileChooser");
        requestUpload(valueCallback);
        // Returning true tells the WebView that the chooser is handled here, so the answer must
        // come later through the UploadAction.
        return true;
    }
    
    private void requestUpload (ValueCallback<Uri[]> uploadMsg) {
        if (uploadFileCallback != null) {
            uploadFileCallback.onUploadFileClick(new UploadAction(uploadMsg));    
        }
    }
    
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }
}
