/*
 * Callbacks for paged mentor lists, separating first page, appended pages, failure, empty list and
 * no more pages.
 */
package mentor.presenter.view;

import mentor.presenter.model.MentorList;

public interface MentorListView {
    void getMentorListSuccess(MentorList courseList);
    void getMentorListMoreSuccess(MentorList courseList);

    void getMentorListFailed(String msg);

    void getMentorListEmpty();

    void getMentorListNoMore();
}
