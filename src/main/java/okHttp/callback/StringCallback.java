/*
 * Reads a response as text through OkHttpModel and returns the error message instead of throwing
 * when the model reports failure.
 */
package okHttp.callback;

import okHttp.OkHttpError;
import okHttp.OkHttpModel;

import okhttp3.Response;

import utils.GsonUtils;
import utils.logUtil.AppLog;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        OkHttpModel okHttpModel = new OkHttpModel();
        okHttpModel.dealResult(false, response, 0);
        // On failure the error text is JSON; its message is returned like a normal result, with
        // nothing in the String type to tell it apart from success text.
        if (!okHttpModel.getSuccess()){
            AppLog.e("error", okHttpModel.getError());
            OkHttpError okHttpError = GsonUtils.getFromGSon(okHttpModel.getError(), OkHttpError.class);
            return okHttpError.getMessage();
        }
        return okHttpModel.getResult();
    }


}
