/*
 * Callbacks for the two steps of joining a course: fetching its MCourseInfo, then joining. Each
 * step reports success or an error message.
 */
package main.view;

import base.BaseView;

import login.model.MCourseInfo;

public interface MainJoinCourseView extends BaseView {
    /**
     * 获取课程信息成功
     * @param courseInfo 课程信息
     */
    void getCourseInfoSuccess(MCourseInfo courseInfo);

    /**
     * 获取课程信息失败
     * @param errorMessage 错误回调信息
     */
    void getCourseInfoFailed(String errorMessage);

    /**
     * 加入课程成功
     */
    void joinCourseSuccess();

    /**
     * 加入课程失败
     * @param errorMessage 错误回调信息
     */
    void joinCourseFailed(String errorMessage);
}
