/*
 * Pairs a course id with an int count. Both are public and can also change through setters.
 * Nothing checks the count's range or whether the id is null.
 */
package classGroup.event;

public class ChangeCourseStudentEvent {
    public String courseId;
    public int count;

    public ChangeCourseStudentEvent(String courseId, int count) {
        this.courseId = courseId;
        this.count = count;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
