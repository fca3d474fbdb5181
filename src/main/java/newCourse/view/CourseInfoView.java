/*
 * Receives the loaded CourseInfo on success, or an error message on failure.
 */
package newCourse.view;

import base.BaseView;

import newCourse.model.CourseInfo;

public interface CourseInfoView extends BaseView {

    void getCourseInfoSuccess(CourseInfo courseInfo);

    void getCourseInfoError(String errormsg);
}
