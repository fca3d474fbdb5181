package syteRix.presenter.model;

/**
 * A course group an exercise can be copied to.
 */
public class CourseGroupBean {

    public int courseId;
    public String courseName;
    public String courseImg;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseImg() {
        return courseImg;
    }
}
