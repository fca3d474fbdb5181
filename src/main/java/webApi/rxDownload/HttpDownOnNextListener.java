/*
 * Callback base class for one download. ProgressDownSubscriber calls onStart, onNext, onComplete,
 * onError, and updateProgress, the last on the main thread.
 */
package webApi.rxDownload;

/**
 * 下载回调：开始、数据、完成、进度由使用者实现；出错、暂停、停止默认不做处理。
 */
public abstract class HttpDownOnNextListener<T> {

    public abstract void onNext(T t);

    public abstract void onStart();

    public abstract void onComplete();

    /**
     * 下载进度
     *
     * @param readLength  已下载长度
     * @param countLength 总长度
     */
    public abstract void updateProgress(long readLength, long countLength);

    public void onError(Throwable e) {
    }

    public void onPause() {
    }

    public void onStop() {
    }
}
