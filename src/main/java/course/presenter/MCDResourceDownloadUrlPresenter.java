/*
 * Asks the server for a course resource's download URL and passes the response straight to the
 * caller's callback, so parsing and result handling stay with the caller. No view is held, so
 * detach has nothing to clear.
 */
package course.presenter;

import application.MyApplication;

import com.jg.cloudapp.sqlModel.MCDCourseResource;

import okHttp.OkHttpUtils;
import okHttp.callback.Callback;

import other.mvp.MvpPresenter;

import utils.FormatterUtil;

public class MCDResourceDownloadUrlPresenter implements MvpPresenter {

    public MCDResourceDownloadUrlPresenter() {
    }

    @Override
    public void detach() {
    }

    public void getDecodeUrl(MCDCourseResource courseResource, Callback callback) {
        // The tag is null, so this request is not grouped under any view. The headers carry the
        // encoded resource name, the id turned to text and then encoded, and the encoded current
        // module name.
        OkHttpUtils.get()
                .tag(null)
                .addHeader("ObjectName", FormatterUtil.getUTFEncodeStr(courseResource.getName()))
                .addHeader("OptionId", FormatterUtil.getUTFEncodeStr(courseResource.getId() + ""))
                .addHeader("Module", MyApplication.getCurrentCourseModuleNameEncode())
                .addParams("url", courseResource.getUrl())
                .url("https://api.courseapp.example/api/app/CoursePackageApp/GetDownloadUrl")
                .build()
                .execute(callback);
    }
}
