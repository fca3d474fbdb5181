/*
 * Helpers for TextView drawables, colors and numbers, EditText length limits, and slide animations
 * on translationY. The drawable setters resolve a resource, give it bounds converted from dp, and
 * install it in one compound position while clearing the other three. slidingShow makes the view
 * visible before animating, while slidingHide sets it GONE only when the animation ends. The
 * directional variants pass the view's current height as the offset.
 */
package utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * view相关工具类
 */
public class ViewUtils {

    /**
     * TextView上方Drawable(单位都为dp)
     * @param context
     * @param tvText
     * @param drawableId
     * @param w
     * @param h
     */
    public static void setTopDrawable(Context context, TextView tvText, @DrawableRes int drawableId, int w, int h) {
        // A null context makes the call a no-op.
        if (context != null) {
            Resources resources = context.getResources();
            Drawable drawable = resources.getDrawable(drawableId);
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set
            // first; the dp sizes are converted to pixels here.
            drawable.setBounds(0, 0, DisplayUtils.dp2px(context, w), DisplayUtils.dp2px(context, h));
            // Passing null for the other sides removes any drawables there.
            tvText.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * TextView右方Drawable(单位都为dp)
     * @param context
     * @param tvText
     * @param drawableId
     * @param w
     * @param h
     */
    public static void setRightDrawable(Context context, TextView tvText, @DrawableRes int drawableId, int w, int h) {
        // Same as setTopDrawable, but the drawable goes in the right position.
        if (context != null) {
            Resources resources = context.getResources();
            Drawable drawable = resources.getDrawable(drawableId);
            drawable.setBounds(0, 0, DisplayUtils.dp2px(context, w), DisplayUtils.dp2px(context, h));
            tvText.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * TextView左方Drawable(单位都为dp)
     * @param context
     * @param tvText
     * @param drawableId
     * @param w
     * @param h
     */
    public static void setLeftDrawable(Context context, TextView tvText, @DrawableRes int drawableId, int w, int h) {
        // Same as setTopDrawable, but the drawable goes in the left position.
        if (context != null) {
            Resources resources = context.getResources();
            Drawable drawable = resources.getDrawable(drawableId);
            drawable.setBounds(0, 0, DisplayUtils.dp2px(context, w), DisplayUtils.dp2px(context, h));
            tvText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 获取Drawable资源
     * @param context
     * @param drawableId
     * @return
     */
    public static Drawable getDrawable(Context context, @DrawableRes int drawableId){
        // Returns null when the context is null.
        Drawable drawable = null;
        if (context != null) {
            Resources resources = context.getResources();
            drawable = resources.getDrawable(drawableId);
        }

        return drawable;
    }

    /**
     * 修改字体颜色
     * @param context
     * @param tvText
     * @param colorId
     */
    public static void setTextColor(Context context, TextView tvText, @ColorRes int colorId) {
        // A null context makes the call a no-op.
        if (context != null) {
            tvText.setTextColor(context.getResources().getColor(colorId));
        }
    }

    /**
     * 修改输入框最大长度
     * @param editText
     */
    public static void setEditMaxLength(EditText editText, int maxLength) {
        // Replaces every existing input filter with this single length filter.
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(fArray);
    }

    /**
     * 设置TextView的数字值
     *
     * @param tv
     * @param num
     */
    public static void setTvNoTxt(TextView tv, int num) {
        // A null TextView is ignored.
        if (tv != null) {
            tv.setText(String.valueOf(num));
        }
    }

    public static void setTvNoTxt(TextView tv, String num) {
        if (tv != null) {
            // Null or empty text shows "0".
            tv.setText(TextUtils.isEmpty(num) ? "0" : num);
        }
    }

    /**
     * 根据id获取view
     */
    public static TextView findTv(View v, int resId) {
        // Throws ClassCastException if the found view is not a TextView, and returns null if the
        // id is not found.
        return (TextView) v.findViewById(resId);
    }

    /**
     * view滑动显示动画
     *
     * @param view
     * @param animaTime 动画时长
     */
    public static void slidingShow(View view, long animaTime, float startY, float endY) {
        // The view is made visible first so the animation is seen from its start.
        view.setVisibility(View.VISIBLE);
        // translationY is a pixel offset from the layout position, so startY and endY are offsets,
        // not absolute positions.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,
                "translationY", startY, endY);
        objectAnimator.setDuration(animaTime);
        AnimatorSet set = new AnimatorSet();
        set.play(objectAnimator);
        set.start();
    }

    /**
     * view滑动隐藏动画
     *
     * @param view
     * @param animaTime 动画时长
     */
    public static void slidingHide(final View view, long animaTime, float startY, float endY) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,
                "translationY", startY, endY);
        objectAnimator.setDuration(animaTime);
        AnimatorSet set = new AnimatorSet();

        // The view becomes GONE only when the set ends; translationY stays at endY afterwards.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });

        set.play(objectAnimator);
        set.start();
    }

    /**
     * view上滑显示动画
     * @param view
     * @param animaTime 动画时长
     */
    public static void slidingUpShow(View view, long animaTime) {
        // Starts one view height below its layout position and slides to 0. Before layout,
        // getHeight is 0 and nothing moves.
        slidingShow(view, animaTime, view.getHeight(), 0);
    }

    /**
     * view下滑隐藏动画
     * @param view
     * @param animaTime 动画时长
     */
    public static void slidingDownHide(View view, long animaTime) {
        // Slides from the layout position down by one view height, then hides the view.
        slidingHide(view, animaTime, 0, view.getHeight());
    }

    /**
     * view上滑隐藏动画
     * @param view
     * @param animaTime 动画时长
     */
    public static void slidingUpHide(View view, long animaTime) {
        // The negative height moves the view upward out of its position before hiding it.
        slidingHide(view, animaTime, 0, -view.getHeight());
    }

    /**
     * view下滑显示动画
     * @param view
     * @param animaTime 动画时长
     */
    public static void slidingDownShow(View view, long animaTime) {
        // Starts one view height above its layout position and slides down into place.
        slidingShow(view, animaTime, -view.getHeight(), 0);
    }

}
