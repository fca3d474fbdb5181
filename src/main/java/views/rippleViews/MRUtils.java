/*
 * Wraps a view's current background in a RippleDrawable whose ripple is clipped to a
 * rounded-rectangle mask. Below Lollipop, where RippleDrawable does not exist, the view is left
 * untouched.
 */
package views.rippleViews;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

/**
 * 按钮的水波纹点击效果
 */
public class MRUtils {
    /**
     * Black with an alpha of 0x33, about 20 percent opacity.
     */
    public static final int RIPPLE_COLOR = 0x33000000;

    /**
     * 在按钮原来的背景上加水波纹,波纹限制在圆角矩形内
     *
     * @param radiusDp 圆角(dp)
     */
    public static void setBtnMaterialRipple(View view, int radiusDp) {
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Converts dp to pixels: 8 dp at density 2.0 gives 16 px.
        float radius = radiusDp * view.getResources().getDisplayMetrics().density;
        GradientDrawable mask = new GradientDrawable();
        // Only the mask's shape limits the ripple; the opaque color just fills that shape.
        mask.setColor(Color.WHITE);
        mask.setCornerRadius(radius);
        Drawable content = view.getBackground();
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(RIPPLE_COLOR), content, mask));
        // A ripple plays only on press, and a view only takes presses when it is clickable.
        view.setClickable(true);
    }
}
