/*
 * Opens a page address handed over in an IntentMsg, defaulting to BASE_URL when the address is
 * empty. An address that does not start with http is shown as plain text with the web view hidden,
 * and setup stops there. Otherwise the web view gets a client that dials tel: links after a
 * permission request, loads other links in place, serves two script libraries from assets, and
 * takes the toolbar title from the page when needed. A chrome client drives the progress bar, and
 * the back key walks page history before leaving.
 */
package valdeNix;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import baseHelper.ui.StatusBarHelper;

import com.jg.cloudapp.R;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;

import albeRia.aui.util.ToolbarHelper;

import valdeNix.base.X5BaseWebViewActivity;

import utils.AcUtils;
import utils.AppLog;
import utils.CheckIsNull;
import utils.IntentMsg;
import utils.OtherUtils;
import utils.ToastUtils;

public class X5WebS0Activity extends X5BaseWebViewActivity {

    public static final String BASE_URL = "https://api.coursecloud.example";

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }


    public TextView webViewText;
    public TextView toolbarTitleView;
    public String titleName;
    public boolean clearCache = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusTextColor(true, context);
        toolbarTitleView = findViewById(R.id.tvToolbarTitle);
        webViewText = findViewById(R.id.activity_web_view_text);
        IntentMsg intentMsg = AcUtils.getExtraIntentMsg(this);
        String url = intentMsg.url;
        titleName = intentMsg.titleName;
        clearCache = intentMsg.clearCache;

        if (TextUtils.isEmpty(url)) url = BASE_URL;
        ToolbarHelper.initWithNormalBack(context, CheckIsNull.checkString(titleName));
        // Any address beginning with http, including https, is loaded. Anything else, such as
        // plain text, is shown in webViewText, and no web clients are attached.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            webViewText.setText(url);
            webViewText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            x5WebView.setVisibility(View.GONE);
            return;
        }

        x5WebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // For a link such as tel:12345, substring(4) leaves 12345, which is re-prefixed
                // for OtherUtils.callPhone. The dial callback and the agree_authorize toast
                // callback are both handed to requestPermissionFA, with request code 2 and
                // CALL_PHONE.
                if (s.startsWith("tel:")) {
                    String number = s.substring(4, s.length());
                    requestPermissionFA(2, Manifest.permission.CALL_PHONE,
                            () -> OtherUtils.callPhone(context, "tel:" + number),
                            () -> ToastUtils.showRes(R.string.agree_authorize));
                } else {
                    webView.loadUrl(s);
                }
                // Returning true tells the web view the link is handled here, so non-tel links
                // load only through the explicit loadUrl above.
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The page title replaces the toolbar text only when
                // CheckIsNull.checkStringBoolean(titleName) is true.
                if (CheckIsNull.checkStringBoolean(titleName)) {
                    String title = webView.getTitle();
                    toolbarTitleView.setText(CheckIsNull.checkString(title));
                }
                x5WebView.getSettings().setBlockNetworkImage(false);
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // echarts is tested first, so a URL containing both names gets echarts.min.js. A
                // missing asset makes loadLocalJs return null.
                if (url.contains("echarts")) {
                    return loadLocalJs("echarts.min.js");
                } else if (url.contains("jquery-2.2.0")) {
                    return loadLocalJs("jquery-2.2.0.min.js");
                }
                return super.shouldInterceptRequest(webView, url);
            }

            //加载本地js文件
            private WebResourceResponse loadLocalJs(String fileUrl) {
                try {
                    Log.i("result","加载本地js:" + fileUrl);
                    return new WebResourceResponse("application/x-javascript", "utf-8", context.getAssets().open(fileUrl));
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i("result","加载本地js错误：" + e.toString());
                }
                return null;
            }
        });

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible below 100 and hides only at full progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        };
        x5WebView.setWebChromeClient(webChromeClient);
        x5WebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only the key-down of Back is consumed; its key-up and every other key return
                // false and pass on. With no history left, control falls back to onBackPressed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (x5WebView.canGoBack()) {
                        x5WebView.goBack();
                    } else {
                        onBackPressed();
                    }
                    return true;
                }
                return false;
            }
        });
        x5WebView.loadUrl(url);
        AppLog.d("x5Web","s0 load url:"+url);
    }
}
