/*
 * Carries a single task name string, set by the constructor and returned by its getter.
 */
package jalteNex.event;

/**
 * 修改了培训任务名字
 *
 *
 */

public class ChangeJalteNexNameEvent {

    public String taskName;

    public ChangeJalteNexNameEvent(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }
}
