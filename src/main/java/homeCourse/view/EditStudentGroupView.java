/*
 * Reports editing a student group: success passes an integer result, failure a message.
 */
package homeCourse.view;

import base.BaseView;

public interface EditStudentGroupView extends BaseView {

    void editStudentGroupSuccess(int resultInt);

    void editStudentGroupFailed(String errorInfo);
}
