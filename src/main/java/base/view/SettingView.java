/*
 * Builds a horizontal settings row in code: a label TextView followed by a value TextView, both in
 * one colour at 15sp, with 15dp side padding and vertical centring. Both constructors set defaults
 * first and then call init, which subclasses override to build a different set of children.
 * Because init runs inside the superclass constructor, subclass field initialisers have not run
 * yet. The fluent setters return this for chaining and do nothing when the view they target was
 * never created. defaultContent is what resetContent restores.
 */
package base.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jg.cloudapp.R;

import utils.AcUtils;
import utils.DisplayUtils;

public class SettingView extends LinearLayout {
    public TextView tvName;
    public TextView tvContent;

    /**
     * Read by subclasses' init, which works only because initDefaults runs before init in every
     * constructor.
     */
    public int hPad;
    public int vPad;
    public int textSize;

    public String defaultContent;

    public SettingView(Context context) {
        super(context);
        initDefaults();
        init(context);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
        init(context);
    }

    private void initDefaults() {
        hPad = DisplayUtils.dp2px(getContext(), 15);
        vPad = 0;
        setPadding(hPad, 0, hPad, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        // Interpreted as sp, the unit TextView.setTextSize(float) uses.
        textSize = 15;
    }

    public void init(Context context) {
        addName();
        addContent();
    }

    public void addName() {
        Context context = getContext();
        tvName = new TextView(context);

        LinearLayout.LayoutParams lpName = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lpName.rightMargin = DisplayUtils.dp2px(context, 10);
        tvName.setLayoutParams(lpName);

        tvName.setTextColor(AcUtils.getResColor(context, R.color.cor_333333));
        tvName.setTextSize(textSize);
        tvName.setGravity(Gravity.CENTER_VERTICAL);

        addView(tvName);
    }

    public void addContent() {
        Context context = getContext();
        tvContent = new TextView(context);

        // The value view fills the remaining width, right-aligned on a single line and cut with an
        // ellipsis at the end when too long.
        LinearLayout.LayoutParams lpContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvContent.setLayoutParams(lpContent);

        tvContent.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        tvContent.setMaxLines(1);
        tvContent.setEllipsize(TextUtils.TruncateAt.END);

        tvContent.setTextColor(AcUtils.getResColor(getContext(), R.color.cor_333333));
        tvContent.setTextSize(textSize);

        addView(tvContent);
    }

    public SettingView name(String name) {
        if (tvName != null) {
            tvName.setText(name);
        }
        return this;
    }

    public SettingView nameColor(@ColorRes int colorRes) {
        if (tvName != null) {
            int color = getContext().getResources().getColor(colorRes);
            tvName.setTextColor(color);
        }
        return this;
    }

    public SettingView contentColor(@ColorRes int colorRes) {
        if (tvContent != null) {
            int color = getContext().getResources().getColor(colorRes);
            tvContent.setTextColor(color);
        }
        return this;
    }

    public SettingView content(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
        }
        return this;
    }

    public SettingView defaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
        if (tvContent != null) {
            tvContent.setText(defaultContent);
        }
        return this;
    }

    /**
     * The base row has no toggle, so this only returns itself; SettingViewSwitchButton overrides
     * it.
     */
    public SettingView check(boolean check) {
        return this;
    }

    public void resetContent() {
        if (tvContent == null) {
            return;
        }
        // Without a default the value becomes an empty string.
        if (defaultContent != null) {
            tvContent.setText(defaultContent);
        } else {
            tvContent.setText("");
        }
    }

    public String getContent() {
        if (tvContent == null) {
            return "";
        }
        // Returns the trimmed text, or "" when there is no value view.
        return tvContent.getText().toString().trim();
    }

}
