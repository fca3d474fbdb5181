/*
 * Carries an activity id and an int status. The constructor stores them as given, without checks,
 * and the public fields or setters can change either one later.
 */
package classGroup.event;

public class UpdateActivityStatusRecordEvent {
    public String activityId;
    public int status;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public UpdateActivityStatusRecordEvent(String activityId, int status) {
        this.activityId = activityId;
        this.status = status;
    }
}
