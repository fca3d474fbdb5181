package webApi.model;

/**
 * Body naming the course to join by its id.
 */
public class PostJoinCourse {
    public String courseId;

    public PostJoinCourse(String courseId) {
        this.courseId = courseId;
    }
}
