/*
 * Consumes a stream of BaseEntity responses for an activity. Successful payloads go to subclasses
 * through onHandleSuccess, and every failure becomes a call to onHandleError. onNext decides
 * success from the entity itself, while onError covers thrown failures, and a CustomHttpException
 * is also handed to ErrorHandler with the activity. The Disposable from onSubscribe is kept so
 * callers can cancel the request.
 */
package webApi.rxCore.observer;

import android.util.Log;

import base.BaseActivity;

import com.jg.cloudapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;

import utils.AcUtils;

import webApi.model.BaseEntity;
import webApi.model.Error;
import webApi.rxCore.ErrorHandler;
import webApi.rxCore.exception.CustomHttpException;

public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {
    public static final String TAG = "RobotObserver";
    /**
     * Set in onSubscribe, so it stays null until the stream is subscribed.
     */
    public Disposable disposable;
    public BaseActivity activity;

    public BaseObserver(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;

        Log.i(TAG,"onSubscribe");
    }

    @Override
    public void onNext(BaseEntity<T> response) {
        Log.i(TAG,"onNext:"+response);
        if (response.isSuccess()) {
            T data = response.getResult();
            Log.i(TAG,"onNext:onHandleSuccess");
            onHandleSuccess(data);
        } else {
            Log.i(TAG,"onNext:onHandleError");
            if (response.getError() == null) {
                Log.i(TAG,"onNext:onHandleError1");
                onHandleError(new Error(""));
            } else {
                Log.i(TAG,"onNext:onHandleError2");
                String errorMsg = response.getError().getMessage();
                // A server internal error, matched by raw text or by the localized string, gets a
                // friendlier resource message before it reaches onHandleError.
                if (errorMsg.contains("InternalServerError")||errorMsg.contains(AcUtils.getResString(activity, R.string.server_inner_error))){
                    response.getError().setMessage(AcUtils.getResString(activity,R.string.server_error2));
                }
                onHandleError(response.getError());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.i(TAG,"onError:"+e);
        if (e instanceof CustomHttpException) {
            // Subclasses only see an empty Error here, and the real status is reported through
            // ErrorHandler afterwards.
            onHandleError(new Error(""));
            ErrorHandler.handle(activity, (CustomHttpException) e);
        } else if (e instanceof ConnectException) {
            onHandleError(new Error(""));
        } else {
            onHandleError(new Error(""));
        }
    }

    @Override
    public void onComplete() {
        Log.i(TAG,"onComplete:");
    }

    public abstract void onHandleSuccess(T result);

    /**
     * Does nothing by default, so subclasses override it only when they need failure handling.
     */
    public void onHandleError(Error error) {

    }
}
