package webApi.model;

import java.util.List;

/**
 * Body for a student's homework answer: the text, the ids of the answer images joined into one
 * string and the urls of the uploaded images.
 */
public class PostStudentCommitHomework {
    public String courseId;
    public String taskId;
    public String replyImgs;
    public String replyContent;
    public String replyImgsId;
    public List<String> replyImgUrls;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setReplyImgs(String replyImgs) {
        this.replyImgs = replyImgs;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyImgsId(String replyImgsId) {
        this.replyImgsId = replyImgsId;
    }

    public void setReplyImgUrls(List<String> replyImgUrls) {
        this.replyImgUrls = replyImgUrls;
    }
}
