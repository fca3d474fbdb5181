/*
 * Carries the settings for one file download: an id, the source URL, a target folder, resume and
 * rename flags, a RequestCallBack for results, and a progress percentage. Every field is public
 * and also has a getter and setter, except the callback, which has no accessor here.
 */
package download;

import xUtils.http.callback.RequestCallBack;

public class DownloadModel {
    public String businessId;// 业务id
    public boolean autoResume;// 是否使用断点续传
    public String targetPath;// 目标路径文件夹
    public boolean autoRename;// 是否自动重命名
    public String downloadURL;// 文件下载url
    /**
     * The constructor does not set this, so it starts at 0; setDownloadPercent stores any int with
     * no range check.
     */
    public int downloadPercent;
    public RequestCallBack callBack;// 返回回调

    /**
     * The argument order differs from the field order: the URL comes second and the target folder
     * third.
     */
    public DownloadModel(String businessId, String downloadURL, String targetPath, boolean autoResume, boolean autoRename, RequestCallBack callBack) {
        this.businessId = businessId;
        this.downloadURL = downloadURL;
        this.autoResume = autoResume;
        this.targetPath = targetPath;
        this.autoRename = autoRename;
        this.callBack = callBack;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public int getDownloadPercent() {
        return downloadPercent;
    }

    public void setDownloadPercent(int downloadPercent) {
        this.downloadPercent = downloadPercent;
    }

}
