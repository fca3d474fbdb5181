/*
 * Callbacks CourseResourcePresenter uses to deliver resource pages, an empty first page, or the
 * end of the list.
 */
package albeRia.view;

import base.BaseView;

import java.util.List;

import albeRia.model.CourseResource;

public interface CourseResourceListView extends BaseView {
    void getFirstPageSuccess(List<CourseResource> courseResource);

    void getPageNoMore();

    void getMorePageSuccess(List<CourseResource> courseResource);

    void getPageEmpty();
}
