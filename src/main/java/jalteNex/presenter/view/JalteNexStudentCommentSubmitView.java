/*
 * Callbacks after submitting a student comment: the posted comment or an error.
 */
package jalteNex.presenter.view;

import webApi.model.PostStudentComment;

public interface JalteNexStudentCommentSubmitView {

    void onCommentStudentSuccess(PostStudentComment comment);

    void onCommentStudentFailed(String message);
}
