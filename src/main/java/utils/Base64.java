/*
 * Logs OkHttp response text under one tag and returns it unchanged; printResponseString reads the
 * body and passes the result through printString, so each call logs exactly once.
 */
package utils;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;
import utils.logUtil.AppLog;

/**
 * OkHttp 返回内容的日志输出：打印并原样返回
 */
public class Base64 {

    private static final String TAG = "OkHttpResponse";

    /**
     * 打印字符串并原样返回
     */
    public static String printString(String content) {
        AppLog.i(TAG, content == null ? "null" : content);
        return content;
    }

    /**
     * 读出响应体（只能读一次），打印并返回；读取失败或没有响应体时返回 ""
     */
    public static String printResponseString(Response response) {
        // Starts as "" so that a null response, a missing body or a read failure all return ""
        // rather than null.
        String content = "";
        if (response != null) {
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    // body.string() consumes the stream, so the caller must use the returned text
                    // instead of reading the body again.
                    content = body.string();
                } catch (IOException e) {
                    AppLog.e(TAG, "read response error: " + e.getMessage());
                    content = "";
                }
            }
        }
        return printString(content);
    }
}
