/*
 * Holds the storage bucket and object path returned for an upload; UploadUrlCallback passes it to
 * uploadParts.
 */
package classGroup.presenter.model;

/**
 * 资源上传地址：BOS 的 bucket 和对象路径。
 */
public class ResUploadUrl {

    public String bucket;

    public String filePath;

    public String getBucket() {
        return bucket;
    }

    public String getFilePath() {
        return filePath;
    }
}
