/*
 * Callbacks for paged student-list loading: first page, later pages, empty and no-more outcomes,
 * plus removal results keyed by student id.
 */
package newCourse.view;

import base.BaseView;

import newCourse.model.CourseStudentList;

public interface CourseStudentView extends BaseView {

    void getFirstPageSuccess(CourseStudentList studentList);

    void getMorePageSuccess(CourseStudentList studentList);

    void getPageEmpty();

    void getPageNoMore();


    void removeStudentSuccess(int stuId);

    void removeStudentFailed(String errormsg);
}
