/*
 * Extends BaseView with a resource-deletion result pair: success receives a CourseResource,
 * failure receives a message string.
 */
package classGroup.presenter.view;

import base.BaseView;

import albeRia.model.CourseResource;

public interface DeleteClassContentResView extends BaseView {

    void deleteClassContentResSuccess(CourseResource courseResource);
    void deleteClassContentResFailed(String msg);
}
