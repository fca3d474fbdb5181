/*
 * The students of one major: the major's name and its student list.
 */
package quavaNor.model;

import java.util.List;

import homeCourse.model.StudentBean;

public class StudentIntoModelListBean {

    public String major;
    public List<StudentBean> student;

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public List<StudentBean> getStudent() {
        return student;
    }

    public void setStudent(List<StudentBean> student) {
        this.student = student;
    }
}
