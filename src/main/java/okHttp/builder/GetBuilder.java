package okHttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import okHttp.request.OtherRequest;
import okHttp.request.RequestCall;

import okhttp3.HttpUrl;

/**
 * GET 请求:参数拼到 url 的查询串上
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        String requestUrl = url;
        if (params != null) {
            requestUrl = appendParams(url, params);
        }
        return new OtherRequest(null, null, "GET", requestUrl, tag, params, headers).build();
    }

    public String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        // 不合法的 url 原样返回,发送时按失败回调
        if (httpUrl == null) {
            return url;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    @Override
    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
