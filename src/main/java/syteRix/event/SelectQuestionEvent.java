/*
 * Holds a list of selected question beans in a public field with a getter and setter; the
 * constructor stores the caller's list reference, so the list is shared with the caller rather
 * than copied.
 */
package syteRix.event;

import syteRix.presenter.model.QuestionBean;

import java.util.ArrayList;

public class SelectQuestionEvent {

    public ArrayList<QuestionBean> selectedQuestionBeen;

    public ArrayList<QuestionBean> getSelectedQuestionBeen() {
        return selectedQuestionBeen;
    }

    public void setSelectedQuestionBeen(ArrayList<QuestionBean> selectedQuestionBeen) {
        this.selectedQuestionBeen = selectedQuestionBeen;
    }

    public SelectQuestionEvent(ArrayList<QuestionBean> selectedQuestionBeen) {
        this.selectedQuestionBeen = selectedQuestionBeen;
    }
}
