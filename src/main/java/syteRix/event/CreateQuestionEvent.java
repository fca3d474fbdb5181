/*
 * Holds one question bean, stored by reference from the constructor and exposed as a public field
 * with a getter and setter.
 */
package syteRix.event;

import syteRix.presenter.model.QuestionBean;

public class CreateQuestionEvent {

    public QuestionBean questionBean;

    public CreateQuestionEvent(QuestionBean questionBean) {
        this.questionBean = questionBean;
    }

    public QuestionBean getQuestionBean() {
        return questionBean;
    }

    public void setQuestionBean(QuestionBean questionBean) {
        this.questionBean = questionBean;
    }
}
