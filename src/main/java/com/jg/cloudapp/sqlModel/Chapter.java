/*
 * LitePal-backed courseware record: extending DataSupport lets each instance be saved and queried
 * locally. All fields are public and only getters are declared, so writes go straight to the
 * fields.
 */
package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

/**
 * 课件（章节），下载状态按 courseId + courseWareId + userId 保存在本地。
 */
public class Chapter extends DataSupport {

    public int userId;
    public int courseId;//课程id
    public String courseWareId;//课件id
    public String title;//课件名称
    public int resourceType;//资源类型
    public String fileExtension;//扩展名
    public String fileSize;//大小
    public String previewUrl;//在线预览地址
    /**
     * Unlike CourseResource, this field has no initialiser, so a new Chapter starts at 0 rather
     * than -1.
     */
    public int downloadStatus;//3：已下载

    public int getCourseId() {
        return courseId;
    }

    public String getCourseWareId() {
        return courseWareId;
    }

    public String getTitle() {
        return title;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }
}
