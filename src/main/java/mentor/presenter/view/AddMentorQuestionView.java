/*
 * Callbacks reporting whether adding a mentor question succeeded, with the returned Mentor or a
 * message.
 */
package mentor.presenter.view;

import mentor.presenter.model.Mentor;

public interface AddMentorQuestionView {
    void addMentorQuestionSuccess(Mentor returnMentorQuestion);

    void addMentorQuestionFailed(String msg);
}
