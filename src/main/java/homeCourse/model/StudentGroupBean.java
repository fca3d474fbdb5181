/*
 * One student group of a course: course id, group id, title and member list. setStudents stores
 * the list it is given without copying it, and students stays null until it is set.
 */
package homeCourse.model;

import java.util.List;

/**
 * 课程学生小组Bean
 *
 */
public class StudentGroupBean {
    public String cubeCourseId; //课程id
    public String cubeCourseGroupId; //小组id
    public String title; //小组名称
    public List<StudentBean> students; //小组成员

    public void setCubeCourseId(String cubeCourseId) {
        this.cubeCourseId = cubeCourseId;
    }

    public String getCubeCourseGroupId() {
        return cubeCourseGroupId;
    }

    public void setCubeCourseGroupId(String cubeCourseGroupId) {
        this.cubeCourseGroupId = cubeCourseGroupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<StudentBean> getStudents() {
        return students;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getStudents.
     */
    public void setStudents(List<StudentBean> students) {
        this.students = students;
    }
}
