// Stand-in for the Baidu BOS Android SDK (not served; the served bce-java-sdk has another API, and there is no cloud storage here): a plain stand-in that keeps objects in a local folder.
package com.baidubce.services.bos.model;

import com.baidubce.services.bos.BosObjectInputStream;

/**
 * 读到的对象：元数据和内容流（用完要关）。
 */
public class BosObject {

    private final ObjectMetadata objectMetadata;
    private final BosObjectInputStream objectContent;

    public BosObject(ObjectMetadata objectMetadata, BosObjectInputStream objectContent) {
        this.objectMetadata = objectMetadata;
        this.objectContent = objectContent;
    }

    public ObjectMetadata getObjectMetadata() {
        return objectMetadata;
    }

    public BosObjectInputStream getObjectContent() {
        return objectContent;
    }
}
