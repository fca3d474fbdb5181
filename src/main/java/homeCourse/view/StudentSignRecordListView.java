/*
 * Paged sign records: first and appended pages, empty and no-more signals, and one failure
 * callback carrying an error message.
 */
package homeCourse.view;

import base.BaseView;

import homeCourse.model.StudentSignRecordsBean;

public interface StudentSignRecordListView extends BaseView {

    void getStudentSignRecordListFailed(String errorInfo);

    void getFirstPageSuccess(StudentSignRecordsBean recordsBean);

    void getMorePageSuccess(StudentSignRecordsBean recordsBean);

    void getPageEmpty();

    void getPageNoMore();

}
