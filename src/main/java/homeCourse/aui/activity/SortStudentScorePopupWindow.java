/*
 * Popup menu that inflates its own content view and switches between shown and dismissed on each
 * showPopupWindow call.
 */
package homeCourse.aui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.jg.cloudapp.R;

/**
 * 学生得分排序的弹出菜单:内容是 layout_popup_window(菜单列表 recyclerView),
 * 显示在锚点下方并按 offsetX / offsetY 偏移,点外面关闭
 */
public class SortStudentScorePopupWindow extends PopupWindow {
    public View popupWindowView;
    public int offsetX;
    public int offsetY;

    public SortStudentScorePopupWindow(Context context, int width, int height) {
        super(width, height);
        // Inflated with no parent, so the window size comes from the width and height passed to
        // super rather than from the root's layout params.
        popupWindowView = LayoutInflater.from(context).inflate(R.layout.layout_popup_window, null);
        setContentView(popupWindowView);
        // Focusable and outside-touchable with a non-null background, so a tap outside or the back
        // key dismisses it.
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
     * 没显示时显示在锚点下方,已显示时关闭
     */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            // Offsets are read at show time, so setOffsetX and setOffsetY must be called before
            // this to take effect.
            showAsDropDown(anchor, offsetX, offsetY);
        }
    }
}
