/*
 * Callbacks receiving the list of ResUsersViewDetail entries for a resource, or the error message
 * when fetching it fails.
 */
package main.view;

import base.BaseView;

import java.util.List;

import main.model.ResUsersViewDetail;

public interface GetResUsersViewDetailsView extends BaseView {
    /**
     * 获取资源用户查看详情列表成功
     * @param resUsersViewDetails 用户详情
     */
    void getResUsersViewDetailsSuccess(List<ResUsersViewDetail> resUsersViewDetails);

    /**
     * 获取资源用户查看详情列表失败
     * @param errorMessage 错误回调信息
     */
    void getResUsersViewDetailsFailed(String errorMessage);
}
