/*
 * Bundles three values about one root reply: its position in a list, the Reply itself, and its new
 * nested-reply count. All fields are public and mutable, and each getter or setter touches exactly
 * one of them.
 */
package mentor.event;

import mentor.presenter.model.Reply;

/***
 * 更新答疑回复信息
 */
public class UpdateReplyInfoEvent {

    public int listPosition;  //位置
    public Reply rootReply;  //针对的根回复
    public int newSubReplyCount;  //该根回复新的楼中楼的回复数量

    /**
     * Stores the arguments as given, with no range check on the position or the count.
     */
    public UpdateReplyInfoEvent(int listPosition, Reply rootReply, int newSubReplyCount) {
        this.listPosition = listPosition;
        this.rootReply = rootReply;
        this.newSubReplyCount = newSubReplyCount;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public Reply getRootReply() {
        return rootReply;
    }

    public void setRootReply(Reply rootReply) {
        this.rootReply = rootReply;
    }

    public int getNewSubReplyCount() {
        return newSubReplyCount;
    }

    public void setNewSubReplyCount(int newSubReplyCount) {
        this.newSubReplyCount = newSubReplyCount;
    }
}
