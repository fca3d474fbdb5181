/*
 * Two independent loads report here: a student's homework task detail and the student's submitted
 * answer. Each has its own success callback and its own failure callback carrying an error
 * message.
 */
package homeCourse.view;

import base.BaseView;

import course.model.MCDTaskDTHomeworkReply;
import course.model.MCDTaskDetail;

public interface StudentHomeworkDetailView extends BaseView {

    void getStudentHomeworkDetailSuccess(MCDTaskDetail taskDetail);

    void getStudentHomeworkDetailFailed(String errorInfo);

    void getStudentHomeworkAnswerSuccess(MCDTaskDTHomeworkReply jobInfoBean);

    void getStudentHomeworkAnswerFailed(String errorInfo);
}
