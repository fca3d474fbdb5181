/*
 * Course details loaded for a course screen. The release time may be replaced by the value of the
 * list item the screen was opened with.
 */
package newCourse.model;

public class CourseInfo {

    public String releaseTime;

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }
}
