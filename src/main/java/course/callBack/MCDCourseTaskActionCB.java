/*
 * Maps a server response to a Boolean. Only a processed result equal to the exact text "true"
 * yields true; "false", any other text, or a null result all yield false.
 */
package course.callBack;

import okHttp.OkHttpModel;
import okHttp.callback.Callback;

import okhttp3.Response;

public abstract class MCDCourseTaskActionCB extends Callback<Boolean> {

    @Override
    public Boolean parseNetworkResponse(Response response) throws Exception {

        OkHttpModel model = new OkHttpModel();
        model.dealResult(true, response, 0);

        if ("true".equals(model.getResult())) {
            return true;
        } else if ("false".equals(model.getResult())) {
            return false;
        } else {
            return false;
        }
    }
}
