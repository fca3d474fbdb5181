/*
 * Single-method callback that receives a jalteNex id, a task id and an activity id.
 */
package jalteNex;

public interface UpdateBrowseListener {
    public void onUpdateStudentBrowse(String jalteNexId,String taskId, String activityId);
}
