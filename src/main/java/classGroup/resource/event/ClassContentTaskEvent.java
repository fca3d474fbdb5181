/*
 * Mutable event with four public fields: position, deleteOrUpdate, refresh and status. Each can be
 * read or written directly or through its accessor. A new instance has position and status at 0
 * and both flags false.
 */
package classGroup.resource.event;

public class ClassContentTaskEvent {
    public int position;
    public boolean deleteOrUpdate;
    public boolean refresh;
    public int status;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isDeleteOrUpdate() {
        return deleteOrUpdate;
    }

    public void setDeleteOrUpdate(boolean deleteOrUpdate) {
        this.deleteOrUpdate = deleteOrUpdate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
