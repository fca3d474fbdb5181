/*
 * Read-only holder for the course id, course name and class name.
 */
package login.model;

/**
 * 按课程码查到的课程信息，用于加入课程
 */
public class MCourseInfo {

    public String courseId;
    public String courseName;
    public String className;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getClassName() {
        return className;
    }
}
