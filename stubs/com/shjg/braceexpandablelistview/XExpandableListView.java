// Stand-in for the maker's list library com.shjg.braceexpandablelistview (not served by any registry): a small working replacement with the members this app calls.
package com.shjg.braceexpandablelistview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的 ExpandableListView. 头部(刷新提示)始终在最上面;
 * 开启上拉加载时底部有"查看更多", 点它回调 onLoadMore
 */
public class XExpandableListView extends ExpandableListView {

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
    private boolean pullLoadEnable = false;
    private boolean refreshing;
    private boolean loading;
    private boolean footerAdded;
    private float downY = -1;

    public XExpandableListView(Context context) {
        this(context, null);
    }

    public XExpandableListView(Context context, AttributeSet attrs) {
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
    public void setAdapter(ExpandableListAdapter adapter) {
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listViewListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        footerText.setVisibility(enable ? VISIBLE : GONE);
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
                if (!refreshing && getFirstVisiblePosition() == 0 && ev.getY() - downY > 0) {
                    headerText.setVisibility(VISIBLE);
                    headerText.setText((ev.getY() - downY) / 2 >= triggerDistance ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && getFirstVisiblePosition() == 0) {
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
}
