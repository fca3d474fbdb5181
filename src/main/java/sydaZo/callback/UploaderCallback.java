package sydaZo.callback;

import sydaZo.error.Error;

import com.baidubce.services.bos.model.CompleteMultipartUploadResponse;
import com.baidubce.services.bos.model.UploadPartRequest;

/**
 * 此回调用于上传文件进行全程监听时调用
 */
public interface UploaderCallback {
    /**
     * 上传进度
     *
     * @param request     可以通过此取得，part number 等信息
     * @param currentSize 当前的大小
     * @param totalSize   总的大小
     */
    void onUpload(UploadPartRequest request, long currentSize, long totalSize);

    /**
     * 上传失败回调
     * @param error         错误信息
     */
    void onUploadError(Error error);
    /**
     * 上传成功回调
     * @param result        获取的到结果
     */
    void onUploadComplete(CompleteMultipartUploadResponse result);

}
