// Stand-in for the maker's UI library com.shjg.uilibrary (not served by any registry): a small working replacement with the members this app calls.
package com.shjg.uilibrary.fastScrollRecyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带快速滚动条的 RecyclerView, setFastScrollEnabled 控制滚动条是否出现
 */
public class FastScrollRecyclerView extends RecyclerView {

    private final FastScroller fastScroller;
    private boolean fastScrollEnabled = true;
    private FastScrollStateChangeListener stateChangeListener;

    public FastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fastScroller = new FastScroller(this);
    }

    public void setFastScrollEnabled(boolean enabled) {
        this.fastScrollEnabled = enabled;
        invalidate();
    }

    public void setFastScrollStateChangeListener(FastScrollStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    private boolean canFastScroll() {
        return fastScrollEnabled && computeVerticalScrollRange() > getHeight();
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        if (canFastScroll()) {
            fastScroller.draw(c);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (canFastScroll() && fastScroller.onTouchEvent(e, stateChangeListener)) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (fastScroller.isDragging()) {
            return fastScroller.onTouchEvent(e, stateChangeListener);
        }
        return super.onTouchEvent(e);
    }
}
