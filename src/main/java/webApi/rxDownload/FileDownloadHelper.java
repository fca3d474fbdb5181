/*
 * Manages where a user's downloaded cloud files live on external storage and the LitePal rows that
 * record them. The singleton fixes a per-user base folder when it is created, and getSavePath
 * builds each file's path under it from id, name and type. The static helpers find, list and
 * delete FileDownloadBean rows filtered by the current user id. deleteFile removes both the file
 * on disk and its rows.
 */
package webApi.rxDownload;

import android.os.Environment;

import com.jg.cloudapp.sqlModel.CloudFile;
import com.jg.cloudapp.sqlModel.FileDownloadBean;
import com.jg.cloudapp.utils.GetUserInfo;

import course.utils.CWType;

import java.io.File;
import java.util.List;

import albeRia.model.CourseResource;

import org.litepal.crud.DataSupport;

public class FileDownloadHelper {
    /**
     * Created lazily by getInstance, but the constructor is public as well, and every new instance
     * reads the user id again.
     */
    public static FileDownloadHelper instance;
    public static FileDownloadHelper getInstance(){
        if (instance==null){
            instance = new FileDownloadHelper();
        }
        return instance;
    }
    /**
     * basePath is set only here, so it keeps the user id read at construction for the whole life
     * of the instance.
     */
    public FileDownloadHelper(){
        basePath = String.format("%s%s%s%s%s%s%s%s",
                Environment.getExternalStorageDirectory().getPath(),
                File.separator,
                ".cloudCubeJG",
                File.separator,
                "user",
                File.separator,
                GetUserInfo.getUserId(),
        File.separator);
    }


    public DownloadCountListener downloadCountListener;
    public void setDownloadCountListener(DownloadCountListener downloadCountListener) {
        this.downloadCountListener = downloadCountListener;
    }

    public String basePath;

    /**
     * Example: cloudFileId 42, name report and type .pdf give basePath + 42/report.pdf, with
     * nothing added between name and type.
     */
    public String getSavePath(FileDownloadBean fileDownloadBean) {
        int fileId = fileDownloadBean.getCloudFileId();
        String fileName = fileDownloadBean.getFileName();
        String fileType = fileDownloadBean.getFileType();
        return String.format("%s%s%s%s%s",basePath,fileId,File.separator,fileName,fileType);
    }

    /**
     * Builds the relative path user/<user id>/<cloudFileId>, which has no file name.
     */
    public static String getTestPath(FileDownloadBean fileDownloadBean) {
        return String.format("%s%s%s%s%s",
                "user",
                File.separator,
                GetUserInfo.getUserId(),
                File.separator,
                fileDownloadBean.getCloudFileId());
    }

    /**
     * Returns the File only when it exists on disk, otherwise null.
     */
    public File getSaveFile(FileDownloadBean fileDownloadBean){
        String saveFilePath = getSavePath(fileDownloadBean);
        if (saveFilePath==null) return null;
        File saveFile = new File(saveFilePath);
        if (saveFile.exists()) return saveFile;else return null;
    }

    /**
     * Returns true only when the file is gone, whether deleted or never present, and at least one
     * row for this user and cloudFileId was deleted. The rows are deleted even if the file delete
     * fails.
     */
    public static boolean deleteFile(FileDownloadBean fileDownloadBean){
        boolean deleteFile;
        // Uses the shared instance, created on first use if needed.
        String saveFilePath = getInstance().getSavePath(fileDownloadBean);
        if (saveFilePath==null) deleteFile = true;
        else {
            File  file = new File(saveFilePath);
            if (file.exists())deleteFile = file.delete();
            else deleteFile = true;
        }
        int deleteLiteDb = DataSupport.deleteAll(FileDownloadBean.class,"userId=? and cloudFileId=?", GetUserInfo.getUserIdStr(),String.valueOf(fileDownloadBean.getCloudFileId()));
        return deleteFile&&deleteLiteDb>0;
    }

    /**
     * Deletes every recorded file and row for the current user and ignores each result.
     */
    public static void deleteUserAllFile(){
        List<FileDownloadBean> transportFiles = DataSupport.where("userId=?",GetUserInfo.getUserIdStr()).find(FileDownloadBean.class);
        if (transportFiles!=null){
            for (int i = 0; i <transportFiles.size() ; i++) {
                FileDownloadBean fileDownloadBean = transportFiles.get(i);
                deleteFile(fileDownloadBean);
            }
        }
    }

    /**
     * Matches on the CloudFile's resource id, while the CourseResource overload uses that object's
     * id.
     */
    public static FileDownloadBean getDBFileDownloadBean(CloudFile cloudFile){
        int cloudFileId = cloudFile.getResourceId();
        return DataSupport.where("userId = ? and cloudFileId=?", GetUserInfo.getUserIdStr(), String.valueOf(cloudFileId)).findFirst(FileDownloadBean.class);
    }

    public static FileDownloadBean getDBFileDownloadBean(CourseResource cloudFile){
        int cloudFileId = cloudFile.getId();
        return DataSupport.where("userId = ? and cloudFileId=?", GetUserInfo.getUserIdStr(), String.valueOf(cloudFileId)).findFirst(FileDownloadBean.class);
    }

    public static List<FileDownloadBean> getDBTransportFiles(){
        return DataSupport.where("userId = ?", GetUserInfo.getUserIdStr()).find(FileDownloadBean.class);
    }

    private boolean isVideoFile(String fileType) {

        return CWType.isVideo(fileType);
    }

    public void start(final FileDownloadBean fileDownloadBean) {
        fileDownloadBean.getDownloadUrl();
        fileDownloadBean.getReadLength();
        fileDownloadBean.getTotalLength();
        getSavePath(fileDownloadBean);
    }

    public void pause(int downloadId) {

    }

    public void stopAll() {

    }

    public void restartDownload(FileDownloadBean recoveryDownloadBean) {
        recoveryDownloadBean.getDownloadId();

    }

    public interface DownloadCountListener{
        void onDownloading(int count);
    }

    public void removeDownload(int recoveryDownloadBeanId) {

    }

}
