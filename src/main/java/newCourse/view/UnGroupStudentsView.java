/*
 * Result callbacks for fetching ungrouped students; unlike the other views here it does not extend
 * BaseView.
 */
package newCourse.view;

import homeCourse.model.StudentBean;

import java.util.List;

public interface UnGroupStudentsView {

    void getUnGroupStudentsSuccess(List<StudentBean> studentBeans);

    void getUnGroupStudentsFailed(String errormsg);
}
