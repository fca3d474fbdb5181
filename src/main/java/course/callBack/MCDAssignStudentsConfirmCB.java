/*
 * Turns a server response into a Boolean. The result is true only when the processed result is
 * exactly the text "true"; "false", any other text, or null all give false.
 */
package course.callBack;

import okHttp.OkHttpModel;
import okHttp.callback.Callback;

import okhttp3.Response;

public abstract class MCDAssignStudentsConfirmCB extends Callback<Boolean> {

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
