/*
 * Reports a resource download to the portal as a fire-and-forget GET. The header values are taken
 * as given from the caller, the response body is not parsed, and success and failure are both
 * ignored.
 */
package course.presenter;

import okHttp.OkHttpUtils;
import okHttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import other.mvp.MvpPresenter;

public class MCDResourceRecordPresenter implements MvpPresenter {


    @Override
    public void detach() {

    }

    /**
     * No encoding is applied here, so any encoding the header values need must already be done by
     * the caller. optionType is sent as the ResourceType header.
     */
    public void record(String objectName, String optionId, String module, String optionType) {
        OkHttpUtils.get()
                .addHeader("ObjectName", objectName)
                .addHeader("Module", module)
                .addHeader("OptionId", optionId)
                .addHeader("ResourceType", optionType)
                .url("https://api.courseapp.example/api/Portal/ResourceDownload")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        // Returns null without reading the body, so nothing useful reaches
                        // onSuccess, and nothing reads it there.
                        return null;
                    }

                    @Override
                    public void onFailure(int i, Call call, Exception e) {

                    }

                    @Override
                    public void onSuccess(Object o) {

                    }
                });
    }
}
