/*
 * Passes every emitted value straight to onHandleSuccess with no success check, unlike the
 * BaseEntity-based observer. Errors are mapped the same way: each failure gives onHandleError an
 * empty Error, and a CustomHttpException is also sent to ErrorHandler. The subscription's
 * Disposable is not kept, so callers cannot cancel through this observer.
 */
package webApi.rxCore.observer;

import android.util.Log;

import base.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;

import webApi.model.Error;
import webApi.rxCore.ErrorHandler;
import webApi.rxCore.exception.CustomHttpException;

public abstract class StringObserver<T> implements Observer<T> {
    public static final String TAG = "RobotObserver";
    public BaseActivity activity;

    public StringObserver(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.i(TAG,"onSubscribe");
    }

    @Override
    public void onNext(T response) {
        Log.i(TAG,"onNext:"+response);
        onHandleSuccess(response);
    }

    @Override
    public void onError(Throwable e) {
        Log.i(TAG,"onError:"+e);
        if (e instanceof CustomHttpException) {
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
     * Does nothing unless overridden, and receives only an empty Error.
     */
    public void onHandleError(Error error) {

    }
}
