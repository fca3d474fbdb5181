/*
 * Extracts a plain string result from a server response, without parsing it as JSON.
 */
package course.callBack;

import android.text.TextUtils;

import okHttp.OkHttpModel;
import okHttp.callback.Callback;

import okhttp3.Response;

import utils.logUtil.AppLog;

public abstract class MCDResourceDownloadUrlCB extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {

        OkHttpModel model = new OkHttpModel();
        model.dealResult(true, response, 0);

        if (!model.getSuccess()) {
            // The error is only logged; the caller gets null, the same value as for an empty
            // result, so the two cases cannot be told apart.
            AppLog.e("error", model.getError());

            return null;

        } else {

            if (TextUtils.isEmpty(model.getResult())) {
                return null;
            } else {
                return model.getResult();
            }
        }
    }
}
