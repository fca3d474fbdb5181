/*
 * Zoomable image view that draws through two matrices. baseMatrix fits the drawable, centered,
 * inside the padded view, and supportMatrix holds the user's zoom and pan on top of it. Every
 * gesture edits supportMatrix; checkBoundsAndApply then recenters or clamps the result and pushes
 * base followed by support to the view. A new drawable or a size change resets both matrices, so
 * zoom is lost on those events. Pinch scale is clamped between 1 and MAX_SCALE, and panning works
 * only while zoomed in.
 */
package imgSelector.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片控件:图片先按控件大小居中适配,双指缩放、双击放大/还原、放大后拖动;
 * 单击和长按仍然交给 OnClickListener / OnLongClickListener
 */
public class PinchImageView extends ImageView {
    public static final float MAX_SCALE = 4f;
    public static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * 图片适配控件的矩阵
     */
    public Matrix baseMatrix = new Matrix();
    /**
     * 用户缩放和拖动的矩阵
     */
    public Matrix supportMatrix = new Matrix();
    /**
     * Scratch matrix reused by getDisplayRect and applyMatrix to hold base followed by support.
     */
    public Matrix drawMatrix = new Matrix();
    public float[] values = new float[9];
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;

    public PinchImageView(Context context) {
        super(context);
        init(context);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once a double tap is ruled out, so a double tap does not also click.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin absorbs float error. When zoomed in, a double tap resets to the
                // fit; at fit size, it doubles the scale around the tap point.
                if (getScale() > 1.01f) {
                    supportMatrix.reset();
                } else {
                    supportMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                checkBoundsAndApply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1.01f) {
                    // Scroll distances are the previous position minus the current one, so they
                    // are negated to follow the finger.
                    supportMatrix.postTranslate(-distanceX, -distanceY);
                    checkBoundsAndApply();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the result, not the factor. At scale 3.5 with factor 1.5, the target 5.25
                // becomes 4, so the applied factor is 4/3.5, about 1.14. At scale 1 with factor
                // 0.8, the factor becomes 1.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                supportMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBoundsAndApply();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image always starts at the fitted view with no zoom.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /**
     * 图片按控件大小居中适配,取消用户的缩放
     */
    public void resetMatrix() {
        // ImageView 的构造方法可能先调 setImageDrawable,这时字段还没有初始化
        if (baseMatrix == null) return;
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        supportMatrix.reset();
        // With no drawable, no view size yet, or no intrinsic size, baseMatrix stays the identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER keeps the aspect ratio: a 1000x500 image in a 500x500 view scales by 0.5 to
            // 500x250 and moves down 125.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    public float getScale() {
        supportMatrix.getValues(values);
        // Reads only the x scale of supportMatrix, which is the zoom relative to the fit; uniform
        // scaling keeps x and y equal.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 图片比控件小的方向居中,比控件大的方向不留空白
     */
    public void checkBoundsAndApply() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0, dy = 0;
            // Example with a view width of 500: a 400-wide image gets dx 50 minus its left edge,
            // which centers it. A 1000-wide image with left 50 gets dx -50, so no gap shows on the
            // left.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            supportMatrix.postTranslate(dx, dy);
        }
        applyMatrix();
    }

    public RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) return null;
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        // postConcat applies supportMatrix after baseMatrix, so gesture focus points and
        // translations are in view coordinates.
        drawMatrix.postConcat(supportMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(supportMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * 放大后还能往该方向拖动时告诉外层(如 ViewPager)不要翻页
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getDisplayRect();
        // At fit size the view never claims horizontal scrolling, which leaves swipes to the
        // parent.
        if (rect == null || getScale() <= 1.01f) return false;
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (direction < 0) {
            // A negative direction asks about the left: the result is true while the image's left
            // edge is past the view's left by more than half a pixel.
            return rect.left < -0.5f;
        }
        return rect.right > viewWidth + 0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // With two or more fingers down the parent is told not to intercept, so a pinch is not
        // taken as a page swipe.
        if (getParent() != null && event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
