package personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.jg.cloudapp.R;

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
 * 头像预览：显示用户头像（没有头像时按姓名和性别生成默认头像），点击关闭，长按保存到本地
 */
public class PHeadPreviewActivity extends BaseActivity implements UpdateHeaderImageView {
    @BindView(R.id.activity_image_preview_img)
    public PinchImageView imgPreview;
    @BindView(R.id.activity_image_preview_loading)
    public ProgressBar progressBar;

    public String headerImageUrl;
    public String userName;
    public int userGender;

    public UpdateHeaderImagePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_p_head_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        presenter = new UpdateHeaderImagePresenter(context);

        Intent intent = getIntent();
        if (intent != null) {
            headerImageUrl = intent.getStringExtra("headerImageUrl");
            userName = intent.getStringExtra("userName");
            userGender = intent.getIntExtra("userGender", 0);
        }

        progressBar.setVisibility(View.GONE);
        DisplayImgUtils.displayImageLoader(imgPreview, userName, headerImageUrl, userGender);

        imgPreview.setOnLongClickListener(v -> {
            showSaveDialog();
            return true;
        });
    }

    @Override
    public void onDestroy() {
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
            if (position == 0) {
                LoadingDialog.show(context, "", true);
                presenter.downloadImage(headerImageUrl, this);
            }
            dialog.dismiss();
        });
    }

    @Override
    public void updateSuccess(String msg) {
        LoadingDialog.cancel();
    }

    @Override
    public void downloadImageSuccess(String imageUrl, String customPath, File imageFile) {
        LoadingDialog.cancel();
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
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }
}
