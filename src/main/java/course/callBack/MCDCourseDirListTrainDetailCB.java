/*
 * Parses a server response into an MCDCourseDirListTrainDetail. A failed response is logged and
 * returned as an empty detail carrying only the parsed OkHttpError. A successful but empty result
 * returns null, and any other result is deserialized from JSON with Gson.
 */
package course.callBack;

import android.text.TextUtils;

import course.model.MCDCourseDirListTrainDetail;

import okHttp.OkHttpError;
import okHttp.OkHttpModel;
import okHttp.callback.Callback;

import okhttp3.Response;

import utils.GsonUtils;
import utils.logUtil.AppLog;

public abstract class MCDCourseDirListTrainDetailCB extends Callback<MCDCourseDirListTrainDetail> {

    @Override
    public MCDCourseDirListTrainDetail parseNetworkResponse(Response response) throws Exception {

        OkHttpModel model = new OkHttpModel();
        model.dealResult(true, response, 1);

        if (!model.getSuccess()) {
            AppLog.e("error", model.getError());
            MCDCourseDirListTrainDetail detail = new MCDCourseDirListTrainDetail();
            detail.setError(GsonUtils.getFromGSon(model.getError(), OkHttpError.class));
            return detail;

        } else {

            if (TextUtils.isEmpty(model.getResult())) {
                // A caller must handle this null apart from the error-carrying object.
                return null;
            } else {
                MCDCourseDirListTrainDetail detail = GsonUtils.getFromGSon(model.getResult(), MCDCourseDirListTrainDetail.class);
                return detail;
            }
        }
    }
}
