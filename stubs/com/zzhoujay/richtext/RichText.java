// Stand-in for RichText com.zzhoujay.richtext (not served by any registry): a small working replacement with the members this app calls.
package com.zzhoujay.richtext;

import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * 富文本显示: RichText.from(源文本).type(类型).into(TextView);
 * 类型 0 按 HTML 解析(android.text.Html), 其他类型按原文显示
 */
public class RichText {

    private static final int TYPE_HTML = 0;

    private final String source;
    private int type = TYPE_HTML;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public RichText type(int type) {
        this.type = type;
        return this;
    }

    @SuppressWarnings("deprecation")
    public RichText into(TextView textView) {
        if (type == TYPE_HTML) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
            } else {
                textView.setText(Html.fromHtml(source));
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(source);
        }
        return this;
    }
}
