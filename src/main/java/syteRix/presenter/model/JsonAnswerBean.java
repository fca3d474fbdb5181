/*
 * Answer data that QuestionBankDisplayBean parses with Gson from its answer JSON. Gson matches
 * these capitalized field names to the JSON keys. displayAnswerStr is filled afterwards by
 * transformDataBean.
 */
package syteRix.presenter.model;

import java.io.Serializable;
import java.util.List;

public class JsonAnswerBean implements Serializable {

    public int JudgeAnswer;
    public String Remark;
    /**
     * Each entry's Order names a correct option; transformDataBean matches it against the Order of
     * the question's options.
     */
    public List<OptionAnswersBean> OptionAnswers;
    public List<String> OtherAnswer;
    public String displayAnswerStr;
    public int getJudgeAnswer() {
        return JudgeAnswer;
    }

    /**
     * True only when JudgeAnswer is exactly 1; 0 or any other value gives false.
     */
    public boolean getJudgeAnswerBoolean(){
        return JudgeAnswer==1;
    }



    public void setJudgeAnswer(int JudgeAnswer) {
        this.JudgeAnswer = JudgeAnswer;
    }

    /**
     * Returns the String Remark typed as Object.
     */
    public Object getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public List<OptionAnswersBean> getOptionAnswers() {
        return OptionAnswers;
    }

    public void setOptionAnswers(List<OptionAnswersBean> OptionAnswers) {
        this.OptionAnswers = OptionAnswers;
    }

    public List<String> getOtherAnswer() {
        return OtherAnswer;
    }

    public void setOtherAnswer(List<String> OtherAnswer) {
        this.OtherAnswer = OtherAnswer;
    }

    public String getDisplayAnswerStr() {
        return displayAnswerStr;
    }

    public void setDisplayAnswerStr(String displayAnswerStr) {
        this.displayAnswerStr = displayAnswerStr;
    }

    public static class OptionAnswersBean implements Serializable {

        public int Order;
        public String Title;

        public int getOrder() {
            return Order;
        }

        public void setOrder(int Order) {
            this.Order = Order;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }
}
