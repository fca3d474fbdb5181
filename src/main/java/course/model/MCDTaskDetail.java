/*
 * Holds the full detail of one task: its id, name, text content, image list, status, submission
 * status, join count, whether the course has ended, and an attached OkHttpError. All methods are
 * plain getters and setters, so each state arrives as a raw int whose meaning is set by whatever
 * fills the object.
 */
package course.model;

import java.util.List;

import okHttp.OkHttpError;

public class MCDTaskDetail {


    public OkHttpError Error;

    public OkHttpError getError() {
        return Error;
    }

    public void setError(OkHttpError error) {
        Error = error;
    }

    /**
     * courseIsEnd is an int, not a boolean, and this class does not say which values mean the
     * course has ended.
     */
    public int getCourseIsEnd() {
        return courseIsEnd;
    }

    public void setCourseIsEnd(int courseIsEnd) {
        this.courseIsEnd = courseIsEnd;
    }

    /**
     *课程是否结束
     **/
    public int courseIsEnd;
    /**
     *任务提交状态
     */
    public int taskSubmitStauts;

    public int getTaskSubmitStauts() {
        return taskSubmitStauts;
    }

    public void setTaskSubmitStauts(int taskSubmitStauts) {
        this.taskSubmitStauts = taskSubmitStauts;
    }

    /**
     *参加总人数
     */
    public String joinCount;

    public String getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(String joinCount) {
        this.joinCount = joinCount;
    }

    /**
     *任务ID
     */
    public String taskId;
    /**
     *图片集合
     */
    public List<MCDTaskImg> taskImgs;
    /**
     *任务名
     */
    public String taskName;
    /**
     *任务状态
     */
    public int stauts;
    /**
     *任务内容
     */
    public String content;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Returns the stored MCDTaskImg list itself; it is null until setTaskImgs is called and may
     * also be empty.
     */
    public List<MCDTaskImg> getTaskImgs() {
        return taskImgs;
    }

    public void setTaskImgs(List<MCDTaskImg> taskImgs) {
        this.taskImgs = taskImgs;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getStauts() {
        return stauts;
    }

    public void setStauts(int stauts) {
        this.stauts = stauts;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
