/*
 * Holds one course name string. The public field and its getter and setter all read and write that
 * same value.
 */
package classGroup.event;

public class ChangeCourseNameEvent {
    public String courseName;

    public ChangeCourseNameEvent(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
