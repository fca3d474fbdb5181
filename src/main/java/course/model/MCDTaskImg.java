/*
 * Task image pairing a String file id with its url.
 */
package course.model;

/**
 * 任务图片
 */
public class MCDTaskImg {
    public String fileId;
    public String url;

    public String getFileId() {
        return fileId;
    }

    public String getUrl() {
        return url;
    }
}
