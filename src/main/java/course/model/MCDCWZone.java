/*
 * Describes one course directory entry with its identifiers, types, a title, a visibility flag and
 * an attached OkHttpError. Each value is a public field and also has a getter and setter. The
 * class only holds data and does not check or convert anything, so the code that reads dirType,
 * fileType and resourceType decides what their values mean.
 */
package course.model;

import okHttp.OkHttpError;

/***
 * 课程目录项
 */
public class MCDCWZone{
    /**
     * 目录id
     */
    public String   dirtectoryId;
    /**
     * 目录类型
     */
    public int  dirType;
    /**
     * 文件类型
     */
    public String fileType;

    /**
     * 资源id
     */
    public String resourceId;

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    /**
     *资源类型（练习，考试等）
     */

    public int resourceType;
    /**
     * Carries an OkHttpError together with the entry; it starts as null, and only its accessors or
     * direct field access touch it.
     */
    public OkHttpError Error;

    /**
     *是否显示
     */
    public boolean isShow = false;


    public OkHttpError getError() {
        return Error;
    }

    public void setError(OkHttpError error) {
        Error = error;
    }

    /**
     * Starts as false because of the field initializer, so a new entry reports itself as not shown
     * until setShow(true) is called.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     *目录名字
     */
    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getDirType() {
        return dirType;
    }

    public void setDirType(int dirType) {
        this.dirType = dirType;
    }

    public String getDirtectoryId() {
        return dirtectoryId;
    }

    public void setDirtectoryId(String dirtectoryId) {
        this.dirtectoryId = dirtectoryId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
