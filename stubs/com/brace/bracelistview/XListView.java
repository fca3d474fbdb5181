// Stand-in for the maker's list library com.brace.bracelistview (not served by any registry): a small working replacement with the members this app calls.
package com.brace.bracelistview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的 ListView. 头部(刷新提示)始终是第 0 行;
 * 开启上拉加载时底部有"查看更多", 点它或滚到底(自动加载)时回调 onLoadMore
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView headerText;
    private final TextView footerText;
    private final LinearLayout footer;
    private final int triggerDistance;
    private IXListViewListener listViewListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean autoLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean footerAdded;
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        LinearLayout header = new LinearLayout(context);
        headerText = createHintText(context, "下拉刷新");
        headerText.setVisibility(GONE);
        header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addHeaderView(header, null, false);
        footer = new LinearLayout(context);
        footerText = createHintText(context, "查看更多");
        footerText.setVisibility(GONE);
        footerText.setOnClickListener(v -> startLoadMore());
        footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createHintText(Context context, String text) {
        TextView textView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部提示在第一次设置适配器前加入, 排在调用方自己的 footer 之后
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        footerText.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * 滚到底时是否自动加载
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /**
     * 开始监听滚动(滚到底时自动加载)
     */
    public void setLoadMoreListener() {
        setOnScrollListener(this);
    }

    /**
     * 进入刷新状态, 并在主线程的下一轮消息里回调 onRefresh
     */
    public void setAutoRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerText.setText("正在刷新...");
        headerText.setVisibility(VISIBLE);
        handler.post(() -> {
            if (refreshing && listViewListener != null) {
                listViewListener.onRefresh();
            }
        });
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setVisibility(GONE);
        headerText.setText("下拉刷新");
    }

    public void stopLoadMore() {
        loading = false;
        footerText.setText("查看更多");
    }

    private void startRefresh() {
        refreshing = true;
        headerText.setText("正在刷新...");
        headerText.setVisibility(VISIBLE);
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading || refreshing) {
            return;
        }
        loading = true;
        footerText.setText("正在加载...");
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    downY = ev.getY();
                }
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && ev.getY() - downY > 0) {
                    headerText.setVisibility(VISIBLE);
                    headerText.setText((ev.getY() - downY) / 2 >= triggerDistance ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY >= 0 && (ev.getY() - downY) / 2 >= triggerDistance) {
                        startRefresh();
                    } else {
                        headerText.setVisibility(GONE);
                    }
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (autoLoadMore && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }
}
