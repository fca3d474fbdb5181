/*
 * A retryWhen handler. Each error is mapped either to a timer, which resubscribes the download
 * after delay, or to the error itself, which ends the stream.
 */
package webApi.rxDownload;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 网络连接失败或超时时重试:最多 count 次,每次间隔 delay 毫秒;其他错误直接交给 onError
 */
public class RetryWhenNetworkException implements Function<Observable<Throwable>, ObservableSource<?>> {
    public int count = 3;
    public long delay = 3000;

    public RetryWhenNetworkException() {
    }

    public RetryWhenNetworkException(int count, long delay) {
        this.count = count;
        this.delay = delay;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // The counter is created per apply call, so it is per subscription. It is an array so the
        // inner class can change it.
        final int[] retried = {0};
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                boolean network = throwable instanceof ConnectException
                        || throwable instanceof SocketTimeoutException
                        || throwable instanceof TimeoutException;
                // With the defaults, three ConnectExceptions in a row are retried 3 s apart, and a
                // fourth is passed on.
                if (network && retried[0] < count) {
                    retried[0]++;
                    return Observable.timer(delay, TimeUnit.MILLISECONDS);
                }
                // Any other error, such as an HTTP status exception, is passed on at once with no
                // retry.
                return Observable.error(throwable);
            }
        });
    }
}
