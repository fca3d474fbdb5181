/*
 * Base screen that shows pages in an X5 WebView, with a progress bar driven by page start, finish
 * and load progress, and sends the page's file-chooser requests to a photo picker. onCreate reads
 * title and url from the Intent before initView, because the toolbar needs the title. initView
 * expects the subclass layout to contain x5WebView and progressBar. A chooser request stores its
 * UploadAction in uploadAction and shows photoUploader's action sheet. The picked photo then
 * returns through onActivityResult, which either uploads its URI to the page or cancels, so
 * uploadAction is the one slot linking these steps.
 */
package valdeNix.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import base.BaseActivity;

import com.jg.cloudapp.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

import albeRia.aui.util.ToolbarHelper;

import utils.AppLog;
import utils.UploadPhotoUtil;

/**
 * 腾讯 WebView 浏览器基类
 */
public abstract class X5BaseWebViewActivity extends BaseActivity 
        implements CustomChromeClient.UploadFileCallback {
    
    /**
     * Intent extra key for the toolbar title, read by initFromData; URL below is the key for the
     * page address.
     */
    public static final String TAG = "X5WebView";
    public static final String TITLE = "title";
    public static final String URL = "url";

    public static final int IMAGE_REQUEST_CODE = 0;
    public static final int CAMERA_REQUEST_CODE = 1;

    public ProgressBar progressBar;

    // 上报资源存放路径
    public String reportResDir = "train_report_res";
    public String mimeTypeCss = "text/css";
    public String mimeTypeJs = "application/x-javascript";
    public String encodeType = "utf-8";

    public WebView x5WebView;
    public CustomChromeClient.UploadAction uploadAction;
    public UploadPhotoUtil photoUploader;

    public String title;
    public String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // photoUploader must exist before any chooser request, because onUploadFileClick and
        // onActivityResult use it without a null check.
        photoUploader = new UploadPhotoUtil(context);
        initFromData();
        initView();
    }

    public void initFromData() {
        Intent intent;
        if ((intent = getIntent()) != null) {
            title = intent.getStringExtra(TITLE);
            url = intent.getStringExtra(URL);
        }
    }

    public void initView() {
        ToolbarHelper.initWithNormalBack(context, title);
        x5WebView = findViewById(R.id.x5WebView);
        progressBar = findViewById(R.id.progressBar);
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = x5WebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // Shows the progress bar when a page starts and hides it when the page finishes;
        // onProgressChanged below fills it in between.
        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                AppLog.i(TAG, "onPageStarted--> url:" + s);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                AppLog.i(TAG, "onPageFinished--> url:" + s);
                progressBar.setVisibility(View.GONE);
            }
        });
        CustomChromeClient customChromeClient = new CustomChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                progressBar.setProgress(i);
            }
        };
        // Registers this activity so that chooser requests reach onUploadFileClick.
        customChromeClient.setUploadPictureCallback(this);
        x5WebView.setWebChromeClient(customChromeClient);
    
        // 隐藏腾讯浏览器的 “QQ浏览器” 这个字眼
        hideQqBrowserText();
    }

    // 布局变化时查找并隐藏 “QQ浏览器” 字样
    private void hideQqBrowserText() {
        // The listener runs on every layout pass of the decor view, so matching text added by a
        // later layout is also caught; each pass hides only the first view whose text matches
        // R.string.qq_browser.
        getWindow().getDecorView().addOnLayoutChangeListener(
                (v, left, top, right, bottom,
                 oldLeft, oldTop, oldRight, oldBottom) -> {
                    ArrayList<View> outView = new ArrayList<>();
                    getWindow().getDecorView()
                            .findViewsWithText(outView, getString(R.string.qq_browser), View.FIND_VIEWS_WITH_TEXT);
                    if (outView.size() > 0) {
                        outView.get(0).setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // findViewById may have returned null; forwarding pause and resume keeps the WebView in
        // step with the activity lifecycle.
        if (x5WebView != null) {
            x5WebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (x5WebView != null) {
            x5WebView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (x5WebView != null) {
            if (x5WebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) x5WebView.getParent()).removeView(x5WebView);
            }
            x5WebView.destroy();
            x5WebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onUploadFileClick(CustomChromeClient.UploadAction action) {
        // Keeps the action so that onActivityResult can answer the page once a photo comes back.
        this.uploadAction = action;
        // Both the sheet's own cancel handler and cancelling the dialog with back or an outside
        // touch answer the page with null.
        Dialog dialog = photoUploader.showActionSheetDialog(this::cancelUpload);
        dialog.setOnCancelListener(dialog1 -> cancelUpload());
    }

    private void cancelUpload () {
        CustomChromeClient.UploadAction.cancel(uploadAction);
        // Clearing the slot stops a later result from reaching a callback that has already been
        // answered.
        uploadAction = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result stays null for any other request code, so only the two photo codes can upload.
        UploadPhotoUtil.Result result = null;
        // 拍照返回
        if (requestCode == UploadPhotoUtil.TAKE_PHOTO) {
            result = photoUploader.takePhotoResult(requestCode, resultCode, data);
            if (result == null){
                cancelUpload();
            }
        } 
        // 相册返回
        if (requestCode == UploadPhotoUtil.GALLERY) {
            result = photoUploader.galleryResult(requestCode, resultCode, data);
            if (result == null){
                cancelUpload();
            }
        }
        // A null result has already cancelled and cleared uploadAction above, so this runs only
        // for a photo that was actually picked, sending its single URI.
        if (uploadAction != null && result != null) {
            uploadAction.upload(new Uri[]{result.getUri()});
        }
    }
}
