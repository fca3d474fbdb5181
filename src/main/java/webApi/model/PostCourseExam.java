package webApi.model;

/**
 * Body for starting, finishing or deleting a course exam: the exam's name, id, directory id and
 * type code.
 */
public class PostCourseExam {
    public String taskName;
    public String taskId;
    public String taskDirId;
    public String taskType;

    public PostCourseExam(String taskName, String taskId, String taskDirId, String taskType) {
        this.taskName = taskName;
        this.taskId = taskId;
        this.taskDirId = taskDirId;
        this.taskType = taskType;
    }
}
