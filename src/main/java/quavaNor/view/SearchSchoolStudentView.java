/*
 * Callbacks for a student search page: add-student success or failure, and a loaded result list or
 * an empty signal.
 */
package quavaNor.view;

import base.BaseView;

import java.util.List;

import quavaNor.model.StudentIntoModelListBean;

public interface SearchSchoolStudentView extends BaseView {
    void addStudentSuccess();

    void addStudentFailed(String message);

    void getPageSuccess(List<StudentIntoModelListBean> results);

    void getPageEmpty();
}
