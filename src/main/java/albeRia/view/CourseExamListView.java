/*
 * Callbacks for a paged exam list: first page, further pages, an empty first page, or no more
 * pages.
 */
package albeRia.view;

import base.BaseView;

import java.util.List;

import albeRia.model.CourseExam;

public interface CourseExamListView extends BaseView {
    void getFirstPageSuccess(List<CourseExam> courseExams);

    void getPageNoMore();

    void getMorePageSuccess(List<CourseExam> courseExams);

    void getPageEmpty();
}
