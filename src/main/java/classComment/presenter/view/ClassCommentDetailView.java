/*
 * Callbacks that receive one student's comment detail, or only the error message if the request
 * fails.
 */
package classComment.presenter.view;

import classComment.presenter.model.ClassCommentDetailBean;

public interface ClassCommentDetailView {

    void getClassCommentDetailSuccess(ClassCommentDetailBean classCommentDetailBean);

    void getClassCommentDetailFailed(String msg);

}
