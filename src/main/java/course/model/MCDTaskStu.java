/*
 * Records one student's state for one task: identity, avatar, student number, gender, completion
 * status, and the teacher's grade, comment and comment time, plus an attached OkHttpError. Every
 * method only reads or assigns a single field, and nothing is checked, so codes such as gender and
 * completion status stay raw ints.
 */
package course.model;

import okHttp.OkHttpError;

public class MCDTaskStu {
    /**
     * OkHttpError kept with the record; null unless set through setError or the public field.
     */
    public OkHttpError Error;

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    /**
     *学生名字
     */
    public String stuName;

    public OkHttpError getError() {
        return Error;
    }

    public void setError(OkHttpError error) {
        Error = error;
    }

    /**
     *学生ID
     */
    public String stuId;
    /**
     *任务ID
     */
    public String taskId;
    /**
     *头像
     */
    public String stuHead;
    /**
     *完成状态
     */
    public int stuTaskStauts;
    /**
     *学生号
     */
    public String stuNumber;
    /**
     *性别
     */
    public int gender;
    /**
     *老师分数
     */
    public int teacherGrade;
    /**
     *批注
     */
    public String teacherComment;
    /**
     *批注时间
     */
    public String teacherCommentTimeS;

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getStuHead() {
        return stuHead;
    }

    public void setStuHead(String stuHead) {
        this.stuHead = stuHead;
    }

    public int getStuTaskStauts() {
        return stuTaskStauts;
    }

    public void setStuTaskStauts(int stuTaskStauts) {
        this.stuTaskStauts = stuTaskStauts;
    }

    public String getStuNumber() {
        return stuNumber;
    }

    public void setStuNumber(String stuNumber) {
        this.stuNumber = stuNumber;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * teacherGrade is an int, so a fractional grade cannot be stored. It defaults to 0, which
     * looks the same as an explicit grade of zero.
     */
    public int getTeacherGrade() {
        return teacherGrade;
    }

    public void setTeacherGrade(int teacherGrade) {
        this.teacherGrade = teacherGrade;
    }

    public String getTeacherComment() {
        return teacherComment;
    }

    public void setTeacherComment(String teacherComment) {
        this.teacherComment = teacherComment;
    }

    /**
     * The comment time is kept as a String, so it must be parsed before times can be sorted or
     * compared.
     */
    public String getTeacherCommentTimeS() {
        return teacherCommentTimeS;
    }

    public void setTeacherCommentTimeS(String teacherCommentTimeS) {
        this.teacherCommentTimeS = teacherCommentTimeS;
    }
}
