package syteRix.listener;

import android.widget.ImageView;

/**
 * Callback that takes a chosen picture, with its question id and list type, for upload.
 */
public interface UploadPictureListener {
    /**
     * 接收选择的图片，并上传至服务器
     * @param iv 呈现图片ImageView
     * @param path 预览图片路径
     * @param id 题目ID
     * @param listType 题目插图图片列表类型
     */
    void onUploadPicture(ImageView iv, String path, final int id, String listType);
}
