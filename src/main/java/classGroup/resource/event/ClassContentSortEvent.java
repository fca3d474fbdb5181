/*
 * Event holding a single reSort flag, which is false until setReSort is called.
 */
package classGroup.resource.event;

public class ClassContentSortEvent {

    public boolean reSort;

    public boolean isReSort() {
        return reSort;
    }

    public void setReSort(boolean reSort) {
        this.reSort = reSort;
    }
}
