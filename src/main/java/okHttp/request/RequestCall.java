package okHttp.request;

import okHttp.OkHttpUtils;
import okHttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 一次可执行的请求:build() 之后由 execute(callback) 发出,回调在主线程
 */
public class RequestCall {
    public OkHttpRequest okHttpRequest;
    public Request request;
    public Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public Call buildCall(Callback callback) {
        request = okHttpRequest.generateRequest(callback);
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        return call;
    }

    public void execute(Callback callback) {
        if (callback == null) callback = Callback.CALLBACK_DEFAULT;
        try {
            buildCall(callback);
        } catch (IllegalArgumentException | NullPointerException e) {
            // 参数错误(如缺少请求体)按失败回调,不让调用方崩溃
            OkHttpUtils.getInstance().sendFailResultCallback(0, null, e, callback);
            return;
        }
        callback.onBefore(request);
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public Call getCall() {
        return call;
    }

    public Request getRequest() {
        return request;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
