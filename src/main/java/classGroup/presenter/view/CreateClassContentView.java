/*
 * Extends BaseView with a create-result pair: success receives a CoursePackageDir and its parent,
 * failure receives a message.
 */
package classGroup.presenter.view;

import base.BaseView;

import cacheData.model.CoursePackageDir;

public interface CreateClassContentView extends BaseView {

    void createClassContentSuccess(CoursePackageDir coursePackage, CoursePackageDir coursePackageParent);
    void createClassContentFailed(String msg);
}
