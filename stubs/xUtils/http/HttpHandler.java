// Stand-in for xUtils (not served by any registry): a small working replacement with the members this app calls.
package xUtils.http;

import okhttp3.Call;

/**
 * 一次下载的句柄：cancel() 取消 OkHttp 请求，之后不再回调。
 */
public class HttpHandler<T> {

    private final Call call;
    private volatile boolean cancelled;

    public HttpHandler(Call call) {
        this.call = call;
    }

    public void cancel() {
        cancelled = true;
        call.cancel();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
