package okHttp.builder;

import java.util.Map;

import okHttp.request.OtherRequest;
import okHttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import utils.GsonUtils;

/**
 * POST 请求,请求体是 JSON:requestBodyJson(参数表) 或 addJson(对象)
 */
public class PostBodyBuilder extends OkHttpRequestBuilder<PostBodyBuilder> {
    public static MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    public String json;

    /**
     * 参数表写成一个 JSON 对象,例如 {"UserName":"..","PassWord":".."}
     */
    public PostBodyBuilder requestBodyJson(Map<String, String> map) {
        this.json = GsonUtils.getGson().toJson(map);
        return this;
    }

    /**
     * 对象用 Gson 写成 JSON
     */
    public PostBodyBuilder addJson(Object object) {
        this.json = GsonUtils.getGson().toJson(object);
        return this;
    }

    @Override
    public RequestCall build() {
        String content = json == null ? "{}" : json;
        RequestBody requestBody = RequestBody.create(jsonMediaType, content);
        return new OtherRequest(requestBody, content, "POST", url, tag, null, headers).build();
    }
}
