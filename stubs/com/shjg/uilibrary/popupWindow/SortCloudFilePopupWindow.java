// Stand-in for the maker's UI library com.shjg.uilibrary (not served by any registry): a small working replacement with the members this app calls.
package com.shjg.uilibrary.popupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 云盘文件排序等菜单的弹出窗口: 内容是一个菜单列表(RecyclerView, id 为应用资源里的 recyclerView, 由调用方填充),
 * 显示在锚点下方并按 offsetX / offsetY 偏移, 点外面关闭
 */
public class SortCloudFilePopupWindow extends PopupWindow {

    private final View popupWindowView;
    private int offsetX;
    private int offsetY;

    public SortCloudFilePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public SortCloudFilePopupWindow(Context context, int width, int height) {
        super(width, height);
        RecyclerView recyclerView = new RecyclerView(context);
        // 菜单列表的 id 与应用里同名的 id 一致, 调用方用 findViewById(R.id.recyclerView) 取到它
        int listId = context.getResources().getIdentifier("recyclerView", "id", context.getPackageName());
        recyclerView.setId(listId != 0 ? listId : View.generateViewId());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        popupWindowView = recyclerView;
        setContentView(popupWindowView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public View getPopupWindowView() {
        return popupWindowView;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * 没显示时显示在锚点下方, 已显示时关闭
     */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor, offsetX, offsetY);
        }
    }
}
