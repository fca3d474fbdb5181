/*
 * Provides three independent file helpers: recursive deletion, MIME lookup by extension through
 * MimeTypeMap, and inserting an image into the system media store. None of them throws on a null
 * or missing input.
 */
package utils;

import android.content.Context;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 删除文件或文件夹（含其中全部内容），不存在时什么也不做
     */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        deleteFile(new File(path));
    }

    /**
     * Deletion is depth-first because File.delete fails on a non-empty directory; a failed delete
     * of any single entry is ignored.
     */
    private static void deleteFile(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error; in that case the directory delete below
            // fails without notice.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 按扩展名取 MIME 类型，未知时为 "application/octet-stream"
     */
    public static String getMIMEType(File file) {
        String defaultType = "application/octet-stream";
        if (file == null) {
            return defaultType;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // No dot, or a trailing dot such as "photo.", gives the default type; "a.tar.gz" uses only
        // "gz".
        if (dot < 0 || dot == name.length() - 1) {
            return defaultType;
        }
        // Lower-casing with Locale.US gives the same key whatever the device language, so
        // "PHOTO.JPG" is looked up as "jpg".
        String extension = name.substring(dot + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? defaultType : type;
    }

    /**
     * 把图片文件插入系统相册
     *
     * @param file 图片文件
     * @param name 在相册中的名称
     */
    public static void saveToSysAlbum(Context context, File file, String name) {
        if (context == null || file == null || !file.exists()) {
            return;
        }
        try {
            // insertImage copies the file into the system gallery; errors are only printed, so the
            // caller gets no signal of failure.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
