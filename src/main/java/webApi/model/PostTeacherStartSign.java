package webApi.model;

/**
 * Body naming the course whose scan sign-in the teacher starts.
 */
public class PostTeacherStartSign {
    public String courseId;

    public PostTeacherStartSign(String courseId) {
        this.courseId = courseId;
    }
}
