/*
 * Rebuilds an OkHttp response so its status message also carries the body text: the original
 * message, a '>' divider, then the body read as UTF-8. Every other part, including the same body
 * object, is copied into the new response, so later readers can still consume the body.
 * ErrorHandler.isLoginKickOut splits on the same divider to get the body back.
 */
package webApi.rxCore;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class ResponseHandler {
    /**
     * Must match the character that ErrorHandler.isLoginKickOut splits on.
     */
    public static final String MSG_DIVIDER = ">";

    public static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");

    public static Response handle(Response response) {
        if (response == null) {
            Log.i("httpLog", "response is null");
            return null;
        }
        Request request = response.request();
        request.url().toString();
        int code = response.code();
        String message = response.message();
        String content = null;
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            try {
                // Loads the whole body into the source's buffer.
                source.request(Long.MAX_VALUE);
            } catch (IOException e) {
                Log.i("httpLog", "failed to load response body");
            }
            // Reads from the body's buffer, which holds the bytes loaded above.
            Buffer buffer = source.buffer();
            // A zero-length body gives content null. The message then
            // ends in ">null".
            if (responseBody.contentLength() != 0) {
                // clone reads from a copy, so the buffered bytes stay in the body for whoever
                // reads it next. A contentLength of -1, meaning the length is unknown, still gets
                // read.
                content = buffer.clone().readString(CHARSET_UTF8);
            }
        }
        Response newResponse = new Response.Builder()
                .headers(response.headers())
                .request(response.request())
                .protocol(response.protocol())
                .code(code)
                .message(String.format("%s%s%s", message, MSG_DIVIDER, content))
                .handshake(response.handshake())
                .body(responseBody)
                .networkResponse(response.networkResponse())
                .cacheResponse(response.cacheResponse())
                .priorResponse(response.priorResponse())
                .sentRequestAtMillis(response.sentRequestAtMillis())
                .receivedResponseAtMillis(response.receivedResponseAtMillis())
                .build();
        return newResponse;

    }

}
