package webApi.model;

/**
 * Body for deleting a course task; the name travels with the id.
 */
public class PostDeleteCourseTask {
    public String taskId;
    public String taskName;

    public PostDeleteCourseTask(String taskId, String taskName) {
        this.taskId = taskId;
        this.taskName = taskName;
    }
}
