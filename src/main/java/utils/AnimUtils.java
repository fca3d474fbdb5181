/*
 * Thin wrappers around NineOldAndroids ObjectAnimator on the view properties "alpha",
 * "translationY", "translationX" and "rotation". itemExpand, translateY and rotate start at once,
 * while the get* methods return an animator with only its duration set, for the caller to combine
 * or start. A separate builder makes a LayoutAnimationController that slides list children up into
 * place one after another.
 */
package utils;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimUtils {

    public static void itemExpand(View v){
        // Fades from 0.1 to fully opaque over 500 ms. The view starts faint, not invisible.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(v, "alpha", 0.1f, 1f);
        animatorY.setDuration(500);
        animatorY.start();
    }

    /**
     * y上浮
     * @param target
     * @param time
     * @param startY
     * @param endY
     */
    public static void translateY(View target, long time, float startY, float endY) {
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, "translationY", startY, endY);
        animatorY.setDuration(time);
        animatorY.start();
    }

    /**
     * The animator is returned unstarted; the caller must call start().
     */
    public static ObjectAnimator getTranslateY(View target, long time, float startY, float endY) {
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, "translationY", startY, endY);
        animatorY.setDuration(time);
        return animatorY;
    }

    public static ObjectAnimator getTranslateX(View target, long time, float startX, float endX) {
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, "translationX", startX, endX);
        animatorY.setDuration(time);
        return animatorY;
    }

    public static ObjectAnimator getAlpha(View target, long time, float startAlpha, float endAlpha) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", startAlpha, endAlpha);
        animator.setDuration(time);
        return animator;
    }

    public static void rotate(View target, long time, float startDegree, float endDegree){
        ObjectAnimator rotationX = ObjectAnimator.ofFloat(target, "rotation", startDegree, endDegree);
        rotationX.setDuration(time);
        rotationX.addListener(new AnimatorListenerAdapter() {});
        rotationX.start();
    }


    @NonNull
    public static LayoutAnimationController getListViewLayoutAnimationController() {
        // Each child starts six times its own height below its final place (Y delta 6.0 relative
        // to self) and moves to 0.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 6.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(350);
        // Each child waits 150 ms and then slides for 350 ms.
        animation.setStartOffset(150);

        // The delay between children is a fraction of the animation's duration: 0.12 × 350 ms
        // gives 42 ms between consecutive items.
        LayoutAnimationController controller = new LayoutAnimationController(animation, 0.12f);
        controller.setInterpolator(new DecelerateInterpolator());
        return controller;
    }

}
