/*
 * Holds one server reply as a success flag, an error string, an unauthorized flag and a result
 * string, which dealResult fills from an OkHttp response. The type argument picks whether result
 * is read as a JSON object, an array or plain text, and each is passed through Base64.printString
 * before being stored.
 */
package okHttp;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Base64;
import utils.logUtil.AppLog;

public class OkHttpModel {

    /**
     * Values for dealResult's type argument; any value other than JsonType and ArrayType,
     * including Str, reads result as a plain string.
     */
    public static final int Str = 0;
    public static final int JsonType = 1;
    public static final int ArrayType = 2;

    public boolean success;
    public String result;
    public String error;
    public boolean unAuthorizedRequest;//未授权提示


    /**
     * 将传递过来的String,封装成Map<String,String>
     *
     * @param params String
     * @return Map<String, String>
     */
    public static LinkedHashMap<String, String> getPostMap(String... params) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Example: getPostMap("a","1","b","2") gives {a=1, b=2} in that order; an odd or zero
        // count only logs and returns an empty map, and a repeated key keeps its first position
        // with the later value.
        if (params.length > 0 && params.length % 2 == 0) {
            for (int i = 0; i < params.length; i += 2) {
                map.put(params[i], params[i + 1]);
            }
        } else {
            AppLog.e("params", "params is null or params length error");
        }
        return map;
    }

    public void dealResult(boolean idDecode, Response response, int type) {
        try {
            String responseStr = Base64.printResponseString(response);
            JSONObject jsonObject = new JSONObject(responseStr);
            // Missing fields default to false or an empty string rather than failing.
            setSuccess(jsonObject.optBoolean("success"));
            setError(jsonObject.optString("error"));
            setUnAuthorizedRequest(jsonObject.optBoolean("unAuthorizedRequest"));
            switch (type) {
                case JsonType:
                    JSONObject jsonOb = jsonObject.optJSONObject("result");
                    // If result is absent or not an object, the field keeps its previous value,
                    // which is null on a fresh instance.
                    if (jsonOb != null) {
                        setResult(Base64.printString(jsonOb.toString()));
                    }
                    break;
                case ArrayType:
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    if (jsonArray != null) {
                        setResult(Base64.printString(jsonArray.toString()));
                    }
                    break;
                default:
                    setResult(Base64.printString(jsonObject.optString("result", "")));
                    break;
            }
        } catch (JSONException e) {
            AppLog.e("dealResult json error", e.getMessage() + "");
            OkHttpError okHttpError = new OkHttpError();
            okHttpError.setDetails("网络错误,请检查网络设置!");
            okHttpError.setMessage("网络错误,请检查网络设置!");
            okHttpError.setCode(404);
            setSuccess(false);
            setError(new Gson().toJson(okHttpError));
            setUnAuthorizedRequest(false);
            setResult("");
        }
    }


    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean getUnAuthorizedRequest() {
        return unAuthorizedRequest;
    }

    public void setUnAuthorizedRequest(boolean unAuthorizedRequest) {
        this.unAuthorizedRequest = unAuthorizedRequest;
    }
}
