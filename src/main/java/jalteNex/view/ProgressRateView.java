/*
 * Draws a row of evenly spaced vertical lines as a segmented progress bar. Lines up to the
 * progress index are in the report color and the rest in the process color. updateProgress sets
 * the index and triggers a redraw.
 */
package jalteNex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jg.cloudapp.R;

import utils.AcUtils;

public class ProgressRateView extends View {

    public int reportColor;
    public int processColor;
    // 总共有多少个段落
    public int segmentCount;
    // 当前进度
    public int progress;
    public Paint paint;

    public ProgressRateView(Context context) {
        super(context);
        init();
    }

    public ProgressRateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressRateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Context context = this.getContext();
        reportColor = AcUtils.getResColor(context, R.color.cor_train_report_score_rate);
        processColor = AcUtils.getResColor(context, R.color.cor_train_process_score_rate);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(reportColor);
        paint.setStrokeWidth(1f);
        // 20 segments give 21 divider lines, indices 0 to 20, drawn by onDraw.
        segmentCount = 20;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division leaves any remainder unused at the right. For example, an inner width
        // of 205 gives segments of 10 and the last line at left padding + 200. Lines span the full
        // height, ignoring vertical padding.
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight();
        int segmentWidth = w / segmentCount;
        for (int i = 0; i <= segmentCount; i++) {
            if (i <= progress) {
                paint.setColor(reportColor);
            } else {
                paint.setColor(processColor);
            }
            int lx = getPaddingLeft() + i * segmentWidth;
            canvas.drawLine(lx, 0, lx, h, paint);
        }
    }

    /**
     * 更新进度
     */
    public void updateProgress(int reportRate) {
        // invalidate schedules onDraw so the new progress is painted on the next frame.
        progress = reportRate;
        invalidate();
    }
}
