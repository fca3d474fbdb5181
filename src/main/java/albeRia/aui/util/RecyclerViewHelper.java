/*
 * Configures RecyclerViews in one place. Every public init method ends in the seven-argument
 * initRecyclerView, which installs a layout manager, turns off change animations, attaches the
 * adapter and can add a horizontal divider. The overloads only choose orientation, reversal and
 * divider settings, and withMenuScroll scrolls a list to a given row.
 */
package albeRia.aui.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import com.jg.cloudapp.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class RecyclerViewHelper {

    /**
     * The divider margins are dimension resource ids, not pixel values, because they go to
     * marginResId. They are read only when isSetItemDecoration is true. Nested scrolling is turned
     * off so the list does not scroll on its own inside a scrolling parent.
     */
    public static void initRecyclerView(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager, int divider_marginLeft, int divider_marginRight, boolean isSetItemDecoration) {

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turning off change animations stops a notifyItemChanged redraw from cross-fading rows.
        // The cast assumes the animator is a SimpleItemAnimator, which the default animator is.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//ItemAnimator会默认开启
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        recyclerView.setAdapter(adapter);

        if (isSetItemDecoration) {
            HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                    .colorResId(R.color.divider_color)
                    .sizeResId(R.dimen.dip_0_5)
                    .marginResId(divider_marginLeft, divider_marginRight)
                    .build();
            recyclerView.addItemDecoration(horizontalDividerItemDecoration);
        }
        recyclerView.getScrollBarFadeDuration();
    }

    public static void initRecyclerView(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter, int divider_marginLeft, int divider_marginRight, boolean isSetItemDecoration) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        RecyclerViewHelper.initRecyclerView(context, recyclerView, adapter, layoutManager, divider_marginLeft, divider_marginRight, isSetItemDecoration);
    }
    public static void initRecyclerViewHorizontal(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // The 0 margins are never read because the divider is turned off.
        RecyclerViewHelper.initRecyclerView(context, recyclerView, adapter, layoutManager, 0, 0, false);


    }
    /**
     * This overload always adds a divider.
     */
    public static void initRecyclerView(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter, int divider_marginLeft, int divider_marginRight) {
        RecyclerViewHelper.initRecyclerView(context, recyclerView, adapter, divider_marginLeft, divider_marginRight, true);
    }

    /**
     * Gives a vertical list with a divider that uses the zero-size dimension for both margins.
     */
    public static void initRecyclerView(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        RecyclerViewHelper.initRecyclerView(context, recyclerView, adapter, R.dimen.dip_0, R.dimen.dip_0);
    }


    public static void initRecyclerViewWithOutDividerReverseLayout(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Reverse layout stacks items from the bottom, so the first item sits at the bottom end.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
        RecyclerViewHelper.initRecyclerView(context, recyclerView, adapter, linearLayoutManager, 0, 0, false);
    }


    public static void initRecyclerViewWithOutDivider(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        RecyclerViewHelper.initRecyclerView(context, recyclerView, adapter, R.dimen.dip_0, R.dimen.dip_0, false);
    }

    /**
     * The last row is scrolled with offset 0 so it lines up at the start edge, not just brought
     * into view. Other rows use scrollToPosition, which scrolls only as far as needed. The
     * last-row branch requires a LinearLayoutManager.
     */
    public static void withMenuScroll(RecyclerView rvMenu, int position) {
        if (position == (rvMenu.getAdapter().getItemCount() - 1)) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvMenu.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        } else {
            rvMenu.scrollToPosition(position);
        }
    }
}
