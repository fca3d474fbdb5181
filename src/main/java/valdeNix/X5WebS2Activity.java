/*
 * Shows one web page in the X5 WebView under a back toolbar, taking the URL and the title from the
 * launching intent's "string" and "string2" extras. onCreate reads the extras, sets the toolbar
 * title and installs a WebViewClient that shows the progress bar during each load, then loads the
 * URL. When a page finishes, its own title may replace the toolbar text.
 */
package valdeNix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import baseHelper.ui.StatusBarHelper;

import com.jg.cloudapp.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import albeRia.aui.util.ToolbarHelper;

import valdeNix.base.X5BaseWebViewActivity;

import utils.CheckIsNull;

public class X5WebS2Activity extends X5BaseWebViewActivity {


    public String pageUrl;
    public String pageTitle;
    public TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        pageTitle = CheckIsNull.checkString(pageTitle);
        titleView = findViewById(R.id.tvToolbarTitle);
        Intent intent = getIntent();
        if (intent != null) {
            pageUrl = intent.getStringExtra("string");
            pageTitle = intent.getStringExtra("string2");
        }
        ToolbarHelper.initWithNormalBack(context, pageTitle);
        x5WebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                progressBar.setVisibility(View.GONE);
                String title = webView.getTitle();
                // The page's title is applied only when CheckIsNull.checkStringBoolean accepts
                // pageTitle, the title taken from the intent.
                if (CheckIsNull.checkStringBoolean(pageTitle)) {
                    titleView.setText(title);
                }
            }


        });
        // Loading starts after the client is set, so the first page's start and finish reach the
        // progress-bar handlers.
        x5WebView.loadUrl(pageUrl, null);
    }
}
