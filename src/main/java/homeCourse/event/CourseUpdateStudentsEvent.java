package homeCourse.event;

import homeCourse.model.StudentBean;

import java.util.ArrayList;

/**
 * Holds a StudentBean list that stays null until setStudents or the public field assigns it.
 */
public class CourseUpdateStudentsEvent {
    public ArrayList<StudentBean> students;

    public ArrayList<StudentBean> getStudents() {
        return students;
    }

    public void setStudents(ArrayList<StudentBean> students) {
        this.students = students;
    }
}
