/*
 * Builds requests for methods other than GET. The body is either supplied or made from text
 * content. buildRequest adds client and user headers to the shared builder, then sets the method
 * from the stored name, using the body it is passed rather than the field.
 */
package okHttp.request;

import android.text.TextUtils;

import application.MyApplication;

import com.jg.cloudapp.utils.GetUserInfo;

import java.util.Map;

import okHttp.util.Exceptions;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

import utils.DeviceIdentifyHelper;

public class OtherRequest extends OkHttpRequest {

    public static MediaType textMediaType = MediaType.parse("text/plain;charset=utf-8");
    public RequestBody requestBody;
    public String method;
    public String content;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        super(url, tag, params, headers);
        this.requestBody = requestBody;
        this.method = method;
        this.content = content;
    }

    @Override
    public RequestBody buildRequestBody() {
        // Methods that need a body fail fast without one: PUT with a null body and empty content
        // throws, while DELETE or HEAD passes and yields null.
        if (requestBody == null && TextUtils.isEmpty(content) && HttpMethod.requiresRequestBody(method)) {
            Exceptions.illegalArgument("requestBody and content can not be null in method:" + method);
        }

        // Content becomes a UTF-8 text/plain body only when no body was given; a supplied body
        // takes precedence and the content is ignored.
        if (requestBody == null && !TextUtils.isEmpty(content)) {
            requestBody = RequestBody.create(textMediaType, content);
        }
        return requestBody;
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        // These headers are added for every method, before the method is chosen.
        builder.addHeader("ClientType","6");
        builder.addHeader("UserIdForHead", GetUserInfo.getUserIdStr());
        builder.addHeader("SystemEdition", DeviceIdentifyHelper.getClientVersion());
        builder.addHeader("ClientEdition",DeviceIdentifyHelper.getVersion(MyApplication.getContext()));
        builder.addHeader("Brand",DeviceIdentifyHelper.getDeviceBrandTypeUTF_8());
        // Method names match case-sensitively and must be non-null; any other name, such as
        // lowercase post, leaves the builder's method untouched.
        if (method.equals("PUT")) {
            builder.put(requestBody);
        } else if (method.equals("DELETE")) {
            // DELETE may go without a body, which the earlier body check allows.
            if (requestBody == null) builder.delete();
            else builder.delete(requestBody);
        } else if (method.equals("HEAD")) {
            builder.head();
        } else if (method.equals("PATCH")) {
            builder.patch(requestBody);
        }else if (method.equals("POST")){
            // Only POST gets the JSON content type and, when the token is non-empty, the
            // Authorization header.
            builder.addHeader("Content-Type","application/json");
            if (!TextUtils.isEmpty(GetUserInfo.getToken())){
                builder.addHeader("Authorization", GetUserInfo.getToken());
            }
            builder.post(requestBody);
        }
        return builder.build();
    }


}
