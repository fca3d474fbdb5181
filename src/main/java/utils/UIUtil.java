/*
 * Measures text and views to split a title across two TextViews, place a right-or-wrong icon
 * beside it, and read the status bar height and view positions. waitUILayoutFinish registers a
 * global layout listener that removes itself and then runs its callback once. The three title
 * methods do their work inside that callback, so measured widths and text layouts are real values
 * rather than zero. A title is split where the running sum of per-character widths first reaches
 * the first view's measured width, and the remainder goes to the second view. reHandleExamTitle
 * reads the visibility and text that the splitting methods leave on the second view, so the two
 * views carry state between these calls.
 */
package utils;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 获取ui相关的工具类
 */
public class UIUtil {

    /**
     * 计算statusBarHeight
     *
     * @param context
     * @return
     */
    public static int calcStatusBarHeight(Context context) {
        // Stays -1 when the reflective lookup or the resource read throws.
        int statusBarHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The field value is a resource id, read reflectively from the platform's internal
            // dimen class and parsed from its string form.
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            // Converts the resource id into a pixel size for the current display.
            statusBarHeight = context.getResources().getDimensionPixelSize(
                    height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 等待布局加载完成后有些事件
     *
     * @param view
     * @param onFinish
     */
    public static void waitUILayoutFinish(final View view,
                                          final OnFinish onFinish) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16 on; older releases only have
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= 16) {
                    // Removing the listener first keeps the callback to one run; otherwise the
                    // setText calls inside work() would trigger new layout passes and run it
                    // again. The observer is fetched again because the one captured at
                    // registration may no longer be alive.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                onFinish.work();
            }
        });
    }

    /**
     * 根据换行规则将标题分为两段
     *
     * @param title
     * @param tvTestTitle
     * @param tvTestTitle2
     */
    public static void handle2TextView(final String title,
                                       final TextView tvTestTitle, final TextView tvTestTitle2) {
        // Waiting for layout matters because getMeasuredWidth returns 0 before measuring, which
        // would send every title into the split branch with an empty first part.
        UIUtil.waitUILayoutFinish(tvTestTitle, new UIUtil.OnFinish() {
            @Override
            public void work() {
                TextPaint paint = tvTestTitle.getPaint();
                float titleWidth = paint.measureText(title);
                int tvWidth = tvTestTitle.getMeasuredWidth();

                if (titleWidth > tvWidth) {
                    //测量文字的位置
                    char[] titleChars = title.toCharArray();
                    float temp = 0;
                    // If the per-character widths never add up to the view width, subIndex stays
                    // at the length and the second view gets an empty string. This can happen
                    // because those widths can differ from the whole-string measurement.
                    int subIndex = titleChars.length;
                    // For example, with a width of 100 and characters 30 wide, the sums are 30,
                    // 60, 90 and 120. The loop stops at i = 3 and the first view keeps 3
                    // characters; the character that reaches the width moves to the second part.
                    for (int i = 0; i < titleChars.length; i++) {
                        temp += paint.measureText(titleChars, i, 1);
                        if (temp >= tvWidth) {
                            subIndex = i;
                            break;
                        }
                    }

                    String title1 = title.substring(0, subIndex);
                    String title2 = title.substring(subIndex, titleChars.length);
                    tvTestTitle.setText(title1);
                    tvTestTitle2.setText(title2);
                    tvTestTitle2.setVisibility(View.VISIBLE);
                } else {
                    // The second view is hidden, but its previous text is kept.
                    tvTestTitle.setText(title);
                    tvTestTitle2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 处理两个textview之间的标题和分数
     *
     * @param oTitle
     * @param score
     * @param tvTestTitle
     * @param tvTestTitle2
     */
    public static void handleExamTitle(final String oTitle, final float score,
                                       final TextView tvTestTitle, final TextView tvTestTitle2) {
        UIUtil.waitUILayoutFinish(tvTestTitle, new UIUtil.OnFinish() {
            @Override
            public void work() {
                TextPaint paint = tvTestTitle.getPaint();

                // The float is formatted through %s, so a score of 85f becomes "(85.0分)".
                String scoreStr = String.format("(%s分)", score);
                // The score is appended before measuring, so its width counts toward the split.
                String title = String.format("%s%s", oTitle, scoreStr);

                float titleWidth = paint.measureText(title);
                int tvWidth = tvTestTitle.getMeasuredWidth();

                //标题宽度大于显示的名字宽度
                if (titleWidth > tvWidth) {
                    //测量文字的位置
                    char[] titleChars = title.toCharArray();
                    float temp = 0;
                    int subIndex = titleChars.length;
                    //换行的地方
                    for (int i = 0; i < titleChars.length; i++) {
                        temp += paint.measureText(titleChars, i, 1);
                        //如果大于要显示的名字宽度，则在当前换行
                        if (temp >= tvWidth) {
                            subIndex = i;
                            break;
                        }
                    }

                    String title1 = title.substring(0, subIndex);
                    String title2 = title.substring(subIndex, titleChars.length);

                    // The second part is set first so that a layout for it can be inspected below.
                    tvTestTitle2.setText(title2);
                    //校验最后一行是不是还显示不下，如果下分数显示不下，换行
                    // The whole second part stands in for its last line until a layout of exactly
                    // this text exists.
                    String tv2LastLineStr = title2;
                    Layout tv2Layout = tvTestTitle2.getLayout();
                    // getLayout can be null or still hold the previous text. The equality check
                    // ensures the line offsets index into title2.
                    if (tv2Layout != null && tv2Layout.getLineCount() > 0
                            && title2.equals(tv2Layout.getText().toString())) {
                        int tv2LineCount = tv2Layout.getLineCount();
                        int tv2LastLineStart = tv2Layout.getLineStart(tv2LineCount - 1);
                        int tv2LastLineEnd = tv2Layout.getLineEnd(tv2LineCount - 1);
                        tv2LastLineStr = title2.substring(tv2LastLineStart, tv2LastLineEnd);
                    }
                    // A last line no longer than the score string, counted in characters, triggers
                    // moving the bracketed score as a whole.
                    if (tv2LastLineStr.length() <= scoreStr.length()) {
                        //那么再找一下括号，如果括号还有，则把括号都换行，否则把(...整体换行
                        if (title2.contains("(")) {
                            // For example, "abc(85.0分)" becomes "abc\n(85.0分)", so the score
                            // starts its own line inside the second view.
                            int newTv2SubIndex = title2.lastIndexOf("(");
                            String t2s1 = title2.substring(0, newTv2SubIndex);
                            String t2s2 = title2.substring(newTv2SubIndex, title2.length());
                                    title2 = String.format("%s\n%s", t2s1, t2s2);
                        } else {
                            // Here the "(" fell into the first part, so the full title is cut at
                            // its last "(" and the whole score moves to the second view. That "("
                            // is always the score's, since the formatted float contains no
                            // brackets. An index of 0 or -1 leaves the split unchanged.
                            int newSubIndex = title.lastIndexOf("(");
                            if (newSubIndex > 0) {
                                title1 = title.substring(0, newSubIndex);
                                title2 = title.substring(newSubIndex, title.length());
                            }
                        }
                    }

                    tvTestTitle.setText(title1);
                    tvTestTitle2.setText(title2);
                    tvTestTitle2.setVisibility(View.VISIBLE);
                } else {
                    tvTestTitle.setText(title);
                    tvTestTitle2.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Puts the right-or-wrong icon in the first or second slot, depending on whether the title's
     * last line leaves room for it. Only the GONE and VISIBLE states of the second view are
     * handled; INVISIBLE does nothing.
     */
    public static void reHandleExamTitle(final TextView tvTestTitle, final TextView tvTestTitle2,
                                         final ImageView ivRightOrWrong1, final ImageView ivRightOrWrong2) {
        UIUtil.waitUILayoutFinish(tvTestTitle, new UIUtil.OnFinish() {
            @Override
            public void work() {
                TextPaint paint = tvTestTitle.getPaint();

                int tv2Visibility = tvTestTitle2.getVisibility();
                int tv1Width = tvTestTitle.getMeasuredWidth();
                int tv2Width = tvTestTitle2.getMeasuredWidth();
                int ivRightOrWrongWidth = ivRightOrWrong1.getMeasuredWidth();
                // Space kept to the right of the icon: 30 dp converted to pixels.
                int ivRightOrWrongMarginRight = DisplayUtils.dp2px(tvTestTitle.getContext(), 30);
                if (tv2Visibility == View.GONE) {
                    //1,当仅仅出1行时
                    String s = tvTestTitle.getText().toString();
                    float t1Width = paint.measureText(s);

                    // For example, a 600 px view with a 40 px icon and a 90 px margin leaves 470
                    // px for text on the icon's row.
                    int limitWidth = tv1Width - ivRightOrWrongWidth - ivRightOrWrongMarginRight;
                    //1.1 超过 区域减去 ( 对错图片宽度 + 右间距 )，则将对错图片放到第2行并对齐

                    if (t1Width > limitWidth) {
                        tvTestTitle2.setVisibility(View.VISIBLE);
                        ivRightOrWrong1.setVisibility(View.INVISIBLE);
                        ivRightOrWrong2.setVisibility(View.VISIBLE);
                    } else {
                        ivRightOrWrong1.setVisibility(View.VISIBLE);
                        ivRightOrWrong2.setVisibility(View.INVISIBLE);
                    }

                } else if (tv2Visibility == View.VISIBLE) {
                    //2，当显示出2行时
                    String s = tvTestTitle2.getText().toString();
                    int lineCount = tvTestTitle2.getLineCount();
                    // Line offsets from the current layout pick out the last wrapped line, whose
                    // width decides whether the icon fits after it.
                    int lastLineStart = tvTestTitle2.getLayout().getLineStart(lineCount - 1);
                    int lastLineEnd = tvTestTitle2.getLayout().getLineEnd(lineCount - 1);
                    String lastLineStr = s.substring(lastLineStart, lastLineEnd);

                    // Text from the second view is measured with the first view's paint.
                    float lastLineStrWidth = paint.measureText(lastLineStr);
                    int limitWidth = tv2Width - ivRightOrWrongWidth - ivRightOrWrongMarginRight;
                    //2.1 如果显示不下， 则将对错图片放到第3行并对齐
                    if (lastLineStrWidth > limitWidth) {
                        //直接增加1行\n,达到另起一行的目的
                        s = String.format("%s\n", s);
                    }
                    // The text is set again even when unchanged; in both cases the icon goes to
                    // the second slot.
                    tvTestTitle2.setText(s);
                    ivRightOrWrong1.setVisibility(View.INVISIBLE);
                    ivRightOrWrong2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 获取View的中心点位置
     */
    public static int[] getViewCenterPosition(View view) {
        int[] viewCenterPosition = new int[2];
        // A null view yields {0, 0}.
        if (null == view)
            return viewCenterPosition;

        // getLeft and getTop are relative to the parent, not the screen.
        int viewTop = view.getTop();
        int viewLeft = view.getLeft();

        // Halving uses integer division and rounds down: left 10 with width 101 gives 10 + 50 =
        // 60.
        int viewCenterX = viewLeft + view.getWidth() / 2;
        int viewCenterY = viewTop + view.getHeight() / 2;
        viewCenterPosition[0] = viewCenterX;
        viewCenterPosition[1] = viewCenterY;
        Log.i("viewPosition", "viewCenterPosition:["
                + viewCenterPosition[0] + "," + viewCenterPosition[1] + "]");
        return viewCenterPosition;
    }

    /**
     * 获取view左上的位置
     */
    public static int[] getViewLeftTopPosition(View view) {
        int[] viewPosition = new int[2];
        if (null == view)
            return viewPosition;

        viewPosition[0] = view.getLeft();
        viewPosition[1] = view.getTop();
        Log.i("viewPosition", "viewLeftTopPosition:["
                + viewPosition[0] + "," + viewPosition[1] + "]");
        return viewPosition;
    }

    /**
     * Callback that waitUILayoutFinish runs once, after the first global layout that follows
     * registration.
     */
    public interface OnFinish {
        void work();
    }

}
