/*
 * Holds one serializable record of a user's answer to a question: the chosen option ids for choice
 * questions or a text true/false answer for judge questions, along with the practice mode, the
 * score earned and whether the answer was right.
 */
package exam.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答题记录
 */

public class QuestionRecord implements Serializable {
    public String cubeQuestionId;// 题目的记录ID
    public ArrayList<String> userOptionIds;// 用户选择的选项ID(选择题)
    public int pattern;// 练习模式
    /**
     * Stored as a String, unlike the boolean answer fields in Question, so any conversion between
     * the two happens outside this class.
     */
    public String userJudgeAnswer;// 正确或错误(判断题)
    public float userScore;//用户得分
    public boolean isRight;//是否做对

    /*getter and setter*/
    public String getCubeQuestionId() {
        return cubeQuestionId;
    }

    public void setCubeQuestionId(String cubeQuestionId) {
        this.cubeQuestionId = cubeQuestionId;
    }

    public ArrayList<String> getUserOptionIds() {
        return userOptionIds;
    }

    public void setUserOptionIds(ArrayList<String> optionIds) {
        this.userOptionIds = optionIds;
    }

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public String getUserJudgeAnswer() {
        return userJudgeAnswer;
    }

    public void setUserJudgeAnswer(String userJudgeAnswer) {
        this.userJudgeAnswer = userJudgeAnswer;
    }

    public float getUserScore() {
        return userScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    public boolean isRight() {
        return isRight;
    }

    /**
     * Writes the field isRight, which has the same name as the getter; the setter's parameter is
     * named right.
     */
    public void setRight(boolean right) {
        isRight = right;
    }
}
