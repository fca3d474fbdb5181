// Stand-in for HappyBubble com.xujiaji.happybubble (not served by any registry): a small working replacement with the members this app calls.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 气泡对话框: 内容放进 BubbleLayout, 显示在被点击视图的上/下/左/右(Position), 小三角指向它
 */
public class BubbleDialog extends Dialog {

    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private BubbleLayout bubbleLayout;
    private View contentView;
    private View clickedView;
    private Position position = Position.TOP;
    private int relativeOffset;
    private boolean calBar;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * 气泡里的内容
     */
    public BubbleDialog addContentView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        this.contentView = view;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
        return this;
    }

    /**
     * 气泡显示在被点击视图的哪一侧
     */
    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        this.clickedView = view;
        if (isShowing()) {
            updateWindow();
        }
        return this;
    }

    /**
     * 气泡与被点击视图之间的距离
     */
    public BubbleDialog setRelativeOffset(int relativeOffset) {
        this.relativeOffset = relativeOffset;
        return this;
    }

    /**
     * 背景不变暗
     */
    public BubbleDialog setTransParentBackground() {
        if (getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return this;
    }

    /**
     * 计算位置时是否扣除状态栏高度
     */
    public BubbleDialog calBar(boolean cal) {
        this.calBar = cal;
        return this;
    }

    @Override
    public void show() {
        if (bubbleLayout == null) {
            bubbleLayout = new BubbleLayout(getContext());
        }
        if (contentView != null && contentView.getParent() != bubbleLayout) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            bubbleLayout.addView(contentView);
        }
        if (bubbleLayout.getParent() == null) {
            setContentView(bubbleLayout);
        }
        switch (position) {
            case LEFT:
                bubbleLayout.setLook(BubbleLayout.Look.RIGHT);
                break;
            case RIGHT:
                bubbleLayout.setLook(BubbleLayout.Look.LEFT);
                break;
            case BOTTOM:
                bubbleLayout.setLook(BubbleLayout.Look.TOP);
                break;
            default:
                bubbleLayout.setLook(BubbleLayout.Look.BOTTOM);
                break;
        }
        super.show();
        updateWindow();
    }

    private int statusBarHeight() {
        int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
    }

    private void updateWindow() {
        Window window = getWindow();
        if (window == null || clickedView == null || bubbleLayout == null) {
            return;
        }
        bubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = bubbleLayout.getMeasuredWidth();
        int height = bubbleLayout.getMeasuredHeight();
        int[] location = new int[2];
        clickedView.getLocationOnScreen(location);
        int targetX = location[0];
        int targetY = location[1] - (calBar ? statusBarHeight() : 0);
        int x;
        int y;
        switch (position) {
            case LEFT:
                x = targetX - width - relativeOffset;
                y = targetY + (clickedView.getHeight() - height) / 2;
                break;
            case RIGHT:
                x = targetX + clickedView.getWidth() + relativeOffset;
                y = targetY + (clickedView.getHeight() - height) / 2;
                break;
            case BOTTOM:
                x = targetX + (clickedView.getWidth() - width) / 2;
                y = targetY + clickedView.getHeight() + relativeOffset;
                break;
            default:
                x = targetX + (clickedView.getWidth() - width) / 2;
                y = targetY - height - relativeOffset;
                break;
        }
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int clampedX = Math.max(0, Math.min(x, screenWidth - width));
        // 小三角对准被点击视图的中心
        if (position == Position.TOP || position == Position.BOTTOM) {
            bubbleLayout.setLookPosition(targetX + clickedView.getWidth() / 2 - clampedX);
        } else {
            bubbleLayout.setLookPosition(targetY + clickedView.getHeight() / 2 - y);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = clampedX;
        params.y = y;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
