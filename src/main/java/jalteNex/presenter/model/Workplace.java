/*
 * Pairs a workplace id with a list of task group names, storing the given values directly and
 * keeping the caller's list reference.
 */
package jalteNex.presenter.model;

import java.util.List;

public class Workplace {

    public String WorkplaceId;
    public List<String> TaskGroupName;

    public Workplace(String workplaceId, List<String> taskGroupName) {
        this.WorkplaceId = workplaceId;
        this.TaskGroupName = taskGroupName;
    }

    public String getWorkplaceId() {
        return WorkplaceId;
    }

    /**
     * The parameter name differs from the field only in case, so plain assignment reaches the
     * field without this.
     */
    public void setWorkplaceId(String workplaceId) {
        WorkplaceId = workplaceId;
    }

    public List<String> getTaskGroupName() {
        return TaskGroupName;
    }

    public void setTaskGroupName(List<String> taskGroupName) {
        TaskGroupName = taskGroupName;
    }
}
