/*
 * Callbacks the presenter uses to report the result of creating or updating a score level;
 * failures carry only the error message.
 */
package classComment.presenter.view;

import classComment.presenter.model.CommentBean;

public interface ClassCommentCreateEditView {

    void createCommentSuccess(CommentBean commentBean);

    void createCommentFail(String error);

    void editCommentSuccess(CommentBean commentBean);

    void editCommentFail(String error);

}
