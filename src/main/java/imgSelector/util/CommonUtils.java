/*
 * Static helpers for the image picker: starting the preview or picker screens with their extras,
 * and reading the screen width.
 */
package imgSelector.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import imgSelector.activity.PhotoSelectorActivity;

/**
 * 图片选择器的通用方法
 */
public class CommonUtils {

    /**
     * 打开预览等页面:bundle 放进 intent,position 为要显示的第几张
     */
    public static void launchActivity(Activity activity, Class<?> cls, Bundle bundle, int position) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Put after the bundle, so it replaces any "position" the bundle held;
        // PhotoPreviewActivity reads this key and defaults to 0.
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    /**
     * 打开图片选择页面
     *
     * @param camera      第一格是否为拍照
     * @param requestCode 请求码
     * @param maxCount    最多可选几张,Integer.MAX_VALUE 为不限
     */
    public static void launchActivityForResult(Activity activity, Class<?> cls, boolean camera, int requestCode, int maxCount) {
        Intent intent = new Intent(activity, cls);
        // Stored under PhotoSelectorActivity's key constants so that both sides use the same
        // names.
        intent.putExtra(PhotoSelectorActivity.Camera, camera);
        intent.putExtra(PhotoSelectorActivity.KEY_MAX, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 屏幕宽度(像素)
     */
    public static int getWidthPixels(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Width in pixels from the current display metrics, which follows the current orientation.
        return dm.widthPixels;
    }
}
