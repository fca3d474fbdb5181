package webApi.model;

/**
 * Body naming the course to delete by its id.
 */
public class PostDeleteCourse {
    public String courseId;

    public PostDeleteCourse(String courseId) {
        this.courseId = courseId;
    }
}
