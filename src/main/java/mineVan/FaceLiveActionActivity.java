/*
 * Collects a face through a chain of asynchronous MineVanPresenter callbacks. First the license is
 * prepared, the face SDK is initialised and a token is fetched. Then an image passed to
 * faceCollected is searched for in the face library, updated or registered, and finally submitted
 * to the server. Failures after the token request go through faceFailed, which closes the loading
 * dialog and shows the message both on screen and as a toast. On token success this screen only
 * shows a tip, and nothing in these steps starts a search.
 */
package mineVan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.jg.cloudapp.R;

import albeRia.aui.util.ToolbarHelper;

import mineVan.exception.FaceError;
import mineVan.faceConfig.Config;
import mineVan.presenter.MineVanPresenter;
import mineVan.presenter.model.FaceCheckResult;
import mineVan.presenter.model.FaceResult;
import mineVan.presenter.model.FaceUpdateResult;
import mineVan.presenter.view.JalteNexFaceView;
import mineVan.presenter.view.TrainFaceTokenView;
import mineVan.widget.FaceDetectRoundView;

import other.LoadingDialog;

import utils.CheckIsNull;
import utils.ToastUtils;

/**
 * 学生训练人脸采集：准备人脸授权并初始化人脸 SDK，取得百度云 token 后由活体检测采集人脸图片（base64），
 * 然后在人脸库中搜索：已有则更新，没有则注册，最后把图片提交到服务器。
 * 人脸 SDK 的替身没有摄像头和检测器，采集不会发生，页面只显示提示。
 */
public class FaceLiveActionActivity extends FaceActivity implements TrainFaceTokenView, JalteNexFaceView {

    @BindView(R.id.faceRoundView)
    public FaceDetectRoundView faceRoundView;
    @BindView(R.id.tvFaceTip)
    public TextView tvFaceTip;

    public MineVanPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_live_action;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        ToolbarHelper.initWithNormalBack(context, "人脸采集");

        presenter = new MineVanPresenter(context);
        faceRoundView.setTopTipText("请把脸移入框内");

        // This dialog stays open through the license and token steps; it closes on a failure in
        // either step or in getFaceTokenSuccess.
        LoadingDialog.show(context, "", true);
        boolean prepared = Config.prepareLicense(context, new Config.PrepareLicenseCallback() {
            @Override
            public void onPrepareLicenseSuccess() {
                // The SDK is initialised only once the license is ready, and the token request
                // comes after it, so a token never arrives before initialisation.
                FaceSDKManager.getInstance().initialize(context, Config.licenseID, Config.licenseFileName);
                presenter.getToken(FaceLiveActionActivity.this);
            }

            @Override
            public void onPrepareLicenseFailed() {
                LoadingDialog.cancel();
                tvFaceTip.setText(R.string.face_get_license_error);
            }
        });
        // 用户没有人脸授权信息
        if (!prepared) {
            LoadingDialog.cancel();
            tvFaceTip.setText(R.string.face_get_license_error);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any dialog still showing, so it does not outlive the activity's window.
        LoadingDialog.cancel();
        super.onDestroy();
    }

    /**
     * 活体检测完成，得到人脸图片后调用
     *
     * @param imageBase64 人脸图片（base64）
     */
    public void faceCollected(String imageBase64) {
        // Opens a new dialog for the search chain; it stays up until updateFaceSuccess or
        // faceFailed cancels it.
        LoadingDialog.show(context, "", false);
        presenter.faceSearch(imageBase64, this);
    }

    private void faceFailed(String message) {
        LoadingDialog.cancel();
        // When CheckIsNull flags the message, a fixed failure text is used instead, so the tip and
        // toast always have something to show.
        String tip = CheckIsNull.checkStringBoolean(message) ? "人脸采集失败" : message;
        tvFaceTip.setText(tip);
        ToastUtils.showString(tip);
    }

    //===========================token=============================
    @Override
    public void getFaceTokenSuccess(String token) {
        // Closes the dialog opened in onCreate; no face search is started here.
        LoadingDialog.cancel();
        // 这里没有摄像头和人脸检测器，无法进行活体检测
        tvFaceTip.setText("当前设备无法进行人脸采集");
    }

    @Override
    public void getFaceTokenFailed(String error) {
        // The error text passed in is replaced by a fixed message.
        faceFailed("获取人脸识别服务授权失败");
    }

    //===========================人脸库=============================
    @Override
    public void checkBCEFaceSuccess(String image, FaceCheckResult result) {
        // 人脸库中已有，更新
        presenter.faceUpdate(image, this);
    }

    /**
     * Any failed search counts as the face not being in the library, whatever errorCode says, so
     * every search error leads to registration.
     */
    @Override
    public void checkBCEFaceFailed(String image, int errorCode) {
        // 人脸库中没有，注册
        presenter.faceRegister(image, this);
    }

    @Override
    public void registerFaceSuccess(FaceResult result) {
        // Register and update both finish by submitting the image from their result, so both paths
        // end in updateFaceSuccess or updateFaceFailed.
        presenter.update(result.image, this);
    }

    @Override
    public void registerFaceFailed(FaceError error) {
        faceFailed(error.getMessage());
    }

    @Override
    public void updateBCEFaceSuccess(FaceUpdateResult result) {
        presenter.update(result.image, this);
    }

    @Override
    public void updateBCEFaceFailed(String image, int errorCode, String error) {
        faceFailed(error);
    }

    //===========================提交到服务器=============================
    @Override
    public void updateFaceSuccess(String result) {
        // Closes the dialog from faceCollected, then finish returns to the previous screen.
        LoadingDialog.cancel();
        faceRoundView.setSuccessTipText("采集成功");
        ToastUtils.showString("人脸采集成功");
        finish();
    }

    @Override
    public void updateFaceFailed(String error) {
        faceFailed(error);
    }
}
