/*
 * Keeps the window manager from the context and one floating view. destroyWindow removes that view
 * only while it is attached, and always drops the reference, so calling it again does nothing.
 */
package player.floating;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮窗播放的帮助类:持有悬浮窗里的播放视图,页面销毁时 destroyWindow 把它从窗口移除
 */
public class WindowPlayerHelper {
    public Context context;
    public WindowManager windowManager;
    /**
     * 加到窗口上的悬浮播放视图,没有时为 null
     */
    public View floatingView;

    public WindowPlayerHelper(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 移除悬浮窗
     */
    public void destroyWindow() {
        if (floatingView != null && windowManager != null && floatingView.isAttachedToWindow()) {
            windowManager.removeView(floatingView);
        }
        floatingView = null;
    }
}
