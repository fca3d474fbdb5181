/*
 * Starts the camera, gallery and crop activities and turns their results into Result objects
 * holding a path and a Uri. The camera and crop launches store the target file's path and Uri on
 * the instance. takePhotoResult and cropPhotoResult return those stored values, so the instance
 * that launched a request must also handle its result, and any later launch overwrites them. Each
 * result method checks its own request code, requires RESULT_OK and otherwise returns null;
 * galleryResult reads the Uri from the returned intent instead.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import albeRia.aui.util.DialogHelper;

import other.OpenAlbum;

/**
 * 拍照和相册和裁剪工具类
 */
public class UploadPhotoUtil {
    /**
     * Request codes passed to startActivityForResult; each result method compares against one of
     * them.
     */
    public static final int TAKE_PHOTO = 9800;//打开系统相机
    public static final int GALLERY = 9801;//打开系统相册
    public static final int PHOTO_CROP = 9802;//裁剪

    /**
     * These fields are shared between the launches and the result methods, and being public they
     * can also be read or replaced by callers.
     */
    public Activity activity;
    public String imagePath;
    public Uri imageUri;
    public final String logTag = "UploadPhotoUtil";

    public UploadPhotoUtil(@NonNull Activity activity) {
        this.activity = activity;
    }

    /**
     * 展示列表选择对话框
     *
     * @return
     */
    public Dialog showActionSheetDialog(PermissionUtil.GrantFailedListener failedListener) {
        AppLog.i(logTag, "showActionSheetDialog");

        // The first listener opens the camera through the permission request; the second opens the
        // gallery.
        return DialogHelper.showUploadPictureActionSheetDialog(activity,
                new DialogHelper.OnActionSheetListener[]{
                        () -> openSystemCamera(failedListener),
                        this::openPhotoGallery
                });
    }

    /**
     * 打开系统相机
     */
    public void openSystemCamera() {
        // Passes no failure listener.
        openSystemCamera(null);
    }

    public void openSystemCamera(PermissionUtil.GrantFailedListener failedListener) {
        // launchCamera is handed to PermissionUtil.request together with the camera and external
        // storage permissions.
        PermissionUtil.request(activity, this::launchCamera, failedListener,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private void launchCamera() {
        AppLog.i(logTag, "Call system camera to take photo.");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File file = ImageUtils.getTempImagePathFile("cloudApp/imgCache");
            // When no temp file is returned, the Uri step below throws, the catch block ends the
            // launch, and imagePath keeps its earlier value.
            if (file != null)
                imagePath = file.getAbsolutePath();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = FileProviderUtil.getFileProviderAth();
                imageUri = FileProvider.getUriForFile(activity, authority, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                imageUri = Uri.fromFile(file);
            }
            // The camera writes the full image to imageUri. takePhotoResult ignores the result
            // intent and returns this stored target.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            activity.startActivityForResult(intent, TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开系统相册
     */
    public void openPhotoGallery() {
        OpenAlbum.openPick(activity, GALLERY);
    }


    public void openSystemCameraCrop(@NonNull Context context, @Nullable Uri uri) {
        // Without a usable source Uri, no crop is started.
        if (uri == null || uri.getPath() == null)
            return;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 设置裁剪
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);//设置最终保存的尺寸
        intent.putExtra("outputY", 320);
        // With return-data false, the cropped image is written to EXTRA_OUTPUT instead of coming
        // back as a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);// no face detection
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Without a temp file no crop is started.
        File file = ImageUtils.getTempImagePathFile("cloudApp/imgCache");
        if (file == null)
            return;
        imagePath = file.getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(activity, FileProviderUtil.getFileProviderAth(), file);
            // Grant flags also cover Uris in ClipData, so placing the output Uri there lets the
            // crop app write to it.
            intent.setClipData(ClipData.newRawUri("", imageUri));
        } else {
            imageUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        activity.startActivityForResult(intent, PHOTO_CROP);
    }

    private Result buildResult() {
        Result result = new Result();
        result.setUri(imageUri);
        result.setPath(imagePath);
        return result;
    }

    public Result takePhotoResult(int requestCode, int resultCode, Intent data) {
        // The result intent is not read; the path and Uri come from the last launch on this
        // instance.
        if (requestCode == TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            Result result = buildResult();
            String path = result.getPath();
            return result;
        }
        return null;
    }

    public Result galleryResult(int requestCode, int resultCode, Intent data) {
        // A null intent also yields null, since the picked Uri is read from it.
        if (requestCode == GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            // The path may be null for Uris that cannot be resolved to a file; only the Uri is
            // usable then.
            String photoPath = ImageUtils.getRealPathFromURI(activity, uri);
            Result result = new Result(photoPath, uri);
            String path = result.getPath();
            if (path != null)
                new File(path);
            return result;
        }
        return null;
    }

    public Result cropPhotoResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PHOTO_CROP && resultCode == Activity.RESULT_OK) {
            Result result = buildResult();
            // imagePath must have been set by a launch on this instance; a null path makes the
            // File constructor throw.
            File file = new File(result.getPath());
            // Logs whether the crop output exists and its size.
            AppLog.i(logTag, "cropPhotoResult photoPath:" + result.getPath() + "\n" + "exists:" + file.exists() + "\n" + "size:" + file.length() + "\n" + "uri:" + result.getUri());
            return result;
        }
        return null;
    }


    /**
     * 保存bitmap到文件中
     *
     * @param path
     * @param bmp
     * @return
     */
    private String saveBitmap(String path, Bitmap bmp) {
        // Writes the bitmap as JPEG at quality 100 and returns the absolute path, or null on
        // IOException.
        File file = new File(path);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Holder for a file path and a Uri; the path may be null for gallery picks.
     */
    public static class Result {
        public String path;
        public Uri uri;

        public Result() {
        }

        public Result(String path, Uri uri) {
            this.path = path;
            this.uri = uri;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }
    }
}
