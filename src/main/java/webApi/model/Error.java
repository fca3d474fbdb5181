/*
 * Holds one error message, mapped from the JSON key "message", with a getter and a setter.
 */
package webApi.model;

import com.google.gson.annotations.SerializedName;

//通用请求数据中的错误信息
public class Error {
    @SerializedName("message")
    public     String     message;

    public Error(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
