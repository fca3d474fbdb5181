/*
 * Calls the face web service on behalf of the hosting activity and passes each outcome to a view
 * callback. getToken fetches an access token using the key pair in Config and stores it in the
 * static Config.token. faceSearch, faceUpdate and faceRegister read that field when they are
 * called, so a token request must already have succeeded for them to send a valid token. These
 * three calls and update turn service results and transport errors into the matching success or
 * failure methods of JalteNexFaceView. Every subscription is bound to the activity lifecycle
 * through rxlifecycle.
 */
package mineVan.presenter;

import mineVan.exception.FaceError;
import mineVan.faceConfig.Config;
import mineVan.presenter.model.AccessToken;
import mineVan.presenter.model.FaceCheckResult;
import mineVan.presenter.model.FaceResult;
import mineVan.presenter.model.FaceUpdateResult;
import mineVan.presenter.view.TrainFaceTokenView;
import mineVan.presenter.view.JalteNexFaceView;

import base.BaseActivity;
import base.BasePresenter;

import com.trello.rxlifecycle2.android.ActivityEvent;

import com.baidu.idl.face.platform.utils.MD5Utils;
import com.jg.cloudapp.utils.GetUserInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import utils.CheckIsNull;

import webApi.model.PostBCECheckFaceInfo;
import webApi.model.PostBCEFaceRegister;
import webApi.model.PostUpdateUserFace;
import webApi.rxCore.observer.BaseObserver;

public class MineVanPresenter extends BasePresenter {

    public MineVanPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Requests a token with the client_credentials grant. The token is stored in Config before the
     * view is told, so a view that reacts to success can start face calls straight away. A null
     * view is allowed, and the token is still stored.
     */
    public void getToken(TrainFaceTokenView tokenView) {
        WebApi().getBCEToken(Config.apiKey,Config.secretKey,"client_credentials")
                .compose(baseActivity.compose(baseActivity.bindUntilEvent(ActivityEvent.DESTROY)))
                .subscribe(new Observer<AccessToken>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AccessToken model) {
                        String token = model.getAccess_token();
                        Config.token = token;

                        if (tokenView != null) {
                            tokenView.getFaceTokenSuccess(token);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (tokenView != null) {
                            // The failure carries only the fixed text "error". The throwable is
                            // dropped, and Config.token keeps whatever value it had before.
                            tokenView.getFaceTokenFailed("error");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the image to the face check endpoint with the value Config.token holds at this moment.
     * An error_code of 0 means success, and any other code goes to the view unchanged.
     */
    public void faceSearch(final String image, final JalteNexFaceView trainFaceView) {
        String token = Config.token;
        WebApi().checkBCEFaceInfo(token, new PostBCECheckFaceInfo(image))
                .compose(baseActivity.compose(baseActivity.bindUntilEvent(ActivityEvent.DESTROY)))
                .subscribe(new Observer<FaceCheckResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FaceCheckResult model) {
                        if (model != null) {
                            if (model.getError_code() == 0) {
                                trainFaceView.checkBCEFaceSuccess(image, model);
                            } else {
                                trainFaceView.checkBCEFaceFailed(image, model.getError_code());
                            }
                        }else{
                            trainFaceView.checkBCEFaceFailed(image, 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        trainFaceView.checkBCEFaceFailed(image, 1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Updates the stored face of the current user. The user id and the enterprise guid each pass
     * through CheckIsNull.checkString and then MD5Utils.encryption of their bytes, so the service
     * receives digests, with the enterprise acting as the group. The user name is sent unchanged
     * as user info. The request body is built the same way as in faceRegister, and only the
     * endpoint and the result handling differ.
     */
    public void faceUpdate(final String image, final JalteNexFaceView trainFaceView) {
        String contentType = "application/x-www-form-urlencoded";
        String token = Config.token;
        String uid = CheckIsNull.checkString(GetUserInfo.getUserIdStr());
        uid = MD5Utils.encryption(uid.getBytes());
        String userInfo = CheckIsNull.checkString(GetUserInfo.getUserName());
        String groupId = CheckIsNull.checkString(GetUserInfo.getEnterpriseGuid());
        groupId = MD5Utils.encryption(groupId.getBytes());
        WebApi().postUpdateBCDFaceInfo(token, contentType, new PostBCEFaceRegister(uid, userInfo, groupId, image))
                .compose(baseActivity.compose(baseActivity.bindUntilEvent(ActivityEvent.DESTROY)))
                .subscribe(new Observer<FaceUpdateResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FaceUpdateResult model) {
                        if (model != null) {
                            if (model.getError_code() == 0) {
                                // The image is attached to the result, so the view gets it
                                // together with the success. On failure the image is passed as a
                                // separate argument.
                                model.setImage(image);
                                trainFaceView.updateBCEFaceSuccess(model);
                            } else {
                                trainFaceView.updateBCEFaceFailed(image, model.getError_code(), "BCE update face error.");
                            }
                        } else {
                            // A null result gets code 1 with a fixed service-error message. A
                            // transport error also gets code 1, but with the throwable's own
                            // message.
                            trainFaceView.updateBCEFaceFailed(image, 1, "BCE service error.");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        trainFaceView.updateBCEFaceFailed(image, 1, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Registers the current user's face with the same hashed uid, user name and hashed group as
     * faceUpdate. Unlike faceSearch and faceUpdate, no result code is checked here, so any
     * non-null result is reported as success.
     */
    public void faceRegister(final String image, final JalteNexFaceView trainFaceView) {
        String contentType = "application/x-www-form-urlencoded";
        String token = Config.token;
        String uid = CheckIsNull.checkString(GetUserInfo.getUserIdStr());
        uid = MD5Utils.encryption(uid.getBytes());
        String userInfo = CheckIsNull.checkString(GetUserInfo.getUserName());
        String groupId = CheckIsNull.checkString(GetUserInfo.getEnterpriseGuid());
        groupId = MD5Utils.encryption(groupId.getBytes());
        WebApi().postBCEFaceRegister(token, contentType, new PostBCEFaceRegister(uid, userInfo, groupId, image))
                .compose(baseActivity.compose(baseActivity.bindUntilEvent(ActivityEvent.DESTROY)))
                .subscribe(new Observer<FaceResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FaceResult model) {
                        if (model != null) {
                            model.setImage(image);
                            trainFaceView.registerFaceSuccess(model);
                        } else {
                            // A null result produces a FaceError with an empty message.
                            trainFaceView.registerFaceFailed(new FaceError(""));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        trainFaceView.registerFaceFailed(new FaceError(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the image to the app's own user-face endpoint, not to the face service, and uses no
     * token. It binds with bindToLifecycle. BaseObserver decides what counts as success or error
     * and passes either the string result or the error's message to the view.
     */
    public void update(String image, final JalteNexFaceView trainFaceView) {
        WebApi().updateUserFace(new PostUpdateUserFace(image))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(baseActivity) {

                    @Override
                    public void onHandleSuccess(String model) {
                        trainFaceView.updateFaceSuccess(model);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        trainFaceView.updateFaceFailed(error.getMessage());
                    }
                });
    }

}
