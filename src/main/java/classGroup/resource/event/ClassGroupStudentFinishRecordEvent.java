/*
 * Event with the same shape as the finish event: a single activityForeignId string, given to the
 * constructor and replaceable through setActivityForeignId.
 */
package classGroup.resource.event;

/**
 * 学生提交了答案
 */

public class ClassGroupStudentFinishRecordEvent {

    public String activityForeignId;

    public String getActivityForeignId() {
        return activityForeignId;
    }

    public void setActivityForeignId(String activityForeignId) {
        this.activityForeignId = activityForeignId;
    }

    public ClassGroupStudentFinishRecordEvent(String activityForeignId) {
        this.activityForeignId = activityForeignId;
    }

}
