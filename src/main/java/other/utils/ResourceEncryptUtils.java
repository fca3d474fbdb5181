/*
 * Same encrypt bookkeeping as for chapters, but for course resources keyed by the resource's mId:
 * the file is XOR-toggled through FileEnDecrypt and a ResourceEncrypt record stores whether it is
 * scrambled. It also has helpers that add or strip an extension, either by renaming the file on
 * disk or only on the path string.
 */
package other.utils;

import com.jg.cloudapp.sqlModel.MCDCourseResource;
import com.jg.cloudapp.sqlModel.ResourceEncrypt;
import com.jg.cloudapp.utils.GetSqlInfo;

import java.io.File;

public class ResourceEncryptUtils {

    public static void parseResourceDecrypt(MCDCourseResource item, String fullZipPath) {
        ResourceEncrypt courseWareEncrypt = GetSqlInfo.getCurrentResourceEncrypt(item.getmId());
        // Decrypting runs the same XOR as encrypting, so it runs only when the record says the
        // file is scrambled; a missing record means nothing is done.
        if (courseWareEncrypt != null && courseWareEncrypt.isFileEncrypt()) {
            boolean decrypted = FileEnDecrypt.parseDecrypt(fullZipPath);
            // The flag is cleared only when the toggle succeeds, so a failed attempt can be
            // retried later.
            if (decrypted) {
                //解密成功
                courseWareEncrypt.setFileEncrypt(false);
                courseWareEncrypt.save();
            }
        }
    }

    /**
     * 存储资源加密信息
     */
    public static void saveResourceEncrypt(MCDCourseResource item, String fullZipPath) {
        ResourceEncrypt courseWareEncrypt = GetSqlInfo.getCurrentResourceEncrypt(item.getmId());
        if (courseWareEncrypt != null) {
            //更新数据
            //1 加密处理
            boolean encrypted = FileEnDecrypt.parseEncrypt(fullZipPath);
            if (encrypted) {
                courseWareEncrypt.setFileEncrypt(true);
            } else {
                courseWareEncrypt.setFileEncrypt(false);
            }
            courseWareEncrypt.save();
        } else {
            //新建数据
            courseWareEncrypt = new ResourceEncrypt();
            courseWareEncrypt.setResourceId(item.getmId());
            //1加密处理
            boolean encrypted = FileEnDecrypt.parseEncrypt(fullZipPath);
            if (encrypted) {
                courseWareEncrypt.setFileEncrypt(true);
            } else {
                courseWareEncrypt.setFileEncrypt(false);
            }
            courseWareEncrypt.save();
        }
    }

    /**
     * 是否已经加密
     */
    public static boolean isEncrypt(MCDCourseResource item) {
        ResourceEncrypt courseWareEncrypt = GetSqlInfo.getCurrentResourceEncrypt(item.getmId());
        if (courseWareEncrypt != null) {
            return courseWareEncrypt.isFileEncrypt();
        }
        return false;
    }

    /**
     * 去掉文件的扩展名
     */
    public static void removeFileExtension(String path, String extension) {
        //判断文件是否存在.
        File file = new File(path);
        if (file.exists()) {
            // The last occurrence anywhere in the path is cut, along with everything after it.
            // Example: "a.zip.tmp" with ".tmp" becomes "a.zip", but "a.tmp.zip" with ".tmp"
            // becomes "a".
            int dex = path.lastIndexOf(extension);
            if (dex != -1) {
                String newPath = path.substring(0, dex) ;
                File newFile = new File(newPath);
                // The rename happens only when the extension is found; otherwise the file keeps
                // its name.
                file.renameTo(newFile);
            }
        }
    }

    /**
     * 添加文件扩展名
     */
    public static void addFileExtension(String path, String extension) {
        //判断文件是否存在.
        File file = new File(path);
        if (file.exists()) {
            // The extension is appended exactly as given, so it must carry its own dot: "a.zip"
            // with ".tmp" becomes "a.zip.tmp".
            String newPath = String.format("%s%s", path, extension) ;
            File newFile = new File(newPath);
            file.renameTo(newFile);
        }
    }

    /**
     * 去掉Path里的扩展名，但并不对文件进行操作
     */
    public static String removePathExtension(String path, String extension) {
        String newPath = path;
        // A null path is returned as null; a path without the extension comes back unchanged.
        if (newPath != null) {
            int dex = path.lastIndexOf(extension);
            if (dex != -1) {
                newPath = path.substring(0, dex) ;
            }
        }
        return newPath;
    }
}
