// Stand-in for the maker's UI library com.shjg.uilibrary (not served by any registry): a small working replacement with the members this app calls.
package com.shjg.uilibrary.imageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合头像: 把最多 5 个头像按网格拼进一个圆形区域
 */
public class CompositionAvatarView extends View {

    private static final int MAX_DRAWABLE_COUNT = 5;

    private final List<Drawable> drawables = new ArrayList<>();
    private final Path clipPath = new Path();

    public CompositionAvatarView(Context context) {
        super(context);
    }

    public CompositionAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDrawable(Drawable drawable) {
        if (drawable != null && drawables.size() < MAX_DRAWABLE_COUNT) {
            drawable.setCallback(this);
            drawables.add(drawable);
            invalidate();
        }
    }

    public void clearDrawable() {
        for (Drawable drawable : drawables) {
            drawable.setCallback(null);
        }
        drawables.clear();
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return drawables.contains(who) || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = drawables.size();
        if (count == 0) {
            return;
        }
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        canvas.save();
        clipPath.reset();
        clipPath.addCircle(left + size / 2f, top + size / 2f, size / 2f, Path.Direction.CW);
        canvas.clipPath(clipPath);
        // 1 个占满; 2 个左右各半; 3~4 个 2x2; 5 个 3+2
        int columns = count == 1 ? 1 : (count <= 4 ? 2 : 3);
        int rows = count <= 2 ? 1 : 2;
        int cellWidth = size / columns;
        int cellHeight = size / rows;
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int column = i % columns;
            int cellLeft = left + column * cellWidth;
            int cellTop = top + row * cellHeight;
            Drawable drawable = drawables.get(i);
            drawable.setBounds(cellLeft, cellTop, cellLeft + cellWidth, cellTop + cellHeight);
            drawable.draw(canvas);
        }
        canvas.restore();
    }
}
