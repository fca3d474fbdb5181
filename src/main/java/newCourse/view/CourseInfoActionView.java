/*
 * Callbacks for the quit, end, delete, prohibit and reopen course actions, each with a success and
 * a failure method; only delete's success carries a message.
 */
package newCourse.view;

import base.BaseView;

public interface CourseInfoActionView extends BaseView {

    void quitCourseSuccess();

    void quitCourseFailed(String errormsg);

    void endCourseSuccess();

    void endCourseFailed(String errormsg);

    void deleteCourseSuccess(String msg);

    void deleteCourseFailed(String errormsg);


    void prohibitCourseSuccess();

    void prohibitCourseFailed(String errormsg);


    void reOpenCourseSuccess();

    void reOpenCourseFailed(String errormsg);

}
