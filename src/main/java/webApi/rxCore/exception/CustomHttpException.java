package webApi.rxCore.exception;

import java.io.IOException;

/**
 * HTTP 错误回答:状态码和回答正文。由 HttpClientInterceptor 抛出,是 IOException,
 * 所以 Rx 把它交给 onError,BaseObserver 再交给 ErrorHandler
 */
public class CustomHttpException extends IOException {
    public int code;
    public String content;

    public CustomHttpException(int code, String content) {
        super("HTTP " + code);
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
