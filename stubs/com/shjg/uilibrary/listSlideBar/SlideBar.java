// Stand-in for the maker's UI library com.shjg.uilibrary (not served by any registry): a small working replacement with the members this app calls.
package com.shjg.uilibrary.listSlideBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 列表侧边字母条: 竖排 A~Z 和 #, 触摸到某个字母时回调, 松手时回调
 */
public class SlideBar extends View {

    /**
     * 触摸到某个字母
     */
    public interface OnTouchAssortListener {
        void onTouchAssort(String assort);
    }

    /**
     * 松手
     */
    public interface OnTouchReleaseListener {
        void onTouchRelease();
    }

    private static final String[] ASSORT = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchAssortListener onTouchAssortListener;
    private OnTouchReleaseListener onTouchReleaseListener;
    private int selectIndex = -1;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchAssortListener(OnTouchAssortListener listener) {
        this.onTouchAssortListener = listener;
    }

    public void setOnTouchReleaseListener(OnTouchReleaseListener listener) {
        this.onTouchReleaseListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / ASSORT.length;
        for (int i = 0; i < ASSORT.length; i++) {
            paint.setColor(i == selectIndex ? Color.parseColor("#5575FF") : Color.GRAY);
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(ASSORT[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() / getHeight() * ASSORT.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index >= 0 && index < ASSORT.length && index != selectIndex) {
                    selectIndex = index;
                    invalidate();
                    if (onTouchAssortListener != null) {
                        onTouchAssortListener.onTouchAssort(ASSORT[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectIndex = -1;
                invalidate();
                if (onTouchReleaseListener != null) {
                    onTouchReleaseListener.onTouchRelease();
                }
                return true;
            default:
                return true;
        }
    }
}
