/*
 * Paged callbacks for a student notification's details. The first page, further pages, no more
 * pages and an empty result each get their own call, and a failure passes the error message.
 */
package main.view;

import base.BaseView;

import java.util.List;

import main.model.StudentNotificationDetailBean;

public interface MainMyNotificationDetailView extends BaseView {
    /**
     * 获取数据成功
     * @param data 详情
     */
    void getFirstPageSuccess(List<StudentNotificationDetailBean> data);

    /**
     * 获取更多数据成功
     * @param data 详情
     */
    void getMorePageSuccess(List<StudentNotificationDetailBean> data);

    /**
     * 暂无更多数据
     */
    void getPageNoMore();

    /**
     * 空数据
     */
    void getPageEmpty();


    /**
     * 获取学生消息详情失败
     * @param errorMessage 错误回调信息
     */
    void getStudentNotificationDetailFailed(String errorMessage);
}
