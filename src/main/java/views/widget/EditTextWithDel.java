/*
 * EditText whose right compound drawable works as a clear button. init picks the icon and hides
 * it. setClearIconVisible puts it in or takes it out of the right slot and keeps the other three
 * drawables. onTouchEvent clears the text when a touch ends over whatever drawable sits in the
 * right slot. Nothing in this class shows the icon again, so callers must call
 * setClearIconVisible(true).
 */
package views.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.jg.cloudapp.R;

/**
 * 带清除按钮的输入框:右边的图标点一下清空内容,由 setClearIconVisible 控制显示
 */
public class EditTextWithDel extends EditText {
    public Drawable clearDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 布局里给了右边的图标就用它,否则用关闭图标
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_close);
        }
        if (clearDrawable != null) {
            // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing until
            // bounds are set, so the bounds are fixed once here.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        // Starts hidden; the icon stays stored in clearDrawable.
        setClearIconVisible(false);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit area is an icon-wide strip at the right edge inside the padding, over the
            // full height. Width 300, right padding 20 and a 40 px icon give x from 240 to 280.
            int left = right - getCompoundDrawables()[2].getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                setText("");
                // Returning true uses up the release, so EditText's own handling of it is skipped.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
