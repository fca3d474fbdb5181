/*
 * Callbacks a roll-call page receives: a loaded list of sign history records, or an empty result.
 */
package quavaNor.view;

import base.BaseView;

import homeCourse.model.StudentSignHistoryBean;

import java.util.List;

public interface CourseRollCallView  extends BaseView{
    void getPageSuccess(List<StudentSignHistoryBean> results);

    void getPageEmpty();

}
