/*
 * Request body for a teacher's comment, grade and share flag on one task reply. The constructor
 * fills all four fields at once, and the setters can change them afterwards.
 */
package webApi.model;

public class PostTeacherComment {
    /**
     * taskReplayId : 1
     * TeacherComment : string
     * TeacherGrade : 0
     * IsShare : 0
     */

    public int taskReplayId;
    public String TeacherComment;
    /**
     * The grade is an int, so unlike the student score it cannot hold a fractional value.
     */
    public int TeacherGrade;
    /**
     * The share flag is kept as an int (the sample shows 0), not as a boolean.
     */
    public int IsShare;

    public PostTeacherComment(int taskReplayId, String teacherComment, int teacherGrade, int isShare) {
        this.taskReplayId = taskReplayId;
        // The parameters are lower-case and these fields are capitalised, so these assignments
        // need no this; only taskReplayId shares its parameter's name and needs it.
        TeacherComment = teacherComment;
        TeacherGrade = teacherGrade;
        IsShare = isShare;
    }

    public int getTaskReplayId() {
        return taskReplayId;
    }

    public void setTaskReplayId(int taskReplayId) {
        this.taskReplayId = taskReplayId;
    }

    public String getTeacherComment() {
        return TeacherComment;
    }

    public void setTeacherComment(String TeacherComment) {
        this.TeacherComment = TeacherComment;
    }

    public int getTeacherGrade() {
        return TeacherGrade;
    }

    public void setTeacherGrade(int TeacherGrade) {
        this.TeacherGrade = TeacherGrade;
    }

    public int getIsShare() {
        return IsShare;
    }

    public void setIsShare(int IsShare) {
        this.IsShare = IsShare;
    }
}
