/*
 * Bridges the upload-address request to the multipart upload. An error becomes a GetBucketError on
 * the uploader's callback, and a success starts uploadParts unless the uploader was cancelled in
 * the meantime.
 */
package callback;

import java.io.File;

import classGroup.presenter.model.ResUploadUrl;

import sydaZo.FileMultiPartUploader;
import sydaZo.access.BosPresenter;
import sydaZo.error.Error;

/**
 * 拿到上传地址(存储容器和对象 key)后接着分块上传文件;拿不到时按"获取存储空间错误"回调。
 * 回调在 io 线程上,分块上传也在这个线程上进行
 */
public class UploadUrlCallback implements BosPresenter.ResUploadUrlCallback {
    public final FileMultiPartUploader uploader;
    public final File file;

    public UploadUrlCallback(FileMultiPartUploader uploader, File file) {
        this.uploader = uploader;
        this.file = file;
    }

    @Override
    public void onError(String msg) {
        // This is reported even if the uploader was already cancelled, unlike onSuccess.
        uploader.callback.error(new Error(Error.GetBucketError, msg));
    }

    @Override
    public void onSuccess(ResUploadUrl url) {
        // 等地址的时候已经取消了就不再上传
        if (uploader.isCancel()) {
            return;
        }
        uploader.uploadParts(file, url);
    }
}
