// Stand-in for the Baidu BOS Android SDK (not served; the served bce-java-sdk has another API, and there is no cloud storage here): a plain stand-in that keeps objects in a local folder.
package com.baidubce.services.bos.model;

import java.util.List;

/**
 * 结束分块上传：按 partETags 的顺序把分块拼成对象。
 */
public class CompleteMultipartUploadRequest {

    private final String bucketName;
    private final String key;
    private final String uploadId;
    private final List<PartETag> partETags;

    public CompleteMultipartUploadRequest(String bucketName, String key, String uploadId, List<PartETag> partETags) {
        this.bucketName = bucketName;
        this.key = key;
        this.uploadId = uploadId;
        this.partETags = partETags;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public String getUploadId() {
        return uploadId;
    }

    public List<PartETag> getPartETags() {
        return partETags;
    }
}
