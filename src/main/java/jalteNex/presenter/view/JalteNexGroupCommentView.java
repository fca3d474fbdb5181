/*
 * Callbacks for fetching a group's comment: the comment object, or a failure message.
 */
package jalteNex.presenter.view;

import jalteNex.presenter.model.TrainGroupComment;

public interface JalteNexGroupCommentView {

    void getJalteNexGroupCommentSuccess(TrainGroupComment trainGroupComment);

    void getJalteNexGroupCommentFailed(String message);

}
