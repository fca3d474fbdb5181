/*
 * Sizes views as fixed fractions of the screen width from DisplayUtils.getScreenW. Width and
 * height are written into each view's existing LayoutParams, which therefore must be non-null.
 */
package utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * view尺寸调整工具类
 */
public class ViewReset {

    public static int getGridItemW(Context context) {
        // For example, a 1080 px screen gives 270 px.
        return DisplayUtils.getScreenW(context) / 4;
    }

    /**
     * 根据进度的进度（0-100）调整view的高度
     */
    public static void updateViewProgress(View view, int progressPercent) {
        // Values above 100 are clamped; negative values are not, and they give a height larger
        // than the width.
        if (progressPercent > 100) {
            progressPercent = 100;
        }

        float realProgress = progressPercent * 1.0f / 100;
        // The height is derived from the view's width: progress 30 on a 200 px wide view gives 0.7
        // × 200 = 140 px.
        float finalHeight = (1 - realProgress) * view.getWidth();

        // At 100 the height would be 0, so the method returns and leaves the previous height in
        // place.
        if (finalHeight == 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) finalHeight;
        view.setLayoutParams(layoutParams);
        view.postInvalidate();
    }

    /**
     * 设置默认的课程封面Logo
     *
     * @param context
     * @param view
     */
    public static void setCourseLogo(Context context, View view) {
        // For example, 1080 / 4.1 = 263.4, truncated to 263; the height is 263 × 4 / 3 = 350 with
        // integer division.
        int realW = (int) (DisplayUtils.getScreenW(context) / 4.1);
        int realH = realW * 4 / 3;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        layoutParams.width = realW;
        layoutParams.height = realH;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置默认的课程封面Logo
     *
     * @param context
     * @param view
     */
    public static void setCourseTextLogo(Context context, View view) {

        int realW = (int) (DisplayUtils.getScreenW(context) / 4.1);
        // Same width as above; the height is 263 × 7 / 8 = 230 with integer division.
        int realH = realW * 7 / 8;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        layoutParams.width = realW;
        layoutParams.height = realH;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置随便看看中的课程封面Logo
     *
     * @param context
     * @param view
     */
    public static void setCourseCoverLogo(Context context, View view) {

        int realW = (int) (DisplayUtils.getScreenW(context) / 4.1);
        int realH = realW * 4 / 3;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        layoutParams.width = realW;
        layoutParams.height = realH;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置默认的课件文件Logo
     *
     * @param context
     * @param view
     */
    public static void setCourseWareLogo(Context context, View view) {
        // A square one fifth of the screen wide: 216 px on a 1080 px screen.
        int realW = DisplayUtils.getScreenW(context) / 5;
        int realH = realW;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        layoutParams.width = realW;
        layoutParams.height = realH;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置放大的课件文件Logo
     *
     * @param context
     * @param view
     */
    public static void setCourseWareLogoLarge(Context context, View view) {
        // A square one quarter of the screen wide: 270 px on a 1080 px screen.
        int realW = DisplayUtils.getScreenW(context) / 4;
        int realH = realW;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        layoutParams.width = realW;
        layoutParams.height = realH;
        view.setLayoutParams(layoutParams);
    }


}
