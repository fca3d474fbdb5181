/*
 * Starts X5WebActivity with a title, a URL and an orientation flag as extras. The title and URL
 * keys come from X5WebViewActivity, and the orientation uses the literal key "isLand".
 */
package valdeNix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import valdeNix.base.X5WebViewActivity;

/**
 * 打开 X5 网页页面
 */
public class WebNavigator {

    /**
     * @param title  标题栏文字
     * @param url    网页地址,本地文件为 "file:..."
     * @param isLand 是否横屏显示
     */
    public static void toX5Web(Context context, String title, String url, boolean isLand) {
        Intent intent = new Intent(context, X5WebActivity.class);
        intent.putExtra(X5WebViewActivity.TITLE, title);
        intent.putExtra(X5WebViewActivity.URL, url);
        intent.putExtra("isLand", isLand);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
