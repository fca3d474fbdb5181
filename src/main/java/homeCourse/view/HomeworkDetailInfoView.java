/*
 * Receives a homework's task detail once loaded, or the error message when loading fails.
 */
package homeCourse.view;

import base.BaseView;

import course.model.MCDTaskDetail;

public interface HomeworkDetailInfoView extends BaseView {

    void getHomeworkDetailSuccess(MCDTaskDetail taskDetail);

    void getHomeworkDetailFailed(String errorInfo);
}
