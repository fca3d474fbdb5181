/*
 * Row of the transfer list, persisted through LitePal, with a getter and setter for every field,
 * so callers build and update rows one field at a time. downloadId can come from either a cloud
 * drive resourceId or a course resource fileId. Name, size, extension and url are stored with the
 * row, so the list can be shown without reloading the source item.
 */
package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

/**
 * 传输列表中的一条下载记录，按 userId + downloadId 查找。
 */
public class FileTransportBean extends DataSupport {

    public int userId;
    public int downloadId;//云盘文件的resourceId或课程资源的fileId
    public String name;
    public String size;
    /**
     * Has no initializer, so a new row holds 0 (the paused code) until setStatus is called. -1
     * must be set explicitly to mark a row as not started.
     */
    public int status;//-1：未开始；0：暂停；2：下载中；3：下载完成
    public int progress;
    /**
     * A display string, filled in only once the download finishes.
     */
    public String businessTime;//完成后显示的时间
    public String fileExtension;
    public String downloadUrl;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
