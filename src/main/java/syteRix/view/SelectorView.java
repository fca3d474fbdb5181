/*
 * A selectable text tag with a text color for each state and a listener that is told of clicks,
 * along with the position, code and key bound through bindCode. Clicking does not change the
 * selection by itself: the listener receives the state at the time of the click and must call
 * selectTag to change it.
 */
package syteRix.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jg.cloudapp.R;

public class SelectorView extends TextView {
    public int position, code, selectedColor, unselectedColor, parentPosition;
    public OnTagSelectedListener tagSelectedListener;
    public String bankKeyId;

    public interface OnTagSelectedListener {
        void onTagSelected(View v, int position, boolean selected, int code, String bankKeyId);
    }

    public SelectorView setOnTagSelectedListener(OnTagSelectedListener onTagSelectedListener) {
        this.tagSelectedListener = onTagSelectedListener;
        return this;
    }

    public SelectorView(Context context) {
        super(context);
        init();
    }

    public SelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.bg_filter_round);
        // The lambda reads the fields when the click happens, so the values most recently bound by
        // bindCode are the ones reported.
        setOnClickListener((v) -> {
            if (tagSelectedListener != null) {
                tagSelectedListener.onTagSelected(v, position, isSelected(), code, bankKeyId);
            }
        });
        selectedTextColor(R.color.cor_0070f2);
        unSelectedTextColor(R.color.cor_333333);
        selectTag(false);
    }

    public SelectorView bindCode(int parentPosition, int position, int code, String bankKeyId) {
        this.parentPosition = parentPosition;
        this.position = position;
        this.code = code;
        this.bankKeyId = bankKeyId;
        return this;
    }

    public SelectorView setSelectorBackground(@DrawableRes int selectorDrawable) {
        this.setBackgroundResource(selectorDrawable);
        return this;
    }

    /**
     * The state and the text color change only when the requested state differs from the current
     * one, so repeated calls do nothing.
     */
    public void selectTag(boolean select) {
        if (select) {
            if (!isSelected()) {
                setSelected(true);
                setTextColor();
            }
        } else if (isSelected()) {
            setSelected(false);
            setTextColor();
        }
    }

    /**
     * Only the resource id is stored; the shown color changes at the next setTextColor call.
     */
    public SelectorView selectedTextColor(@ColorRes int colorRes) {
        selectedColor = colorRes;
        return this;
    }

    public SelectorView unSelectedTextColor(@ColorRes int colorRes) {
        unselectedColor = colorRes;
        return this;
    }

    public void setTextColor() {
        if (isSelected()) {
            // getColor resolves the stored color resource id into an actual color value.
            setTextColor(getResources().getColor(selectedColor));
        } else {
            setTextColor(getResources().getColor(unselectedColor));
        }
    }
}
