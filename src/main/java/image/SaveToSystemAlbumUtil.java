/*
 * Saves a bitmap as a PNG or JPEG file in a folder under external storage, then makes it known to
 * the media library. save writes the file at quality 100, inserts it through
 * MediaStore.Images.Media.insertImage and deletes the entry that insert created. It then starts a
 * MediaScannerConnection that scans the written path and disconnects when done, returning the
 * path, or null when writing fails. The two barcode helpers pick the folder from a string
 * resource, save as PNG and toast the saved path or a failure message.
 */
package image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.jg.cloudapp.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import utils.ToastUtils;

public class SaveToSystemAlbumUtil {

    public static final String JPEG_SUFFIX = ".jpeg";
    public static final String JPG_SUFFIX = ".jpg";
    public static final String PNG_SUFFIX = ".png";

    public static final String JPEG_MIME = "image/jpeg";
    public static final String JPG_MIME = "image/jpg";
    public static final String PNG_MIME = "image/png";

    /**
     * Holds the most recently started connection. A second save started before the first
     * scan finishes replaces it, but each connection's callbacks act only on their own connection.
     */
    public static MediaScannerConnection scanner;

    public static MediaScannerConnection getScanner() {
        return scanner;
    }

    /**
     * Returns the value just assigned, so it can be used inline.
     */
    public static MediaScannerConnection setScanner(MediaScannerConnection scanner) {
        return SaveToSystemAlbumUtil.scanner = scanner;
    }

    /**
     * The returned path is produced before the asynchronous scan runs, so the gallery may not list
     * the file yet. Null is returned only when opening, writing or closing the stream throws.
     */
    public static String save(Context context, Bitmap bmp,
                              Bitmap.CompressFormat compressFormat,
                              String dirName,
                              final String filename) {
        // Only one directory level is created, so dirName should not need missing parent
        // directories. mkdir failure is not checked: the write then fails and null is returned.
        File appDir = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        String suffix;
        String mimeType;
        // PNG maps to .png and image/png; JPEG and every other format fall back to .jpeg and
        // image/jpeg.
        if(compressFormat == Bitmap.CompressFormat.PNG) {
            suffix = PNG_SUFFIX;
            mimeType = PNG_MIME;
        } else if(compressFormat == Bitmap.CompressFormat.JPEG){
            suffix = JPEG_SUFFIX;
            mimeType = JPEG_MIME;
        } else {
            suffix = JPEG_SUFFIX;
            mimeType = JPEG_MIME;
        }
        File file = new File(appDir, filename + suffix);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Non-PNG formats are compressed as JPEG so the bytes match the .jpeg suffix chosen
            // above; quality 100 matters for JPEG.
            bmp.compress(compressFormat == Bitmap.CompressFormat.PNG
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally close also covers a stream left open when compress or flush throws;
            // after a successful close in the try it repeats that close.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String newCreateUrl = null;
        try {
            // 保存图片到系统相册，此时图片会成功保存到系统相册下面，并且顺带建了一张缩略图
            newCreateUrl = MediaStore.Images.Media.insertImage(
                    context.getContentResolver(),
                    file.getAbsolutePath(),
                    filename, null);

            // newCreateUrl不为空，就表示上面方法添加到照片成功
            // 通过url去获取real_path
            if(newCreateUrl != null){
                Uri uri = Uri.parse(newCreateUrl);
                String url = uri.getPath();
                if(url != null){
                    // 这里先删除新创建的图片
                    context.getContentResolver().delete(uri, null, null);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The path is built the same way as file.
        final String filePath =
                String.format("%s%s%s%s",
                        appDir.getAbsolutePath(), File.separator, filename, suffix);
        final String scanMime = mimeType;
        // A one-slot array lets the anonymous client reach the connection it is passed into, which
        // does not exist yet when the client is created.
        final MediaScannerConnection[] connection = new MediaScannerConnection[1];
        connection[0] = new MediaScannerConnection(context,
                new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                        // Scanning starts only after the service connects, using the path and MIME
                        // type of the written file.
                        connection[0].scanFile(filePath, scanMime);
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // The scan callback disconnects and clears the static reference if it
                        // still points here, so only one scan is expected per connection.
                        connection[0].disconnect();
                        if (SaveToSystemAlbumUtil.getScanner() == connection[0]) {
                            SaveToSystemAlbumUtil.setScanner(null);
                        }
                    }
                });

        // Overwrites any earlier connection held in the static field before connecting.
        scanner = connection[0];
        scanner.connect();
        return filePath;
    }

    /**
     * Saves as PNG into the folder named by the cloud_class_group_barcode string, then toasts
     * had_save_to followed by the path, or save_fail when save returns null.
     */
    public static void saveToClassGroupBarcodeDir(Context context, Bitmap bitmap, String fileName) {
        Resources resources = context.getResources();
        String cloudClassGroupBarcodeDir = resources.getString(R.string.cloud_class_group_barcode);
        String hadSaveTo = resources.getString(R.string.had_save_to);
        String fileSavePath = SaveToSystemAlbumUtil.save(context,
                bitmap,
                Bitmap.CompressFormat.PNG,
                cloudClassGroupBarcodeDir,
                fileName);
        String toastInfo = fileSavePath == null ? resources.getString(R.string.save_fail) : String.format("%s%s", hadSaveTo, fileSavePath);
        ToastUtils.showString(toastInfo);
    }

    /**
     * Same flow as saveToClassGroupBarcodeDir but with the folder from the cloud_activity_barcode
     * string.
     */
    public static void saveToActivityBarcodeDir(Context context, Bitmap bitmap, String fileName) {
        Resources resources = context.getResources();
        String cloudActivityBarcodeDir = resources.getString(R.string.cloud_activity_barcode);
        String hadSaveTo = resources.getString(R.string.had_save_to);
        String filePath = SaveToSystemAlbumUtil.save(context,
                bitmap,
                Bitmap.CompressFormat.PNG,
                cloudActivityBarcodeDir,
                fileName);
        String toastInfo = filePath == null ? resources.getString(R.string.save_fail) : String.format("%s%s", hadSaveTo, filePath);
        ToastUtils.showString(toastInfo);
    }
}
