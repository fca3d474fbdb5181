/*
 * Callback contract a presenter uses to report the outcome of adding a student.
 */
package homeCourse.view;

import base.BaseView;

public interface AddSchoolStudentView extends BaseView {

    void addStudentSuccess();

    void addStudentFailed(String errorInfo);
}
