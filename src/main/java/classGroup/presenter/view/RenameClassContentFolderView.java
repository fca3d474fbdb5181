/*
 * Extends BaseView with a folder-rename result pair: success receives a CourseResource, failure
 * receives a message string.
 */
package classGroup.presenter.view;

import base.BaseView;

import albeRia.model.CourseResource;

public interface RenameClassContentFolderView extends BaseView {

    void renameClassContentFolderSuccess(CourseResource courseResource);
    void renameClassContentFolderFailed(String msg);
}
