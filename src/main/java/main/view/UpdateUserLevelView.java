/*
 * Receives the fetched UserLevelInfo, or the error message when the user level cannot be loaded.
 */
package main.view;

import base.BaseView;

import main.model.UserLevelInfo;

public interface UpdateUserLevelView extends BaseView{
    /**
     * 获取用户等级成功
     * @param userLevelInfo 用户等级
     */
    void getUserLevelInfoSuccess(UserLevelInfo userLevelInfo);

    /**
     * 获取用户等级失败
     * @param errorMessage 错误回调信息
     */
    void getUserLevelInfoFailed(String errorMessage);
}
