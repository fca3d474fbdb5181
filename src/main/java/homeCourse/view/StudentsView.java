/*
 * Receives a list of students, or a separate signal when there are none.
 */
package homeCourse.view;

import base.BaseView;

import homeCourse.model.StudentBean;

import java.util.ArrayList;

public interface StudentsView extends BaseView {

    void getStudentsSuccess(ArrayList<StudentBean> stuBeen);

    void getStudentsEmpty();
}
