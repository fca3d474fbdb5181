/*
 * Parses a server response into an MCDTaskPublish. On failure the error is logged and wrapped as
 * an OkHttpError inside an otherwise empty MCDTaskPublish. On success an empty result returns
 * null, and any other result is read as MCDTaskPublish JSON.
 */
package course.callBack;

import android.text.TextUtils;

import course.model.MCDTaskPublish;

import okHttp.OkHttpError;
import okHttp.OkHttpModel;
import okHttp.callback.Callback;

import okhttp3.Response;

import utils.GsonUtils;
import utils.logUtil.AppLog;

public abstract class MCDCourseTaskPublishCB extends Callback<MCDTaskPublish> {

    @Override
    public MCDTaskPublish parseNetworkResponse(Response response) throws Exception {

        OkHttpModel model = new OkHttpModel();
        model.dealResult(true, response, 1);

        if (!model.getSuccess()) {
            AppLog.e("error", model.getError());
            MCDTaskPublish publish = new MCDTaskPublish();
            publish.setError(GsonUtils.getFromGSon(model.getError(), OkHttpError.class));
            return publish;

        } else {
            if (TextUtils.isEmpty(model.getResult())) {
                // An empty successful result gives null, not an error object, so callers check for
                // both cases.
                return null;
            } else {
                MCDTaskPublish publish = GsonUtils.getFromGSon(model.getResult(), MCDTaskPublish.class);
                return publish;
            }
        }
    }
}
