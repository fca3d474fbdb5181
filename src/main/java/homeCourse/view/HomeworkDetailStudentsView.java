/*
 * Receives the list of students attached to a homework task, or an error message.
 */
package homeCourse.view;

import base.BaseView;

import course.model.MCDTaskStu;

import java.util.List;

public interface HomeworkDetailStudentsView extends BaseView {

    void getHomeworkStudentSuccess(List<MCDTaskStu> stuBeen);

    void getHomeworkStudentFailed(String errorInfo);
}
