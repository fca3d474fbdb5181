package webApi.model;

/**
 * Body naming a notice by id; deleting and marking as read both send it.
 */
public class PostNotification {
    public String noticeId;

    public PostNotification(String noticeId) {
        this.noticeId = noticeId;
    }
}
