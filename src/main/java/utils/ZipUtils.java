/*
 * Extracts zip archives into a folder and finds an index.html in the extracted tree. unzip reads
 * entries through ZipFile, decoding names as UTF-8 first and as GBK after that. UnZipFolder
 * streams entries with ZipInputStream instead. Both pass every entry name through resolve, create
 * folders with mkdirs and write file contents with copy. checkIndexHtml then searches the result
 * level by level.
 */
package utils;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * zip 解压
 */
public class ZipUtils {

    /**
     * Number of bytes moved per read in copy.
     */
    private static final int BUFFER_SIZE = 8192;

    /**
     * 解压（Android 7.0 起）：文件名按 UTF-8 读取，不是合法 UTF-8 时按 GBK 读取（Windows 压缩的中文文件名）
     *
     * @param zipPath  zip 文件
     * @param destPath 解压到的文件夹
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static void unzip(String zipPath, String destPath) throws IOException {
        ZipFile zipFile;
        try {
            zipFile = new ZipFile(new File(zipPath), Charset.forName("UTF-8"));
            // Decoding every name up front makes a bad name fail here, before any file is written,
            // and not partway through extraction.
            checkEntryNames(zipFile);
        } catch (IllegalArgumentException e) {
            // Reached when opening with UTF-8 or checking its names throws. checkEntryNames has
            // already closed the first ZipFile before rethrowing.
            zipFile = new ZipFile(new File(zipPath), Charset.forName("GBK"));
        }
        try {
            File destDir = new File(destPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // resolve runs before the directory check, so directory entries are also held
                // inside destDir.
                File target = resolve(destDir, entry.getName());
                if (entry.isDirectory()) {
                    mkdirs(target);
                    continue;
                }
                // The parent folder is created for each file, so a file still extracts when its
                // folder has no entry of its own or that entry comes later.
                mkdirs(target.getParentFile());
                InputStream in = zipFile.getInputStream(entry);
                try {
                    copy(in, target);
                } finally {
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }

    /**
     * Walks the entries only to decode their names. On failure it closes the archive itself, so
     * the caller can reopen it with another charset without leaving this handle open.
     */
    private static void checkEntryNames(ZipFile zipFile) throws IOException {
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                // The name is thrown away; the call matters only for whether decoding throws.
                entries.nextElement().getName();
            }
        } catch (IllegalArgumentException e) {
            zipFile.close();
            throw e;
        }
    }

    /**
     * 解压（用 ZipInputStream，文件名按 UTF-8 读取）
     *
     * @param zipPath  zip 文件
     * @param destPath 解压到的文件夹
     */
    public static void UnZipFolder(String zipPath, String destPath) throws IOException {
        File destDir = new File(destPath);
        // This single-argument ZipInputStream decodes names as UTF-8 and has no GBK fallback.
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                File target = resolve(destDir, entry.getName());
                if (entry.isDirectory()) {
                    mkdirs(target);
                } else {
                    mkdirs(target.getParentFile());
                    // copy stops at the end of the current entry and does not close its input.
                    // Closing zipInputStream there would end the whole archive.
                    copy(zipInputStream, target);
                }
                zipInputStream.closeEntry();
            }
        } finally {
            zipInputStream.close();
        }
    }

    /**
     * 在文件夹（含子文件夹，先浅后深）中查找 index.html
     *
     * @return index.html 的绝对路径，没有时返回 ""
     */
    public static String checkIndexHtml(String dirPath) {
        if (dirPath == null) {
            return "";
        }
        // Folders are searched breadth-first through a queue, so an index.html nearer the root
        // wins: root/a/index.html is returned before root/a/b/index.html.
        Deque<File> dirs = new ArrayDeque<>();
        dirs.add(new File(dirPath));
        while (!dirs.isEmpty()) {
            File dir = dirs.poll();
            File[] files = dir.listFiles();
            // listFiles returns null when the path is not a readable folder, such as a missing
            // dirPath, and that path is skipped.
            if (files == null) {
                continue;
            }
            // All files of a folder are checked before any of its subfolders is queued.
            for (File file : files) {
                if (file.isFile() && "index.html".equals(file.getName())) {
                    return file.getAbsolutePath();
                }
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    dirs.add(file);
                }
            }
        }
        return "";
    }

    /**
     * 条目路径不能跳出解压文件夹
     */
    private static File resolve(File destDir, String name) throws IOException {
        File target = new File(destDir, name);
        // The trailing separator blocks a sibling folder that shares the prefix. With destDir
        // /data/out, /data/outside/x does not start with "/data/out/", and "../x" resolves outside
        // as well, so both throw.
        String destCanonical = destDir.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(destCanonical)) {
            throw new IOException("Zip entry is outside of the target dir: " + name);
        }
        return target;
    }

    private static void mkdirs(File dir) throws IOException {
        // A folder that already exists, or a null parent, is accepted. Only a failed mkdirs on a
        // missing folder throws.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create dir " + dir.getAbsolutePath());
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        // An existing file at target is overwritten.
        OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Only the output is closed here; the caller owns in.
            out.close();
        }
    }
}
