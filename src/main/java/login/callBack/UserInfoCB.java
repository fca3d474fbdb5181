/*
 * Turns a login HTTP response into a UsersInfo: OkHttpModel unpacks the JSON envelope, and Gson
 * then reads the result string.
 */
package login.callBack;

import android.text.TextUtils;

import com.jg.cloudapp.sqlModel.UsersInfo;

import okHttp.OkHttpModel;
import okHttp.callback.Callback;

import okhttp3.Response;

import utils.GsonUtils;
import utils.logUtil.AppLog;

/**
 * 登录接口的回调：把 result 解析成 UsersInfo；失败或没有 result 时返回 null。
 */
public abstract class UserInfoCB extends Callback<UsersInfo> {

    @Override
    public UsersInfo parseNetworkResponse(Response response) throws Exception {
        OkHttpModel okHttpModel = new OkHttpModel();
        okHttpModel.dealResult(false, response, OkHttpModel.JsonType);
        // A failed envelope is logged and yields null, the same as an empty result, so subclasses
        // must treat null as no user.
        if (!okHttpModel.getSuccess()) {
            AppLog.e("error", okHttpModel.getError());
            return null;
        }
        if (TextUtils.isEmpty(okHttpModel.getResult())) {
            return null;
        }
        return GsonUtils.getFromGSon(okHttpModel.getResult(), UsersInfo.class);
    }
}
