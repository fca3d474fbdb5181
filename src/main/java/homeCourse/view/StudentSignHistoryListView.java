/*
 * Paged sign history callbacks: the first page and later pages arrive separately, with distinct
 * signals for an empty list and for no further pages. It also reports the result of saving a sign
 * record.
 */
package homeCourse.view;

import base.BaseView;

import homeCourse.model.StudentSignHistoryListBean;

public interface StudentSignHistoryListView extends BaseView {


    void saveStudentSignRecordSuccess();

    void saveStudentSignRecordFailed(String errorInfo);

    void getFirstPageSuccess(StudentSignHistoryListBean dataListBean);

    void getMorePageSuccess(StudentSignHistoryListBean dataListBean);

    void getPageEmpty();

    void getPageNoMore();

}
