/*
 * Fetches a training task's detail by task id and passes the parsed result, or the failure code
 * and exception, to the attached view. The request is tagged with the view, and both callbacks
 * check getView, so nothing is shown once detach has cleared it.
 */
package course.presenter;

import course.callBack.MCDCourseDirListTrainDetailCB;
import course.inter.MCDCourseDirListDetailTrainView;
import course.model.MCDCourseDirListTrainDetail;

import okHttp.OkHttpUtils;

import okhttp3.Call;

import other.mvp.MvpPresenter;

public class MCDCourseDirListDetailTrainPresenter implements MvpPresenter{

    public MCDCourseDirListDetailTrainView view;

    public MCDCourseDirListDetailTrainPresenter(MCDCourseDirListDetailTrainView MCDCourseDirListDetailTrainView){
        this.view = MCDCourseDirListDetailTrainView;
    }

    @Override
    public void detach() {
        if (view != null){
            view = null;
        }
    }

    public void getGroupDetailInfo(String taskId){
        // taskId is already a String; String.valueOf only turns a null into the text "null" before
        // it is sent as a query parameter.
        OkHttpUtils.get().tag(view).addParams("taskId", String.valueOf(taskId)).url("https://api.courseapp.example/api/app/CoursePackageApp/GetTrainDetail").build().execute(new MCDCourseDirListTrainDetailCB() {
            @Override
            public void onFailure(int i, Call call, Exception e) {
                if (null != getView()){
                    getView().showFailure(i, e, 0);
                }
            }

            @Override
            public void onSuccess(MCDCourseDirListTrainDetail mcdCourseDirListTrainDetail) {
                if (null != getView()){
                    getView().showGroupDetailInfo(mcdCourseDirListTrainDetail);
                }
            }
        });
    }

    private MCDCourseDirListDetailTrainView getView() {
        return view;
    }

}
