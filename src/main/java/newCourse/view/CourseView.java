/*
 * Receives a course's package directories, or a separate empty signal instead of a list.
 */
package newCourse.view;

import base.BaseView;

import cacheData.model.CoursePackageDir;

import java.util.ArrayList;

public interface CourseView extends BaseView {

    void getCourseDirSuccess(ArrayList<CoursePackageDir> coursePackageDirs);

    void getCourseDirEmpty();
}
