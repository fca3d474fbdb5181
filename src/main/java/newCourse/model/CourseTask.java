/*
 * Models a course task: id, image, name, status codes, join count, time text, and a flag for the
 * expanded state of its view. getTaskStatusTag turns one of the three STATUS_ constants into a
 * localized label by reading string resources through AcUtils.
 */
package newCourse.model;

import android.content.Context;

import com.jg.cloudapp.R;

import utils.AcUtils;

public class CourseTask {

    /**
     * These are the only status codes getTaskStatusTag labels; any other value gets an empty tag.
     */
    public static final int STATUS_UNSTART = 0;
    public static final int STATUS_ONGOING = 1;
    public static final int STATUS_END = 2;

    public int taskId;
    public String taskImg;
    public String taskName;



    public int stauts;
    public int joinCount;
    public int stuStauts;
    public String taskTime;



    public boolean isExpand;
    /**
     * Takes the code as an argument instead of reading stauts or stuStauts, so the caller picks
     * which status to label, for example getTaskStatusTag(ctx, task.getStauts()). A Context is
     * needed to resolve the string resource.
     */
    public String getTaskStatusTag(Context context, int taskStatus) {
        String tag = "";
        switch (taskStatus) {
            case CourseTask.STATUS_UNSTART:
                tag = AcUtils.getResString(context, R.string.task_no_start);
                break;
            case CourseTask.STATUS_ONGOING:
                tag = AcUtils.getResString(context, R.string.task_going);
                break;
            case CourseTask.STATUS_END:
                tag = AcUtils.getResString(context, R.string.task_end);
                break;
            // Unknown codes fall through to here and return the empty string set above, never
            // null.
            default:
                break;
        }
        return tag;
    }
    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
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

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getStuStauts() {
        return stuStauts;
    }

    public void setStuStauts(int stuStauts) {
        this.stuStauts = stuStauts;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
