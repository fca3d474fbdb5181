/*
 * Parses a server response into a list of MCDTask. On failure it returns a one-element list whose
 * only task carries the parsed OkHttpError, so a caller must check the first item's error before
 * treating the list as data. A successful but empty result gives null, and any other result is
 * read as a JSON array.
 */
package course.callBack;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import course.model.MCDTask;

import java.util.ArrayList;
import java.util.List;

import okHttp.OkHttpError;
import okHttp.OkHttpModel;
import okHttp.callback.Callback;

import okhttp3.Response;

import utils.GsonUtils;
import utils.logUtil.AppLog;

public abstract class MCDTaskListCB extends Callback<List<MCDTask>> {

    @Override
    public List<MCDTask> parseNetworkResponse(Response response) throws Exception {

        OkHttpModel model = new OkHttpModel();
        model.dealResult(true, response, 2);

        if (!model.getSuccess()) {
            AppLog.e("error", model.getError());
            MCDTask courseWare = new MCDTask();
            courseWare.setError(GsonUtils.getFromGSon(model.getError(), OkHttpError.class));
            List<MCDTask> courseWareList = new ArrayList<>();
            courseWareList.add(courseWare);
            return courseWareList;

        } else {

            if (TextUtils.isEmpty(model.getResult())) {
                return null;
            } else {
                // The anonymous TypeToken subclass keeps the List<MCDTask> element type, which
                // erasure would otherwise lose, so Gson builds MCDTask objects.
                List<MCDTask> publish = (List<MCDTask>) GsonUtils.getListFromGSon(model.getResult(), new TypeToken<List<MCDTask>>() {
                }.getType());
                return publish;
            }
        }
    }

}
