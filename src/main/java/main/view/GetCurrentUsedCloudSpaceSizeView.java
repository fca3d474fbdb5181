/*
 * Callbacks reporting whether the currently used cloud space size was fetched, with the size given
 * as a string.
 */
package main.view;

import base.BaseView;

public interface GetCurrentUsedCloudSpaceSizeView extends BaseView{
    /**
     * 获取云端当前使用空间大小成功
     * @param  currentUsedSize 当前使用空间大小
     */
    void getUsedCloudSpaceSizeSuccess(String currentUsedSize);

    /**
     * 获取云端当前使用空间大小失败
     * @param errorMessage 错误回调信息
     */
    void getUsedCloudSpaceSizeFailed(String errorMessage);
}
