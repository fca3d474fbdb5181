/*
 * Wraps the InputMethodManager taken from a context to show or hide the soft keyboard for a view.
 * getInstance builds a new helper on each call, and both methods do nothing when the view or the
 * manager is null.
 */
package utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示/隐藏
 */
public class KeyboardHelper {

    private final InputMethodManager inputMethodManager;

    public KeyboardHelper(Context context) {
        inputMethodManager = context == null ? null
                : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static KeyboardHelper getInstance(Context context) {
        return new KeyboardHelper(context);
    }

    /**
     * 让输入框获取焦点并弹出键盘
     */
    public void showKeyboard(View view) {
        if (view == null || inputMethodManager == null) {
            return;
        }
        // The view is made focusable, including in touch mode, before requestFocus, because
        // showSoftInput opens the keyboard only for a focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏键盘
     */
    public void hiddenKeyboard(View view) {
        if (view == null || inputMethodManager == null) {
            return;
        }
        // Hiding uses the view's window token, so any view attached to the same window works.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
