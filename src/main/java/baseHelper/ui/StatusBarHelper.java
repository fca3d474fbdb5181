/*
 * Toggles only the light-status-bar bit of the window's system UI flags and leaves the other flags
 * as they were; below API 23 it does nothing.
 */
package baseHelper.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏辅助类
 */
public class StatusBarHelper {

    /**
     * 设置状态栏文字和图标的颜色（Android 6.0 起有效）
     *
     * @param dark     true 深色文字（用于浅色背景），false 浅色文字
     * @param activity 页面
     */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Reading the current flags first keeps fullscreen or layout flags set elsewhere
            // intact.
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
