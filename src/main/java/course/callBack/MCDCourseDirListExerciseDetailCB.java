/*
 * Parses a server response into an MCDCourseDirListExerciseDetail, with three possible outcomes.
 * On failure the error is logged and a new detail is returned whose only content is the
 * OkHttpError parsed from the error JSON. On success an empty result gives null, and otherwise the
 * result JSON is deserialized with Gson.
 */
package course.callBack;

import android.text.TextUtils;

import course.model.MCDCourseDirListExerciseDetail;

import okHttp.OkHttpError;
import okHttp.OkHttpModel;
import okHttp.callback.Callback;

import okhttp3.Response;

import utils.GsonUtils;
import utils.logUtil.AppLog;

public abstract class MCDCourseDirListExerciseDetailCB extends Callback<MCDCourseDirListExerciseDetail> {

    @Override
    public MCDCourseDirListExerciseDetail parseNetworkResponse(Response response) throws Exception {

        OkHttpModel model = new OkHttpModel();
        model.dealResult(true, response, 1);

        if (!model.getSuccess()) {
            AppLog.e("error", model.getError());
            MCDCourseDirListExerciseDetail detail = new MCDCourseDirListExerciseDetail();
            detail.setError(GsonUtils.getFromGSon(model.getError(), OkHttpError.class));
            return detail;

        } else {

            if (TextUtils.isEmpty(model.getResult())) {
                // Null here differs from the error case above, so a caller must check for null
                // before reading the error field.
                return null;
            } else {
                MCDCourseDirListExerciseDetail detail = GsonUtils.getFromGSon(model.getResult(), MCDCourseDirListExerciseDetail.class);
                return detail;
            }
        }
    }
}
