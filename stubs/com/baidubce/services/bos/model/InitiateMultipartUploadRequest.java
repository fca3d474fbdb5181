// Stand-in for the Baidu BOS Android SDK (not served; the served bce-java-sdk has another API, and there is no cloud storage here): a plain stand-in that keeps objects in a local folder.
package com.baidubce.services.bos.model;

/**
 * 开始分块上传：目标 bucket/key 和对象元数据。
 */
public class InitiateMultipartUploadRequest {

    private final String bucketName;
    private final String key;
    private final ObjectMetadata objectMetadata = new ObjectMetadata();

    public InitiateMultipartUploadRequest(String bucketName, String key) {
        this.bucketName = bucketName;
        this.key = key;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public ObjectMetadata getObjectMetadata() {
        return objectMetadata;
    }
}
