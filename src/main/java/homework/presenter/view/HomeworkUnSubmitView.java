/*
 * Receives the unsubmitted student list, which the presenter turns into an empty list when null,
 * or a failure message.
 */
package homework.presenter.view;

import homework.presenter.model.HomeworkStudentBean;

import java.util.List;

public interface HomeworkUnSubmitView {
    void getUnSubmitStudentsSuccess(List<HomeworkStudentBean> students);

    void getUnSubmitStudentsFailed(String message);
}
