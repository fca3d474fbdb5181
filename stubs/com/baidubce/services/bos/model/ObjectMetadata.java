// Stand-in for the Baidu BOS Android SDK (not served; the served bce-java-sdk has another API, and there is no cloud storage here): a plain stand-in that keeps objects in a local folder.
package com.baidubce.services.bos.model;

/**
 * 对象的元数据。
 */
public class ObjectMetadata {

    private String contentType;
    private String eTag;
    private long contentLength;

    public ObjectMetadata() {
    }

    public ObjectMetadata(long contentLength, String eTag) {
        this.contentLength = contentLength;
        this.eTag = eTag;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /** 内容的 MD5（十六进制） */
    public String getETag() {
        return eTag;
    }

    public long getContentLength() {
        return contentLength;
    }
}
