/*
 * Replaces a span's normal rendering with its text drawn inside a thin rounded outline, reserving
 * extra width around it for the box.
 */
package mentor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackgroundColorSpan extends ReplacementSpan {

    public int backgroundColor;
    public int textColor;
    public Path path;

    public RoundBackgroundColorSpan(int backgroundColor, int textColor) {
        super();
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.path = new Path();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Adds 20 px to the measured text width, so text 30 px wide takes 50 px; fm is left
        // untouched, so the line height does not change.
        return (int) (paint.measureText(text, start, end)) + 12 + 8;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(backgroundColor);
        //画空心矩形框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0.5f);
        // The outline runs from x+4 to x+width+16 and is inset 5 px at top and bottom, leaving 4
        // px of the 20 px reserve to its right; the text starts 6 px inside it.
        canvas.drawRoundRect(new RectF(x + 4, top + 5, x + (int) (paint.measureText(text, start, end)) + 12 + 4, bottom - 5), 5, 5, paint);//画圆角矩形

        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        //画文本
        canvas.drawText(text, start, end, x + 6 + 4, y - 3, paint);
        paint.setColor(color);

    }
}
