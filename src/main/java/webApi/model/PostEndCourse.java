package webApi.model;

/**
 * Body naming a course by id; ending, reopening and quitting a course all send it.
 */
public class PostEndCourse {
    public String courseId;

    public PostEndCourse(String courseId) {
        this.courseId = courseId;
    }
}
