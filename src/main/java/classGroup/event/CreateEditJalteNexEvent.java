/*
 * Wraps one task id string. The constructor sets it, and the public field or setter can replace it
 * later.
 */
package classGroup.event;

public class CreateEditJalteNexEvent {
    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String taskId;

    public CreateEditJalteNexEvent(String taskId) {
        this.taskId = taskId;
    }
}
