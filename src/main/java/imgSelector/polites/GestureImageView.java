/*
 * Draggable image view whose translation lives in imageMatrix. That matrix is shared by the UI
 * thread and an Animator thread and guarded by synchronizing on it. Touch moves shift the matrix
 * and redraw; a fling on release hands its velocities to FlingAnimation, which the Animator plays
 * and which moves the matrix through onMove. drawLock lets the animation thread wait for a frame:
 * onDraw applies the matrix and releases a permit that waitForDraw takes.
 */
package imgSelector.polites;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * 可拖动的图片控件:手指拖动图片,松手后按 FlingAnimation 继续滑动;
 * 动画在 Animator 线程上计算,每帧 redraw 后等 waitForDraw 画完
 */
public class GestureImageView extends ImageView {

    /**
     * Starts with no permits, so waitForDraw blocks until the first draw.
     */
    public final Semaphore drawLock = new Semaphore(0);
    public final Matrix imageMatrix = new Matrix();
    public Animator animator;
    public FlingAnimation flingAnimation;
    public FlingListener flingListener;
    public GestureDetector flingDetector;
    public float lastX, lastY;

    public GestureImageView(Context context) {
        super(context);
        init(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The MATRIX scale type makes ImageView draw with the matrix set in onDraw.
        setScaleType(ScaleType.MATRIX);
        flingListener = new FlingListener();
        flingDetector = new GestureDetector(context, flingListener);
        flingAnimation = new FlingAnimation();
        flingAnimation.setListener(new FlingAnimationListener() {
            @Override
            public void onMove(float dX, float dY) {
                move(dX, dY);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = new Animator(this, "GestureImageViewAnimator");
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cleared after finishing, so touch handling, which checks for null, stops using the
            // finished thread.
            animator.finish();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    public void move(float dX, float dY) {
        synchronized (imageMatrix) {
            imageMatrix.postTranslate(dX, dY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event before the switch, so it can judge the whole gesture. Its
        // result for ACTION_UP decides whether a fling starts.
        boolean fling = flingDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) animator.cancel();
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the change since the last event; for example, going from x 100 to 112
                // shifts the image 12 px to the right.
                move(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                redraw();
                break;
            case MotionEvent.ACTION_UP:
                if (fling && animator != null) {
                    flingAnimation.setVelocityX(flingListener.getVelocityX());
                    flingAnimation.setVelocityY(flingListener.getVelocityY());
                    animator.play(flingAnimation);
                }
                break;
            default:
                break;
        }
        // Always returns true so the view keeps getting the rest of the gesture.
        return true;
    }

    /**
     * 请求重画,可在动画线程上调用
     */
    public void redraw() {
        postInvalidate();
    }

    /**
     * 等到下一次画完,最多 timeout 毫秒;画完返回 true
     */
    public boolean waitForDraw(long timeout) throws InterruptedException {
        return drawLock.tryAcquire(timeout, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (imageMatrix) {
            setImageMatrix(imageMatrix);
        }
        super.onDraw(canvas);
        // Draining first caps the permits at one. Three draws with no waiter leave one permit, not
        // three, and a later waitForDraw then returns at once.
        drawLock.drainPermits();
        drawLock.release();
    }
}
