/*
 * Callbacks for renaming a course group; success hands back the CourseInfoCache, failure a
 * message.
 */
package personal.view;

import base.BaseView;

import com.jg.cloudapp.sqlModel.CourseInfoCache;

public interface EditCourseGroupView extends BaseView {

    void editCourseGroupNameSuccess(CourseInfoCache cache);

    void editCourseGroupNameFailed(String msg);
}
