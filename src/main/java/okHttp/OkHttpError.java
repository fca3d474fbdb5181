package okHttp;

/**
 * 服务器返回的错误信息(okHttp 请求的 error 字段),例如 {"code":0,"message":"...","details":"..."}
 */
public class OkHttpError {

    public int code;
    public String message;
    public String details;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
