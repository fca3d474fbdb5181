/*
 * Callbacks for creating, copying and editing a course. Each reports plain success, or failure
 * with an error message.
 */
package main.view;

import base.BaseView;

public interface MainMyCourseInfoView extends BaseView{
    /**
     * 新建课程成功
     */
    void createCourseSuccess();


    /**
     * 新建课程失败
     * @param errorMessage 错误回调信息
     */
    void createCourseFailed(String errorMessage);


    /**
     * 复制课程成功
     */
    void copyCourseSuccess();

    /**
     * 复制课程失败
     * @param errorMessage 错误回调信息
     */
    void copyCourseFailed(String errorMessage);


    /**
     * 编辑课程成功
     */
    void editCourseSuccess();


    /**
     * 编辑课程失败
     * @param errorMessage 错误回调信息
     */
    void editCourseFailed(String errorMessage);
}
