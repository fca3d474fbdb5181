/*
 * Receives the list of SystemNotificationBean entries, or the error message when the list cannot
 * be loaded.
 */
package main.view;

import base.BaseView;

import java.util.List;

import main.model.SystemNotificationBean;

public interface MainSystemNotificationView extends BaseView {
    /**
     * 获取系统消息列表成功
     * @param s 数据
     */
    void getSystemNotificationListSuccess(List<SystemNotificationBean> s);

    /**
     * 获取系统消息列表失败
     * @param errorMessage 错误回调信息
     */
    void getSystemNotificationListFailed(String errorMessage);
}
