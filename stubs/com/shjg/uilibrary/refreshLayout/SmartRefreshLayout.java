// Stand-in for the maker's UI library com.shjg.uilibrary (not served by any registry): a small working replacement with the members this app calls.
package com.shjg.uilibrary.refreshLayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.shjg.uilibrary.refreshLayout.api.RefreshLayout;
import com.shjg.uilibrary.refreshLayout.header.ClassicsHeader;
import com.shjg.uilibrary.refreshLayout.listener.OnLoadmoreListener;
import com.shjg.uilibrary.refreshLayout.listener.OnRefreshListener;

/**
 * 刷新容器: 包住内容视图, 内容到顶后下拉触发刷新, 到底后上拉触发加载更多.
 * 下拉头(布局里声明的 ClassicsHeader, 没有时用自带的)在顶部, 拖动和刷新时内容下移把它露出来
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerDistance;

    private ClassicsHeader header;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean pureScrollMode = false;
    private boolean loadmoreFinished = false;
    private boolean refreshing = false;
    private boolean loading = false;

    private float downY;
    private int dragDirection; // 1 下拉, -1 上拉, 0 无

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        header = new ClassicsHeader(context);
        header.setVisibility(INVISIBLE);
        addView(header, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 布局里声明了 ClassicsHeader 时用它代替自带的下拉头
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader && child != header) {
                removeView(header);
                header = (ClassicsHeader) child;
                header.setVisibility(INVISIBLE);
                break;
            }
        }
    }

    // ---------------- 布局 ----------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (child == header) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(maxHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
        }
        if (dragDirection == 0) {
            offsetContent(refreshing ? header.getMeasuredHeight() : 0);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * 内容视图(下拉头以外的子视图)整体下移/上移
     */
    private void offsetContent(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                child.setTranslationY(offset);
            }
        }
    }

    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                return child;
            }
        }
        return null;
    }

    // ---------------- 手势 ----------------

    private boolean canPullDown() {
        View content = contentView();
        return !pureScrollMode && enableRefresh && !refreshing && !loading
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = contentView();
        return !pureScrollMode && enableLoadmore && !loadmoreFinished && !refreshing && !loading
                && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown()) {
                    dragDirection = 1;
                    return true;
                }
                if (dy < -touchSlop && canPullUp()) {
                    dragDirection = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float offset = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 1 && offset > 0) {
                    header.setVisibility(VISIBLE);
                    header.onStateChanged(offset >= triggerDistance ? ClassicsHeader.STATE_RELEASE : ClassicsHeader.STATE_PULLDOWN);
                    offsetContent(offset);
                } else if (dragDirection == -1 && offset < 0) {
                    offsetContent(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                int direction = dragDirection;
                dragDirection = 0;
                offsetContent(0);
                if (direction == 1) {
                    if (released && offset >= triggerDistance) {
                        startRefresh(true);
                    } else {
                        header.setVisibility(INVISIBLE);
                    }
                } else if (direction == -1 && released && -offset >= triggerDistance) {
                    loading = true;
                    if (loadmoreListener != null) {
                        loadmoreListener.onLoadmore(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * 进入刷新状态(露出下拉头), 再回调刷新监听: 手势触发时立即回调, 自动刷新时在主线程的下一轮消息里回调
     */
    private void startRefresh(boolean notifyNow) {
        refreshing = true;
        header.setVisibility(VISIBLE);
        header.onStateChanged(ClassicsHeader.STATE_REFRESHING);
        offsetContent(header.getMeasuredHeight());
        if (notifyNow) {
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else {
            handler.post(() -> {
                if (refreshing && refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            });
        }
    }

    // ---------------- 对外方法 ----------------

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.loadmoreListener = listener;
        return this;
    }

    /**
     * 自动刷新: 进入刷新状态, 在主线程的下一轮消息里回调刷新监听(紧接着才设置的监听也能收到)
     */
    public boolean autoRefresh() {
        if (!enableRefresh || pureScrollMode || refreshing) {
            return false;
        }
        startRefresh(false);
        return true;
    }

    @Override
    public void finishRefresh() {
        finishRefresh(true);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        header.onStateChanged(success ? ClassicsHeader.STATE_FINISH : ClassicsHeader.STATE_FAILED);
        header.setVisibility(INVISIBLE);
        offsetContent(0);
        return this;
    }

    @Override
    public void finishLoadmore() {
        finishLoadmore(true);
    }

    public SmartRefreshLayout finishLoadmore(boolean success) {
        loading = false;
        return this;
    }

    /**
     * 设置数据是否已全部加载(为 true 时不再触发加载更多)
     */
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        this.loadmoreFinished = finished;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
        return this;
    }

    /**
     * 纯滚动模式: 不刷新也不加载
     */
    public SmartRefreshLayout setEnablePureScrollMode(boolean enable) {
        this.pureScrollMode = enable;
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }
}
