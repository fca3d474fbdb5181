/*
 * Event carrying one activityForeignId string. It is set by the only constructor, can be replaced
 * through its setter, and nothing else travels with it.
 */
package classGroup.resource.event;

/**
 * 学生完成了活动
 */

public class ClassGroupStudentFinishEvent {

    public String activityForeignId;

    public String getActivityForeignId() {
        return activityForeignId;
    }

    public void setActivityForeignId(String activityForeignId) {
        this.activityForeignId = activityForeignId;
    }

    public ClassGroupStudentFinishEvent(String activityForeignId) {
        this.activityForeignId = activityForeignId;
    }

}
