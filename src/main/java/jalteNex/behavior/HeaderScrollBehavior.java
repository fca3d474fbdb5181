/*
 * Moves a RecyclerView inside a CoordinatorLayout so that, while the list is at its top, vertical
 * drags shift a header view and the layoutSub view instead of scrolling the list content.
 * onLayoutChild records layoutSub and the list and derives the drag limits from topOffset. The
 * nested pre-scroll and scroll callbacks shift translations within those limits, and
 * onStopNestedScroll picks a snap state that startFling animates on the list with a Scroller
 * stepped by flingRunnable. headerViewRef is a public field; the methods that need it return early
 * while it is empty.
 */
package jalteNex.behavior;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Scroller;

import com.jg.cloudapp.R;

import java.lang.ref.WeakReference;

public class HeaderScrollBehavior extends CoordinatorLayout.Behavior<RecyclerView> {

    public static final String TAG = "HeaderScrollLog";

    /**
     * HeaderStatus
     */
    public static final int STATE_IDLE = 0;// 空闲
    public static final int STATE_TOP = 1;// 头部展开
    public static final int STATE_HALF = 2;// 头部折叠
    public static final int STATE_BOTTOM = 3;// 底部出现

    /**
     * 滚动方向
     */
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_DOWN = 2;

    /**
     * Snap target chosen by onStopNestedScroll and read by startFling; onNestedPreScroll resets it
     * to STATE_IDLE whenever the list is at its top.
     */
    public int scrollerFlag;

    /**
     * Both are created only by the (Context, AttributeSet) constructor, and startFling,
     * flingRunnable and onNestedScrollAccepted use them.
     */
    public Scroller scroller;
    public Handler handler;

    public boolean scrollingUp = false;// 手指向上滑动
    public boolean isFlinging;// 惯性滚动

    /**
     * 0 when free, 1 when the last pre-scroll stopped upward past limitTop, and 2 when it stopped
     * downward past limitBottom. onNestedScroll then pins the translations to that limit.
     */
    public int scrollLimitState;// 当RecycleView滑动到本身限定，则禁止子布局跟随滑动

    public WeakReference<View> layoutSubViewRef;
    public WeakReference<View> headerViewRef;
    public WeakReference<RecyclerView> recyclerViewRef;

    public int parentHeight;
    public int topOffset;// 向上滑动的距离
    public int limitTop;// 最大上滑距离
    public int limitBottom;// 最大下滑距离

    public HeaderScrollBehavior() {
    }

    public HeaderScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        handler = new Handler();
    }

    private View getHeaderView() {
        return headerViewRef == null ? null : headerViewRef.get();
    }

    private View getLayoutSubView() {
        return layoutSubViewRef == null ? null : layoutSubViewRef.get();
    }

    private View getRecyclerView() {
        return recyclerViewRef == null ? null : recyclerViewRef.get();
    }

    private boolean isListAtTop(RecyclerView target) {
        return !target.canScrollVertically(-1);
    }

    /**
     * Runs once per posted pass. While the Scroller is still computing, it copies the current Y to
     * the list's translationY and reposts itself; once the Scroller finishes or is aborted, it
     * clears isFlinging and stops.
     */
    public Runnable flingRunnable = new Runnable() {

        @Override
        public void run() {
            View recyclerView = getRecyclerView();
            if (recyclerView == null) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();// 期望的Y位移
                recyclerView.setTranslationY(y);// 移动Y
                handler.post(this);
            } else {
                isFlinging = false;
            }
        }
    };

    /**
     * 惯性滚动
     *
     * @param velocityY 垂直速度
     * @return 是否启用惯性滚动 true:启用滚动
     */
    @SuppressWarnings("AlibabaMethodTooLong")
    private boolean startFling(float velocityY) {
        Log.i(TAG, "停止拖拽scrollerFlag:" + scrollerFlag);
        View dependentView = getHeaderView();
        View layoutSubView = getLayoutSubView();
        if (dependentView == null || layoutSubView == null) {
            return true;
        }
        float topY = dependentView.getTranslationY();// 头部的Y位移

        // Speeds at or under 800 in magnitude become 800. The duration is 800000 / |v| ms, so slow
        // releases take 1000 ms and a 4000 fling takes 200 ms.
        float minVelocity = 800;
        float endTranslateY = 0;
        velocityY = Math.abs(velocityY) <= minVelocity ? minVelocity : velocityY;

        if (scrollerFlag == STATE_TOP) {// 头部展开
            endTranslateY = 0;
        } else if (scrollerFlag == STATE_HALF) {// 头部折叠
            endTranslateY = -topOffset;
        } else if (scrollerFlag == STATE_BOTTOM) {// 底部出现
            endTranslateY = layoutSubView.getHeight();
        } else if (scrollerFlag == STATE_IDLE) {// 空闲
            isFlinging = true;
            return false;
        }
        int dy = (int) (endTranslateY - topY);

        // 执行滚动动画：从topY 向 endTranslateY 滚动
        scroller.startScroll(0, (int) topY, 0, dy, (int) (800000f / Math.abs(velocityY)));
        handler.post(flingRunnable);
        isFlinging = true;
        return true;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull RecyclerView child, @NonNull View dependency) {
        // Returning true for every sibling makes onDependentViewChanged run whenever any sibling
        // changes, not only the header.
        return true;
    }

    /**
     * 自顶向下布局Child
     */
    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull RecyclerView child, int layoutDirection) {
        Log.i(TAG, "onLayoutChild 布局childView");

        // 记录layoutSub与RecyclerView：封装为弱引用对象
        View dependentView = parent.findViewById(R.id.layoutSub);
        layoutSubViewRef = new WeakReference<>(dependentView);
        recyclerViewRef = new WeakReference<>(child);

        int left = 0;
        int top = topOffset;
        int right = parent.getWidth();
        // The list extends below the parent bottom by topOffset plus its minimum height, so moving
        // it up leaves no gap beneath it. For example, a parent of 1800, topOffset 300 and a
        // minimum height of 200 give limitTop -300 and limitBottom 1300.
        int bottom = parent.getHeight() + top + child.getMinimumHeight();

        Log.i(TAG, "onLayoutChild 布局childView l:" + left + " t:" + top + " r:" + right + " b:" + bottom);
        child.layout(left, top, right, bottom);

        parentHeight = parent.getHeight();
        limitTop = -topOffset; // 最大上滑距离
        limitBottom = parentHeight - topOffset - child.getMinimumHeight();// 最大下滑距离

        return true;
    }

    /**
     * 处理Child跟随Header移动
     */
    @SuppressWarnings("AlibabaMethodTooLong")
    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull RecyclerView child, @NonNull View dependency) {

        float newTranslationY = dependency.getTranslationY();
        float oldTranslationY = child.getTranslationY();
        boolean isRecyclerViewTop = isListAtTop(child);

        // 1、测量滚动行为
        int mDirection = DIRECTION_NONE;
        // There are only two outcomes: DIRECTION_DOWN when the dependency's translation is now
        // smaller than the list's, otherwise DIRECTION_NONE.
        mDirection = ((oldTranslationY - newTranslationY) > 0 ? DIRECTION_DOWN : DIRECTION_NONE);

        // 当列表在顶部时，Child跟随Header移动
        if (isRecyclerViewTop) {
            // 2、处理滚动到限定情况，只是禁止重复向上或者向下，不会影响Child向上滚动行为
            if (mDirection == DIRECTION_DOWN && newTranslationY < limitTop) { // 禁止重复向上
                return true;
            } else if (mDirection != DIRECTION_DOWN && newTranslationY > limitBottom) {
                return true;
            }

            Log.i(TAG, "更新Child位置 translationY:" + newTranslationY + "mLimitTop:" + limitTop);
            // The list copies the dependency's translation only while at its top and within the
            // limits; otherwise it keeps its place.
            child.setTranslationY(newTranslationY);
        }

        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        Log.i(TAG, "重置滚动动画");
        // abortAnimation marks the Scroller finished, so a new touch ends any running snap at the
        // next flingRunnable pass.
        scroller.abortAnimation();
        isFlinging = false;
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    /**
     * 处理手指滑动时的行为
     */
    @SuppressWarnings("AlibabaMethodTooLong")
    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        scrollingUp = dy > 0;
        boolean isRecyclerViewTop = isListAtTop(child);

        String scrollDirection = scrollingUp ? " scroll up" : " scroll down";

        View dependentView = getLayoutSubView();
        View childView = getHeaderView();
        if (dependentView == null || childView == null) {
            return;
        }

        // Translations move opposite to dy. Dragging the content up by 40 from a header
        // translation of -100 gives -140.
        float newTranslationY = childView.getTranslationY() - dy;

        Log.i(TAG, "处理滚动dy:" + dy + scrollDirection + " listTop:" + isRecyclerViewTop + " newTranslationY:" + newTranslationY + " mLimitTop:" + limitTop);

        // 1、处理RecyclerView滚动到顶部
        if (isRecyclerViewTop) {
            // 1.1、记录滚动中断状态
            scrollerFlag = STATE_IDLE;
            scrollLimitState = 0;

            // 1.2、处理RecycleView本身只能滚动到规定位置
            if (scrollingUp && newTranslationY < limitTop) {// 禁用RecycleView向上滚动
                // Past a limit nothing moves and dy stays unconsumed, so the list scrolls its own
                // content. The recorded state lets onNestedScroll pin the translations to that
                // limit.
                scrollLimitState = 1;
                Log.i(TAG, "处理惯性滚动   PRE dy:" + dy);
                return;
            } else if (!scrollingUp && newTranslationY > limitBottom) {// 禁用RecycleView向下滚动
                scrollLimitState = 2;
                return;
            }

            // 2、处理DependentView的移动
            dependentView.setTranslationY(newTranslationY > 0 ? 0 : newTranslationY);

            // 3、设置ChildView跟随移动
            childView.setTranslationY(newTranslationY);

            //4、消费者 dy
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // 处理惯性滚动
        boolean isRecyclerViewTop = dyUnconsumed > 0;// 是否向上滚动
        View dependentView = getLayoutSubView();
        View childView = getHeaderView();
        if (dependentView == null || childView == null) {
            return;
        }
        // Applies the distance the list could not scroll. For example, a header at -280 with
        // dyUnconsumed 50 gives -330, which becomes limitTop -300 when scrollLimitState is 1.
        // Unlike the pre-scroll, this also moves the list, and layoutSub is never translated below
        // its laid-out place.
        float newTranslationY = childView.getTranslationY() - dyUnconsumed;
        Log.i(TAG, "处理惯性滚动dyUnconsumed:" + dyUnconsumed + " listTop:" + isRecyclerViewTop + " newTranslationY:" + newTranslationY + " mLimitTop:" + limitTop);
        if (scrollLimitState == 1) {// 禁止向上滚动
            newTranslationY = limitTop;
        }
        if (scrollLimitState == 2) {// 禁止向下滚动
            newTranslationY = limitBottom;
        }
        dependentView.setTranslationY(newTranslationY > 0 ? 0 : newTranslationY);
        child.setTranslationY(newTranslationY);
        childView.setTranslationY(newTranslationY);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView child, @NonNull View target, float velocityX, float velocityY) {
        // Returning true consumes the fling, including when the header or layoutSub view is
        // missing; false from the idle case lets the list fling.
        return startFling(velocityY);
    }

    /**
     * 处理停止滚动时的界面复位
     */
    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView child, @NonNull View target, int type) {
        Log.i(TAG, "滚动结束");
        // 抬手自动复位
        // 当拖拽recyclerView结束后，要处理位移到状态
        if (isFlinging) {
            return;
        }
        View dependentView = getHeaderView();
        if (dependentView == null) {
            return;
        }
        float recyclerTrans = child.getTranslationY();
        float absY = Math.abs(dependentView.getTranslationY());
        // limitTop is negative, for example -300 gives -100; with integer division the third
        // rounds towards zero.
        int scrollTop = limitTop / 3;
        Log.i(TAG, "拖拽absY:" + absY + " \nrecyclerView tranY:" + recyclerTrans);

        scrollerFlag = STATE_IDLE;
        // Example with limitTop -300: a list at -50 snaps open to 0 (STATE_TOP), and one at -200
        // snaps to -topOffset (STATE_HALF). At 0, above 0 or below -300 it stays STATE_IDLE and is
        // not animated.
        if (recyclerTrans < 0 && recyclerTrans > scrollTop) {
            scrollerFlag = STATE_TOP;
        }
        if (recyclerTrans <= scrollTop && recyclerTrans >= limitTop) {
            scrollerFlag = STATE_HALF;
        }
        startFling(800f);
    }
}
