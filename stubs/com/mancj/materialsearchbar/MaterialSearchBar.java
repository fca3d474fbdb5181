// Stand-in for MaterialSearchBar com.mancj.materialsearchbar (not served by any registry): a small working replacement with the members this app calls.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 搜索栏: 未搜索时显示占位文字, 点击后进入搜索状态显示输入框, 软键盘搜索键确认;
 * 左侧导航按钮(setNavButtonEnabled 打开)在搜索状态下作为返回, 退出搜索
 */
public class MaterialSearchBar extends LinearLayout {

    public static final int BUTTON_NAVIGATION = 2;

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }

    private final TextView navButton;
    private final TextView placeHolder;
    private final EditText searchEdit;
    private OnSearchActionListener onSearchActionListener;
    private boolean searchEnabled;
    private CharSequence placeholderText = "";

    public MaterialSearchBar(Context context) {
        this(context, null);
    }

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        navButton = new TextView(context);
        navButton.setText("\u2630");
        navButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        navButton.setPadding(padding, padding, padding, padding);
        navButton.setVisibility(GONE);
        // The navigation button is a plain TextView whose text glyph is swapped between a menu
        // sign and a back arrow, unlike MaterialSearchBar, which shows an animated drawable icon
        // for this button.
        navButton.setOnClickListener(v -> {
            if (searchEnabled) {
                disableSearch();
            } else if (onSearchActionListener != null) {
                onSearchActionListener.onButtonClicked(BUTTON_NAVIGATION);
            }
        });
        addView(navButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        placeHolder = new TextView(context);
        placeHolder.setTextColor(Color.GRAY);
        placeHolder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        placeHolder.setPadding(padding, padding, padding, padding);
        placeHolder.setOnClickListener(v -> enableSearch());
        addView(placeHolder, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setBackground(null);
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        searchEdit.setVisibility(GONE);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                if (onSearchActionListener != null) {
                    onSearchActionListener.onSearchConfirmed(searchEdit.getText());
                }
                return true;
            }
            return false;
        });
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        setOnClickListener(v -> enableSearch());
    }

    public void setNavButtonEnabled(boolean enabled) {
        navButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setPlaceHolder(CharSequence placeholder) {
        placeholderText = placeholder;
        placeHolder.setText(placeholder);
        searchEdit.setHint(placeholder);
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        this.onSearchActionListener = listener;
    }

    /**
     * 进入搜索状态: 显示输入框并获取焦点
     */
    public void enableSearch() {
        if (searchEnabled) {
            return;
        }
        searchEnabled = true;
        placeHolder.setVisibility(GONE);
        searchEdit.setVisibility(VISIBLE);
        searchEdit.requestFocus();
        navButton.setText("\u2190");
        if (onSearchActionListener != null) {
            onSearchActionListener.onSearchStateChanged(true);
        }
    }

    /**
     * 退出搜索状态(保留已输入的文字, getText 仍可取到)
     */
    public void disableSearch() {
        if (!searchEnabled) {
            return;
        }
        searchEnabled = false;
        searchEdit.clearFocus();
        searchEdit.setVisibility(GONE);
        // 有输入时占位处显示输入的文字
        placeHolder.setText(searchEdit.length() > 0 ? searchEdit.getText().toString() : placeholderText);
        placeHolder.setVisibility(VISIBLE);
        navButton.setText("\u2630");
        if (onSearchActionListener != null) {
            onSearchActionListener.onSearchStateChanged(false);
        }
    }

    public String getText() {
        return searchEdit.getText().toString();
    }
}
