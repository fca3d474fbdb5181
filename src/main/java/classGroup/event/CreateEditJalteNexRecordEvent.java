/*
 * Holds a single task id string. The constructor sets it, and the public field or setter can still
 * change it afterwards.
 */
package classGroup.event;

public class CreateEditJalteNexRecordEvent {
    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String taskId;

    public CreateEditJalteNexRecordEvent(String taskId) {
        this.taskId = taskId;
    }
}
