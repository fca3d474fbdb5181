/*
 * Download record persisted with LitePal that ties a user and cloud file id to a download id, file
 * name, type and url. There are only getters, so values are written straight into the public
 * fields. readLength and totalLength are longs so that lengths above the int range fit.
 */
package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

/**
 * rxDownload 的下载记录，按 userId + cloudFileId 查找。
 */
public class FileDownloadBean extends DataSupport {

    public int userId;
    public int cloudFileId;
    public int downloadId;
    public String fileName;
    public String fileType;
    public String downloadUrl;
    public long readLength;//已下载长度
    public long totalLength;//总长度

    public int getCloudFileId() {
        return cloudFileId;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getReadLength() {
        return readLength;
    }

    public long getTotalLength() {
        return totalLength;
    }
}
