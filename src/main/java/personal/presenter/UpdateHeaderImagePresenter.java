/*
 * Uploads a head-image reference through the web API and downloads a head image file with
 * HttpDownManager, reporting results to an UpdateHeaderImageView passed in with each call. The
 * upload is bound to the activity lifecycle, while the download's listener calls the view
 * directly. The downloaded file lands in the dot-prefixed .cloudImg folder under a
 * millisecond-based name.
 */
package personal.presenter;

import android.os.Environment;

import base.BaseActivity;
import base.BasePresenter;

import com.google.gson.internal.bind.util.ISO8601Utils;
import com.jg.cloudapp.R;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import personal.view.UpdateHeaderImageView;

import utils.AcUtils;

import webApi.model.DownInfo;
import webApi.model.PostUpdateHeaderImage;
import webApi.rxCore.observer.BaseObserver;
import webApi.rxDownload.HttpDownManager;
import webApi.rxDownload.HttpDownOnNextListener;

public class UpdateHeaderImagePresenter extends BasePresenter {

    /**
     * Same storage root rule as UpdateHeadUPresenter: the mounted external directory, otherwise
     * "/mnt/sdcard".
     */
    public static final String storageRoot = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)
            ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";//默认路径
    public static final String imageDirectory = storageRoot + "/.cloudImg/";

    public BaseActivity activity;

    public UpdateHeaderImagePresenter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 上传头像图片（刷新头像）
     *
     * @param userImg           图片地址
     * @param headerImageView 上传头像
     */
    public void updateHeaderImage(String userImg, final UpdateHeaderImageView headerImageView) {
        WebApi().updateHeaderImage(new PostUpdateHeaderImage(userImg))
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            UpdateHeaderImagePresenter.this.onServiceResultIsNull();
                            return;
                        }
                        // Any non-null reply counts as success, and its text is handed to the view
                        // unchanged.
                        headerImageView.updateSuccess(s);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        headerImageView.onError(error.getMessage());
                    }
                });
    }

    /**
     * 下载图片
     *
     * @param userImg           图片地址
     * @param headerImageView 更新头像视图
     */
    public void downloadImage(final String userImg, final UpdateHeaderImageView headerImageView) {
        final String fileName = System.currentTimeMillis() + ".jpg";
        final String savePath = imageDirectory + fileName;
        HttpDownManager manager = HttpDownManager.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("Referer", "http://www.referer.example/");
        // The date header is formatted in ISO 8601 at the moment of the call.
        map.put("x-bce-date", ISO8601Utils.format(new Date()));
        // Headers are set on the manager rather than on downInfo, and before startDown below, so
        // the request is started only after they are in place.
        manager.setDownloadHeader(map);
        //进度条回调
        DownInfo downInfo = new DownInfo(userImg, new HttpDownOnNextListener() {
            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                // onComplete receives no file, so a File is built from the savePath computed
                // above.
                File file = new File(savePath);
                headerImageView.downloadImageSuccess(fileName, savePath, file);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The view gets the fixed download_image_failed text; the Throwable itself is not
                // passed on.
                headerImageView.downloadImageFailed(AcUtils.getResString(activity, R.string.download_image_failed));
            }

            @Override
            public void updateProgress(long readLength, long countLength) {

            }
        });
        // The save path is set before startDown so the download targets the same path that
        // onComplete later wraps in a File.
        downInfo.setSavePath(savePath);
        manager.startDown(downInfo);
    }

}
