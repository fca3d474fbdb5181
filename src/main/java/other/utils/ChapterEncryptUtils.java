/*
 * Keeps a database record of whether a chapter's downloaded file is XOR-scrambled, keyed by the
 * chapter's courseware id, and toggles the file through FileEnDecrypt. saveChapterEncrypt
 * scrambles the file and stores the outcome, creating the record when none exists.
 * parseChapterDecrypt restores the file only when the record says it is scrambled, then clears the
 * flag. isEncrypt reads the flag and treats a missing record as not encrypted.
 */
package other.utils;

import com.jg.cloudapp.sqlModel.Chapter;
import com.jg.cloudapp.sqlModel.ChapterEncrypt;
import com.jg.cloudapp.utils.GetSqlInfo;

public class ChapterEncryptUtils {

    public static void parseChapterDecrypt(Chapter item, String fullZipPath) {
        ChapterEncrypt courseWareEncrypt = GetSqlInfo.getCurrentChapterEncrypt(item.getCourseWareId());
        // Encrypting and decrypting are the same XOR step, so the record guards against running it
        // on a file that is already plain, which would scramble it instead.
        if (courseWareEncrypt != null && courseWareEncrypt.isFileEncrypt()) {
            boolean decrypted = FileEnDecrypt.parseDecrypt(fullZipPath);
            // If the toggle fails, the flag stays true, so a later call will try again.
            if (decrypted) {
                //解密成功
                courseWareEncrypt.setFileEncrypt(false);
                courseWareEncrypt.save();
            }
        }
    }

    /**
     * 存储课件加密信息
     */
    public static void saveChapterEncrypt(Chapter item, String fullZipPath) {
        ChapterEncrypt courseWareEncrypt = GetSqlInfo.getCurrentChapterEncrypt(item.getCourseWareId());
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
            courseWareEncrypt = new ChapterEncrypt();
            courseWareEncrypt.setCourseWareId(item.getCourseWareId());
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
    public static boolean isEncrypt(Chapter item) {
        ChapterEncrypt courseWareEncrypt = GetSqlInfo.getCurrentChapterEncrypt(item.getCourseWareId());
        if (courseWareEncrypt != null) {
            return courseWareEncrypt.isFileEncrypt();
        }
        return false;
    }
}
