/*
 * Reports whether a student's homework submission succeeded, with an error message otherwise.
 */
package homeCourse.view;

import base.BaseView;

public interface StudentCommitHomeworkView extends BaseView {

    void studentCommitHomeworkSuccess();

    void studentCommitHomeworkFailed(String errorInfo);

}
