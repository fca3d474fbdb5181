/*
 * Model for one entry in the cloud drive listing, persisted with LitePal so its download state can
 * be kept per user. Server fields such as resourceId, title and url are read through getters.
 * title, userId, downloadStatus, downloadProgress and expand also have setters, so these are the
 * values callers change after loading. dirType separates folders from files, and fileType,
 * picturePath, dateTimeView and fileSize are display values.
 */
package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

/**
 * 我的云盘中的一项（文件夹或文件），服务器返回；下载状态按 userId + resourceId 保存在本地。
 */
public class CloudFile extends DataSupport {

    public int resourceId;//文件id
    public int dirtectoryId;//文件夹id
    public int dirType;//0：文件夹；1：文件
    public String title;//名称
    public String fileType;//扩展名，如 ".pdf"
    public String url;
    public String picturePath;//缩略图
    public String dateTimeView;//显示的时间
    public String fileSize;//显示的大小
    public int pdfIsEncrypt;//pdf是否加密，0：未加密
    public int userId;
    /**
     * Starts at -1 rather than 0 because 0 means paused here, so an item whose status was never
     * set reads as not downloaded.
     */
    public int downloadStatus = -1;//-1：未下载；0：暂停；2：下载中；3：已下载
    public int downloadProgress;
    public boolean expand;//菜单是否展开

    public int getResourceId() {
        return resourceId;
    }

    public int getDirtectoryId() {
        return dirtectoryId;
    }

    public int getDirType() {
        return dirType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileType() {
        return fileType;
    }

    public String getUrl() {
        return url;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getDateTimeView() {
        return dateTimeView;
    }

    public String getFileSize() {
        return fileSize;
    }

    public int getPdfIsEncrypt() {
        return pdfIsEncrypt;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
