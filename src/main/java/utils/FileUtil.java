/*
 * Reports whether external storage is mounted read-write by comparing its state with
 * MEDIA_MOUNTED.
 */
package utils;

import android.os.Environment;

/**
 * 存储状态
 */
public class FileUtil {

    /**
     * 外部存储是否可写
     */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
