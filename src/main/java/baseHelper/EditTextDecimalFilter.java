/*
 * Input filter that rebuilds the text an edit would produce. It rejects the edit (by returning "")
 * if the result has more than one dot or more than decimalDigits digits after the dot; returning
 * null keeps the edit as typed.
 */
package baseHelper;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入框小数点后的位数
 */
public class EditTextDecimalFilter implements InputFilter {

    private final int decimalDigits;

    /**
     * @param decimalDigits 小数点后最多几位
     */
    public EditTextDecimalFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (result.startsWith(".")) {
            // 以小数点开头时补 0
            if (dstart == 0 && input.startsWith(".")) {
                // Example: typing "." into an empty field returns "0.", which is then checked like
                // any other result.
                String fixed = "0" + input;
                return isAllowed(dest.subSequence(0, dstart) + fixed + dest.subSequence(dend, dest.length())) ? fixed : "";
            }
            // Deleting the 0 of "0.5" would leave ".5", so the removed text is returned and the
            // deletion is undone.
            return dest.subSequence(dstart, dend);
        }
        return isAllowed(result) ? null : "";
    }

    private boolean isAllowed(String text) {
        int dot = text.indexOf('.');
        if (dot < 0) {
            return true;
        }
        if (text.indexOf('.', dot + 1) >= 0) {
            return false;
        }
        return text.length() - dot - 1 <= decimalDigits;
    }
}
