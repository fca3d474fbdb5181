/*
 * Holds one course id as a String, unlike the int ids in the other events. It may be null if
 * constructed that way.
 */
package mentor.event;

/***
 *  教师空间-开课老师，删除一个课程
 */
public class TeacherDeleteCourseEvent {

    public String courseId;

    public TeacherDeleteCourseEvent(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
