/*
 * Receives the list of a course group's activities, or an error message when loading fails.
 */
package homeCourse.view;

import base.BaseView;

import homeCourse.model.CourseGroupActivityBean;

import java.util.List;

public interface CourseGroupActivityView extends BaseView {

    void getCourseActivitySuccess(List<CourseGroupActivityBean> activityBeen);

    void getCourseActivityFailed(String errorInfo);
}
