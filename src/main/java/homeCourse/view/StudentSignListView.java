/*
 * Paged sign list callbacks that separate the first page from appended pages, signal empty and
 * exhausted lists, and report sign-record saves.
 */
package homeCourse.view;

import base.BaseView;

import homeCourse.model.StudentSignListBean;

public interface StudentSignListView extends BaseView {

    void getFirstPageSuccess(StudentSignListBean dataListBean);
    void getMorePageSuccess(StudentSignListBean dataListBean);

    void saveStudentSignRecordSuccess();

    void saveStudentSignRecordFailed(String errorInfo);

    void getPageEmpty();
    void getPageNoMore();
}
