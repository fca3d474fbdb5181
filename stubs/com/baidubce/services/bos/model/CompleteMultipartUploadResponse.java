// Stand-in for the Baidu BOS Android SDK (not served; the served bce-java-sdk has another API, and there is no cloud storage here): a plain stand-in that keeps objects in a local folder.
package com.baidubce.services.bos.model;

/**
 * 上传完成：location 是存好的对象的地址（本地文件的 file: URI），key 是对象 key。
 */
public class CompleteMultipartUploadResponse {

    private final String location;
    private final String key;

    public CompleteMultipartUploadResponse(String location, String key) {
        this.location = location;
        this.key = key;
    }

    public String getLocation() {
        return location;
    }

    public String getKey() {
        return key;
    }
}
