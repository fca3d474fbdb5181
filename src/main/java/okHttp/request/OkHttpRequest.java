package okHttp.request;

import java.util.Map;

import okHttp.callback.Callback;
import okHttp.util.Exceptions;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 所有请求的基类:保存 url、tag、参数和请求头,子类给出请求体和请求方法
 */
public abstract class OkHttpRequest {
    public String url;
    public Object tag;
    public Map<String, String> params;
    public Map<String, String> headers;

    public Request.Builder builder = new Request.Builder();

    public OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        appendHeaders();
    }

    public abstract RequestBody buildRequestBody();

    public abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    /**
     * url 在这里才交给 Request.Builder:空的或不合法的 url 抛 IllegalArgumentException,由 RequestCall 按失败回调
     */
    public Request generateRequest(Callback callback) {
        if (url == null) Exceptions.illegalArgument("url can not be null.");
        builder.url(url).tag(tag);
        return buildRequest(buildRequestBody());
    }

    protected void appendHeaders() {
        if (headers == null || headers.isEmpty()) return;
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
    }
}
