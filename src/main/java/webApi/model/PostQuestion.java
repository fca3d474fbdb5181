/*
 * One answered question: its int id and type, a boolean answer, and a list of integer option ids.
 * It is Serializable and has only the default constructor, so values come in through the setters
 * or the public fields.
 */
package webApi.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PostQuestion implements Serializable {
    public int quesId;
    public int quesType;
    public boolean userJudgeAnswer;
    /**
     * Null until set; the setter stores the given list reference as it is.
     */
    public ArrayList<Integer> optionList;

    public int getQuesId() {
        return quesId;
    }

    public void setQuesId(int quesId) {
        this.quesId = quesId;
    }

    public int getQuesType() {
        return quesType;
    }

    public void setQuesType(int quesType) {
        this.quesType = quesType;
    }

    public boolean isUserJudgeAnswer() {
        return userJudgeAnswer;
    }

    public void setUserJudgeAnswer(boolean userJudgeAnswer) {
        this.userJudgeAnswer = userJudgeAnswer;
    }

    public ArrayList<Integer> getOptionList() {
        return optionList;
    }

    public void setOptionList(ArrayList<Integer> optionList) {
        this.optionList = optionList;
    }

    @Override
    public String toString() {
        return "PostQuestion{" +
                "quesId=" + quesId +
                ", quesType=" + quesType +
                ", userJudgeAnswer=" + userJudgeAnswer +
                ", optionList=" + optionList +
                '}';
    }
}
