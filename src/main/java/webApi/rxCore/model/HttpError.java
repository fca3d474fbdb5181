/*
 * A plain bean: two public fields with matching getters and setters, so a JSON library can fill it
 * through either the fields or the accessors.
 */
package webApi.rxCore.model;

/**
 * HTTP 错误回答的正文,例如 401 时 {"type":1,"message":"..."};type 为 1 表示账号在其他设备登录
 */
public class HttpError {
    public int type;
    public String message;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
