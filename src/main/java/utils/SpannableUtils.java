/*
 * Builds SpannableStrings that style one character range of a string, with either a text color or
 * an underline. Both methods turn a null text into an empty string and share isValidRange, so a
 * bad or empty range gives back the plain, unstyled text instead of throwing.
 */
package utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

/**
 * SpannableString 辅助
 */
public class SpannableUtils {

    /**
     * 给 [start, end) 的文字着色
     */
    public static SpannableString setTextForeground(String text, int start, int end, int color) {
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        if (isValidRange(spannableString, start, end)) {
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 给 [start, end) 的文字加下划线（两端包含）
     */
    public static SpannableString setTextUnderlineInclusive(String text, int start, int end) {
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        if (isValidRange(spannableString, start, end)) {
            spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    private static boolean isValidRange(CharSequence text, int start, int end) {
        // For "hello" (length 5), start 1 and end 5 pass. Start 3 and end 3 fail because the range
        // is empty, and end 6 fails because it runs past the text.
        return start >= 0 && end <= text.length() && start < end;
    }
}
