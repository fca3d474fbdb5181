/*
 * Fills in a shared toolbar layout inside an activity. One full init method looks up the toolbar
 * and its title, side text and icon views, writes the given texts and drawables, and attaches
 * click listeners. Every other method is a preset that forwards to it with fixed arguments, either
 * directly or through another preset. The value -1 (also exposed as NULL) means "leave this
 * drawable or background as the layout has it", and a null listener or colour means the same for
 * that slot. Most presets put the standard back drawable on the left and finish the activity when
 * the left side is tapped.
 */
package albeRia.aui.util;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jg.cloudapp.R;

import utils.CheckIsNull;

/**
 * 描述：Toolbar封装
 */
public class ToolbarHelper {

    /**
     * Returns without doing anything when the activity is null or has no view with the toolbar id.
     * Past that check, every other looked-up view is used without a null check, so the layout must
     * contain all of them. Icon, second icon and background ids of -1 are skipped, as is a null
     * title colour, so those keep their layout values. Listeners go on the iconToolbar views, not
     * on the ivToolbar image views that receive the drawables, and contentRightDesc is written to
     * the left description text view.
     */
    public static void init(Activity activity,
                              String toolbarTitle,//标题
                              @DrawableRes int leftIcon,
                              String contentRightDesc,
                              @DrawableRes int rightIcon,
                              @DrawableRes int rightIcon2,
                              String toolbarLeft,//左边文字
                              String toolbarRight,//右边文字
                              View.OnClickListener onClickToolbarLeft,
                              View.OnClickListener onClickToolbarRight,
                              View.OnClickListener onClickToolbarRight2,
                              Integer titleTextColor,//标题textColor
                              @DrawableRes int background) {//标题背景

        if(activity == null){
            return;
        }

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        View iconToolbarLeft = activity.findViewById(R.id.iconToolbarLeft);
        View iconToolbarRight = activity.findViewById(R.id.iconToolbarRight);
        View iconToolbarRight2 = activity.findViewById(R.id.iconToolbarRight2);
        ImageView ivToolbarLeft = activity.findViewById(R.id.ivToolbarLeft);
        ImageView ivToolbarRight = activity.findViewById(R.id.ivToolbarRight);
        ImageView ivToolbarRight2 = activity.findViewById(R.id.ivToolbarRight2);
        TextView tvToolbarLeft = activity.findViewById(R.id.tvToolbarLeft);
        TextView tvToolbarLeftDesc = activity.findViewById(R.id.tvToolbarLeftDesc);
        TextView tvToolbarRight = activity.findViewById(R.id.tvToolbarRight);
        TextView tvToolbarTitle = activity.findViewById(R.id.tvToolbarTitle);
        // Each text passes through CheckIsNull.checkString before being set, so the nulls that
        // presets pass for unused texts are handled by that helper rather than by this method.
        tvToolbarTitle.setText(CheckIsNull.checkString(toolbarTitle));
        tvToolbarLeft.setText(CheckIsNull.checkString(toolbarLeft));
        tvToolbarRight.setText(CheckIsNull.checkString(toolbarRight));
        tvToolbarLeftDesc.setText(CheckIsNull.checkString(contentRightDesc));

        // -1 is the "not given" marker for drawable ids; for example, initWithRightIconNoBack
        // passes -1 here, so ivToolbarLeft keeps whatever image the layout gave it.
        if (leftIcon != -1) {
            ivToolbarLeft.setImageResource(leftIcon);
        }
        if (rightIcon != -1) {
            ivToolbarRight.setImageResource(rightIcon);
        }
        if (rightIcon2 != -1) {
            ivToolbarRight2.setImageResource(rightIcon2);
        }
        // The parameter is a boxed Integer so that null can mean "keep the layout's title colour";
        // a colour int can be any value, including -1, so -1 cannot serve as the marker here.
        if (titleTextColor != null) {
            tvToolbarTitle.setTextColor(titleTextColor);
        }
        if (background != -1) {
            toolbar.setBackgroundResource(background);
        }
        // The left text view gets the left listener only when
        // CheckIsNull.checkStringBoolean(toolbarLeft) is false. The same listener also goes on the
        // left icon view below whenever it is non-null, so a left-text preset can react on both
        // views.
        if(!CheckIsNull.checkStringBoolean(toolbarLeft)){
            tvToolbarLeft.setOnClickListener(onClickToolbarLeft);
        }
        if (onClickToolbarLeft != null) {
            iconToolbarLeft.setOnClickListener(onClickToolbarLeft);
        }
        // The right listener is put on the right icon view, not on tvToolbarRight, so presets that
        // show right text attach their tap handler to that icon view.
        if (onClickToolbarRight != null) {
            iconToolbarRight.setOnClickListener(onClickToolbarRight);
        }
        if (onClickToolbarRight2 != null) {
            iconToolbarRight2.setOnClickListener(onClickToolbarRight2);
        }
    }

    //默认标题颜色与背景
    public static void init(Activity activity,
                            String toolbarTitle,//标题
                            @DrawableRes int leftIcon,
                            String contentRightDesc,
                            @DrawableRes int rightIcon,
                            @DrawableRes int rightIcon2,
                            String toolbarLeft,//左边文字
                            String toolbarRight,//右边文字
                            View.OnClickListener onClickToolbarLeft,
                            View.OnClickListener onClickToolbarRight,
                            View.OnClickListener onClickToolbarRight2){
        // Fills the two extra parameters with null and -1, so the title colour and toolbar
        // background stay as the layout defines them.
        ToolbarHelper.init(activity,toolbarTitle,leftIcon,contentRightDesc,rightIcon,rightIcon2,toolbarLeft,toolbarRight,onClickToolbarLeft,onClickToolbarRight,onClickToolbarRight2,null,-1);
    }

    //返回图标与右文字字段
    public static void initWithRightText(Activity activity, String toolbarTitle,
                                         String rightText,
                                         View.OnClickListener onClickRightText){
        // Example: initWithRightText(a, "Exams", "Save", l) shows the back drawable, the title
        // "Exams" and the right text "Save". The left description, left text and both right icons
        // are left untouched (null or -1), a left tap finishes a, and l goes to the right icon
        // view.
        ToolbarHelper.init(activity,
                toolbarTitle,
                R.drawable.tool_bar_back,
                null,
                -1,
                -1,
                null,
                rightText,
                v->activity.finish(),
                onClickRightText,
                null);
    }

    //返回左字段与右文字字段
    public static void initWithRightText(Activity activity, String toolbarTitle,
                                         View.OnClickListener leftClickListener,
                                         String rightText,
                                         View.OnClickListener onClickRightText){
        // Same as the preset above, except that a left tap runs the caller's listener instead of
        // finishing the activity; a null leftClickListener attaches nothing to the left icon.
        ToolbarHelper.init(activity,
                toolbarTitle,
                R.drawable.tool_bar_back,
                null,
                -1,
                -1,
                null,
                rightText,
                leftClickListener,
                onClickRightText,
                null);
    }

    //返回左描述字段与右文字字段
    public static void initWithBackDescRightText(Activity activity, String toolbarTitle,
                                         String leftClickDesc,
                                         String rightText,
                                         View.OnClickListener onClickRightText) {
        // Tapping the back icon finishes the activity.
        ToolbarHelper.init(activity,
                toolbarTitle,
                R.drawable.tool_bar_back,
                leftClickDesc,
                -1,
                -1,
                null,
                rightText,
                v->activity.finish(),
                onClickRightText,
                null);
    }

    //返回左描述字段与右侧资源图标
    public static void initWithBackDesc(Activity activity, String toolbarTitle,
                                                String leftClickDesc,
                                                @DrawableRes int rightIcon,
                                                View.OnClickListener onClickRightIcon) {
        // leftClickDesc goes into the contentRightDesc slot, which init writes to
        // tvToolbarLeftDesc next to the back icon; a rightIcon of -1 leaves the right image as the
        // layout has it.
        ToolbarHelper.init(activity,
                toolbarTitle,
                R.drawable.tool_bar_back,
                leftClickDesc,
                rightIcon,
                -1,
                null,
                null,
                v-> activity.finish(),
                onClickRightIcon,
                null);
    }

    //仅返回左描述字段
    public static void initWithBackDesc(Activity activity, String toolbarTitle,
                                        String leftClickDesc) {
        // Passes -1 and null, so the right image and right listener stay as the layout has them
        // and only the title, back icon and description are set.
        ToolbarHelper.initWithBackDesc(activity, toolbarTitle, leftClickDesc,-1, null);
    }

    //返回左图标与右侧资源图标
    public static void initWithRightIcon(Activity activity, String toolbarTitle,
                                         @DrawableRes int rightIcon, View.OnClickListener onClickRightIcon) {
        // Behaves like initWithBackDesc with a null description; the right listener is attached
        // only if onClickRightIcon is non-null.
        ToolbarHelper.init(activity,
                toolbarTitle,
                R.drawable.tool_bar_back,
                null,
                rightIcon,
                -1,
                null,
                null,
                v-> activity.finish(),
                onClickRightIcon,
                null);
    }

    //没有左侧图标，有右侧图标
    public static void initWithRightIconNoBack(Activity activity, String toolbarTitle,
                                                @DrawableRes int rightIcon, View.OnClickListener onClickRightIcon) {
        // Passes -1 and a null left listener, so init neither sets a left image nor attaches a
        // left listener, and the left icon keeps whatever the layout gives it.
        ToolbarHelper.init(activity,
                toolbarTitle,
                -1,
                null,
                rightIcon,
                -1,
                null,
                null,
                null,
                onClickRightIcon,
                null);
    }

    //标准返回图标，自定义点击事件
    public static void initWithNormalBack(Activity activity, String toolbarTitle, View.OnClickListener onClickNormalBack) {
        // Only supplies the standard back drawable and forwards to the four-argument overload,
        // which leaves every right-side slot untouched.
        ToolbarHelper.initWithNormalBack(activity, toolbarTitle, R.drawable.tool_bar_back, onClickNormalBack);
    }

    //仅返回标准icon
    public static void initWithNormalBack(Activity activity, String toolbarTitle) {
        // Chains through the same overload, with a listener that finishes the activity.
        ToolbarHelper.initWithNormalBack(activity, toolbarTitle, R.drawable.tool_bar_back, v->activity.finish());
    }

    //返回左面文字
    public static void initWithNormalBack(Activity activity, String toolbarTitle, String toolbarLeft) {
        // No left drawable is set (-1), and toolbarLeft is shown as text. The finish listener is
        // non-null, so it lands on the left icon view, and also on the left text view when
        // checkStringBoolean(toolbarLeft) is false.
        ToolbarHelper.init(activity,
                toolbarTitle,
                -1,
                null,
                -1,
                -1,
                toolbarLeft,
                null,
                v->activity.finish(),
                null,
                null);
    }

    //自定义左面图标及点击事件
    public static void initWithNormalBack(Activity activity, String toolbarTitle,@DrawableRes int leftIcon,  View.OnClickListener onClickNormalBack) {
        // End of the initWithNormalBack chain: only the title, left drawable and left listener are
        // given, and every right-side slot gets null or -1.
        ToolbarHelper.init(activity,
                toolbarTitle,
                leftIcon,
                null,
                -1,
                -1,
                null,
                null,
                onClickNormalBack,
                null,
                null);
    }

    /**
     * Equals the -1 marker that init compares drawable ids and the background against, for callers
     * that want a named value.
     */
    public static final int NULL = -1;
}
