/*
 * Extends BaseView; success receives a CoursePackageDir together with an int position, and failure
 * receives a message string.
 */
package classGroup.presenter.view;

import base.BaseView;

import cacheData.model.CoursePackageDir;

public interface DeleteClassContentView extends BaseView{

    void deleteClassContentSuccess(CoursePackageDir coursePackage, int position);
    void deleteClassContentFailed(String msg);
}
