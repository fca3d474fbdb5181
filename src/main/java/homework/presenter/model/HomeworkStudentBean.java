/*
 * Holds one student's homework reply as the presenter receives it: who replied and when, the
 * written content, the teacher's grade and comment, a share flag and attached images. Fields are
 * public with plain getters and setters, and nothing is checked or derived. Because it implements
 * Serializable, Java serialization of a bean succeeds only if the jobImgs list and each
 * JobImgsBean in it are serializable at runtime. Otherwise NotSerializableException is thrown.
 */
package homework.presenter.model;

import java.io.Serializable;
import java.util.List;

public class HomeworkStudentBean implements Serializable {
    /**
     * The three ids are ints, so an id that was never set reads as 0 rather than null.
     */
    public int taskReplayId;
    public int taskId;
    public int stuId;
    /**
     * Name, head and number are kept as strings with no format or length rule applied here.
     */
    public String stuName;
    public String stuHead;
    public String stuNumber;
    /**
     * Stored as a plain int, so any value is accepted.
     */
    public int gender;
    public String replayTime;
    public String replayTimeS;
    public String jobContent;
    /**
     * The grade is kept as a String, so no numeric range is enforced by this class.
     */
    public String teacherGrade;
    public String teacherComment;
    public String teacherCommentTime;
    public String teacherCommentTimeS;
    /**
     * Its accessors are isIsShare and setIsShare, so JavaBeans-style lookup derives the property
     * name isShare, matching the field name.
     */
    public boolean isShare;
    /**
     * May be null when never set; getJobImgs returns this same list object rather than a copy, so
     * edits through it change the bean.
     */
    public List<JobImgsBean> jobImgs;

    public int getTaskReplayId() {
        return taskReplayId;
    }

    public void setTaskReplayId(int taskReplayId) {
        this.taskReplayId = taskReplayId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getStuId() {
        return stuId;
    }

    public void setStuId(int stuId) {
        this.stuId = stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getStuHead() {
        return stuHead;
    }

    public void setStuHead(String stuHead) {
        this.stuHead = stuHead;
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

    public String getReplayTime() {
        return replayTime;
    }

    public void setReplayTime(String replayTime) {
        this.replayTime = replayTime;
    }

    public String getReplayTimeS() {
        return replayTimeS;
    }

    public void setReplayTimeS(String replayTimeS) {
        this.replayTimeS = replayTimeS;
    }

    public String getJobContent() {
        return jobContent;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }

    public String getTeacherGrade() {
        return teacherGrade;
    }

    public void setTeacherGrade(String teacherGrade) {
        this.teacherGrade = teacherGrade;
    }

    public String getTeacherComment() {
        return teacherComment;
    }

    public void setTeacherComment(String teacherComment) {
        this.teacherComment = teacherComment;
    }

    public String getTeacherCommentTime() {
        return teacherCommentTime;
    }

    public void setTeacherCommentTime(String teacherCommentTime) {
        this.teacherCommentTime = teacherCommentTime;
    }

    public String getTeacherCommentTimeS() {
        return teacherCommentTimeS;
    }

    public void setTeacherCommentTimeS(String teacherCommentTimeS) {
        this.teacherCommentTimeS = teacherCommentTimeS;
    }

    public boolean isIsShare() {
        return isShare;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    public List<JobImgsBean> getJobImgs() {
        return jobImgs;
    }

    public void setJobImgs(List<JobImgsBean> jobImgs) {
        this.jobImgs = jobImgs;
    }

}
