// Stand-in for the WheelPicker fork com.itheima.wheelpicker (not served by any registry): a small working replacement with the members this app calls.
package com.itheima.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 竖直排列的若干项, 中间一行为选中项; 上下拖动切换选中项
 */
public class WheelPicker extends View {

    /**
     * 选中项改变(拖动结束后)
     */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint();
    private List data = new ArrayList();
    private int visibleItemCount = 7;
    private int currentItemPosition;
    private boolean cyclic;
    private boolean curved;
    private boolean atmospheric;
    private boolean indicator;
    private int itemTextColor = Color.parseColor("#888888");
    private int selectedItemTextColor = Color.BLACK;
    private int itemHeight;
    private float downY;
    private float dragOffset;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        indicatorPaint.setColor(Color.parseColor("#EE3333"));
        indicatorPaint.setStrokeWidth(2);
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        if (currentItemPosition >= this.data.size()) {
            currentItemPosition = Math.max(0, this.data.size() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) {
            currentItemPosition = 0;
        } else {
            currentItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        }
        invalidate();
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count % 2 == 0 ? count + 1 : count);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * 弯曲效果: 离中间越远的项字越扁
     */
    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    /**
     * 空气感: 离中间越远的项越淡
     */
    public void setAtmospheric(boolean atmospheric) {
        this.atmospheric = atmospheric;
        invalidate();
    }

    /**
     * 选中行上下是否画指示线
     */
    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public void setIndicatorSize(int size) {
        indicatorPaint.setStrokeWidth(size);
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxTextWidth = 0;
        for (Object item : data) {
            maxTextWidth = Math.max(maxTextWidth, textPaint.measureText(String.valueOf(item)));
        }
        int width = (int) maxTextWidth + getPaddingLeft() + getPaddingRight() + itemHeight;
        int height = itemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private int positionOf(int index) {
        int size = data.size();
        if (cyclic) {
            return ((index % size) + size) % size;
        }
        return index >= 0 && index < size ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = data.size();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (indicator) {
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, indicatorPaint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, indicatorPaint);
        }
        if (size == 0) {
            return;
        }
        int half = visibleItemCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = positionOf(currentItemPosition + i);
            if (position < 0) {
                continue;
            }
            float itemCenter = centerY + i * itemHeight + dragOffset;
            float distance = Math.min(1f, Math.abs(itemCenter - centerY) / (itemHeight * (half + 0.5f)));
            boolean selected = Math.abs(itemCenter - centerY) < itemHeight / 2f;
            textPaint.setColor(selected ? selectedItemTextColor : itemTextColor);
            if (atmospheric) {
                textPaint.setAlpha((int) (255 * (1f - distance * 0.8f)));
            }
            canvas.save();
            if (curved) {
                canvas.scale(1f, 1f - distance * 0.4f, centerX, itemCenter);
            }
            float baseline = itemCenter - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(data.get(position)), centerX, baseline, textPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the wheel settles only by rounding the dragged distance to whole
                // rows, with no fling or scroll animation, unlike WheelPicker, which tracks the
                // release velocity and keeps the wheel scrolling before it settles.
                int steps = Math.round(-dragOffset / itemHeight);
                dragOffset = 0;
                int target = currentItemPosition + steps;
                if (cyclic) {
                    target = positionOf(target);
                } else {
                    target = Math.max(0, Math.min(target, data.size() - 1));
                }
                boolean changed = target != currentItemPosition;
                currentItemPosition = target;
                invalidate();
                if (changed && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(this, data.get(target), target);
                }
                return true;
            default:
                return true;
        }
    }
}
