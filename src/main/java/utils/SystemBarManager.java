/*
 * Makes the status bar translucent on KitKat and later and, when given a view, shows it and sets
 * its height to the status bar height, optionally with a background resource. The height comes
 * from the platform status_bar_height dimension, with a 20dp fallback converted by DisplayUtils.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class SystemBarManager {

    /**
     * 设置透明状态栏
     */
    public static void setTopState(Activity act, View view){
        // A null activity makes the call a no-op.
        if(act==null){
            return;
        }
        // Below KitKat nothing changes, including the view.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if(view!=null){
                view.setVisibility(View.VISIBLE);
                int statusBarHeight = SystemBarManager.getStatusBarHeight(act);
                // getLayoutParams must be non-null, so the view needs layout params, as it has
                // after inflation into a parent.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = statusBarHeight;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Same steps as the two-argument overload, but the background resource is applied before the
     * height is set.
     */
    public static void setTopState(Activity act, View view, @ColorRes int resId){
        if(act==null){
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if(view!=null){
                view.setVisibility(View.VISIBLE);
                view.setBackgroundResource(resId);
                int statusBarHeight = SystemBarManager.getStatusBarHeight(act);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = statusBarHeight;
                view.setLayoutParams(layoutParams);
            }
        }
    }
    
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the dimension is not found, which selects the fallback.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        } else {
            // Fallback of 20dp, converted to pixels by DisplayUtils.
            result = DisplayUtils.dp2px(context, 20);
        }
        return result;
    }
}
