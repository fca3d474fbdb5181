/*
 * Prepares images for upload and storage. compressImg downsamples and JPEG-compresses a local file
 * into a Base64 string, and getTempImagePathFile names a new jpg path under external storage.
 * flushPhotoAlbum asks the media scanner to index a file, and getRealPathFromURI maps file or
 * content Uris to a path. The methods share no state and report failure by returning "" or null.
 */
package utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片工具：压缩为 Base64、刷新相册、临时图片文件、Uri 转路径
 */
public class ImageUtils {

    /**
     * 压缩后图片的最长边（px）
     */
    private static final int MAX_SIDE = 1280;
    /**
     * 压缩后图片的目标大小（字节）
     */
    private static final int MAX_BYTES = 300 * 1024;

    /**
     * 读取本地图片，缩小到最长边不超过 1280px，按 JPEG 压缩到约 300KB 以内，返回 Base64（不换行）。
     * 读取失败时返回 ""。
     */
    public static String compressImg(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String filePath = path.startsWith("file://") ? path.substring("file://".length()) : path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads width and height without allocating pixels; for an unreadable
        // file they stay at or below zero, so the loop below does not run.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        int longest = Math.max(options.outWidth, options.outHeight);
        // Doubling keeps the sample size a power of two, which the decoder applies exactly: for a
        // 4000x3000 photo, 4000/4 = 1000 ≤ 1280, so sampleSize is 4 and the bitmap is 1000x750.
        while (longest / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // A null bitmap means the file is missing or is not a decodable image.
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down from 90 by 10 to no lower than 30, re-encoding each time; if even
        // quality 30 is over 300KB, that larger result is still returned.
        while (out.size() > MAX_BYTES && quality > 30) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The pixels are no longer needed once the JPEG bytes exist, so their memory is released
        // before the Base64 step.
        bitmap.recycle();
        // NO_WRAP leaves out line breaks, so the string stays on one line in request fields.
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }

    /**
     * 通知系统扫描文件，使图片出现在相册里
     */
    public static void flushPhotoAlbum(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        // The scanner broadcast takes a file Uri for the single file to index.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * 在外部存储的 dir 目录下新建一个以时间命名的 jpg 文件路径（文件本身不创建）
     *
     * @param dir 相对外部存储根目录的文件夹，如 "cloudApp/imgCache"
     * @return 文件，文件夹无法创建时返回 null
     */
    public static File getTempImagePathFile(String dir) {
        // A null dir puts the file directly in the external storage root.
        File folder = new File(Environment.getExternalStorageDirectory(), dir == null ? "" : dir);
        // mkdirs also creates missing parent folders; if the folder is still absent and mkdirs
        // returns false, null is returned.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // A millisecond timestamp gives distinct names for calls made at least one millisecond
        // apart.
        String name = String.format("IMG_%s.jpg", new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()));
        return new File(folder, name);
    }

    /**
     * Uri 转本地文件路径，无法转换时返回 null
     */
    public static String getRealPathFromURI(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (activity == null || !ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        // Only content Uris reach this point; a provider without the DATA column gives index -1
        // and a null result.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including the early return of the
            // found path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
