/*
 * Extends BaseView with a folder-deletion result pair: success receives a CourseResource, failure
 * receives a message string.
 */
package classGroup.presenter.view;

import base.BaseView;

import albeRia.model.CourseResource;

public interface DeleteClassContentFolderView extends BaseView {

    void deleteClassContentFolderSuccess(CourseResource courseResource);
    void deleteClassContentFolderFailed(String msg);
}
