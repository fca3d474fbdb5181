/*
 * Callbacks for a main-course page: success, failure message, or a separate empty-result case.
 */
package mentor.presenter.view;

import main.model.MainCourseList;

public interface CourseListView {
    void getPageSuccess(MainCourseList mainCourseList);

    void getPageFailed(String msg);

    void getPageEmpty();
}
