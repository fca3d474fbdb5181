/*
 * Wraps two Retrofit calls in RxJava and turns their results into plain callbacks. getAccess
 * fetches temporary storage credentials and delivers them on the Android main thread.
 * getResUploadUrl asks for an upload address for a file and delivers it on an io thread. Each call
 * builds a new RetrofitFactory service and keeps no Disposable, so a request cannot be cancelled
 * once started. Nothing is shared between the two methods, and the presenter itself holds no
 * state.
 */
package sydaZo.access;

import classGroup.presenter.model.ResUploadUrl;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import utils.CheckIsNull;

import webApi.model.BaseEntity;
import webApi.rxCore.RetrofitFactory;

public class BosPresenter {

    public interface AccessCallback {
        void onError(String msg);

        void onSuccess(String accessKeyId, String secretAccessKey, String sessionToken);

    }

    /**
     * The network call runs on Schedulers.io and its result is observed on the main thread, so
     * both callback methods may touch views. callback may be null; then the request still runs and
     * its result is dropped.
     */
    public void getAccess(AccessCallback callback) {
        new RetrofitFactory().getService()
                .getBosToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<Access>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity<Access> accessBaseEntity) {
                        Access result = accessBaseEntity.getResult();

                        String accessKeyId, secretAccessKey, sessionToken;
                        // When the entity carries no result, onError is called in place of
                        // onSuccess, so the caller is notified in that case too.
                        if (null != result) {
                            accessKeyId = result.getAccessKeyId();
                            secretAccessKey = result.getSecretAccessKey();
                            sessionToken = result.getSessionToken();
                            // only non-secret fields are printed
                            System.out.println("获取数据:" + result.getBceRequestId());
                            // All three values must pass the CheckIsNull test; if any one of them
                            // fails, onError is sent in place of onSuccess, so onSuccess always
                            // receives three values that passed the check.
                            if (CheckIsNull.checkStringBoolean(accessKeyId) || CheckIsNull.checkStringBoolean(secretAccessKey) || CheckIsNull.checkStringBoolean(sessionToken)) {
                                if (null != callback)
                                    callback.onError("AccessKeyId is empty or SecretAccessKey is empty or SessionToken is empty");
                                return;
                            }
                            if (null != callback)
                                callback.onSuccess(accessKeyId, secretAccessKey, sessionToken);
                        } else if (null != callback) {
                            callback.onError("result is empty");
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        if (null != callback)
                            callback.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface ResUploadUrlCallback {
        void onError(String msg);
        void onSuccess(ResUploadUrl url);
    }

    /**
     * Unlike getAccess, this call is observed on Schedulers.io, so both callback methods run off
     * the main thread and must post to the UI themselves before touching views.
     */
    public void getResUploadUrl(String hash, String fileName, String resType, ResUploadUrlCallback callback) {
        new RetrofitFactory().getService()
                .getResUpUrl(hash, fileName, resType)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResUploadUrl>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResUploadUrl resUploadUrl) {
                        // A null item makes the callback's onError fire with a fixed message, so
                        // onSuccess only ever gets a non-null ResUploadUrl.
                        if (null != resUploadUrl) {
                            callback.onSuccess(resUploadUrl);
                        } else {
                            callback.onError("resUploadUrl is null");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != callback)
                            callback.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
