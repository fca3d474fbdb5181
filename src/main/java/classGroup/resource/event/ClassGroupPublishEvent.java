/*
 * Event carrying four values about an activity: name, id, foreign id and an int type. The only
 * constructor sets all four at once, and each can be replaced through its setter. No check is made
 * on them, so the strings may arrive as null.
 */
package classGroup.resource.event;

/**
 * 发布资源
 */

public class ClassGroupPublishEvent {

    //模块名
    public String activityName;
    public String activityId;
    public String activityForeignId;
    public int activityType;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityForeignId() {
        return activityForeignId;
    }

    public void setActivityForeignId(String activityForeignId) {
        this.activityForeignId = activityForeignId;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    /**
     * The three String parameters share a type, so passing them out of order compiles without
     * complaint and silently swaps the fields.
     */
    public ClassGroupPublishEvent(String activityName, String activityId, String
            activityForeignId, int activityType) {
        this.activityName = activityName;
        this.activityId = activityId;
        this.activityForeignId = activityForeignId;
        this.activityType = activityType;
    }
}
