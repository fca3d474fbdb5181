/*
 * Keeps a DownInfo's saved state in step with a download stream without forwarding any values.
 * Subscribing saves DOWN, an error stops the task, and completion stops it and then records
 * FINISH.
 */
package webApi.rxDownload;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import webApi.model.DownInfo;

public class DownloadObserver<T> implements Observer<T> {
    public Disposable disposable;
    public DownInfo info;


    public Disposable getDisposable() {
        return disposable;
    }

    public DownloadObserver(DownInfo downInfo) {
        this.info = downInfo;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        this.disposable = d;
        info.setState(DownState.DOWN);
        info.save();
    }

    @Override
    public void onNext(@NonNull T t) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        DownloadManager.instance().stopDownload(info);
    }

    @Override
    public void onComplete() {
        // stopDownload first saves STOP and removes the task, so FINISH written afterwards is the
        // state left stored.
        DownloadManager.instance().stopDownload(info);
        info.setState(DownState.FINISH);
        info.save();
    }
}
