/*
 * Request body that carries a single course id, set only through the constructor or the public
 * field.
 */
package webApi.model;

public class PostSearchSchoolStuList {
    /**
     * CourseId : d8c0aaf7-12a5-4cfa-a723-7e66ac10d97a
     */

    public String courseId;

    public PostSearchSchoolStuList(String courseId) {
        this.courseId = courseId;
    }
}
