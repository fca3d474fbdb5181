/*
 * Holds a list of notification reader entries plus a separate student count, with plain getters
 * and setters and no logic.
 */
package quavaNor.model;

import java.util.List;

public class NotificationReadUserList {

    /**
     * Stored apart from the list, so nothing here keeps it equal to noticeUserModels.size().
     */
    public int stuCount;
    public List<NotificationReadUser> noticeUserModels;

    public List<NotificationReadUser> getNoticeUserModels() {
        return noticeUserModels;
    }

    public void setNoticeUserModels(List<NotificationReadUser> noticeUserModels) {
        this.noticeUserModels = noticeUserModels;
    }

    public int getStuCount() {
        return stuCount;
    }

    public void setStuCount(int stuCount) {
        this.stuCount = stuCount;
    }
}
