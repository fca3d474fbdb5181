/*
 * A HorizontalScrollView with only the two standard constructors, plus the TabColor callback that
 * supplies an indicator color for each tab position. It adds no drawing or tab logic of its own.
 */
package views.indicatorViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可横向滑动的标签栏;TabColor 决定每个位置指示条的颜色(见 ui.tabs.TabIndicatorView)
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * 按位置给出指示条颜色
     */
    public interface TabColor {
        /**
         * Returns a packed ARGB color int for the tab at position.
         */
        int getIndicatorColor(int position);
    }

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
