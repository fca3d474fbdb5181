/*
 * Callbacks for fetching one student's comment: the comment object, or a failure message.
 */
package jalteNex.presenter.view;

import jalteNex.presenter.model.TrainStudentComment;

public interface JalteNexStudentCommentView {

    void onGetStudentCommentSuccess(TrainStudentComment trainStudentComment);

    void onGetStudentCommentFailed(String message);

}
