/*
 * Course material item persisted through LitePal. Its fields are filled directly and read back
 * only through getters, and it keeps separate url and downloadUrl values. The type field already
 * includes the leading dot, so it can be appended to a name without adding another one.
 */
package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

/**
 * 课程资料，下载状态按 userId + mId + name 保存在本地。
 */
public class MCDCourseResource extends DataSupport {

    public int id;//资料id
    public String mId;//资料所在目录id
    public int userId;
    public String name;//资料名称
    public String type;//扩展名，含"."
    public String resType;//资料类型
    public String size;//大小
    public String url;
    public String downloadUrl;
    /**
     * Has no initializer, so it starts at 0; only 3, meaning downloaded, is documented.
     */
    public int downloadStatus;//3：已下载

    public int getId() {
        return id;
    }

    public String getmId() {
        return mId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getResType() {
        return resType;
    }

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }
}
