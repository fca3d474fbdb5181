/*
 * Callbacks after submitting a group comment: the posted comment, or a failure message.
 */
package jalteNex.presenter.view;

import webApi.model.PostGroupComment;

public interface JalteNexGroupCommentSubmitView {

    void submitJalteNexGroupCommentSuccess(PostGroupComment trainGroupComment);

    void submitJalteNexGroupCommentFailed(String message);

}
