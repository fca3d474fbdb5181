/*
 * Gives a sliding panel the scroll offset of a GridView in pixels by counting rows, assuming every
 * row has the height of the first or last visible child. Any other kind of view, a null view or a
 * grid with no adapter yields 0.
 */
package exam.adapter;

import android.view.View;
import android.widget.GridView;

import com.sothree.slidinguppanel.ScrollableViewHelper;

public class GridViewScrollableHelper extends ScrollableViewHelper {

    @Override
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUpward) {
        if (scrollableView == null) {
            return 0;
        }
        if (scrollableView instanceof GridView) {
            GridView listView = (GridView) scrollableView;
            if (listView.getAdapter() == null) {
                return 0;
            }

            int columnNum = listView.getNumColumns();

            if (isSlidingUpward) {
                View firstView = listView.getChildAt(0);
                if (firstView == null) {
                    return 0;
                }
                // Example: first visible position 7 in 3 columns is row 2. With 100 px rows and
                // the first child's top at -30, the result is 200 + 30 = 230.
                return listView.getFirstVisiblePosition() / columnNum * firstView.getHeight() - firstView.getTop();
            } else {
                View lastView = listView.getChildAt(listView.getChildCount() - 1);
                if (lastView == null) {
                    return 0;
                }
                return (listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1) / columnNum * lastView.getHeight() + lastView.getBottom() - listView.getBottom();
            }
        } else {
            return 0;
        }
    }
}
