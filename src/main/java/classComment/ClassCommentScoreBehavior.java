/*
 * Moves the score panel of the comment detail screen as the app bar scrolls. CoordinatorLayout
 * asks layoutDependsOn which sibling to follow; the AppBarLayout is accepted and remembered in
 * dependentView. Whenever that view changes, or a nested scroll stops, updateChildPosition moves
 * and scales the child according to how far the app bar has scrolled.
 */
package classComment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import utils.DisplayUtils;

public class ClassCommentScoreBehavior extends CoordinatorLayout.Behavior<LinearLayout> {
    /**
     * Pixel values set from dp in the XML constructor; all three stay 0 when the no-argument
     * constructor is used.
     */
    public int marginEnd;
    public int marginTop;
    public int toolbarHeight;

    public View dependentView;

    public ClassCommentScoreBehavior() {

    }

    /**
     * Used when the behavior is declared in a layout; the margins are 15dp and the toolbar is
     * taken as 70dp tall.
     */
    public ClassCommentScoreBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        marginEnd = DisplayUtils.dp2px(context, 15);
        marginTop = DisplayUtils.dp2px(context, 15);
        toolbarHeight = DisplayUtils.dp2px(context, 70);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency) {
        // Only the app bar is stored; updateChildPosition relies on it
        // being the app bar.
        if (dependency instanceof AppBarLayout)
            dependentView = dependency;
        return (dependency instanceof AppBarLayout);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, LinearLayout child, View dependency) {
        updateChildPosition(child);
        // Returning true tells CoordinatorLayout that the child's position was changed.
        return true;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        // Repositions once more after a fling or drag ends, so the final resting offset is
        // applied.
        updateChildPosition(child);
    }

    // Moves the score view from the centre towards the top-right corner and shrinks it to half size as the app bar scrolls
    private void updateChildPosition(LinearLayout child) {
        // dependentView is assigned in layoutDependsOn, which CoordinatorLayout calls before any
        // change callback.
        float dependencyY = dependentView.getY();
        int dependencyX = dependentView.getWidth();
        int cTop = child.getTop();
        int cHeight = child.getHeight();
        int cWidth = child.getWidth();
        // distance is the child's vertical centre; the app bar must scroll this far before the
        // child reaches its final state.
        int distance = cHeight / 2 + cTop;

        int toTops = toolbarHeight / 2 - marginTop;
        dependencyY = Math.abs(dependencyY);
        float p = dependencyY / (float) distance;
        // Scale runs from 1 at p = 0 down to 0.5 at p = 1.
        float scale = 0.5f + 0.5f * (1 - p);
        if (dependencyY < distance) {
            float y = (1 - p) * distance;
            // Example: width 1080, cWidth 200, marginEnd 30, p 0.5 gives x = 440 + 425 * 0.5 =
            // 652.5, halfway from centred to the right edge.
            float x = dependencyX / 2 - cWidth / 2 + (dependencyX / 2 - marginEnd - cWidth / 2) * p;
            // Clamps y so the child never rises above the toolbar's centre line minus the top
            // margin.
            if (y < toTops)
                y = toTops;
            child.setY(y);
            child.setX(x);

            child.setScaleX(scale);
            child.setScaleY(scale);
        } else {
            // Once the app bar has scrolled past distance, the child is pinned at its final
            // top-right spot at half size.
            child.setY(toTops);
            child.setX(dependencyX - cWidth - marginEnd);
            child.setScaleX(0.5f);
            child.setScaleY(0.5f);
        }
    }
}
