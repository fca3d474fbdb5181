/*
 * Turns the version-check response into a VersionModel for VUtils: OkHttpModel unpacks the raw
 * response, an unsuccessful or empty result yields an empty VersionModel, and otherwise the result
 * string is parsed from JSON with Gson.
 */
package version;

import android.text.TextUtils;

import okHttp.OkHttpModel;
import okHttp.callback.Callback;

import okhttp3.Response;

import utils.GsonUtils;
import utils.logUtil.AppLog;

import version.model.VersionModel;

public abstract class VersionModelCB extends Callback<VersionModel> {

    @Override
    public VersionModel parseNetworkResponse(Response response) throws Exception {
        OkHttpModel okHttpModel = new OkHttpModel();
        okHttpModel.dealResult(false, response, 1);
        if (!okHttpModel.getSuccess()) {
            AppLog.e("error", okHttpModel.getError());
            return new VersionModel();
        }
        if (TextUtils.isEmpty(okHttpModel.getResult())) {
            return new VersionModel();
        } else {
            return GsonUtils.getFromGSon(okHttpModel.getResult(), VersionModel.class);
        }
    }
}
