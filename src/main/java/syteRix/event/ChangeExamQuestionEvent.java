/*
 * Holds a list of question beans and a float score, readable through public fields or getters and
 * setters. The constructor keeps the caller's list reference rather than a copy, so later edits to
 * that list show through.
 */
package syteRix.event;

import syteRix.presenter.model.QuestionBean;

import java.util.ArrayList;

public class ChangeExamQuestionEvent {

    public ArrayList<QuestionBean> questionsList;
    public float score;

    public ArrayList<QuestionBean> getQuestionsList() {
        return questionsList;
    }

    public void setQuestionsList(ArrayList<QuestionBean> questionsList) {
        this.questionsList = questionsList;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public ChangeExamQuestionEvent(ArrayList<QuestionBean> questionsList, float score) {
        this.questionsList = questionsList;
        this.score = score;
    }
}
