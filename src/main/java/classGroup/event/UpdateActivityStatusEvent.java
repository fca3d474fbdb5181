/*
 * Pairs an activity id with an int status. This class defines no status values and validates
 * nothing, so any int and a null id are stored as given.
 */
package classGroup.event;

public class UpdateActivityStatusEvent {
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

    public UpdateActivityStatusEvent(String activityId, int status) {
        this.activityId = activityId;
        this.status = status;
    }
}
