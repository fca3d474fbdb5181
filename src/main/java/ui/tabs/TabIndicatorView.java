package ui.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import views.indicatorViewPager.SlidingTabLayout;

/**
 * Tab strip that draws an indicator under the selected tab, following the scroll progress,
 * and a line along its bottom edge.
 * <p>
 * The indicator colors can be given as an array via {@link #setIndicatorColors(int...)}, or
 * through a {@link SlidingTabLayout.TabColor} which picks the color for each position.
 */
public class TabIndicatorView extends LinearLayout {

    public static final int DEFAULT_POSITION = 0;

    /**
     * 0x26 of 0xFF is about 15% opacity, applied to the theme foreground color for the bottom
     * line.
     */
    public static final byte DEFAULT_ALPHA = 0x26;
    public static final int DEFAULT_COLOR = 0xFF33B5E5;
    public static final int DEFAULT_HEIGHT_DP = 3;

    public final int bottomMargin;
    public final Paint indicatorPaint;
    public final Paint bottomPaint;
    public final int indicatorHeight;

    public int selectedPosition = DEFAULT_POSITION;
    public float positionOffset;

    public final int defaultColor;
    public final IndicatorColors defaultColors;

    public SlidingTabLayout.TabColor customColors;

    public TabIndicatorView(Context context) {
        this(context, null);
    }

    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Let this layout call onDraw
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int colorForeground = outValue.data;
        defaultColor = withAlpha(colorForeground, DEFAULT_ALPHA);

        defaultColors = new IndicatorColors();
        defaultColors.setColors(DEFAULT_COLOR);

        // Evaluates to 0, so the bottom rectangle drawn in onDraw has no height while this stays
        // 0.
        bottomMargin = (int) (0 * density);

        bottomPaint = new Paint();
        bottomPaint.setColor(defaultColor);

        // Truncated to whole pixels, e.g. density 2.0 gives 6 and density 0.75 gives 2.
        indicatorHeight = (int) (DEFAULT_HEIGHT_DP * density);
        indicatorPaint = new Paint();
    }

    /**
     * Set the custom {@link SlidingTabLayout.TabColor} to be used.
     * <p>
     * You only need to use this method if you want to override the default tab coloring. If you
     * would like
     * to use custom colors, it is recommended that you use {@link #setIndicatorColors(int...)}.
     */
    public void setTabColorizer(SlidingTabLayout.TabColor colorizer) {
        customColors = colorizer;
        invalidate();
    }

    /**
     * Sets the tab indicator colors, clearing any custom {@link SlidingTabLayout.TabColor}.
     *
     * @param indicatorColors the indicator color
     */
    public void setIndicatorColors(int... indicatorColors) {
        // Cleared because a custom TabColor takes priority over the array in onDraw.
        customColors = null;
        defaultColors.setColors(indicatorColors);
        invalidate();
    }

    /**
     * position is the tab the indicator starts from and positionOffset in [0, 1) the fraction
     * moved toward the next one.
     */
    public void onPageScrolled(int position, float positionOffset) {
        selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColor tabColor = customColors != null ? customColors : defaultColors;

        // Only draw the indicator when there are children.
        if (childCount > 0) {
            // selectedPosition must be a valid child index; getChildAt gives null outside the
            // range.
            final View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColor.getIndicatorColor(selectedPosition);

            // Interpolates only toward an existing next tab; on the last tab the indicator stays
            // on it.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                // If we're not at the last tab...
                int nextColor = tabColor.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // Blend the two colors based on the positionOffset
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // e.g. current left 0, next left 200, offset 0.25 gives 50.
                left = (int) (positionOffset * nextTitle.getLeft() + (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() + (1.0f - positionOffset) * right);
            }

            indicatorPaint.setColor(color);
            canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
        }

        canvas.drawRect(0, height - bottomMargin, getWidth(), height, bottomPaint);
    }

    /**
     * Default {@link SlidingTabLayout.TabColor} cycling through a color array.
     */
    public static class IndicatorColors implements SlidingTabLayout.TabColor {

        public int[] colors;

        @Override
        public final int getIndicatorColor(int position) {
            // Cycles by position, e.g. with 3 colors position 4 uses colors[1]; an empty array
            // makes % throw ArithmeticException.
            return colors[position % colors.length];
        }

        public void setColors(int... colors) {
            this.colors = colors;
        }
    }

    /**
     * Set the alpha value of the {@code color} to be the given {@code alpha} value.
     */
    public static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio the ratio between the two colors
     */
    public static int blendColors(int color1, int color2, float ratio) {
        final float inverseRation = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRation);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRation);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRation);
        // Alpha is dropped, so the result is always opaque; channels truncate, e.g. 255 and 0 at
        // 0.5 give 127.
        return Color.rgb((int) r, (int) g, (int) b);
    }
}
