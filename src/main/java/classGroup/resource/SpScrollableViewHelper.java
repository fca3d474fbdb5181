/*
 * Reports how far a scrollable child is scrolled, with a special case for SlidingConfigViewPager:
 * it returns 0 when sliding up and 1 otherwise. A null view returns 0, and every other view defers
 * to the library's own check.
 */
package classGroup.resource;

import android.view.View;

import com.shjg.uilibrary.viewPager.SlidingConfigViewPager;
import com.sothree.slidinguppanel.ScrollableViewHelper;

/**
 * 修改滑动面板对SlidingConfigViewPager滚动位置的判断
 */

public class SpScrollableViewHelper extends ScrollableViewHelper {

    @Override
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        if (scrollableView == null) return 0;
        if (scrollableView instanceof SlidingConfigViewPager) {
            if (isSlidingUp) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return super.getScrollableViewScrollPosition(scrollableView, isSlidingUp);
        }
    }
}
