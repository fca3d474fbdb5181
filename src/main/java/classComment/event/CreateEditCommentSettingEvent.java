/*
 * Event wrapper around one CreateEditComment, which bundles a list position, a positive or
 * negative comment type and the CommentBean concerned.
 */
package classComment.event;

import classComment.presenter.model.CreateEditComment;

public class CreateEditCommentSettingEvent {

    public CreateEditComment createEditComment;

    public CreateEditCommentSettingEvent(CreateEditComment createEditComment) {
        this.createEditComment = createEditComment;
    }

    public CreateEditComment getCreateEditComment() {
        return createEditComment;
    }

}
