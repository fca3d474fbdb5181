/*
 * Event that reports the outcome of loading comments: a success flag plus a list of CommentBean
 * values. The list can be swapped after construction through its setter, while the flag is set
 * only by the constructor or through the public field.
 */
package classComment.event;

import classComment.presenter.model.CommentBean;

import java.util.List;

public class GetCommentEvent {

    public boolean success;
    public List<CommentBean> commentBeans;


    public boolean isSuccess() {
        return success;
    }

    public List<CommentBean> getCommentBeans() {
        return commentBeans;
    }

    public void setCommentBeans(List<CommentBean> commentBeans) {
        this.commentBeans = commentBeans;
    }

    public GetCommentEvent(boolean success, List<CommentBean> commentBeans) {
        this.success = success;
        this.commentBeans = commentBeans;
    }
}
