/*
 * Reports creating a course group; success hands back the resulting cached course info.
 */
package homeCourse.view;

import base.BaseView;

import com.jg.cloudapp.sqlModel.CourseInfoCache;

public interface CreateCourseGroupView extends BaseView {

    void createCourseGroupSuccess(CourseInfoCache courseInfo);

    void createCourseGroupFailed(String errorInfo);
}
