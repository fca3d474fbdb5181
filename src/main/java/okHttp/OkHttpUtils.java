package okHttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okHttp.builder.GetBuilder;
import okHttp.builder.PostBodyBuilder;
import okHttp.callback.Callback;
import okHttp.request.RequestCall;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okHttp 请求入口:get()/postBody() 建请求,execute 发出并在主线程回调
 */
public class OkHttpUtils {
    public static final long DEFAULT_SECONDS = 60;
    /**
     * 设了这个系统属性(例如 http://127.0.0.1:8089)时,所有请求改发到它的 scheme/host/port,路径和查询串不变
     */
    public static final String SERVER_PROPERTY = "cloudapp.server";

    public static volatile OkHttpUtils mInstance;
    public OkHttpClient mOkHttpClient;
    public Handler mDelivery;

    public OkHttpUtils(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            return chain.proceed(toServer(chain.request()));
                        }
                    })
                    .build();
        } else {
            mOkHttpClient = okHttpClient;
        }
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    /**
     * 按系统属性 cloudapp.server 改写请求地址;没设时原样返回
     */
    public static Request toServer(Request request) {
        HttpUrl url = toServer(request.url());
        return url == request.url() ? request : request.newBuilder().url(url).build();
    }

    public static HttpUrl toServer(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(server.trim());
        if (target == null) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostBodyBuilder postBody() {
        return new PostBodyBuilder();
    }

    /**
     * 非 2xx 的回答按失败回调:errorCode 是 HTTP 状态码,异常信息是回答的正文;
     * 网络错误的 errorCode 是 0;已取消的请求不再回调
     */
    public void execute(final RequestCall requestCall, Callback callback) {
        if (callback == null) callback = Callback.CALLBACK_DEFAULT;
        final Callback finalCallback = callback;
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                sendFailResultCallback(0, call, e, finalCallback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        String body = response.body() == null ? "" : response.body().string();
                        if (body.isEmpty()) {
                            body = "request failed , response's code is : " + response.code();
                        }
                        sendFailResultCallback(response.code(), call, new IOException(body), finalCallback);
                        return;
                    }
                    Object o = finalCallback.parseNetworkResponse(response);
                    sendSuccessResultCallback(o, finalCallback);
                } catch (Exception e) {
                    sendFailResultCallback(response.code(), call, e, finalCallback);
                } finally {
                    response.close();
                }
            }
        });
    }

    public void sendFailResultCallback(final int code, final Call call, final Exception e, final Callback callback) {
        if (callback == null) return;
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, call, e);
                callback.onAfter();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void sendSuccessResultCallback(final Object object, final Callback callback) {
        if (callback == null) return;
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(object);
                callback.onAfter();
            }
        });
    }

    /**
     * 取消 tag 相同的排队中和进行中的请求;tag 为 null 时什么也不做
     */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
