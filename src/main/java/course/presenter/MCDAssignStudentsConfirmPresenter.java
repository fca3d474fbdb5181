/*
 * Posts a student assignment as JSON to the AllotAgent endpoint and reports the boolean result, or
 * a failure, to the attached view. The request carries an ObjectName header built from the cached
 * course name and the task name, and a Module header. Both callbacks read the view through
 * getView, so once detach has cleared it, late responses are dropped without touching the UI.
 */
package course.presenter;

import cacheData.CacheHelper;

import course.callBack.MCDAssignStudentsConfirmCB;
import course.inter.MCDAssignStudentsConfirmView;
import course.model.MCDConfirmAssignStudents;

import okHttp.OkHttpUtils;

import okhttp3.Call;

import other.mvp.MvpPresenter;

import utils.FormatterUtil;

public class MCDAssignStudentsConfirmPresenter implements MvpPresenter{

    public MCDAssignStudentsConfirmView view;

    public MCDAssignStudentsConfirmPresenter(MCDAssignStudentsConfirmView MCDAssignStudentsConfirmView){
        this.view = MCDAssignStudentsConfirmView;
    }

    @Override
    public void detach() {
        if (view != null){
            view = null;
        }
    }

    public void confirmAssignStudents(MCDConfirmAssignStudents mcdConfirmAssignStudents, String taskName){
        // Each part is encoded on its own and then joined with a literal comma, so course "A" and
        // task "B" give encoded-A, a comma, then encoded-B, and the comma itself stays unencoded.
        String objectName = String.format("%s,%s", FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName()), FormatterUtil.getUTFEncodeStr(taskName));
        // The view is used as the request tag, which groups this call with the view's other tagged
        // requests.
        OkHttpUtils.postBody().tag(view).addHeader("ObjectName", objectName).addHeader("Module", FormatterUtil.getUTFModuleClassActivity()).addJson(mcdConfirmAssignStudents).url("https://api.courseapp.example/api/app/CoursePackageApp/AllotAgent").build().execute(new MCDAssignStudentsConfirmCB() {
            @Override
            public void onFailure(int i, Call call, Exception e) {
                if (null != getView()){
                    getView().showFailure(i, e, 0);
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (null != getView()){
                    getView().confirmAssignStudents(aBoolean);
                }
            }
        });
    }

    private MCDAssignStudentsConfirmView getView() {
        return view;
    }

}
