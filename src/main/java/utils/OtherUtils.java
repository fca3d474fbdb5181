/*
 * Small independent helpers: place a call through an ACTION_CALL intent, format a ratio as percent
 * text, and move an EditText cursor to the end.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import java.text.NumberFormat;

/**
 * 其他工具
 */
public class OtherUtils {

    /**
     * 拨打电话（需要 CALL_PHONE 权限）
     *
     * @param telUri 形如 "tel:13800000000"
     */
    public static void callPhone(Context context, String telUri) {
        if (context == null || telUri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(telUri));
        // NEW_TASK lets a non-activity context start the call screen; a missing permission or
        // handler raises an exception that is only printed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 比率（0~1）转百分数文字，最多一位小数，如 0.856 → "85.6%"
     */
    public static String getPercentNumber(float rate) {
        // The percent instance multiplies by 100 and uses the default locale's symbols and
        // rounding; for example, 0.8567 gives 85.7%.
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(1);
        return format.format(rate);
    }

    /**
     * 光标移到输入框末尾
     */
    public static void setEditEnd(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return;
        }
        editText.setSelection(editText.getText().length());
    }
}
