/*
 * Event object that carries a list of CommentBean values; the constructor stores the list
 * reference itself, so the sender and the receivers share the same list.
 */
package classComment.event;

import classComment.presenter.model.CommentBean;

import java.util.List;

public class ChangeCommentSettingsEvent {

    public List<CommentBean> newCommentBeans;

    public ChangeCommentSettingsEvent(List<CommentBean> newCommentBeans) {
        this.newCommentBeans = newCommentBeans;
    }

    public List<CommentBean> getNewCommentBeans() {
        return newCommentBeans;
    }
}
