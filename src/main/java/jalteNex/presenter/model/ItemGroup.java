/*
 * Wraps a list of TrainGroup objects in one value; the constructor and setter store the given list
 * reference without copying it.
 */
package jalteNex.presenter.model;

import java.util.List;

public class ItemGroup {

    public List<TrainGroup> groups;

    public ItemGroup(List<TrainGroup> groups) {
        this.groups = groups;
    }

    public List<TrainGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<TrainGroup> groups) {
        this.groups = groups;
    }
}
