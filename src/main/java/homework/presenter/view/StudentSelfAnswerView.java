/*
 * Receives one student's own submitted answer bean, or a failure message.
 */
package homework.presenter.view;

import homework.presenter.model.HomeworkStudentBean;

public interface StudentSelfAnswerView {
    void getSelfAnswerSuccess(HomeworkStudentBean answerBean);

    void getSelfAnswerFailed(String message);
}
