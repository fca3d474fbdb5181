/*
 * Wraps one Animation loaded from a resource. The setters change that animation and return this
 * for chaining, and startAnimation runs it on a view.
 */
package imgSelector.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * 从动画资源加载补间动画,链式设置插值器等后作用到控件上
 */
public class AnimationUtil {
    public Animation animation;

    public AnimationUtil(Context context, int animResId) {
        // loadAnimation throws Resources.NotFoundException for an unknown resource id.
        animation = AnimationUtils.loadAnimation(context, animResId);
    }

    public AnimationUtil setLinearInterpolator() {
        // Replaces any interpolator set in the resource with a linear one.
        animation.setInterpolator(new LinearInterpolator());
        return this;
    }

    public AnimationUtil setInterpolator(Interpolator interpolator) {
        animation.setInterpolator(interpolator);
        return this;
    }

    public AnimationUtil setFillAfter(boolean fillAfter) {
        animation.setFillAfter(fillAfter);
        return this;
    }

    public void startAnimation(View view) {
        view.startAnimation(animation);
    }
}
