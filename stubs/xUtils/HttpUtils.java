// Stand-in for xUtils (not served by any registry): a small working replacement with the members this app calls.
package xUtils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.apache.http.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import xUtils.exception.HttpException;
import xUtils.http.HttpHandler;
import xUtils.http.ResponseInfo;
import xUtils.http.callback.RequestCallBack;
import xUtils.http.client.HttpRequest;

/**
 * 文件下载（OkHttp 实现），回调都在主线程。
 * 设置了系统属性 cloudapp.server（如 "http://127.0.0.1:8089"）时，所有请求改发到该地址的协议/主机/端口，路径和查询串不变。
 */
public class HttpUtils {

    /**
     * Only download exists here, unlike xUtils's HttpUtils, which also sends ordinary requests
     * through send and sendSync.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** onLoading 的最小间隔（毫秒），调用处每次进度都会写库 */
    private static final long LOADING_INTERVAL = 500;

    /**
     * @param params     请求参数，调用处都传 null，不使用
     * @param autoResume 目标文件已有内容时用 Range 续传
     * @param autoRename 不使用：结果总是写到 target
     */
    public HttpHandler<File> download(List<Header> headers, HttpRequest.HttpMethod method, String url, final String target,
                                      Object params, final boolean autoResume, boolean autoRename,
                                      final RequestCallBack<File> callBack) {
        final File file = new File(target);
        final long existing = autoResume && file.isFile() ? file.length() : 0;
        Request.Builder builder = new Request.Builder();
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl != null) {
            builder.url(redirect(httpUrl));
        } else {
            builder.url("http://invalid.invalid/");
        }
        if (headers != null) {
            for (Header header : headers) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        // 不要压缩，才有 Content-Length（调用处把 -1 当作失败）
        builder.header("Accept-Encoding", "identity");
        if (existing > 0) {
            builder.header("Range", "bytes=" + existing + "-");
        }
        Call call = CLIENT.newCall(builder.build());
        final HttpHandler<File> handler = new HttpHandler<>(call);
        post(handler, callBack::onStart);
        if (httpUrl == null) {
            fail(handler, callBack, new HttpException("bad url: " + url));
            return handler;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(handler, callBack, new HttpException(e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // 续传时 416：文件已下完
                    if (existing > 0 && response.code() == 416) {
                        final ResponseInfo<File> done = new ResponseInfo<>(file, existing);
                        post(handler, () -> callBack.onSuccess(done));
                        return;
                    }
                    if (!response.isSuccessful() || body == null) {
                        fail(handler, callBack, new HttpException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    // 服务器不支持续传时返回 200：从头写
                    boolean append = existing > 0 && response.code() == 206;
                    long contentLength = body.contentLength();
                    long start = append ? existing : 0;
                    long total = contentLength < 0 ? -1 : start + contentLength;
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    long current = start;
                    long lastReport = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            if (handler.isCancelled()) return;
                            out.write(buffer, 0, n);
                            current += n;
                            long now = SystemClock.uptimeMillis();
                            if (now - lastReport >= LOADING_INTERVAL) {
                                lastReport = now;
                                loading(handler, callBack, total, current);
                            }
                        }
                    }
                    loading(handler, callBack, total, current);
                    final ResponseInfo<File> info = new ResponseInfo<>(file, contentLength);
                    post(handler, () -> callBack.onSuccess(info));
                } catch (IOException e) {
                    fail(handler, callBack, new HttpException(e.getMessage(), e));
                }
            }
        });
        return handler;
    }

    // 按 cloudapp.server 改写协议、主机和端口
    private static HttpUrl redirect(HttpUrl url) {
        // xUtils has no such override; when the property is unset, empty or not a parseable URL,
        // the request keeps its own address.
        String server = System.getProperty("cloudapp.server");
        HttpUrl to = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (to == null) return url;
        return url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    private static void loading(HttpHandler<File> handler, RequestCallBack<File> callBack, long total, long current) {
        // 空文件不报进度（调用处用 total 作除数）
        if (total == 0) return;
        post(handler, () -> callBack.onLoading(total, current, false));
    }

    private static void fail(HttpHandler<File> handler, RequestCallBack<File> callBack, HttpException error) {
        post(handler, () -> callBack.onFailure(error, error.getMessage()));
    }

    // 取消后的回调一律丢弃
    private static void post(HttpHandler<File> handler, Runnable runnable) {
        if (handler.isCancelled()) return;
        MAIN.post(() -> {
            if (!handler.isCancelled()) runnable.run();
        });
    }
}
