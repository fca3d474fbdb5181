/*
 * Receives a course activity's detail bean when loading succeeds, otherwise an error message.
 */
package homeCourse.view;

import base.BaseView;

import homeCourse.model.CourseActivityDetailBean;

public interface CourseActivityDetailView extends BaseView {

    void getDetailInfoSuccess(CourseActivityDetailBean detailBean);

    void getDetailInfoFailed(String errorInfo);

}
