/*
 * Previews an image from a local path or a URL in a pinch-zoom view and offers to save it to the
 * album on long press. onCreate reads the IntentMsg extras and passes the url to loadImage2. For
 * type 1, loadImage2 downloads to a temp file through DownloadManager and falls back to
 * ImageLoader on failure; other types load through ImageLoader directly. Saving copies a local
 * file straight into the album, or asks UpdateHeadUPresenter to download a remote one, which
 * reports back through showDownloadSuc or showFailure.
 */
package other.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jg.cloudapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import course.model.ResourceRecord;

import dialog.dialog.widget.ActionSheetDialog;

import download.DownloadManager;
import download.DownloadManagerFactory;

import imgSelector.view.PinchImageView;

import java.io.File;

import okHttp.OkHttpUtils;

import personal.inter.UpdateHeadView;
import personal.presenter.UpdateHeadUPresenter;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.FileUtils;
import utils.ImageUtils;
import utils.IntentMsg;
import utils.ToastUtils;

import xUtils.exception.HttpException;
import xUtils.http.ResponseInfo;
import xUtils.http.callback.RequestCallBack;

public class PreviewLocalNetActivity extends BaseActivity implements UpdateHeadView {
    @BindView(R.id.activity_image_preview_img)
    public PinchImageView imgPreview;
    @BindView(R.id.activity_image_preview_loading)
    public ProgressBar progressBar;

    public IntentMsg intentMsg;
    public DownloadManager downloadManager;
    public UpdateHeadUPresenter presenter;
    public File tempFile;

    public ResourceRecord record;
    @Override
    public int getLayoutId() {
        return R.layout.activity_p_head_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        ButterKnife.bind(this);
        context = this;
        downloadManager = DownloadManagerFactory.getInstance(this);
        intentMsg = AcUtils.getExtraIntentMsg(this);
        presenter = new UpdateHeadUPresenter(this);
        record = new ResourceRecord();
        if (intentMsg.isLocal) {
            if (!CheckIsNull.checkStringBoolean(intentMsg.url)) {
                if (!intentMsg.url.startsWith("file://")) {
                    intentMsg.url = "file://".concat(intentMsg.url);
                }
                loadImage2(intentMsg.url);
            }

        } else
            loadImage2(intentMsg.url);

        // Returning true consumes the long press, so the click that closes the screen does not
        // also fire.
        imgPreview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSaveDialog();
                return true;
            }
        });
    }

    private void showSaveDialog() {
        final ActionSheetDialog dialog = new ActionSheetDialog(this,
                new String[]{AcUtils.getResString(this, R.string.save_to_local)}, null);
        dialog.isTitleShow(false).show();
        dialog.setOnItemClickDialog(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the only item, save to local. A local file is saved only if it
                // exists; a remote url is handed to the presenter to download.
                if (position == 0) {
                    if (intentMsg.isLocal) {
                        // 打开时给地址加了 file://，存相册要用文件路径
                        String path = intentMsg.url.replaceFirst("^file://", "");
                        if (new File(path).exists()) {
                            File temp = new File(path);
                            FileUtils.saveToSysAlbum(PreviewLocalNetActivity.this, temp,
                                    temp.getName());
                            ToastUtils.showString(AcUtils.getResString(context, R.string.save_succ) + " " + path);
                            ImageUtils.flushPhotoAlbum(context, path);
                        }
                    } else
                        presenter.downloadImg(intentMsg.url);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Tapping the image closes the preview with a fade-out.
     */
    @OnClick(R.id.activity_image_preview_img)
    public void rootClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.activity_alpha_action_out);
    }

    @Override
    public void onDestroy() {
        // Cancels pending OkHttp requests tagged with this activity, then deletes the temp file,
        // detaches the presenter and stops the view record.
        OkHttpUtils.getInstance().cancelTag(this);
        if(tempFile != null)
            tempFile.delete();
        presenter.detach();
        if (record != null)
            record.stopRecord();
        super.onDestroy();
    }

    private void loadImage2(final String path) {
        // Type 1 is downloaded to a temp file whose extension follows the url: .jpg, .jpeg, or
        // .png for anything else, so x.webp is saved as temp.png.
        if (intentMsg.type == 1) {
            String ext;
            if (path.endsWith(".jpg"))
                ext = ".jpg";
            else if (path.endsWith(".jpeg"))
                ext = ".jpeg";
            else
                ext = ".png";
            // Any existing file at the base temp path is deleted first; tempFile tracks the
            // download target so later steps and onDestroy can remove it.
            final String filePath = downloadManager.getTempPngPath();
            final String fileName = "temp" + ext;
            final String temp = downloadManager.getTempPngPath(fileName);
            File file = new File(filePath);
            tempFile = new File(temp);
            if (file.exists()) {
                file.delete();
            }

            RequestCallBack<File> callBack = new RequestCallBack<File>() {

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    // The record starts only after a successful response, keyed by resourceId, and
                    // stops in onDestroy.
                    record.startRecord(intentMsg.resourceId);
                    // A contentLength of -1 counts as a failed download: the temp file is removed
                    // and onFailure runs with null arguments, which falls back to ImageLoader.
                    if (responseInfo.contentLength == -1) {
                        progressBar.setVisibility(View.GONE);
                        tempFile.delete();
                        onFailure(null, null);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        imgPreview.setImageURI(Uri.parse("file://" + temp));
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // The fallback loads the original url through ImageLoader and shows a
                    // placeholder drawable if that also fails.
                    tempFile.delete();
                    ImageLoader.getInstance().loadImage(path,  new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            imgPreview.setImageBitmap(loadedImage);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            imgPreview.setImageDrawable(getResources().getDrawable(R.drawable.ic_picture_loadfailed));
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);
                }
            };

            downloadManager.downloadTempPng(intentMsg.Id, path,
                    temp, callBack);
        } else {
            ImageLoader.getInstance().loadImage(path,  new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    imgPreview.setImageBitmap(loadedImage);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    imgPreview.setImageDrawable(getResources().getDrawable(R.drawable.ic_picture_loadfailed));
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Required by UpdateHeadView; it does nothing here.
     */
    @Override
    public void updateHead(String path) {

    }

    @Override
    public void showDownloadSuc(String path, File temp, String dest) {
        FileUtils.saveToSysAlbum(PreviewLocalNetActivity.this, temp, dest);
        ToastUtils.showString(AcUtils.getResString(context, R.string.save_succ) + " " + path);
        ImageUtils.flushPhotoAlbum(context, path);
    }

    @Override
    public void showFailure(int errCode, Exception exception, int responseCode) {
        // Only failures that carry an exception show the network toast; any other failure is
        // silent.
        if (exception != null) {
            ToastUtils.showRes(R.string.net_not_good);
        }
    }
}
