/*
 * Settings row whose right side is a SwitchButton inflated from a layout, in place of a value
 * TextView. init replaces the base one: it narrows the right padding to 5dp, then adds the label,
 * a weight-1 empty spacer that pushes the switch to the end, and the switch. No value TextView is
 * created, so the inherited content setters do nothing and getContent returns "". check and
 * isChecked act on the switch instead.
 */
package base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jg.cloudapp.R;
import com.kyleduo.switchbutton.SwitchButton;

import utils.DisplayUtils;

public class SettingViewSwitchButton extends SettingView {
    public SwitchButton switchButton;

    public SettingViewSwitchButton(Context context) {
        super(context);
    }

    public SettingViewSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // hPad and vPad are already set here because initDefaults runs before init in the
        // constructor.
        int rightPad = DisplayUtils.dp2px(context, 5);
        setPadding(hPad, vPad, rightPad, vPad);
        setGravity(Gravity.CENTER_VERTICAL);
        addName();
        addPlaceHolder();
        addSwitchButton();
    }

    private void addPlaceHolder() {
        Context context = getContext();
        View view = new View(context);

        LinearLayout.LayoutParams lpPlaceHolder = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        lpPlaceHolder.weight = 1;
        view.setLayoutParams(lpPlaceHolder);
        addView(view);
    }

    private void addSwitchButton() {
        Context context = getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the parent with attachToRoot false makes the layout's own size
        // attributes resolve as LinearLayout params before the view is added explicitly.
        switchButton = (SwitchButton) inflater.inflate(R.layout.layout_switch_button, this, false);
        addView(switchButton);
    }

    private void addArrow() {
        Context context = getContext();
        ImageView ivArrow = new ImageView(context);

        int arrowSize = DisplayUtils.dp2px(context, 12);
        LinearLayout.LayoutParams lpArrow = new LinearLayout.LayoutParams(arrowSize, arrowSize);
        lpArrow.leftMargin = DisplayUtils.dp2px(context, 10);
        ivArrow.setLayoutParams(lpArrow);

        ivArrow.setImageResource(R.drawable.arrow_right);
        addView(ivArrow);
    }

    /**
     * Needs switchButton, which init creates during construction.
     */
    public void checkListener(CompoundButton.OnCheckedChangeListener listener) {
        switchButton.setOnCheckedChangeListener(listener);
    }

    @Override
    public SettingView check(boolean check) {
        if (switchButton != null) {
            switchButton.setChecked(check);
        }
        return this;
    }

    /**
     * False when there is no switch.
     */
    public boolean isChecked() {
        return switchButton != null && switchButton.isChecked();
    }

}
