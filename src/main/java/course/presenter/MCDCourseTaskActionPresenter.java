/*
 * Starts, finishes and deletes course tasks by posting the same JSON body and headers to three
 * endpoints. Each request carries an ObjectName header of the encoded cached course name and task
 * name, a Module header, and the task type both as a header and in the body. Start parses a task
 * publish object and passes it to start, while finish and delete parse a Boolean for finish or
 * delete. Every request is tagged with the view, and each callback skips the UI once detach has
 * cleared it.
 */
package course.presenter;

import cacheData.CacheHelper;

import course.callBack.MCDCourseTaskActionCB;
import course.callBack.MCDCourseTaskPublishCB;
import course.inter.MCDCourseTaskActionView;
import course.model.MCDTaskPublish;

import okHttp.OkHttpModel;
import okHttp.OkHttpUtils;

import okhttp3.Call;

import other.mvp.MvpPresenter;

import utils.FormatterUtil;

public class MCDCourseTaskActionPresenter implements MvpPresenter {

    public MCDCourseTaskActionView view;

    public MCDCourseTaskActionPresenter(MCDCourseTaskActionView MCDCourseTaskActionView){
        this.view = MCDCourseTaskActionView;
    }

    @Override
    public void detach() {
        if (view != null){
            view = null;
        }
    }

    /**
     * Example: taskType 2 goes out as "2" in both the TaskType header and the taskType body field,
     * and Id is posted under the lowercase key "id".
     */
    public void startTask(String taskName, String Id, String taskId, int taskType){
        // The two parts are encoded separately and joined with a literal comma, so the server gets
        // two comma-separated encoded values.
        String objectName = String.format("%s,%s", FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName()), FormatterUtil.getUTFEncodeStr(taskName));
        // Unlike finish and delete, this uses MCDCourseTaskPublishCB, so the response is parsed
        // into an MCDTaskPublish rather than a Boolean.
        OkHttpUtils.postBody().tag(view).addHeader("ObjectName", objectName).addHeader("Module", FormatterUtil.getUTFModuleClassGroup()).addHeader("TaskType", String.valueOf(taskType)).requestBodyJson(OkHttpModel.getPostMap("TaskName", taskName, "id", String.valueOf(Id), "taskId", String.valueOf(taskId), "taskType", String.valueOf(taskType))).url("https://api.courseapp.example/api/app/CoursePackageApp/StartTask").build().execute(new MCDCourseTaskPublishCB() {
            @Override
            public void onFailure(int i, Call call, Exception e) {
                if (null != getView()){
                    getView().showFailure(i, e, 0);
                }
            }

            @Override
            public void onSuccess(MCDTaskPublish mcdTaskStart) {
                if (null != getView()){
                    getView().start(mcdTaskStart);
                }
            }
        });
    }

    /**
     * Same body and headers as startTask, sent to FinishTask instead; the Boolean result goes to
     * the view's finish.
     */
    public void finishTask(String taskName, String Id, String taskId, int taskType){
        String objectName = String.format("%s,%s", FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName()), FormatterUtil.getUTFEncodeStr(taskName));
        OkHttpUtils.postBody().tag(view).addHeader("ObjectName", objectName).addHeader("Module", FormatterUtil.getUTFModuleClassGroup()).addHeader("TaskType", String.valueOf(taskType)).requestBodyJson(OkHttpModel.getPostMap("TaskName", taskName, "id", String.valueOf(Id), "taskId", String.valueOf(taskId), "taskType", String.valueOf(taskType))).url("https://api.courseapp.example/api/app/CoursePackageApp/FinishTask").build().execute(new MCDCourseTaskActionCB() {
            @Override
            public void onFailure(int i, Call call, Exception e) {
                if (null != getView()){
                    getView().showFailure(i, e, 0);
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (null != getView()){
                    getView().finish(aBoolean);
                }
            }
        });
    }

    /**
     * Same body and headers as finishTask, sent to DelTask instead; the Boolean result goes to the
     * view's delete.
     */
    public void deleteTask(String taskName, String Id, String taskId, int taskType){
        String objectName = String.format("%s,%s", FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName()), FormatterUtil.getUTFEncodeStr(taskName));
        OkHttpUtils.postBody().tag(view).addHeader("ObjectName", objectName).addHeader("Module", FormatterUtil.getUTFModuleClassGroup()).addHeader("TaskType", String.valueOf(taskType)).requestBodyJson(OkHttpModel.getPostMap("TaskName", taskName, "id", String.valueOf(Id), "taskId", String.valueOf(taskId), "taskType", String.valueOf(taskType))).url("https://api.courseapp.example/api/app/CoursePackageApp/DelTask").build().execute(new MCDCourseTaskActionCB() {
            @Override
            public void onFailure(int i, Call call, Exception e) {
                if (null != getView()){
                    getView().showFailure(i, e, 0);
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (null != getView()){
                    getView().delete(aBoolean);
                }
            }
        });
    }

    /**
     * Returns null after detach, which is the value each callback tests before touching the view.
     */
    private MCDCourseTaskActionView getView() {
        return view;
    }

}
