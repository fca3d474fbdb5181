/*
 * A plain data record for a course resource, either a folder or a file, that also carries per-user
 * download state. Extending LitePal's DataSupport lets instances be saved to and queried from the
 * local database. The class has no logic beyond getters and setters.
 */
package albeRia.model;

import org.litepal.crud.DataSupport;

//课程资源（文件夹或文件）；下载状态按 userId + fileId 保存在本地
public class CourseResource extends DataSupport {
    public int id;//资源id（保存到数据库前复制到fileId，数据库会占用id列）
    public int fileId;//下载id
    public int parentId;//所在文件夹id
    /**
     * 0 is a folder, 1 is a file.
     */
    public int resOrDirType;//0：文件夹；1：文件
    public String name;//名称
    public String type;//扩展名，含"."，如".pdf"
    public String resType;//资源类型
    public String size;//显示的大小
    public String updateDate;//修改日期
    public String url;
    public String picturePath;//缩略图
    public int pdfIsEncrypt;//pdf是否加密，0：未加密
    /**
     * isPublish and isView are public fields, so serialisers that read fields see the names
     * isPublish and isView. The accessors, in contrast, present these values as publish and view.
     */
    public boolean isPublish;//是否已发布
    public boolean isView;//是否已查看
    public int userId;
    /**
     * The initialiser means a newly created object reads as not downloaded until setDownloadStatus
     * is called.
     */
    public int downloadStatus = -1;//-1：未下载；0：暂停；2：下载中；3：已下载
    public int downloadProgress;
    public long downloadTime;//开始下载的时间

    public int getId() {
        return id;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getParentId() {
        return parentId;
    }

    public int getResOrDirType() {
        return resOrDirType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUrl() {
        return url;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public int getPdfIsEncrypt() {
        return pdfIsEncrypt;
    }

    public boolean isPublish() {
        return isPublish;
    }

    public void setPublish(boolean publish) {
        isPublish = publish;
    }

    public boolean isView() {
        return isView;
    }

    public void setView(boolean view) {
        isView = view;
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

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }
}
