/*
 * Serializable holder that describes a comment being created or edited: the list position it
 * concerns, whether it is positive or negative, and the CommentBean involved. Every field is
 * public and can also be changed through its setter.
 */
package classComment.presenter.model;

import java.io.Serializable;

public class CreateEditComment implements Serializable {

    /**
     * Intended values for commentType; nothing in this class checks that commentType actually
     * holds one of them.
     */
    public final static int TYPE_POSITIVE = 1;

    public final static int TYPE_NEGATIVE = 2;

    public int position;

    public int commentType;

    public CommentBean commentBean;

    public CreateEditComment(int position, int commentType, CommentBean commentBean) {
        this.position = position;
        this.commentType = commentType;
        this.commentBean = commentBean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public CommentBean getCommentBean() {
        return commentBean;
    }

    public void setCommentBean(CommentBean commentBean) {
        this.commentBean = commentBean;
    }
}
