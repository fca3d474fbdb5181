/*
 * Sort toggle for a question list: a label and an icon that move between unsorted, ascending and
 * descending. Color and icon setters only record resource ids, which take effect on the next state
 * change, so set them before defaultSort(), which applies the starting state at once. Each tap
 * moves to the next state and then reports the previous and new state to the listener;
 * clearFilter() and defaultSort() change state without notifying it.
 */
package syteRix.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jg.cloudapp.R;

import syteRix.Helper;

/**
 * 【考试练习】排序过滤器视图
 */
public class QuestionFilterView extends LinearLayout {

    public interface OnFilterChangeListener {
        /**
         * Both values are SORT_ constants; after a tap they always differ, and newSort is never
         * SORT_NONE.
         */
        void onFilterChanged(int preSort, int newSort);
    }

    public View itemView;
    public TextView tvFilter;
    public ImageView ivFilter;

    //未排序或降序时点击->升序,升序时点击->降序
    public static final int SORT_NONE = -1;
    public static final int SORT_ASC = 1;
    public static final int SORT_DESC = 0;
    /**
     * Value last passed to defaultSort(); the state shown on screen is held in sortState.
     */
    public int defaultSort;
    /**
     * Starts unsorted, but no icon or color is applied until one of the state methods runs.
     */
    public int sortState = SORT_NONE;

    /**
     * Color and icon resource ids, zero until their setters are called.
     */
    public int selectedColorRes;
    public int unSelectedColorRes;
    public int iconDefaultRes;
    public int iconAscRes;
    public int iconDescRes;

    public OnFilterChangeListener filterListener;

    public QuestionFilterView(Context context) {
        super(context);
        initView();
    }

    public QuestionFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuestionFilterView setOnFilterChangeListener(OnFilterChangeListener listener) {
        filterListener = listener;
        return this;
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);

        itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_exam_question_filter, this, false);
        tvFilter = itemView.findViewById(R.id.tvFilter);
        ivFilter = itemView.findViewById(R.id.ivFilter);
        // Example: from SORT_NONE a tap gives ASC and reports (-1, 1); the next tap gives DESC and
        // reports (1, 0); the next returns to ASC and reports (0, 1). Tapping never returns to
        // unsorted.
        itemView.setOnClickListener(v -> {
            int preSort = sortState;
            switch (sortState) {
                case SORT_ASC:
                    sortDesc();
                    break;
                default:
                    sortAsc();
            }
            // The state and visuals are already updated when the listener runs.
            if (filterListener != null) {
                filterListener.onFilterChanged(preSort, sortState);
            }
        });

        addView(itemView);
    }

    /////////////////////////////////////////////////////////////////////////////
    //region 设置属性

    /**
     * 名称
     */
    public QuestionFilterView name(String name) {
        tvFilter.setText(name);
        return this;
    }

    /**
     * 选中文字颜色
     */
    public QuestionFilterView selectedTextColor(@ColorRes int selectResId) {
        selectedColorRes = selectResId;
        return this;
    }

    /**
     * 未选中文字颜色
     */
    public QuestionFilterView unSelectedTextColor(@ColorRes int unSelectResId) {
        unSelectedColorRes = unSelectResId;
        return this;
    }

    /**
     * 默认图标
     */
    public QuestionFilterView iconDefault(@DrawableRes int drawableResId) {
        iconDefaultRes = drawableResId;
        return this;
    }

    /**
     * 升序图标
     */
    public QuestionFilterView iconAsc(@DrawableRes int drawableResId) {
        iconAscRes = drawableResId;
        return this;
    }

    /**
     * 降序图标
     */
    public QuestionFilterView iconDesc(@DrawableRes int drawableResId) {
        iconDescRes = drawableResId;
        return this;
    }


    /**
     * 默认排序规则
     */
    public QuestionFilterView defaultSort(int defaultSort) {
        this.defaultSort = defaultSort;
        // Any value other than SORT_ASC (1) or SORT_DESC (0) selects no sorting; colors and icon
        // are applied at once and the listener is not called.
        switch (defaultSort) {
            case SORT_ASC:
                sortAsc();
                break;
            case SORT_DESC:
                sortDesc();
                break;
            default:
                sortNone();
        }
        return this;
    }


    //endregion
    /////////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    // region 三种排序规则

    /**
     * 升序
     */
    private void sortAsc() {
        // Ascending and descending share the selected text color and differ only in icon.
        sortState = SORT_ASC;
        //设置文字颜色
        Helper.setTextColorRes(tvFilter, selectedColorRes);
        //设置图标
        ivFilter.setImageResource(iconAscRes);
    }

    /**
     * 降序
     */
    private void sortDesc() {
        sortState = SORT_DESC;
        //设置文字颜色
        Helper.setTextColorRes(tvFilter, selectedColorRes);
        //设置图标
        ivFilter.setImageResource(iconDescRes);
    }

    /**
     * 无规则
     */
    private void sortNone() {
        sortState = SORT_NONE;
        //设置文字颜色
        Helper.setTextColorRes(tvFilter, unSelectedColorRes);
        //设置图标
        ivFilter.setImageResource(iconDefaultRes);
    }

    //endregion
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 重置过滤器,清除所有过滤规则
     */
    public void clearFilter() {
        // Visual reset only; the listener is not told of the change.
        sortNone();
    }
}
