/*
 * Generic envelope for server replies. Gson fills the four fields from the JSON keys named in
 * @SerializedName, and E is the type of the payload under "result", so one class serves every
 * endpoint that wraps its data this way.
 */
package webApi.model;

import com.google.gson.annotations.SerializedName;

//通用请求数据,非error通用请求数据
public class BaseEntity<E> {
    @SerializedName("success")
    public     boolean    success;
    @SerializedName("unAuthorizedRequest")
    public     boolean    unAuthorizedRequest;                  //认证请求
    @SerializedName("error")
    public     Error      error;
    @SerializedName("result")
    public     E          result;


    public boolean isSuccess() {
        return success;
    }

    public boolean isUnAuthorizedRequest() {
        return unAuthorizedRequest;
    }

    public Error getError() {
        return error;
    }

    public E getResult() {
        return result;
    }


    public void setResult(E result) {
        this.result = result;
    }
}
