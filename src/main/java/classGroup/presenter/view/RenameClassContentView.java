/*
 * Extends BaseView with a rename result pair: success receives a CoursePackageDir, failure
 * receives a message string.
 */
package classGroup.presenter.view;

import base.BaseView;

import cacheData.model.CoursePackageDir;

public interface RenameClassContentView extends BaseView {

    void renameClassContentSuccess(CoursePackageDir coursePackage);
    void renameClassContentFailed(String msg);
}
