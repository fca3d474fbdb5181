/*
 * Image view whose bottom edge is cut into a curve. On every draw the canvas is clipped to a path
 * with a straight top and straight sides and a quadratic curve along the bottom, and the image is
 * then drawn inside that shape. changeHeight sets how deep the curve is; it starts at a size read
 * from the XML attributes and can be changed at runtime.
 */
package classComment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.jg.cloudapp.R;

public class ArcImageView extends AppCompatImageView {

    public Path path;
    public Rect clipRect;

    public DrawFilter drawFilter;

    public int changeHeight;
    public int baseHeight;


    public ArcImageView(Context context) {
        this(context, null);
    }

    public ArcImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcImageView);
        // Reads the first attribute of the ArcImageView styleable, with a default of 0; a value of
        // 0 gives a straight bottom edge.
        baseHeight = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
        changeHeight = baseHeight;
        // A software layer is used so that clipPath with a curved path is applied on every Android
        // version, including those whose hardware renderer cannot clip to a path.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        path = new Path();
        clipRect = new Rect();
        // Sets ANTI_ALIAS_FLAG, and clears no flags, on the paints used while drawing through this
        // canvas.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);
    }

    public void setChangeHeight(int height){
        changeHeight = height;
        if(clipRect == null){
            clipRect = new Rect();
        }
        clipRect.left = 0;
        // Only the bottom strip of height baseHeight is invalidated, which covers the curve as
        // long as changeHeight stays within baseHeight.
        clipRect.top = getHeight() - baseHeight;
        clipRect.right = getWidth();
        clipRect.bottom = getHeight();
        invalidate(clipRect);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        path.reset();
        path.moveTo(0, 0);
        // Example: in a 400x200 view with changeHeight 20, both sides end at y=180 and the control
        // point is at (200, 220). The curve's midpoint is 0.25*180 + 0.5*220 + 0.25*180 = 200, so
        // the bottom touches the lower edge at the centre and rises 20 pixels toward each corner.
        path.lineTo(0, getHeight() - changeHeight);
        path.quadTo(getWidth()/2f, getHeight() + changeHeight, getWidth(), getHeight() - changeHeight);
        path.lineTo(getWidth(), 0);
        path.close();
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
