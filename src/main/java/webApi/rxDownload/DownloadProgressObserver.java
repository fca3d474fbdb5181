/*
 * Bridges a download stream to the DownInfo's HttpDownOnNextListener while keeping its saved state
 * current. Subscribing saves DOWN and calls onStart, and each DownInfo goes on to onNext. On error
 * or completion the task is stopped through DownloadManager before the listener hears of it, and
 * DownloadManager keeps this observer so cancelTask can dispose it.
 */
package webApi.rxDownload;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import webApi.model.DownInfo;

public class DownloadProgressObserver<T> implements Observer<T> {
    public HttpDownOnNextListener<T> listener;
    public Disposable disposable;
    public DownInfo info;


    public Disposable getDisposable() {
        return disposable;
    }

    public DownloadProgressObserver(DownInfo downInfo) {
        // The listener is read once here, so one set on the DownInfo later is not used by this
        // observer.
        this.listener = downInfo.getListener();
        info=downInfo;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        info.setState(DownState.DOWN);
        info.save();
        disposable = d;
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
        DownloadManager.instance().stopDownload(info);
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public void onComplete() {
        DownloadManager.instance().stopDownload(info);
        info.setState(DownState.FINISH);
        info.save();
        if (listener != null) {
            listener.onComplete();
        }
    }
}
