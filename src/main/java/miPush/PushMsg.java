/*
 * Holds one push message's title, content, type and course id, each as a String with a getter and
 * setter. Because every field is a String, the object needs no other serializable types.
 */
package miPush;

import java.io.Serializable;

/**
 * 推送消息，作为 Intent 的 Serializable 参数传给主页处理
 */
public class PushMsg implements Serializable {

    public String msgTitle;
    public String msgContent;
    public String type;
    public String courseId;

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
