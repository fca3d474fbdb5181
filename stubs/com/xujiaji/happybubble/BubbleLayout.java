// Stand-in for HappyBubble com.xujiaji.happybubble (not served by any registry): a small working replacement with the members this app calls.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 气泡背景的布局: 白色圆角矩形, 一边带一个指向目标的小三角
 */
public class BubbleLayout extends FrameLayout {

    /**
     * 小三角所在的边
     */
    public enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final int lookLength;
    private final int radius;
    private Look look = Look.BOTTOM;
    private int lookPosition = -1;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        lookLength = (int) (8 * density);
        radius = (int) (6 * density);
        // The color, radius, arrow size and shadow are fixed here, and XML attributes are not
        // read. HappyBubble's BubbleLayout takes such values from attributes like bubbleColor and
        // lookLength.
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2 * density, 0, 0, Color.parseColor("#33000000"));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        updatePadding();
    }

    /**
     * setLook and setLookPosition are package-private in this stub, so only classes in this
     * package, such as BubbleDialog, can call them. HappyBubble's BubbleLayout exposes them
     * publicly.
     */
    void setLook(Look look) {
        this.look = look;
        updatePadding();
        invalidate();
    }

    /**
     * 小三角中心在所在边上的位置(像素), 小于 0 时居中
     */
    void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
        invalidate();
    }

    private void updatePadding() {
        int base = radius / 2;
        setPadding(base + (look == Look.LEFT ? lookLength : 0), base + (look == Look.TOP ? lookLength : 0),
                base + (look == Look.RIGHT ? lookLength : 0), base + (look == Look.BOTTOM ? lookLength : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        rect.set(look == Look.LEFT ? lookLength : 0, look == Look.TOP ? lookLength : 0,
                w - (look == Look.RIGHT ? lookLength : 0), h - (look == Look.BOTTOM ? lookLength : 0));
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        boolean horizontalEdge = look == Look.TOP || look == Look.BOTTOM;
        float center = lookPosition >= 0 ? lookPosition : (horizontalEdge ? w / 2f : h / 2f);
        center = Math.max(radius + lookLength, Math.min(center, (horizontalEdge ? w : h) - radius - lookLength));
        Path arrow = new Path();
        switch (look) {
            case TOP:
                arrow.moveTo(center - lookLength, rect.top);
                arrow.lineTo(center, 0);
                arrow.lineTo(center + lookLength, rect.top);
                break;
            case LEFT:
                arrow.moveTo(rect.left, center - lookLength);
                arrow.lineTo(0, center);
                arrow.lineTo(rect.left, center + lookLength);
                break;
            case RIGHT:
                arrow.moveTo(rect.right, center - lookLength);
                arrow.lineTo(w, center);
                arrow.lineTo(rect.right, center + lookLength);
                break;
            default:
                arrow.moveTo(center - lookLength, rect.bottom);
                arrow.lineTo(center, h);
                arrow.lineTo(center + lookLength, rect.bottom);
                break;
        }
        arrow.close();
        path.op(arrow, Path.Op.UNION);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
