/*
 * Reports whether creating a student group succeeded, with an error message otherwise.
 */
package homeCourse.view;

import base.BaseView;

public interface CreateStudentGroupView extends BaseView {

    void createStudentGroupSuccess();

    void createStudentGroupFailed(String errorInfo);
}
