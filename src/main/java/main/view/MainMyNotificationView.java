/*
 * Callbacks for two separate loads: the latest SystemNotificationBean and the
 * StudentNotificationBean list. Each load has its own failure callback with an error message, and
 * an empty student list is reported through its own call rather than as a success with no items.
 */
package main.view;

import base.BaseView;

import java.util.List;

import main.model.StudentNotificationBean;
import main.model.SystemNotificationBean;

public interface MainMyNotificationView extends BaseView{
    /**
     * 系统消息成功
     * @param systemNotificationBean 最新系统消息
     */
    void getSystemNotificationSuccess(SystemNotificationBean systemNotificationBean);

    /**
     * 系统消息失败
     * @param errorMessage 错误回调信息
     */
    void getSystemNotificationFailed(String errorMessage);

    /**
     * 获取学生消息列表成功
     * @param data 后台数据
     */
    void getStudentNotificationSuccess(List<StudentNotificationBean> data);

    /**
     * 获取学生消息列表为空
     */
    void getStudentNotificationEmpty();

    /**
     * 获取学生消息列表失败
     * @param errorMessage 错误回调信息
     */
    void getStudentNotificationFailed(String errorMessage);

}
