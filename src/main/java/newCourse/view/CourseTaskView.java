/*
 * Callbacks for paged homework lists delivered as HomeWorkList, with empty and no-more outcomes,
 * plus results for starting, ending and deleting homework; a successful delete passes back the
 * removed taskId.
 */
package newCourse.view;

import base.BaseView;

import quavaNor.model.HomeWorkList;

public interface CourseTaskView extends BaseView {

    void getFirstPageSuccess(HomeWorkList homeWorkList);

    void getMorePageSuccess(HomeWorkList homeWorkList);

    void getPageEmpty();

    void getPageNoMore();



    void startHomeworkSuccess();

    void startHomeworkError(String errormsg);


    void endHomeworkSuccess();

    void endHomeworkError(String errormsg);


    void deleteHomeworkSuccess(int taskId);

    void deleteHomeworkError(String errormsg);

}
