/*
 * Gives an activity a change-picture flow. showChangePicActionSheet offers camera or gallery
 * through UploadPhotoUtil, and onActivityResult sends either pick on to a crop step. The cropped
 * image is then compressed and handed to the subclass's updateClassGroupImage. One helper
 * instance, built in onCreate, serves every step, and photoPath is carried across recreation in
 * the saved-instance bundle.
 */
package base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jg.cloudapp.R;

import dialog.dialog.widget.ActionSheetDialog;

import utils.AcUtils;
import utils.ImageUtils;
import utils.PermissionUtil;
import utils.UploadPhotoUtil;

public abstract class BaseChangePicActivity extends BaseActivity {

    public static final String photoPathKey = "photoPath";
    public String photoPath;

    public UploadPhotoUtil mUploadPhotoUtil;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUploadPhotoUtil = new UploadPhotoUtil(context);
    }

    /**
     * 当系统内存不够等情况被系统回收时执行保存数据
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty or null path is not stored, so after a restore getString yields null for it.
        if (!TextUtils.isEmpty(photoPath)){
            outState.putString(photoPathKey, photoPath);
        }
    }

    /**
     * 重建时还原数据
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoPath = savedInstanceState.getString(photoPathKey);
    }

    public void showChangePicActionSheet(PermissionUtil.GrantFailedListener grantFailedListener) {
        // Creates the helper on demand when it is null, the same way onCreate does.
        if (mUploadPhotoUtil == null) {
            mUploadPhotoUtil = new UploadPhotoUtil(context);
        }
        ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(this, new String[]{
                AcUtils.getResString(this, R.string.photo),
                AcUtils.getResString(this, R.string.photos)}, null);
        mActionSheetDialog.isTitleShow(false).show();
        // Position 0 is the R.string.photo label and starts the camera with the caller's
        // permission-failure listener, and position 1 opens the gallery; the sheet is dismissed
        // after any tap.
        mActionSheetDialog.setOnItemClickDialog((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    mUploadPhotoUtil.openSystemCamera(grantFailedListener);
                    break;
                case 1:
                    mUploadPhotoUtil.openPhotoGallery();
                    break;
                default:
                    break;
            }
            mActionSheetDialog.dismiss();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 9800 and 9801 are handled as camera and gallery returns. Both feed the picked
        // image's Uri into the crop step, and a null result stops processing.
        if (requestCode == UploadPhotoUtil.TAKE_PHOTO) {
            UploadPhotoUtil.Result result = mUploadPhotoUtil.takePhotoResult(requestCode, resultCode, data);
            if (result == null) return;
            //相机返回的结果
            mUploadPhotoUtil.openSystemCameraCrop(this, result.getUri());
        }
        if (requestCode == UploadPhotoUtil.GALLERY) {
            UploadPhotoUtil.Result result = mUploadPhotoUtil.galleryResult(requestCode, resultCode, data);
            if (result == null) return;
            //相册返回的结果
            mUploadPhotoUtil.openSystemCameraCrop(this, result.getUri());
        }
        if (requestCode == UploadPhotoUtil.PHOTO_CROP) {
            //裁剪返回的结果
            UploadPhotoUtil.Result result = mUploadPhotoUtil.cropPhotoResult(requestCode, resultCode, data);
            if (result == null) return;
            String iconPath = String.format("%s%s", "file://", result.getPath());
            String imgBase64 = ImageUtils.compressImg(context, result.getPath());
            updateClassGroupImage(iconPath, imgBase64);
        }
    }

    /**
     * Called once per successful crop with the file URI string and the compressed Base64 image.
     */
    public abstract void updateClassGroupImage(String iconPath, String imgBase64);
}
