/*
 * Small static UI helpers for the exam screens: filling an EditText and placing its cursor,
 * setting a TextView colour from a resource, and turning a zero-based option position into a
 * letter label.
 */
package syteRix;

import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 帮助类
 */
public class Helper {

    /**
     * 设置编辑框文本内容, 并将光标移到不超过limitCount的位置
     */
    public static void setEditTextLimit(EditText edt, String content, int limitCount) {
        if (edt == null) {
            return;
        }
        // Empty or null content is still passed to setText so the field is cleared rather than
        // left with old text.
        if (TextUtils.isEmpty(content)) {
            edt.setText(content);
        } else {
            edt.setText(content);
            // The cursor goes to the end of the text, capped at limitCount: with "abcdef", limit 4
            // puts it at 4 and limit 10 puts it at 6. A limit of 0 or below gives 0, and then
            // setSelection is skipped.
            int i = Math.min(content.length(), limitCount);
            i = Math.max(0, i);
            // 设置光标位置
            if (i > 0) {
                edt.setSelection(i);
            }
        }
    }

    /**
     * 设置编辑框文本内容
     */
    public static void setEditText(EditText edt, String content) {
        // A limit of 0 always skips setSelection, so only the text is set and the cursor stays
        // wherever setText left it.
        setEditTextLimit(edt, content, 0);
    }

    /**
     * 设置TextView文本颜色
     *
     * @param colorRes 颜色资源
     */
    public static void setTextColorRes(TextView tv, @ColorRes int colorRes) {
        if (tv == null) {
            return;
        }
        final int color = tv.getContext().getResources().getColor(colorRes);
        tv.setTextColor(color);
    }

    /**
     * 选项标签
     */
    public static String[] optionTags = new String[]{"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * 根据位置构建选项标签名
     */
    public static String buildOptionTagName(int position) {
        // Positions 0 to 25 map to "A" to "Z". Past the letters, numbering restarts from 1: 26
        // gives "1" and 27 gives "2". Negative positions give "".
        if (position >= 0 && position < optionTags.length) {
            return optionTags[position];
        }
        if (position >= optionTags.length) {
            return String.valueOf(position - optionTags.length + 1);
        }
        return "";
    }
}
