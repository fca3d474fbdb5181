/*
 * Holds one question of a paper: its type, title, comma-separated image addresses, score, analysis
 * and options. It is Serializable so the whole object can be passed between components. A
 * judgement question keeps its answer as a nullable Boolean rather than as options, and
 * getJudgementOptionBeen turns that answer into the two-option form used by the other question
 * types.
 */
package syteRix.presenter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 试卷中的一道题。题型：0 单选，1 多选，2 判断，4 文本，5 图片。
 * 判断题没有选项，答案存于 judgeAnswer（null 表示未选）。
 */
public class QuestionBean implements Serializable {

    public String quesId;
    /**
     * 题库ID
     */
    public String bankId;
    public int quesType;
    public String quesTitle;
    /**
     * 图片地址，多个以逗号分隔
     */
    public String imageUrls;
    public float score;
    public String analysis;
    public List<OptionBean> options;
    public Boolean judgeAnswer;

    /**
     * 判断题的两个选项：id 1 为“对”，id 2 为“错”；answer 为 null 时都不是答案
     */
    public static List<OptionBean> getJudgementOptionBeen(Boolean answer) {
        List<OptionBean> optionBeen = new ArrayList<>();
        // Both the option id and the order are 1 for the first option and 2 for the second.
        for (int id = 1; id <= 2; id++) {
            OptionBean optionBean = new OptionBean();
            optionBean.setOptionId(id);
            optionBean.setOrder(id);
            // The null check comes first because comparing a null Boolean with == to a boolean
            // would unbox it and throw. true marks option 1 only, false marks option 2 only, and
            // null marks neither.
            optionBean.setIsAnswer(answer != null && answer == (id == 1));
            optionBeen.add(optionBean);
        }
        return optionBeen;
    }

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public int getQuesType() {
        return quesType;
    }

    public void setQuesType(int quesType) {
        this.quesType = quesType;
    }

    public String getQuesTitle() {
        return quesTitle;
    }

    public void setQuesTitle(String quesTitle) {
        this.quesTitle = quesTitle;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public List<OptionBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionBean> options) {
        this.options = options;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it must handle null, which means no answer
     * was chosen.
     */
    public Boolean isJudgeAnswer() {
        return judgeAnswer;
    }

    public void setJudgeAnswer(Boolean judgeAnswer) {
        this.judgeAnswer = judgeAnswer;
    }
}
