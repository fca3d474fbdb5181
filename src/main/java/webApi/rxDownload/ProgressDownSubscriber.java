/*
 * Bound to one DownInfo. Rx events set its state to START, FINISH or ERROR and are passed to its
 * listener. Progress from the reading thread stores the lengths, sets DOWN and posts
 * updateProgress to the main looper. The disposable kept in onSubscribe is what unSubscribe
 * cancels.
 */
package webApi.rxDownload;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import webApi.model.DownInfo;

/**
 * 下载的观察者:把开始、进度(主线程)、完成和错误转给 DownInfo 的 listener,并记下下载状态
 */
public class ProgressDownSubscriber<T> implements Observer<T>, DownloadProgressListener {
    public HttpDownOnNextListener<T> listener;
    public DownInfo info;
    public Disposable disposable;
    /**
     * The handler is bound to the main looper, so posted progress runs on the UI thread whatever
     * thread reads the body.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public ProgressDownSubscriber(DownInfo downInfo) {
        this.info = downInfo;
        this.listener = downInfo.getListener();
    }

    /**
     * Runs on the thread that called subscribe, since observeOn does not move onSubscribe.
     */
    @Override
    public void onSubscribe(@NonNull Disposable d) {
        disposable = d;
        info.setState(DownState.START);
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onNext(@NonNull T t) {
        if (listener != null) {
            listener.onNext(t);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        info.setState(DownState.ERROR);
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public void onComplete() {
        info.setState(DownState.FINISH);
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * 在下载线程上调用,进度转到主线程
     */
    @Override
    public void update(final long bytesRead, final long contentLength, boolean done) {
        // Once the state is PAUSE or STOP, further progress is dropped and the state is not
        // switched back to DOWN.
        if (info.getState() == DownState.PAUSE || info.getState() == DownState.STOP) {
            return;
        }
        info.setReadLength(bytesRead);
        // A contentLength of zero or less is treated as unknown, and the last known total is kept.
        if (contentLength > 0) {
            info.setCountLength(contentLength);
        }
        info.setState(DownState.DOWN);
        // The values are captured as finals, so each posted task reports the numbers of its own
        // update.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.updateProgress(bytesRead, contentLength);
                }
            }
        });
    }

    /**
     * 取消订阅,停止下载
     */
    public void unSubscribe() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
