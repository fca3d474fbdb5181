package webApi.model;

/**
 * Body for opening or closing a course to joining: type "1" allows joining, "0" forbids it.
 */
public class PostProhibitJoinCourse {
    public String courseId;
    public String type;

    public PostProhibitJoinCourse(String courseId, String type) {
        this.courseId = courseId;
        this.type = type;
    }
}
