/*
 * Summarises one task: its id, name, image, time, overall status, the current user's completion
 * status, a join count and an attached OkHttpError. Every method only reads or assigns one field.
 * The status codes are plain ints, and this class gives them no labels and no checks.
 */
package course.model;

import okHttp.OkHttpError;

public class MCDTask {
    public OkHttpError Error;

    public OkHttpError getError() {
        return Error;
    }

    public void setError(OkHttpError error) {
        Error = error;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    /**
     *任务时间
     */
    public String taskTime;

    /**
     * stuStauts is the user's own completion state, kept separate from stauts below, which is the
     * state of the task.
     */
    public int getStuStauts() {
        return stuStauts;
    }

    public void setStuStauts(int stuStauts) {
        this.stuStauts = stuStauts;
    }

    /**
     *我的完成状态
     */
    public int stuStauts;

    /**
     *任务ID
     */
    public String taskId;
    /**
     *任务图片
     */
    public String taskImg;
    /**
     *任务名
     */
    public String taskName;
    /**
     *任务状态
     */
    public int stauts;
    /**
     *参加人数
     */
    public String joinCount;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskImg() {
        return taskImg;
    }

    public void setTaskImg(String taskImg) {
        this.taskImg = taskImg;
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

    /**
     * joinCount is a String, so it has to be parsed before any counting or comparing; it is null
     * when unset.
     */
    public String getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(String joinCount) {
        this.joinCount = joinCount;
    }
}
