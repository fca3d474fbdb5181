/*
 * Carries a course id, an activity id and an update value from a pass-through push to EventBus
 * subscribers; all three are plain strings that are neither parsed nor checked.
 */
package miPush;

/**
 * 推送通知更新活动事件
 */

public class UpdateActivityInfoEvent {
    public String courseId;//课程Id
    public String activityId;//活动Id
    /**
     * PushReceiver fills this with the push message's content text, so subscribers receive
     * whatever string was sent.
     */
    public String updateCount;

    public UpdateActivityInfoEvent(String courseId, String activityId, String updateCount) {
        this.courseId = courseId;
        this.activityId = activityId;
        this.updateCount = updateCount;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(String updateCount) {
        this.updateCount = updateCount;
    }
}
