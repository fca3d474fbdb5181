/*
 * Receives a comment submission's outcome: student id, posted bean and server reply, or a failure
 * message.
 */
package homework.presenter.view;

import webApi.model.PostTeacherComment;

public interface CommentView {
    void submitTeacherCommentSuccess(int stuId, PostTeacherComment taskForPostBean, String message);

    void submitTeacherCommentFailed(String message);

}
