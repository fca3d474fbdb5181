/*
 * Sends local files and remote resources to the app's viewer screens. Documents go to
 * X5FileExplorerActivity, videos to NormalPlayer, audio to AudioPlayerActivity and images to
 * PreviewLocalNetActivity. 7z and zip archives are unpacked, and the index.html inside is opened
 * through WebNavigator. openFile is the local entry point: it splits the name at the last dot,
 * lowercases the extension and tests it against the static extension tables with the is* helpers,
 * and the first match wins. The many open* overloads fill in defaults and pass into a few intent
 * builders such as openVideo and openPicture, and separate helpers check file names and write
 * bitmaps to PNG files.
 */
package fenvoDor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.hzy.lib7z.IExtractCallback;
import com.hzy.lib7z.Z7Extractor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import other.activity.PreviewLocalNetActivity;

import player.AudioPlayerActivity;
import player.NormalPlayer;

import valdeNix.WebNavigator;
import valdeNix.base.X5FileExplorerActivity;

import utils.AcUtils;
import utils.AppLog;
import utils.CheckIsNull;
import utils.FileUtils;
import utils.ImageUtils;
import utils.IntentMsg;
import utils.ToastUtils;
import utils.ZipUtils;

/**
 * 预览工具类
 */
public class OpenFileHelper {
    /**
     * 支持格式
     */
    public static String[] imageExtensions = {"png", "jpg", "jpeg"};
    /**
     * Each table is matched by suffix with endsWith, so openFile's dotted extension ".pptx" still
     * matches "pptx"; all entries are lowercase, so callers must lowercase the extension first.
     */
    public static String[] pdfExtensions = {"pdf"};
    public static String[] pptExtensions = {"ppt", "pptx"};
    public static String[] docExtensions = {"doc", "docx"};
    public static String[] xlsExtensions = {"xls", "xlsx"};
    public static String[] txtExtensions = {"txt"};
    public static String[] sevenZExtensions = {"7z"};
    public static String[] zipExtensions = {"zip"};
    public static String[] videoExtensions = {"mp4", "avi", "wmv", "rmvb", "mpg", "mpeg", "mov", "mkv", "rm", "asf", "divx", "mpe", "vob"};
    public static String[] jgVideoExtensions = {"jgrx", "jgr"};
    public static String[] audioExtensions = {"mp3"};

    /**
     * Holds the same characters that isValidFileName tests one by one, including the dot; that
     * method does not read this field.
     */
    public static String INVALID_FILE_NAME = "\\/:*?\"<>|.";

    /**
     * The id is passed on as the record id to the picture, document, video and audio viewers; the
     * archive branches do not use it.
     */
    public static void openFile(Activity context, File file, int id) {
        String name = file.getName();
        // A name with no dot has no extension and is ignored.
        int lastIndexOf = name.lastIndexOf(".");
        if (lastIndexOf < 0) {
            return;
        }
        // For "Report.PDF", fileName is "Report" and fileExtension is ".PDF", which becomes ".pdf"
        // after lowercasing; the dot stays in, and the suffix checks allow for it.
        String fileName = name.substring(0, lastIndexOf);
        String fileExtension = name.substring(lastIndexOf, name.length());
        String absolutePath = file.getAbsolutePath();
        fileExtension = fileExtension.toLowerCase();
        // Checks run in this order and the first hit wins; an extension that matches none of them,
        // such as ".exe", leaves the method without opening anything.
        if (isImage(fileExtension)) {
            openPicture(context, true, absolutePath, id);
        } else if (isPdf(fileExtension) || isPpt(fileExtension) || isDoc(fileExtension) || isXls(fileExtension) || isTxt(fileExtension)) {
            // Documents get the name without its extension, while the video and audio branches
            // pass the full name as their title.
            startX5Explorer(context, fileName, absolutePath, id);
        } else if (is7z(fileExtension)) {
            open7z(context, absolutePath);
        } else if (isZip(fileExtension)) {
            openZip(context, absolutePath);
        } else if (isVideo(fileExtension)) {
            openLocalVideo(context, absolutePath, name, id, false);
        } else if (isJGVideo(fileExtension)) {
            openLocalVideo(context, absolutePath, name, id, true);
        } else if (isAudio(fileExtension)) {
            openLocalAudio(context, absolutePath, name, id);
        }
    }

    public static void openFile(Activity context, File file) {
        // Records id 0 for the opened file.
        openFile(context, file, 0);
    }


    /**
     * 调用X5打开本地文档
     *
     * @param fileName
     * @param filePath
     * @param id
     */

    public static void startX5Explorer(Activity context, String fileName, String filePath, int id) {
        // A local document gets only these three extras; openOnLineDocsConvert adds
        // isLocalFile=false and the resource fields for remote documents.
        Intent toX5 = new Intent(context, X5FileExplorerActivity.class);
        // 带本地文件名称
        toX5.putExtra("fileName", fileName);
        // 带本地路径
        toX5.putExtra("filePath", filePath);
        // 带上record ID
        toX5.putExtra("recordResID", id);
        context.startActivity(toX5);
    }


    /*****************************************转换后文档支持格式ppt、doc、xlsx、txt、pdf支持在线播放
     *
     * @param context
     * @param fileName
     * @param resourceExtension
     * @param resourceId
     * @param resourceUrl
     */
    public static void openOnLineDocsConvert(Activity context, String fileName, String resourceExtension, String resourceId, String resourceUrl) {
        // The extension is tested as given, without lowercasing, so "PDF" matches no table and
        // nothing opens, while "pdf" and ".pdf" both match.
        if (isPdf(resourceExtension) || isPpt(resourceExtension) || isDoc(resourceExtension) || isTxt(resourceExtension) || isXls(resourceExtension)) {
            Intent intent = new Intent(context, X5FileExplorerActivity.class);
            intent.putExtra("fileName", fileName);
            intent.putExtra("isLocalFile", false);
            intent.putExtra("resourceID", resourceId);
            intent.putExtra("resourceUrl", resourceUrl);
            intent.putExtra("resourceExtension", resourceExtension);
            // Record type "0" is used for documents; openVideo sends "1".
            intent.putExtra("resRecordType", "0");
            intent.putExtra("resRecordObjectName", fileName);
            intent.putExtra("resRecordModuleName", "");
            // resourceId must parse as an int, or Integer.valueOf throws NumberFormatException
            // before the activity starts.
            intent.putExtra("recordResID", Integer.valueOf(resourceId));
            context.startActivity(intent);
        }
    }

    /***
     * 打开视频或jg录像 仅转换的资源是于网络 用resoucId resourceUrl title
     *
     * 本地视频 用localpath title
     *
     *****/
    public static void openVideo(Activity context, String localPath, String resourceId, String resourceUrl, String trainUrl, String title,
                                 String resRecordModuleName, String resRecordObjectName, int sourceId, boolean isJgvideo) {
        boolean isLocal = false;
        // isLocal becomes true when CheckIsNull.checkStringBoolean returns false for localPath;
        // the online wrappers pass null here and openLocalVideo passes a real path.
        if (!CheckIsNull.checkStringBoolean(localPath)) {
            isLocal = true;
        }
        // Every video entry point except startOnlineVideo and openOnLineVideoDirect arrives here,
        // so NormalPlayer gets one set of extra keys from all of them.
        Intent intent = new Intent(context, NormalPlayer.class);

        intent.putExtra("fileName", title);
        intent.putExtra("isLocalFile", isLocal);
        intent.putExtra("filePath", localPath);
        intent.putExtra("resourceID", resourceId);
        intent.putExtra("resourceUrl", resourceUrl);
        intent.putExtra("trainUrl", trainUrl);

        intent.putExtra("resRecordType", "1");
        intent.putExtra("resRecordModuleName", resRecordModuleName);
        intent.putExtra("resRecordObjectName", resRecordObjectName);
        intent.putExtra("recordResID", sourceId);
        //是否是jg视频
        intent.putExtra("isJGVideo", isJgvideo);
        context.startActivity(intent);
    }

    public static void startOnlineVideo(Activity context, String url, String title, OpenFileHelper callback, int resourceId) {
        // Unlike openVideo, this passes the stream as a videoUrl extra with only a title and no
        // record fields.
        Intent intent = new Intent(context, NormalPlayer.class);
        // 带视频URL, 打开视频播放
        intent.putExtra("videoUrl", url);
        // 带本地文件名称
        intent.putExtra("fileName", title);
        context.startActivity(intent);
    }


    public static void openOnLineVideoDirect(Activity context, String path, String title) {
        // Plays a direct URL through startOnlineVideo with no callback and resource id 0.
        startOnlineVideo(context, path, title, null, 0);
    }


    /***
     * 打开本地iS_JGR视频
     *
     * @param context
     */
    public static void openLocalVideo(Activity context, String localPath, String title, int sourceId, boolean isJgvideo) {
        // For local playback only the path, title, record id and JG flag are set; the resource and
        // record-name fields are sent as null.
        openVideo(context, localPath, null, null, null, title, null, null, sourceId, isJgvideo);
    }


    /***
     * 打开本地音频文件
     *
     * @param context
     */
    public static void openLocalAudio(Activity context, String localPath, String title, int sourceId) {
        // The path is wrapped in a File without checking that it exists, then handed to
        // AudioPlayerActivity.play.
        File file = new File(localPath);
        AudioPlayerActivity.play(context, file, title, sourceId);
    }


    /***
     * 打开转换的视频
     *
     * @param context
     */
    public static void openOnLineVideoConvert(Activity context, String resourceId, String resourceUrl, String title, String resRecordModuleName, String resRecordObjectName, int sourceId) {
        openVideo(context, null, resourceId, resourceUrl, null, title, resRecordModuleName, resRecordObjectName, sourceId, false);
    }

    public static void openOnLineVideoConvert(Activity context, String resourceId, String resourceUrl, String title, String resRecordModuleName, String resRecordObjectName) {
        // The parsed resourceId doubles as the record id; a non-numeric id throws
        // NumberFormatException.
        openOnLineVideoConvert(context, resourceId, resourceUrl, title, resRecordModuleName, resRecordObjectName, Integer.valueOf(resourceId));
    }

    public static void openOnLineVideoConvert(Activity context, String resourceId, String resourceUrl, String title, int sourceId) {
        openVideo(context, null, resourceId, resourceUrl, null, title, null, null, sourceId, false);
    }

    public static void openTrainVideo(Activity context, String resourceId, String resourceUrl, String trainUrl, String title) {
        // Training videos carry trainUrl and use record id 0.
        openVideo(context, null, resourceId, resourceUrl, trainUrl, title, null, null, 0, false);
    }

    public static void openOnLineVideoConvert(Activity context, String resourceId, String resourceUrl, String title) {
        // Same as the six-argument overload with null module and object names.
        openOnLineVideoConvert(context, resourceId, resourceUrl, title, null, null, Integer.valueOf(resourceId));
    }

    /**
     * @param isLocal 是否是本地文件
     */
    public static void openPicture(Activity context, boolean isLocal, int type, String businessId, String url, int resourceId) {
        // Only this overload copies type and businessId into IntentMsg; the url-only overloads
        // leave them unset.
        IntentMsg msg = new IntentMsg();
        msg.isLocal = isLocal;
        msg.url = url;
        msg.type = type;
        msg.Id = businessId;
        msg.resourceId = resourceId;
        AcUtils.launchActivity(context, PreviewLocalNetActivity.class, msg);
    }

    public static void open7z(Activity context, String path) {
        try {
            // Every 7z archive is unpacked into this one folder at the external storage root,
            // which is passed to FileUtils.deleteFile before each extraction.
            final String destPath = Environment.getExternalStorageDirectory().getPath() + "/jg7z";
            FileUtils.deleteFile(destPath);
            // Results come back through the callback: the web view is opened from onSucceed, not
            // after this call, and onGetFileNum and onProgress do nothing.
            Z7Extractor.extractFile(path, destPath, new IExtractCallback() {
                @Override
                public void onStart() {
                    System.out.println("解压开始");
                }

                @Override
                public void onGetFileNum(int i) {

                }

                @Override
                public void onProgress(String s, long l) {

                }

                @Override
                public void onError(int i, String s) {
                    System.out.println("解压出错" + s);
                    // The toast shows only the numeric error code; the message text goes to
                    // stdout.
                    ToastUtils.showString("解压出错" + i);
                }

                @Override
                public void onSucceed() {
                    String pathIndex = ZipUtils.checkIndexHtml(destPath);
                    AppLog.d("OpenUtils", "解压完成" + pathIndex);
                    // TextUtils.isEmpty treats both null and "" from checkIndexHtml as not found,
                    // which shows the not-found toast.
                    if (!TextUtils.isEmpty(pathIndex)) {
                        AppLog.d("OpenUtils", "index文件:" + pathIndex);
                        // The "file:" prefix makes the X5 web view load the page from disk.
                        WebNavigator.toX5Web(context, "测试", "file:" + pathIndex, true);
                    } else {
                        ToastUtils.showString("文件夹中没有找到index.html文件!");
                    }
                }
            });

        } catch (Exception e) {
            // Any exception raised while starting the extraction is only printed.
            e.printStackTrace();
        }
    }

    public static void openZip(Activity context, String path) {
        try {
            // The first entry of getExternalFilesDirs is the app folder on the primary external
            // volume, here with a jgZip subfolder; it is cleared before unzipping.
            String unzipFile = ContextCompat.getExternalFilesDirs(context, "/jgZip")[0].getAbsolutePath();
            System.out.println("解压文件夹:" + unzipFile);
            FileUtils.deleteFile(unzipFile);
            // Devices at API 24 (Android N) or newer use ZipUtils.unzip, and older ones use
            // UnZipFolder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ZipUtils.unzip(path, unzipFile);
            } else {
                ZipUtils.UnZipFolder(path, unzipFile);
            }
            File fileZip = new File(unzipFile);

            if (fileZip.isDirectory()) {
                // Only the top level of the extracted folder is scanned, so an index.html inside a
                // subfolder is not found and the not-found toast shows.
                File[] files = fileZip.listFiles();
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    String name = file.getName();
                    if ("index.html".equals(name)) {
                        AppLog.d("OpenUtils", "index文件:" + file.getAbsolutePath());
                        // Returning right after the launch skips the not-found toast below.
                        WebNavigator.toX5Web(context, "", "file:" + file.getAbsolutePath(), true);
                        return;
                    }
                }

                ToastUtils.showString("文件夹中没有找到index.html文件!");
            } else {
                ToastUtils.showString("没有找到文件夹");
            }

        } catch (IOException e) {
            // An IOException from unzipping shows an error toast; any other exception is only
            // printed.
            e.printStackTrace();
            ToastUtils.showString("文件解压出错!!!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void openPicture(Activity context, boolean isLocal, int type, String businessId, String url) {
        // Uses resourceId 0 by default.
        openPicture(context, isLocal, type, businessId, url, 0);
    }

    /**
     * Sends a local or remote preview with no type or business id.
     */
    public static void openPicture(Activity context, boolean isLocal, String url, int resourceId) {
        IntentMsg msg = new IntentMsg();
        msg.isLocal = isLocal;
        msg.url = url;
        msg.resourceId = resourceId;
        AcUtils.launchActivity(context, PreviewLocalNetActivity.class, msg);
    }

    public static void openPicture(Activity context, boolean isLocal, String url) {
        openPicture(context, isLocal, url, 0);
    }


    /**
     * resourceType
     * 0:视频
     * 1:文档
     * 2:图片
     * 3:其他
     *
     * @return
     */
    public static int convertToBaiDuResourceType(String fileExtension) {
        int resourceType;
        // Checks run in priority order, and txt is not counted as a document here: "mp4" gives 0,
        // "docx" gives 1, "jpeg" gives 2 and "txt" gives 3.
        if (isVideo(fileExtension)) {
            resourceType = 0;
        } else if (isPdf(fileExtension) || isPpt(fileExtension) || isDoc(fileExtension) || isXls(fileExtension)) {
            resourceType = 1;
        } else if (isImage(fileExtension)) {
            resourceType = 2;
        } else {
            resourceType = 3;
        }
        return resourceType;
    }

    /**
     * Returns true on the first table entry that fileExtension ends with; a null argument throws
     * NullPointerException. Every is* method below works the same way with its own table.
     */
    public static boolean isVideo(String fileExtension) {
        for (String ext : videoExtensions) {
            if (fileExtension.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * openFile checks JG recordings after isVideo and opens them in the same player with the JG
     * flag set.
     */
    public static boolean isJGVideo(String fileExtension) {
        for (String ext : jgVideoExtensions) {
            if (fileExtension.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAudio(String fileExtension) {
        for (String ext : audioExtensions) {
            if (fileExtension.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPdf(String fileExtension) {
        for (String ext : pdfExtensions) {
            if (fileExtension.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPpt(String fileExtension) {
        for (String ext : pptExtensions) {
            if (fileExtension.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDoc(String fileExtension) {
        for (String ext : docExtensions) {
            if (fileExtension.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isXls(String fileExtension) {
        for (String ext : xlsExtensions) {
            if (fileExtension.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTxt(String fileExtension) {
        for (String ext : txtExtensions) {
            if (fileExtension.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean is7z(String fileExtension) {
        for (String ext : sevenZExtensions) {
            if (fileExtension.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isZip(String fileExtension) {
        for (String ext : zipExtensions) {
            if (fileExtension.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImage(String fileExtension) {
        for (String ext : imageExtensions) {
            if (fileExtension.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidFileName(String fileName) {
        // Null, or a name that is blank after trimming, is invalid.
        if (fileName == null) return false;
        String name = fileName.trim();
        if (TextUtils.isEmpty(name)) return false;
        // 如果包含 / 什么的
        return !name.contains("\\") && !name.contains("/") && !name.contains(":") && !name
                .contains("*") && !name.contains("?") && !name.contains("\"") && !name
                .contains("<") && !name.contains(">") && !name.contains("|") && !name
                .contains(".");
    }

    public static File saveTo(Bitmap bitmap, String filePath, String fileName) {
        // Builds filePath, separator, fileName and ".png", so "pics" and "a" give "pics/a.png"; a
        // fileName that already ends in .png yields "a.png.png".
        String localSavePath = String.format("%s%s%s%s", filePath, File.separator, fileName,
                ".png");
        File dir = new File(filePath);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the folder is missing, opening the stream
            // throws FileNotFoundException, which returns null.
            dir.mkdirs();
        }
        File file = new File(localSavePath);
        if (file.exists()) {
            // An existing file with the same name is removed first so that the new image replaces
            // it.
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Only a failure to open the stream returns null; flush or close errors are printed,
            // and the file is still returned with the saved toast.
            return null;
        }
        if (null != fos) {
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ToastUtils.showString("已保存至" + localSavePath);
        return file;
    }

    public static void saveToCamera(Context context, Bitmap bitmap, String fileName) {
        // Writes into the public DCIM folder, then registers the file with the system album and
        // refreshes it; it stops quietly if saveTo returned null.
        File diskFile = saveTo(bitmap, Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath(), fileName);
        if (diskFile == null) {
            return;
        }
        FileUtils.saveToSysAlbum(context, diskFile, fileName);
        ImageUtils.flushPhotoAlbum(context, fileName);
    }

    public static void saveToLocal(Bitmap bitmap, String fileName) {
        // Saves under a cloudCube folder at the external storage root.
        String filePath = String.format("%s%s%s", Environment.getExternalStorageDirectory()
                .getPath(), File.separator, "cloudCube");
        saveTo(bitmap, filePath, fileName);
    }



}
