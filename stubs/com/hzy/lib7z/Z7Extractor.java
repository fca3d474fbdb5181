// Stand-in for un7zip's com.hzy.lib7z (not served by any registry): a small working replacement with the members this app calls.
package com.hzy.lib7z;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 7z 解压，用 Apache Commons Compress 的 SevenZFile 实现；同步执行。
 */
public class Z7Extractor {

    /** 压缩包不存在 */
    public static final int ERROR_FILE_NOT_FOUND = 1;
    /** 读包或写文件出错 */
    public static final int ERROR_EXTRACT = 2;

    /** 把 filePath 解压到 outPath，返回 0 表示成功，否则为错误码 */
    public static int extractFile(String filePath, String outPath, IExtractCallback callback) {
        callback.onStart();
        File archive = new File(filePath);
        if (!archive.isFile()) {
            callback.onError(ERROR_FILE_NOT_FOUND, "file not found: " + filePath);
            return ERROR_FILE_NOT_FOUND;
        }
        File outDir = new File(outPath);
        try (SevenZFile sevenZ = new SevenZFile(archive)) {
            int count = 0;
            for (SevenZArchiveEntry ignored : sevenZ.getEntries()) {
                count++;
            }
            callback.onGetFileNum(count);
            String outRoot = outDir.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            SevenZArchiveEntry entry;
            while ((entry = sevenZ.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                // 不许写到目标目录之外
                if (!target.getCanonicalPath().startsWith(outRoot)) {
                    throw new IOException("entry outside target folder: " + entry.getName());
                }
                callback.onProgress(entry.getName(), entry.getSize());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = sevenZ.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            callback.onError(ERROR_EXTRACT, String.valueOf(e.getMessage()));
            return ERROR_EXTRACT;
        }
        callback.onSucceed();
        return 0;
    }
}
