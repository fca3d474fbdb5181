/*
 * A null-safe text read: callers can use the result without a null check, and whitespace-only
 * input reads as empty.
 */
package baseHelper.ui;

import android.widget.TextView;

/**
 * 读取 TextView 的文字
 */
public class GetTextViewContent {

    /**
     * @return 去掉首尾空白的文字，TextView 为空时返回 ""
     */
    public static String get(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return "";
        }
        return textView.getText().toString().trim();
    }
}
