/*
 * assistActivity attaches a global-layout listener to the first child of the activity's content
 * frame. On each layout pass the listener reads the bottom of the visible frame. When that differs
 * from the last value seen, it sets the child's height to it, or back to MATCH_PARENT. The
 * listener's method reference is what keeps the instance alive.
 */
package mentor;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 全屏或沉浸式状态栏下 adjustResize 不起作用时,软键盘弹出后把页面内容的高度改成可见区域的高度,
 * 让输入框不被键盘挡住
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    public View childOfContent;
    public int usableHeightPrevious;
    public ViewGroup.LayoutParams layoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // Without a content child nothing is registered, and the call has no effect.
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        childOfContent = content.getChildAt(0);
        layoutParams = childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Passes with an unchanged height return early, so the requestLayout below does not set
        // off layout callbacks again and again.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int fullHeight = childOfContent.getRootView().getHeight();
        int heightDifference = fullHeight - usableHeightNow;
        // More than a quarter of the screen hidden counts as the keyboard being up. With a root of
        // 2000 px and a visible bottom of 1200, the difference is 800, which is over 500, so the
        // height becomes 1200. A bottom of 1950 gives 50, so the height returns to MATCH_PARENT.
        if (heightDifference > fullHeight / 4) {
            // 键盘弹出
            layoutParams.height = usableHeightNow;
        } else {
            // 键盘收起
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }

    private int computeUsableHeight() {
        Rect rect = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(rect);
        // 内容从屏幕顶部开始(透明状态栏),可用高度算到可见区域底部
        return rect.bottom;
    }
}
