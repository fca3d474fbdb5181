/*
 * Request body pairing a course id with a student-id string, both set once in the constructor.
 */
package webApi.model;

public class PostAddSchoolStudent {
    public String courseId;
    public String stuIdStr;



    public PostAddSchoolStudent(String courseId, String stuIdStr) {
        this.courseId = courseId;
        this.stuIdStr = stuIdStr;
    }
}
