/*
 * Posts a fixed string body with a chosen media type, defaulting to UTF-8 plain text, and adds no
 * headers of its own.
 */
package okHttp.request;

import java.util.Map;

import okHttp.util.Exceptions;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringRequest extends OkHttpRequest {
    public static MediaType textMediaType = MediaType.parse("text/plain;charset=utf-8");
    public String content;
    public MediaType mediaType;

    public PostStringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, String content, MediaType mediaType) {
        super(url, tag, params, headers);
        this.content = content;
        this.mediaType = mediaType;
        // Null content throws, but an empty string is accepted and posts an empty body.
        if (this.content == null) Exceptions.illegalArgument("the content can not be null !");
        if (this.mediaType == null) this.mediaType = textMediaType;
    }

    @Override
    public RequestBody buildRequestBody() {

        // A new body is created on each call rather than cached.
        return RequestBody.create(mediaType, content);
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {

        return builder.post(requestBody).build();
    }
}
