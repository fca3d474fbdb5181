/*
 * Request body for a course notice: the course id, the text, and image addresses joined into one
 * string with the | separator, all set in the constructor.
 */
package webApi.model;

public class PostCreateNotification {
    //    课程Id
    public String courseId;
    //    通知内容
    public String noticeContent;
    //    图片网络地址多个以 | 分割
    public String noticeImgs;

    public PostCreateNotification(String courseId, String noticeContent, String noticeImgs) {
        this.courseId = courseId;
        this.noticeContent = noticeContent;
        this.noticeImgs = noticeImgs;
    }
}
