// Stand-in for the maker's UI library com.shjg.uilibrary (not served by any registry): a small working replacement with the members this app calls.
package com.shjg.uilibrary.fastScrollRecyclerView;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;

/**
 * 快速滚动条: 画在列表右侧的滑块, 拖动时按比例滚动列表, 并在滑块旁显示适配器给出的分段文字
 */
public class FastScroller {

    /**
     * 适配器实现它, 为某一行提供拖动时显示的分段文字
     */
    public interface SectionIndexer {
        String getSectionText(int position);
    }

    private final FastScrollRecyclerView recyclerView;
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF thumbRect = new RectF();
    private final int thumbWidth;
    private final int thumbHeight;
    private boolean dragging;
    private String sectionText;

    FastScroller(FastScrollRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        float density = recyclerView.getResources().getDisplayMetrics().density;
        thumbWidth = (int) (8 * density);
        thumbHeight = (int) (48 * density);
        thumbPaint.setColor(Color.parseColor("#99000000"));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, recyclerView.getResources().getDisplayMetrics()));
    }

    public boolean isDragging() {
        return dragging;
    }

    private void updateThumb() {
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();
        float fraction = range > 0 ? (float) offset / range : 0f;
        float top = fraction * (recyclerView.getHeight() - thumbHeight);
        float right = recyclerView.getWidth();
        thumbRect.set(right - thumbWidth, top, right, top + thumbHeight);
    }

    void draw(Canvas canvas) {
        updateThumb();
        canvas.drawRoundRect(thumbRect, thumbWidth / 2f, thumbWidth / 2f, thumbPaint);
        if (dragging && sectionText != null && sectionText.length() > 0) {
            canvas.drawText(sectionText, thumbRect.left - textPaint.measureText(sectionText) - thumbWidth, thumbRect.centerY(), textPaint);
        }
    }

    boolean onTouchEvent(MotionEvent ev, FastScrollStateChangeListener listener) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                updateThumb();
                if (ev.getX() >= thumbRect.left - thumbWidth && ev.getY() >= thumbRect.top && ev.getY() <= thumbRect.bottom) {
                    dragging = true;
                    if (listener != null) {
                        listener.onFastScrollStart(this);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                scrollTo(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                sectionText = null;
                recyclerView.invalidate();
                if (listener != null) {
                    listener.onFastScrollStop(this);
                }
                return true;
            default:
                return dragging;
        }
    }

    private void scrollTo(float y) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int count = adapter.getItemCount();
        float fraction = Math.max(0f, Math.min(1f, y / recyclerView.getHeight()));
        int position = Math.min(count - 1, (int) (fraction * count));
        recyclerView.scrollToPosition(position);
        if (adapter instanceof SectionIndexer) {
            sectionText = ((SectionIndexer) adapter).getSectionText(position);
        }
        recyclerView.invalidate();
    }
}
