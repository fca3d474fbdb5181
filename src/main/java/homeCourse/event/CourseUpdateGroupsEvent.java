package homeCourse.event;

import homeCourse.model.StudentGroupBean;

import java.util.List;

/**
 * Holds a StudentGroupBean list; getStudentGroupBeen and setStudentGroupBeen read and write
 * studentGroups.
 */
public class CourseUpdateGroupsEvent {
    public List<StudentGroupBean> studentGroups;

    public List<StudentGroupBean> getStudentGroupBeen() {
        return studentGroups;
    }

    public void setStudentGroupBeen(List<StudentGroupBean> studentGroupBeen) {
        this.studentGroups = studentGroupBeen;
    }
}
