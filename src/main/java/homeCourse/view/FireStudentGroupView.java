/*
 * Reports success for firing a student group, or an error message on failure.
 */
package homeCourse.view;

import base.BaseView;

public interface FireStudentGroupView extends BaseView {

    void fireStudentGroupSuccess();

    void fireStudentGroupFailed(String errorInfo);
}
