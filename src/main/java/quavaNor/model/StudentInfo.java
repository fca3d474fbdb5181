/*
 * Wraps a list of StudentIntoModelListBean and extends LitePal's DataSupport, so the class is a
 * LitePal model; it has accessors only.
 */
package quavaNor.model;

import java.util.List;

import org.litepal.crud.DataSupport;

public class StudentInfo extends DataSupport {

    public List<StudentIntoModelListBean> studentIntoModelList;

    public List<StudentIntoModelListBean> getStudentIntoModelList() {
        return studentIntoModelList;
    }

    public void setStudentIntoModelList(List<StudentIntoModelListBean> studentIntoModelList) {
        this.studentIntoModelList = studentIntoModelList;
    }
}
