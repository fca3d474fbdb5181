/*
 * Settings row that ends with a right-pointing arrow icon after the value. It replaces the base
 * init and addContent. The value TextView is right-aligned and takes the leftover width through
 * weight 1, which keeps the 12dp arrow, with its 10dp left margin, at the row's end. Unlike the
 * base value view, it is not limited to one line, and its height wraps its text.
 */
package base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jg.cloudapp.R;

import utils.AcUtils;
import utils.DisplayUtils;

public class SettingViewArrow extends SettingView {

    public SettingViewArrow(Context context) {
        super(context);
    }

    public SettingViewArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        addName();
        addContent();
        addArrow();
    }

    @Override
    public void addContent() {
        Context context = getContext();
        tvContent = new TextView(context);

        LinearLayout.LayoutParams lpContent = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpContent.weight = 1;
        tvContent.setLayoutParams(lpContent);

        tvContent.setGravity(Gravity.RIGHT);
        tvContent.setTextColor(AcUtils.getResColor(getContext(), R.color.cor_333333));
        tvContent.setTextSize(textSize);
        addView(tvContent);
    }

    private void addArrow() {
        Context context = getContext();
        ImageView ivArrow = new ImageView(context);

        // Sizes are converted from dp when the row is built, so the icon scales with screen
        // density.
        int arrowSize = DisplayUtils.dp2px(context, 12);
        LinearLayout.LayoutParams lpArrow = new LinearLayout.LayoutParams(arrowSize, arrowSize);
        lpArrow.leftMargin = DisplayUtils.dp2px(context, 10);
        ivArrow.setLayoutParams(lpArrow);

        ivArrow.setImageResource(R.drawable.arrow_right);
        addView(ivArrow);
    }

}
