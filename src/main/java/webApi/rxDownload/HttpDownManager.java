/*
 * Each startDown call downloads one url to one file. It registers a ProgressDownSubscriber under
 * the url and builds a client whose interceptor adds a copy of the shared headers. That
 * interceptor also wraps the body in DownloadResponseBody, with the subscriber as its only
 * listener. The Retrofit request then runs on the io scheduler, map writes the body with
 * writeCache, and the DownInfo reaches the subscriber on the main thread. doFinally drops the
 * subMap entry on completion, error or dispose, and getInstance hands out one shared manager.
 */
package webApi.rxDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okHttp.OkHttpUtils;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import webApi.model.DownInfo;

/**
 * 带请求头和进度回调的单文件下载:startDown(downInfo) 把 downInfo 的 url 下载到它的 savePath
 */
public class HttpDownManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile HttpDownManager instance;
    /**
     * 每个下载都带上的请求头,例如 Referer
     */
    public Map<String, String> downloadHeader = new HashMap<>();
    /**
     * 进行中的下载,按 url
     */
    public HashMap<String, ProgressDownSubscriber<DownInfo>> subMap = new HashMap<>();

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating a manager.
     */
    public static HttpDownManager getInstance() {
        if (instance == null) {
            synchronized (HttpDownManager.class) {
                if (instance == null) {
                    instance = new HttpDownManager();
                }
            }
        }
        return instance;
    }

    public void setDownloadHeader(Map<String, String> header) {
        // A copy is stored, so later changes to the caller's map have no effect; null resets the
        // headers to none.
        this.downloadHeader = header == null ? new HashMap<String, String>() : new HashMap<>(header);
    }

    public void startDown(final DownInfo info) {
        // Returns silently for a null info or url, or when the same url is already downloading. A
        // repeated startDown for a running url is therefore ignored.
        if (info == null || info.getUrl() == null || subMap.get(info.getUrl()) != null) {
            return;
        }
        final ProgressDownSubscriber<DownInfo> subscriber = new ProgressDownSubscriber<>(info);
        // The url is registered before subscribing, so a second call made while this one is
        // starting is rejected by the check above.
        subMap.put(info.getUrl(), subscriber);
        final ArrayList<DownloadProgressListener> listeners = new ArrayList<>();
        listeners.add(subscriber);
        // Snapshot of the headers: a setDownloadHeader call after this point does not change this
        // download.
        final Map<String, String> headers = new HashMap<>(downloadHeader);
        // Each download gets its own client; the DownInfo's connection time is taken as seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(info.getConnectionTime(), TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = OkHttpUtils.toServer(chain.request()).newBuilder();
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            // Null values are skipped because OkHttp's header() does not accept a
                            // null value.
                            if (header.getValue() != null) {
                                builder.header(header.getKey(), header.getValue());
                            }
                        }
                        Response response = chain.proceed(builder.build());
                        // The wrapped body replaces the real one, so the bytes map later reads
                        // pass through DownloadResponseBody and its listener.
                        return response.newBuilder().body(new DownloadResponseBody(response.body(), listeners)).build();
                    }
                })
                .build();
        DownloadService service = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(DownloadManager.baseUrl)
                .build()
                .create(DownloadService.class);
        info.setService(service);
        // The path is resolved once, before subscribing, and captured by map.
        final String filePath = DownloadManager.instance().getDownInfoSavePath(info);
        // subscribeOn(io) runs the request and writeCache off the main thread. retryWhen sits
        // above map, so only request errors are retried; a write failure goes straight to onError.
        // observeOn sends onNext, onComplete and onError to the main thread.
        service.download(info.getUrl())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .retryWhen(new RetryWhenNetworkException())
                .map(new Function<ResponseBody, DownInfo>() {
                    @Override
                    public DownInfo apply(@NonNull ResponseBody responseBody) {
                        // The file is written in full before info is emitted, so onNext means the
                        // download is complete on disk.
                        writeCache(responseBody, new File(filePath));
                        return info;
                    }
                })
                .doFinally(() -> subMap.remove(info.getUrl()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 把回答的正文写到文件;写失败抛 HttpTimeException
     */
    public void writeCache(ResponseBody body, File file) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            // Missing parent folders are created first, otherwise FileOutputStream would fail for
            // a new save path.
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 4];
            int len;
            // Copies in 4 KiB chunks until read returns -1 at the end of the body.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            // Only the message is kept. The unchecked HttpTimeException lets map's apply, which
            // declares no checked exception, fail the stream.
            throw new HttpTimeException(e.getMessage());
        } finally {
            // Close errors are ignored, and the body is closed whether or not the copy succeeded.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            body.close();
        }
    }
}
