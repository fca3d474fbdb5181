/*
 * Shows one web page in an X5 WebView. onCreate reads the title and address from the launching
 * intent, puts the title in the toolbar, then configures the view and loads the address. A
 * WebViewClient shows the progress bar when a page starts and hides it when the page finishes. A
 * CustomChromeClient subclass feeds load progress into the same bar and reports upload-file clicks
 * back to this activity. initFromData must run before initView, because the toolbar and loadUrl
 * both read the fields it fills.
 */
package valdeNix.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import base.BaseActivity;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import albeRia.aui.util.ToolbarHelper;

public class X5WebViewActivity extends BaseActivity implements CustomChromeClient.UploadFileCallback {
    public static final String TAG = "X5WebView";

    /**
     * Extra keys a caller must put on the intent to set the toolbar title and the page address.
     */
    public static final String TITLE = "title";
    public static final String URL = "url";

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.x5WebView)
    public WebView x5WebView;

    public String title;
    public String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_x5_web_view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        initFromData();
        initView();
    }

    private void initFromData() {
        Intent intent = getIntent();
        // With no intent both fields stay null, so the toolbar gets a null title and loadUrl is
        // passed null.
        if (intent != null) {
            title = intent.getStringExtra(TITLE);
            url = intent.getStringExtra(URL);
        }
    }

    private void initView() {
        ToolbarHelper.initWithNormalBack(context, title);

        initWebView();
    }

    private void initWebView() {
        WebSettings settings = x5WebView.getSettings();
        // JavaScript is enabled so page scripts run, and the wide viewport setting lets pages size
        // themselves from their viewport meta tag.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);

        x5WebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                progressBar.setVisibility(View.GONE);
            }
        });

        // The WebViewClient above toggles the bar's visibility, while this client sets how full it
        // is from each progress value, 0 to 100.
        CustomChromeClient chromeClient = new CustomChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                progressBar.setProgress(i);
            }

        };
        chromeClient.setUploadPictureCallback(this);
        x5WebView.setWebChromeClient(chromeClient);

        x5WebView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        if (x5WebView != null) {
            if (x5WebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) x5WebView.getParent()).removeView(x5WebView);
            }
            x5WebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onUploadFileClick(CustomChromeClient.UploadAction uploadAction) {

    }
}
