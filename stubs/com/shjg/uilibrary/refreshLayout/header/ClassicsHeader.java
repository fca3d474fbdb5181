// Stand-in for the maker's UI library com.shjg.uilibrary (not served by any registry): a small working replacement with the members this app calls.
package com.shjg.uilibrary.refreshLayout.header;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 经典下拉头: 一行文字, 随刷新状态显示 REFRESH_HEADER_* 文案
 */
public class ClassicsHeader extends LinearLayout {

    public static String REFRESH_HEADER_PULLDOWN = "下拉刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_RELEASE = "释放刷新";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";
    public static String REFRESH_HEADER_LASTTIME = "上次更新时间 y-M-d HH:mm";

    public static final int STATE_PULLDOWN = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_FINISH = 3;
    public static final int STATE_FAILED = 4;

    private final TextView titleText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleText.setTextColor(Color.GRAY);
        titleText.setText(REFRESH_HEADER_PULLDOWN);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 文字颜色(颜色资源)
     */
    public ClassicsHeader setAccentColorId(int colorId) {
        titleText.setTextColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    /**
     * 刷新容器在状态变化时调用
     */
    public void onStateChanged(int state) {
        switch (state) {
            case STATE_RELEASE:
                titleText.setText(REFRESH_HEADER_RELEASE);
                break;
            case STATE_REFRESHING:
                titleText.setText(REFRESH_HEADER_REFRESHING);
                break;
            case STATE_FINISH:
                titleText.setText(REFRESH_HEADER_FINISH);
                break;
            case STATE_FAILED:
                titleText.setText(REFRESH_HEADER_FAILED);
                break;
            default:
                titleText.setText(REFRESH_HEADER_PULLDOWN);
                break;
        }
    }
}
