/*
 * Bottom bar with two equal buttons, one for adding a question and one for importing from the
 * question bank. The view is a vertical stack with a thin divider above a horizontal row; each
 * half of the row is a weighted container wrapping a centered label with a left icon. Constructors
 * set the style fields before building the layout, because the builders read them only once;
 * changing them afterwards does not restyle existing buttons. Labels and click handlers are
 * applied later through chained setters, and clicks go to the containers so the whole half
 * responds.
 */
package syteRix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jg.cloudapp.R;

import utils.AcUtils;
import utils.DisplayUtils;

/**
 * 【考试】底部操作区(新增题目，从题库导入)
 */
public class ExamOperateView extends LinearLayout {

    /**
     * Horizontal row under the divider that holds both button halves.
     */
    public LinearLayout container;
    public LinearLayout repositoryContainer;
    public LinearLayout questionContainer;
    public TextView btnQuestion;
    public TextView btnRepository;

    /**
     * Background as a color resource id applied with setBackgroundResource; btnTextColor, by
     * contrast, holds an already resolved color value.
     */
    public int bgColorRes;
    /**
     * Text size in sp, as TextView.setTextSize(float) interprets it.
     */
    public int btnTextSize;
    public int btnTextColor;

    public ExamOperateView(Context context) {
        super(context);
        initAttributes();
        initLayout();
    }

    public ExamOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes();
        initLayout();
    }

    /**
     * Must run before initLayout(), since the button builders copy these values when they create
     * the views.
     */
    private void initAttributes() {
        Context context = getContext();
        setOrientation(VERTICAL);

        btnTextSize = 15;
        bgColorRes = R.color.white;
        btnTextColor = AcUtils.getResColor(context, R.color.cor_333333);
    }

    private void initLayout() {
        container = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(lp);

        // The call order fixes the layout: the divider goes into this view above the row, then the
        // question half lands on the left and the repository half on the right.
        addDivider();
        addQuestionButton();
        addRepositoryButton();

        addView(container);
    }

    /**
     * 顶部分割线
     */
    private void addDivider() {
        Context context = getContext();
        View divider = new View(context);
        divider.setBackgroundResource(R.color.divider_color);
        // 0.5 dp converted to pixels; at density 2 this is 1 px.
        int height = DisplayUtils.dp2px(context, 0.5f);
        LayoutParams lpQuestion = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        divider.setLayoutParams(lpQuestion);
        addView(divider);
    }

    /**
     * 新增题目按钮
     */
    private void addQuestionButton() {
        Context context = getContext();

        questionContainer = new LinearLayout(context);
        // Zero width with weight 1, the same as the repository half, so the two halves split the
        // row evenly.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        questionContainer.setGravity(Gravity.CENTER);
        questionContainer.setLayoutParams(lp);
        questionContainer.setBackgroundResource(bgColorRes);

        btnQuestion = new TextView(context);
        LinearLayout.LayoutParams lpQuestion = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        btnQuestion.setLayoutParams(lpQuestion);
        btnQuestion.setTextSize(btnTextSize);
        btnQuestion.setTextColor(btnTextColor);
        btnQuestion.setGravity(Gravity.CENTER);
        btnQuestion.setLayoutParams(lpQuestion);

        // Bounds are set by hand because setCompoundDrawables draws a drawable at the bounds it
        // already has.
        Drawable d = context.getResources().getDrawable(R.drawable.ic_add_question);
        int size = DisplayUtils.dp2px(context, 20);
        int pad = DisplayUtils.dp2px(context, 10);
        d.setBounds(0, 0, size, size);
        btnQuestion.setCompoundDrawables(d, null, null, null);
        btnQuestion.setCompoundDrawablePadding(pad);

        questionContainer.addView(btnQuestion);
        container.addView(questionContainer);
    }

    /**
     * 使用题库按钮
     */
    private void addRepositoryButton() {
        Context context = getContext();

        repositoryContainer = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // Same weight as the question half; hiding this half with GONE lets the question half take
        // the full width.
        lp.weight = 1;
        repositoryContainer.setGravity(Gravity.CENTER);
        repositoryContainer.setLayoutParams(lp);
        repositoryContainer.setBackgroundResource(bgColorRes);

        btnRepository = new TextView(context);
        LinearLayout.LayoutParams lpRepository = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btnRepository.setLayoutParams(lpRepository);
        btnRepository.setTextSize(btnTextSize);
        btnRepository.setTextColor(btnTextColor);
        btnRepository.setGravity(Gravity.CENTER);
        btnRepository.setLayoutParams(lpRepository);

        Drawable d = context.getResources().getDrawable(R.drawable.ic_import_repository);
        int size = DisplayUtils.dp2px(context, 20);
        int pad = DisplayUtils.dp2px(context, 10);
        d.setBounds(0, 0, size, size);
        btnRepository.setCompoundDrawables(d, null, null, null);
        btnRepository.setCompoundDrawablePadding(pad);

        repositoryContainer.addView(btnRepository);
        container.addView(repositoryContainer);
    }

    ////////////////////////////////////////////////////////////////////////////
    //region  设置数据

    public ExamOperateView questionText(String text) {
        if (btnQuestion != null) {
            btnQuestion.setText(text);
        }
        return this;
    }

    public ExamOperateView repositoryText(String text) {
        if (btnRepository != null) {
            btnRepository.setText(text);
        }
        return this;
    }

    //endregion
    ////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////
    //region  点击事件
    public ExamOperateView clickQuestion(OnClickListener listener) {
        // The listener goes on the container, so a tap anywhere in that half triggers it, not only
        // a tap on the label.
        if (questionContainer != null) questionContainer.setOnClickListener(listener);
        return this;
    }

    public ExamOperateView clickRepository(OnClickListener listener) {
        if (repositoryContainer != null) repositoryContainer.setOnClickListener(listener);
        return this;
    }

    //endregion
    ////////////////////////////////////////////////////////////////////////////

    /**
     * 隐藏从题库导入按钮
     */
    public void hideRepository() {
        // GONE removes this half from weight distribution, so the remaining button spans the whole
        // row.
        repositoryContainer.setVisibility(GONE);
    }
}
