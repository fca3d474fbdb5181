/*
 * Callbacks for score-level deletion; success hands back the same CommentBean that was submitted
 * for deletion.
 */
package classComment.presenter.view;

import classComment.presenter.model.CommentBean;

public interface ClassCommentDeleteView {

    void deleteClassCommentSuccess(CommentBean commentBean);

    void deleteClassCommentFailed(String msg);

}
