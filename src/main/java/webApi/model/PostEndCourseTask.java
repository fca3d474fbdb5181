package webApi.model;

/**
 * Body for ending a course task; the name travels with the id.
 */
public class PostEndCourseTask {
    public String taskId;
    public String taskName;

    public PostEndCourseTask(String taskId, String taskName) {
        this.taskId = taskId;
        this.taskName = taskName;
    }
}
