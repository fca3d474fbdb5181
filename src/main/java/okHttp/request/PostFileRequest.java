/*
 * Uploads a file as a POST body. The constructor requires a file and defaults its media type to
 * binary. buildRequestBody wraps the file unless a body was already given, and buildRequest adds
 * content type, auth, client and user headers before posting.
 */
package okHttp.request;

import application.MyApplication;

import com.jg.cloudapp.utils.GetUserInfo;

import java.io.File;
import java.util.Map;

import okHttp.util.Exceptions;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import utils.DeviceIdentifyHelper;

public class PostFileRequest extends OkHttpRequest {
    public static MediaType octetStreamMediaType = MediaType.parse("application/octet-stream");

    public RequestBody requestBody;
    public File file;
    public MediaType mediaType;

    public PostFileRequest(RequestBody requestBody, String url, Object tag, Map<String, String> params, Map<String, String> headers, File file, MediaType mediaType) {
        super(url, tag, params, headers);
        this.requestBody = requestBody;
        this.file = file;
        this.mediaType = mediaType;
        // A null file throws IllegalArgumentException; a null media type falls back to
        // application/octet-stream.
        if (this.file == null) Exceptions.illegalArgument("the file can not be null !");
        if (this.mediaType == null) this.mediaType = octetStreamMediaType;
    }

    @Override
    public RequestBody buildRequestBody() {
        // A supplied body wins; the file is wrapped only when none exists, and the result is kept
        // in the field for later calls.
        if (requestBody == null && file != null)
            requestBody = RequestBody.create(mediaType, file);
        return requestBody;
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        // Unlike the POST path in OtherRequest, Authorization is added whatever the token is, and
        // the JSON content type is set regardless of the file's media type.
        builder.addHeader("Content-Type","application/json");
        builder.addHeader("Authorization", GetUserInfo.getToken());
        builder.addHeader("ClientType","6");
        builder.addHeader("UserIdForHead", GetUserInfo.getUserIdStr());
        builder.addHeader("SystemEdition", DeviceIdentifyHelper.getClientVersion());
        builder.addHeader("ClientEdition",DeviceIdentifyHelper.getVersion(MyApplication.getContext()));
        builder.addHeader("Brand",DeviceIdentifyHelper.getDeviceBrandTypeUTF_8());
        builder.post(requestBody);
        return builder.build();
    }
}
