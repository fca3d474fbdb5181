/*
 * Uploads a new head image string with OkHttp and downloads a head image into a dot-prefixed image
 * folder, reporting both outcomes to an UpdateHeadView. Every request is tagged with the view, so
 * starting a download first cancels any pending request carrying that tag, including an upload.
 * detach drops the view, after which callbacks skip their view calls.
 */
package personal.presenter;

import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.internal.bind.util.ISO8601Utils;

import java.io.File;
import java.util.Date;

import okHttp.OkHttpModel;
import okHttp.OkHttpUtils;
import okHttp.callback.FileCallBack;
import okHttp.callback.StringCallback;

import okhttp3.Call;

import other.LoadingDialog;
import other.mvp.MvpPresenter;

import personal.inter.UpdateHeadView;

public class UpdateHeadUPresenter implements MvpPresenter {

    /**
     * Resolved once at class load: the external storage path if it is mounted, otherwise the fixed
     * "/mnt/sdcard" path.
     */
    public static final String storageRoot = Environment.getExternalStorageState()
            .equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory()//外存可用
            .getAbsolutePath() : "/mnt/sdcard";//默认路径
    /**
     * A dot-prefixed folder name, which Unix-style listings hide by default.
     */
    public static final String imageDirectory = storageRoot + "/.cloudImg/";

    public UpdateHeadView view;

    public UpdateHeadUPresenter(UpdateHeadView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        if (view != null) {
            view = null;
        }
    }

    /**
     * 做刷新头像
     *
     * @param userImg image string
     */
    public void updateHeadImg(String userImg) {
        OkHttpUtils.postBody()
                .tag(view)
                .requestBodyJson(OkHttpModel.getPostMap("UserImg", userImg))
                .url("https://api.cloudapp.example/api/app/AccountApp/UpdateUserImg").build()
                .execute(new StringCallback() {
                    @Override
                    public void onFailure(int refreshStatus, Call call, Exception e) {
                        // The loading dialog is cancelled in both callbacks before the view check,
                        // so it closes even after detach.
                        LoadingDialog.cancel();
                        if (view != null) {
                            view.showFailure(refreshStatus, e, 0);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        LoadingDialog.cancel();
                        if (view != null) {
                            view.updateHead(result);
                        }
                    }
                });
    }

    /**
     * 下载图片
     */
    public void downloadImg(final String userImg) {
        if (!TextUtils.isEmpty(userImg)) {
            // Cancelling by the view tag first stops any pending request for this view, so only
            // the latest download reports back.
            OkHttpUtils.getInstance().cancelTag(view);
            // Names the file after the current millisecond; for example, a clock reading of
            // 1234567 ms gives 1234567.jpg.
            final String fileName = System.currentTimeMillis() + ".jpg";
            // savePath is only passed back to the view; the download itself receives
            // imageDirectory and fileName separately.
            final String savePath = imageDirectory + fileName;
            OkHttpUtils.get()
                    .tag(view)
                    .addHeader("Referer", "http://www.referer.example/")
                    .addHeader("x-bce-date", ISO8601Utils.format(new Date()))
                    .url(userImg).build()
                    .execute(new FileCallBack(imageDirectory, fileName) {

                        @Override
                        public void inProgress(float progress, long total) {

                        }

                        @Override
                        public void onFailure(int refreshStatus, Call call, Exception e) {
                            if (view != null) {
                                view.showFailure(0, e, 0);
                            }
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (view != null) {
                                view.showDownloadSuc(savePath, file, fileName);
                            }
                        }
                    });
        } else {
            if (view != null) {
                // An empty or null link never reaches the network; the view gets status 0 and a
                // null exception.
                view.showFailure(0, null, 0);
            }
        }
    }

}
