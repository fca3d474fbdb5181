/*
 * Shows a user's head image full screen from intent extras, closes on tap, and on long press
 * either offers to save the image or, when the "string" extra is true, lets the user change it.
 * The presenter does the network work and answers through the UpdateHeaderImageView callbacks.
 * Each request first shows LoadingDialog, and every callback cancels it. A successful upload
 * stores the returned url in the saved UserInfo and redraws the image.
 */
package personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import base.BaseChangePicActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.UserInfo;
import com.jg.cloudapp.utils.GetUserInfo;

import dialog.dialog.widget.ActionSheetDialog;

import imgSelector.view.PinchImageView;

import java.io.File;

import other.LoadingDialog;

import personal.presenter.UpdateHeaderImagePresenter;
import personal.view.UpdateHeaderImageView;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.FileUtils;
import utils.ImageUtils;
import utils.ToastUtils;

/**
 * 头像预览：显示用户头像（没有头像时按姓名和性别生成默认头像），点击关闭，长按保存到本地；
 * 自己的头像（"string"=true）长按可拍照或从相册选择，裁剪后上传为新头像
 */
public class PHeadPreviewActivity extends BaseChangePicActivity implements UpdateHeaderImageView {
    @BindView(R.id.activity_image_preview_img)
    public PinchImageView imgPreview;
    @BindView(R.id.activity_image_preview_loading)
    public ProgressBar progressBar;

    public String headerImageUrl;
    public String userName;
    public int userGender;
    public boolean canChange;

    public UpdateHeaderImagePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_p_head_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        // The presenter is created before the long-press listener is set, so no handler can reach
        // a null presenter.
        presenter = new UpdateHeaderImagePresenter(context);

        Intent intent = getIntent();
        if (intent != null) {
            headerImageUrl = intent.getStringExtra("headerImageUrl");
            userName = intent.getStringExtra("userName");
            userGender = intent.getIntExtra("userGender", 0);
            // The change permission comes from the extra named "string" and defaults to false, so
            // the preview is save-only unless the caller sets it.
            canChange = intent.getBooleanExtra("string", false);
        }

        progressBar.setVisibility(View.GONE);
        DisplayImgUtils.displayImageLoader(imgPreview, userName, headerImageUrl, userGender);

        imgPreview.setOnLongClickListener(v -> {
            if (canChange) {
                showChangePicActionSheet(null);
            } else {
                showSaveDialog();
            }
            // Returning true consumes the long press, so the image's click handler does not also
            // close the page.
            return true;
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps a loading dialog from outliving the page while a download or
        // upload is still pending.
        LoadingDialog.cancel();
        super.onDestroy();
    }

    /**
     * 点击图片关闭预览
     */
    @OnClick(R.id.activity_image_preview_img)
    public void rootClick() {
        onBackPressed();
    }

    private void showSaveDialog() {
        // 没有头像地址时显示的是默认头像，没有可保存的图片
        if (CheckIsNull.checkStringBoolean(headerImageUrl)) {
            return;
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(this,
                new String[]{AcUtils.getResString(this, R.string.save_to_local)}, null);
        dialog.isTitleShow(false).show();
        dialog.setOnItemClickDialog((parent, view, position, id) -> {
            // The sheet has a single item, so position 0 is "save to local"; any tap dismisses the
            // dialog.
            if (position == 0) {
                LoadingDialog.show(context, "", true);
                presenter.downloadImage(headerImageUrl, this);
            }
            dialog.dismiss();
        });
    }

    @Override
    public void updateClassGroupImage(String iconPath, String imgBase64) {
        LoadingDialog.show(context, "", false);
        // Only the base64 image is uploaded; iconPath is not used.
        presenter.updateHeaderImage(imgBase64, this);
    }

    /**
     * 上传成功，返回新头像地址：存入用户信息，个人信息页 onResume 时重新读取
     */
    @Override
    public void updateSuccess(String msg) {
        LoadingDialog.cancel();
        // On success the message is the new image url, so it replaces headerImageUrl before the
        // stored user record and the view are updated.
        headerImageUrl = msg;
        UserInfo userInfo = GetUserInfo.getUserInfo();
        userInfo.setUserImg(msg);
        userInfo.save();
        DisplayImgUtils.displayImageLoader(imgPreview, userName, headerImageUrl, userGender);
    }

    @Override
    public void downloadImageSuccess(String imageUrl, String customPath, File imageFile) {
        LoadingDialog.cancel();
        // The downloaded file is copied into the system album under its own name, and the toast
        // shows customPath.
        FileUtils.saveToSysAlbum(this, imageFile, imageFile.getName());
        ToastUtils.showString(AcUtils.getResString(context, R.string.save_succ) + " " + customPath);
        ImageUtils.flushPhotoAlbum(context, customPath);
    }

    @Override
    public void downloadImageFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void onError(String msg) {
        // Request errors and download failures are handled the same way: the loading dialog is
        // closed and the message is shown as a toast.
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }
}
