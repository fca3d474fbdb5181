/*
 * Holds the three ids read from a training-task QR code, the activity, course and training-task
 * ids, each exposed through a plain getter.
 */
package jalteNex.presenter.model;

/**
 * 培训任务二维码解析用Bean
 */
public class JalteNexQrCodeBean {

    public String activityId;

    public String courseId;

    public String ptTaskId;

    public String getActivityId() {
        return activityId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getPtTaskId() {
        return ptTaskId;
    }
}
