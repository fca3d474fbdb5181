/*
 * Reports whether uploading a picture to cloud storage succeeded, with an error message on
 * failure.
 */
package main.view;

import base.BaseView;

public interface UploadPicToCloudView extends BaseView{
    /**
     * 上传图片到云端成功
     */
    void uploadPicToCloudSuccess();

    /**
     * 上传图片到云端失败
     * @param errorMessage 错误回调信息
     */
    void uploadPicToCloudFailed(String errorMessage);
}
