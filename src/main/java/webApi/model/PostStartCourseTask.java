package webApi.model;

/**
 * Body for starting a course task; the name travels with the id.
 */
public class PostStartCourseTask {
    public String taskId;
    public String taskName;

    public PostStartCourseTask(String taskId, String taskName) {
        this.taskId = taskId;
        this.taskName = taskName;
    }
}
