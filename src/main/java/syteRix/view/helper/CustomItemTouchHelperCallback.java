/*
 * Configures RecyclerView drag and swipe: allowed directions come from the layout manager,
 * long-press drag and swipe can each be switched on or off, and the active item is faded and
 * enlarged. Moves and swipes are passed on to a listener. ItemTouchHelper reads the flags, then
 * calls onMove or onSwiped, and finally calls clearView when the gesture ends.
 */
package syteRix.view.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

public class CustomItemTouchHelperCallback extends ItemTouchHelper.Callback {
    /**
     * The defaults let items be dragged by long press but not swiped away.
     */
    public boolean canDrag = true;
    public boolean canSwipe = false; // 是否可滑动
    public OnItemTouchCallbackListener listener;

    public CustomItemTouchHelperCallback(OnItemTouchCallbackListener listener) {
        this.listener = listener;
    }

    public interface OnItemTouchCallbackListener {
        /**
         * 当移动Item时调用
         */
        boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

        /**
         * 同通过滑动去处当前Item时调用
         */
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);
    }

    /**
     * 设置Item操作的类型（网格布局可上下左右拖动、不可滑动；
     * 线性布局按方向设置拖动和滑动类型；其他布局均为0）
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlag;
        int swipeFlag;
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // get the linear rules.
        if (layoutManager instanceof GridLayoutManager) {
            // 网格布局ACTION_STATE_DRAG状态下可上下左右拖动
            dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlag = 0;
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == RecyclerView.VERTICAL) {
                // 线性布局ACTION_STATE_DRAG状态下可上下拖动
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                // 线性布局ACTION_STATE_SWIPE状态下可左右滑动
                swipeFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                // In a horizontal list, dragging follows the scroll axis and swiping goes across
                // it, mirroring the vertical case.
                dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
        } else {
            // Any other layout manager gets zero flags, so its items can be neither dragged nor
            // swiped.
            dragFlag = 0;
            swipeFlag = 0;
        }
        return makeMovementFlags(dragFlag, swipeFlag);
    }

    /**
     * 当Item被选择时（拖动或者侧滑删除）时回调
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state, whether dragging or swiping, highlights the item at alpha 0.6 and
        // scale 1.05; in the idle state the holder passed in may be null, so the check also avoids
        // touching it.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // 当上下拖动和侧滑时，改变Item的透明度和缩放
            animateItem(viewHolder.itemView, true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 当移动结束后恢复Item的透明度和缩放
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores full opacity and normal scale after the drag or swipe ends.
        animateItem(viewHolder.itemView, false);
    }

    /**
     * item被选中时的动画操作
     *
     * @param itemView   选中的View
     * @param isSelected true选中，否则回复原装
     */
    private void animateItem(final View itemView, boolean isSelected) {
        if (itemView == null) return;
        if (isSelected) {
            itemView.setAlpha(0.6f);
            itemView.setScaleX(1.05f);
            itemView.setScaleY(1.05f);
        } else {
            itemView.setAlpha(1f);
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
        }
    }

    // 长按拖动 开关
    @Override
    public boolean isLongPressDragEnabled() {
        return canDrag;
    }

    // 侧滑删除 开关
    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe flags from getMovementFlags take effect from touches only when this returns true.
        return canSwipe;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    /**
     * 当移动Item时调用
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The listener's result tells ItemTouchHelper whether the item was moved to the target's
        // position.
        return listener.onMove(recyclerView, viewHolder, target);
    }

    /**
     * 同通过滑动去处当前Item时调用
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwiped(viewHolder, direction);
    }
}
