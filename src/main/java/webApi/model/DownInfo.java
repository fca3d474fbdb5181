/*
 * Holds one download's record, saved through LitePal's DataSupport, together with the live objects
 * that drive it. The state is kept as a plain int field, stateInt, holding one of the START to
 * FINISH codes declared below. getState and getStateInt(DownState) translate between that int and
 * the DownState enum, while setState stores the code the enum itself reports. Progress is derived
 * on demand from readLength and countLength rather than stored. The service and listener fields
 * hold the runtime objects that operate the transfer and receive its callbacks.
 */
package webApi.model;

import org.litepal.crud.DataSupport;

import webApi.rxDownload.DownState;
import webApi.rxDownload.DownloadService;
import webApi.rxDownload.HttpDownOnNextListener;

/**
 * 下载信息存入数据库，使用的是第三方LitePal
 */

public class DownInfo extends DataSupport {
    /**
     * 下载id
     */
    public String downloadId;
    /**
     * 下载成功后，文件在本地的存放路径
     */
    public String savePath;
    public String url;
    public String tag;
    /**
     * 下载成功后，文件的名称
     */
    public String fileName;
    /**
     * 文件格式类型:如"doc","pdf"等
     */
    public String fileType;
    /**
     * 文件下载完成后显示的时间，即下载时间
     */
    public String businessTime;
    /**
     * 文件的大小，以字符串形式存放
     */
    public String sizeStr;
    /**
     * 该下载文件总大小
     */
    public long countLength;
    /**
     * 已经读取的文件的字节数
     */
    public long readLength;
    public long id;
    public String originalUrl;
    /**
     * 下载状态，取值为下面的START到FINISH
     */
    public int stateInt;
    public DownloadService service;
    public HttpDownOnNextListener listener;
    /**
     * Starts at 6 unless setConnectionTime changes it; this class only stores and returns the
     * value.
     */
    public int connectionTime = 6;


    /**
     * Builds a record from server-side details. savePath, lengths and state keep their defaults,
     * so stateInt is 0, which getState reads as START.
     */
    public DownInfo(String downloadId, String url, String fileName, String fileType) {
        setDownloadId(downloadId);
        setUrl(url);
        setFileName(fileName);
        setFileType(fileType);
    }

    /**
     * Builds a record for a bare URL with a callback listener attached; the download id, file name
     * and file type stay null.
     */
    public DownInfo(String url, HttpDownOnNextListener subscriberOnNextListener) {
        setUrl(url);
        setListener(subscriberOnNextListener);
    }

    /**
     * Maps the stored int back to DownState. Any value outside 0 to 5, such as 9, falls through to
     * default and reads as FINISH, the same as 5.
     */
    public DownState getState() {
        switch (getStateInt()) {
            case DownInfo.START:
                return DownState.START;
            case DownInfo.DOWN:
                return DownState.DOWN;
            case DownInfo.PAUSE:
                return DownState.PAUSE;
            case DownInfo.STOP:
                return DownState.STOP;
            case DownInfo.ERROR:
                return DownState.ERROR;
            case DownInfo.FINISH:
            default:
                return DownState.FINISH;
        }
    }

    /**
     * Converts a DownState to its int code without touching this record's stateInt. A null state
     * or any unmatched value returns FINISH (5). setState does not use this mapping; it stores
     * state.getState(), the enum's own code.
     */
    public int getStateInt(DownState state) {
        if (state == DownState.START) {
            return START;
        } else if (state == DownState.DOWN) {
            return DOWN;
        } else if (state == DownState.PAUSE) {
            return PAUSE;
        } else if (state == DownState.STOP) {
            return STOP;
        } else if (state == DownState.ERROR) {
            return ERROR;
        } else if (state == DownState.FINISH) {
            return FINISH;
        }
        return FINISH;
    }

    /**
     * Returns the percentage complete, which stays between 0 and 100 while readLength does not
     * exceed countLength. The zero check avoids division by zero before the total length is known.
     * For example, readLength 512 and countLength 2048 give 512*100/2048 = 25. The multiplication
     * is done in long, then truncated by integer division and the int cast.
     */
    public int getProgress() {
        if (countLength == 0) {
            return 0;
        }
        return (int) (readLength * 100 / countLength);
    }

    //--------------下载过程中的几种状态------------

    /**
     * 开始
     */
    public static final int START = 0;
    /**
     * 下载中
     */
    public static final int DOWN = 1;
    /**
     * 暂停
     */
    public static final int PAUSE = 2;
    /**
     * 停止
     */
    public static final int STOP = 3;
    /**
     * 出现错误
     */
    public static final int ERROR = 4;
    /**
     * 完成
     */
    public static final int FINISH = 5;

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public String getSizeStr() {
        return sizeStr;
    }

    public void setSizeStr(String sizeStr) {
        this.sizeStr = sizeStr;
    }

    /**
     * Stores the code reported by the enum's getState(); a null state throws NullPointerException.
     */
    public void setState(DownState state) {
        setStateInt(state.getState());
    }

    public int getStateInt() {
        return stateInt;
    }

    public void setStateInt(int stateInt) {
        this.stateInt = stateInt;
    }

    public HttpDownOnNextListener getListener() {
        return listener;
    }

    public void setListener(HttpDownOnNextListener listener) {
        this.listener = listener;
    }

    /**
     * 用DownloadService 去操作down
     */
    public DownloadService getService() {
        return service;
    }

    public void setService(DownloadService service) {
        this.service = service;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getCountLength() {
        return countLength;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public int getConnectionTime() {
        return connectionTime;
    }

    public void setConnectionTime(int connectionTime) {
        this.connectionTime = connectionTime;
    }

    /**
     * Includes service and listener through their own toString, so the output depends on those
     * objects; originalUrl is not printed.
     */
    @Override
    public String toString() {
        return "DownInfo{" +
                "downloadId='" + downloadId + '\'' +
                ", businessTime='" + businessTime + '\'' +
                ", sizeStr='" + sizeStr + '\'' +
                ", id=" + id +
                ", tag='" + tag + '\'' +
                ", savePath='" + savePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileType='" + fileType + '\'' +
                ", countLength=" + countLength +
                ", readLength=" + readLength +
                ", service=" + service +
                ", listener=" + listener +
                ", connectionTime=" + connectionTime +
                ", stateInt=" + stateInt +
                ", url='" + url + '\'' +
                '}';
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }
}
