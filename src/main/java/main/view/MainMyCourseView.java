/*
 * Receives a page of MainCourseList data, or a separate signal when the page is empty.
 */
package main.view;

import base.BaseView;

import main.model.MainCourseList;

public interface MainMyCourseView extends BaseView{
    /**
     * 获取课程列表成功
     * @param courseList 课程列表
     */
    void getPageSuccess(MainCourseList courseList);

    /**
     * 获取课程列表空数据
     */
    void getPageEmpty();
}
