/*
 * Holds one courseware id as a request body. The constructor sets it, and the getter and setter
 * read and write the same public field.
 */
package webApi.model;

public class PostReTransCourseWare {
    /**
     * CourseWareId : 课件ID
     */

    public String courseWareId;

    public PostReTransCourseWare(String courseWareId) {
        this.courseWareId = courseWareId;
    }

    public String getCourseWareId() {
        return courseWareId;
    }

    public void setCourseWareId(String courseWareId) {
        this.courseWareId = courseWareId;
    }
}
