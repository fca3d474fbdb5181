/*
 * Every Retrofit request passes through intercept, which rebuilds it from OkHttpUtils.toServer and
 * adds the sign-in and device headers. Successful answers are returned untouched. For any other
 * status, the body is read into a string and the response is closed before one of three exceptions
 * is thrown, chosen by status range. Rx then sees that exception as the call's error.
 */
package webApi.rxCore;

import android.text.TextUtils;

import application.MyApplication;

import com.jg.cloudapp.utils.GetUserInfo;

import java.io.IOException;

import okHttp.OkHttpUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import utils.DeviceIdentifyHelper;

import webApi.rxCore.exception.Http4XXException;
import webApi.rxCore.exception.Http5XXException;
import webApi.rxCore.exception.HttpOtherException;

/**
 * Retrofit 请求的公共处理:加上登录令牌和设备信息请求头(与 okHttp 的 OtherRequest 相同),
 * 按系统属性 cloudapp.server 改写地址,把非 2xx 的回答变成 Http4XX/5XX/HttpOtherException
 */
public class HttpClientInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = OkHttpUtils.toServer(chain.request()).newBuilder();
        // token 已经是 "bearer ..." 的形式
        String token = GetUserInfo.getToken();
        // A caller that already set its own Authorization header keeps it. An empty or null token
        // adds no header at all.
        if (!TextUtils.isEmpty(token) && chain.request().header("Authorization") == null) {
            builder.header("Authorization", token);
        }
        // Request.Builder.header replaces any value of the same name, so these five headers
        // override whatever the caller set.
        setHeader(builder, "ClientType", "6");
        setHeader(builder, "UserIdForHead", GetUserInfo.getUserIdStr());
        setHeader(builder, "SystemEdition", DeviceIdentifyHelper.getClientVersion());
        setHeader(builder, "ClientEdition", DeviceIdentifyHelper.getVersion(MyApplication.getContext()));
        setHeader(builder, "Brand", DeviceIdentifyHelper.getDeviceBrandTypeUTF_8());

        Response response = chain.proceed(builder.build());
        // isSuccessful means a status from 200 to 299; every other status falls through and
        // throws.
        if (response.isSuccessful()) {
            return response;
        }
        int code = response.code();
        String content = "";
        ResponseBody body = response.body();
        // The body is read into a string before closing, so the exception can carry it. The
        // finally block closes the response even when reading the body fails.
        try {
            if (body != null) {
                content = body.string();
            }
        } finally {
            response.close();
        }
        // Worked cases: 401 gives Http4XXException(401, body), 503 gives Http5XXException, and a
        // 304 reaching here gives HttpOtherException.
        if (code >= 400 && code < 500) {
            throw new Http4XXException(code, content);
        } else if (code >= 500 && code < 600) {
            throw new Http5XXException(code, content);
        } else {
            throw new HttpOtherException(code, content);
        }
    }

    /**
     * 值为 null 的请求头不加
     */
    private static void setHeader(Request.Builder builder, String name, String value) {
        if (value != null) {
            builder.header(name, value);
        }
    }
}
