/*
 * Bundles a posted teacher comment with the student id and a submit-date string in one mutable
 * object. Its fields are public and also exposed through getters and setters, and the constructor
 * sets all three.
 */
package homework.event;

import webApi.model.PostTeacherComment;

/**
 * Description : 发表评论成功通知
 */
public class CommentStudentEvent {

    public PostTeacherComment postTeacherComment;
    public int studentId;

    public String submitDate;

    /**
     * No argument is checked, so a null comment or date is stored as given.
     */
    public CommentStudentEvent(int studentId, PostTeacherComment postTeacherComment, String submitDate) {
        this.studentId = studentId;
        this.postTeacherComment = postTeacherComment;
        this.submitDate = submitDate;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }


    public PostTeacherComment getPostTeacherComment() {
        return postTeacherComment;
    }

    public void setPostTeacherComment(PostTeacherComment postTeacherComment) {
        this.postTeacherComment = postTeacherComment;
    }

}
