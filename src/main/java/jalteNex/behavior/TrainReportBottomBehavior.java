/*
 * Slides a bottom panel down to a partly hidden position and back up as a sibling LinearLayout in
 * the CoordinatorLayout moves. layoutDependsOn records that sibling, and each change or stopped
 * nested scroll compares its Y with the previous value to choose hiding or showing. The animator
 * sets, the hidden distance and isClosed are static, so every instance and the static helpers
 * share one panel state until destroy clears it.
 */
package jalteNex.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.jg.cloudapp.R;

import utils.DisplayUtils;

@SuppressWarnings("ALL")
public class TrainReportBottomBehavior extends CoordinatorLayout.Behavior<LinearLayout> {

    public static AnimatorSet showAnimator;
    public static AnimatorSet hideAnimator;
    public static ObjectAnimator showObjectAnimator;
    public static ObjectAnimator hideObjectAnimator;

    public static int transition;
    /**
     * Set only when a show or hide animation ends. Android calls onAnimationEnd after cancel too,
     * so a cancelled animation still updates it.
     */
    public static boolean isClosed = false;

    /**
     * The dependency's Y in pixels from the previous update, compared in dp with the next one.
     */
    public float lastTranslationY;

    public View dependencyView;

    public static boolean setClosed(boolean closed) {
        isClosed = closed;
        return closed;
    }

    public TrainReportBottomBehavior() {
    }

    public TrainReportBottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency) {
        // Records only LinearLayout siblings, the ones this behavior depends on.
        if (dependency instanceof LinearLayout) {
            dependencyView = dependency;
        }

        return (dependency instanceof LinearLayout);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, LinearLayout child, View dependency) {
        updateByScrollDirection(child);

        return true;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        updateByScrollDirection(child);
    }

    /**
     * Needs dependencyView to have been recorded by layoutDependsOn. A larger dp value than last
     * time shows the panel; an equal or smaller one hides it.
     */
    private void updateByScrollDirection(LinearLayout child) {
        int oldDy = DisplayUtils.px2dp(child.getContext(), lastTranslationY);
        lastTranslationY = dependencyView.getY();
        int newDy = DisplayUtils.px2dp(child.getContext(), lastTranslationY);
        animateToState(!((newDy - oldDy) > 0), child);
    }


    public static void computeTransition(View layoutTrainReport) {

        // 布局的高度
        int startTransition = layoutTrainReport.getHeight();
        // 界面可见的高度界定，得到应隐藏高度
        View vBottomUploadAnchor = layoutTrainReport.findViewById(R.id.vBottomUploadAnchor);
        int moreVisibleSize = DisplayUtils.dp2px(layoutTrainReport.getContext(), 4);// 多露出一部分
        // The panel moves down by its height minus the anchor view and 4 dp, so the anchor stays
        // visible. A height of 600, an anchor of 120 and 4 dp at density 3 give 600 - 120 - 12 =
        // 468 px.
        transition = startTransition - vBottomUploadAnchor.getHeight() - moreVisibleSize;
    }

    public static void animateToState(boolean isClose, View view) {
        if (view == null)
            return;
        // transition is recomputed on every call from the current heights, so the view must
        // already be laid out.
        computeTransition(view);
        if (isClose) {
            if (hideAnimator != null) {
                hideAnimator.cancel();
            }
            // The opposite animation is cancelled if it is running, so the two never drive
            // translationY together.
            buildHideAnimator(view);
            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.cancel();
            }
            // A new set is built each call, so it is never running and always starts; the earlier
            // set is cancelled before it is replaced.
            if (hideAnimator != null && !hideAnimator.isRunning()) {
                hideAnimator.start();
            }
        } else {
            if (showAnimator != null) {
                showAnimator.cancel();
            }
            buildShowAnimator(view);
            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.cancel();
            }
            if (showAnimator != null && !showAnimator.isRunning()) {
                showAnimator.start();
            }
        }
    }

    public static void buildHideAnimator(View layoutTrainReport) {

        hideAnimator = new AnimatorSet();
        // Starts from the current offset, so hiding a panel that is partly hidden continues from
        // where it is.
        hideObjectAnimator = ObjectAnimator.ofFloat(layoutTrainReport, "translationY", layoutTrainReport.getTranslationY(), transition);
        hideAnimator.play(hideObjectAnimator);
        // Hiding takes 150 ms and showing 300 ms, both with an accelerating curve.
        hideAnimator.setDuration(150L);
        hideAnimator.setInterpolator(new AccelerateInterpolator());
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setClosed(true);
            }
        });
    }

    public static void buildShowAnimator(View layoutTrainReport) {
        showAnimator = new AnimatorSet();
        showObjectAnimator = ObjectAnimator.ofFloat(layoutTrainReport, "translationY", layoutTrainReport.getTranslationY(), 0);
        showAnimator.play(showObjectAnimator);
        showAnimator.setDuration(300L);
        showAnimator.setInterpolator(new AccelerateInterpolator());
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setClosed(false);
            }
        });
    }


    public static boolean animateTransition(View layoutTrainReport) {
        // Toggles the panel: while it is not closed, this passes true as isClose and hides it;
        // once closed, it shows it. The return value is the isClose flag that was used.
        boolean show = !isClosed;
        animateToState(show, layoutTrainReport);
        return show;
    }

    /**
     * Resets the shared static state so the next screen starts with no stored animators and
     * isClosed false.
     */
    public static void destroy() {
        showAnimator = null;
        hideAnimator = null;
        showObjectAnimator = null;
        hideObjectAnimator = null;
        isClosed = false;
    }
}
