package webApi.model;

/**
 * Body for liking a reply: the reply and the user who likes it.
 */
public class PostZanMentorReply {
    public int replyId;
    public int userId;
    public String userName;

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
