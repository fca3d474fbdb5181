// Stand-in for WaveView com.narayanacharya.waveview (not served by any registry): a small working replacement with the members this app calls.
package com.narayanacharya.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 波浪视图: 一条正弦波, 波下方填充; 波的水平中线位于高度乘以 waveXAxisPositionMultiplier 处
 * (0 在顶部, 1 在底部)
 */
public class WaveView extends View {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private float waveXAxisPositionMultiplier = 0.5f;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.parseColor("#885575FF"));
        wavePaint.setStyle(Paint.Style.FILL);
    }

    public void setWaveXAxisPositionMultiplier(float multiplier) {
        this.waveXAxisPositionMultiplier = Math.max(0f, Math.min(1f, multiplier));
        invalidate();
    }

    /**
     * Draws one still sine wave with a fixed color and amplitude and reads no XML attributes; the
     * public WaveView animates its waves and lets these be set.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float axisY = height * waveXAxisPositionMultiplier;
        float amplitude = height * 0.05f;
        double frequency = 2 * Math.PI / width;
        wavePath.reset();
        wavePath.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            wavePath.lineTo(x, (float) (axisY + amplitude * Math.sin(frequency * x)));
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
    }
}
