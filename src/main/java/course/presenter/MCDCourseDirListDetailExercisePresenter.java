/*
 * Loads an exercise task's detail and, before showing it, replaces the local CourseStudentBean
 * table with the submitted and unsubmitted students it contains. Each stored student gets a simple
 * pinyin form of its name and a commit status: 1 for the submitted list, 0 for the unsubmitted
 * one. The whole store-and-show step runs only while getView is non-null, so nothing is written to
 * the table after detach.
 */
package course.presenter;

import com.jg.cloudapp.sqlModel.CourseStudentBean;

import course.callBack.MCDCourseDirListExerciseDetailCB;
import course.inter.MCDCourseDirListDetailExerciseView;
import course.model.MCDCourseDirListExerciseDetail;

import java.util.List;

import okHttp.OkHttpUtils;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

import other.mvp.MvpPresenter;

import utils.CheckIsNull;
import utils.PinYinUtil;

public class MCDCourseDirListDetailExercisePresenter implements MvpPresenter{

    public MCDCourseDirListDetailExerciseView view;

    public MCDCourseDirListDetailExercisePresenter(MCDCourseDirListDetailExerciseView MCDCourseDirListDetailExerciseView){
        this.view = MCDCourseDirListDetailExerciseView;
    }

    @Override
    public void detach() {
        if (view != null){
            view = null;
        }
    }

    public void getCourseDetailInfo(String courseId, String id, String taskId, int taskType){
        // id and taskId are already Strings, so String.valueOf changes nothing except turning a
        // null into the text "null".
        OkHttpUtils.get().tag(view).addParams("courseId", courseId).addParams("id", String.valueOf(id)).addParams("taskId", String.valueOf(taskId)).addParams("taskType", String.valueOf(taskType)).url("https://api.courseapp.example/api/app/CoursePackageApp/GetExerciseDetail").build().execute(new MCDCourseDirListExerciseDetailCB() {
            @Override
            public void onFailure(int i, Call call, Exception e) {
                if (null != getView()){
                    getView().showFailure(i, e, 0);
                }
            }

            @Override
            public void onSuccess(MCDCourseDirListExerciseDetail mcdCourseDirListExerciseDetail) {
                if (null != getView()){

                    // Wipes every stored student first, so rows from an exercise opened earlier do
                    // not mix with this one.
                    DataSupport.deleteAll(CourseStudentBean.class);

                    // Either list may be null; a null list is skipped, and only the other group is
                    // stored.
                    List<CourseStudentBean> subStudentBeanList = mcdCourseDirListExerciseDetail.getSubStudentList();
                    List<CourseStudentBean> unSubStudentBeanList = mcdCourseDirListExerciseDetail.getUnSubStudentList();

                    if (subStudentBeanList != null){
                        for (CourseStudentBean courseStudentBean: subStudentBeanList){
                            // The name passes through CheckIsNull.checkString before the pinyin
                            // conversion, and the result is saved in namePinYin with the row.
                            courseStudentBean.setNamePinYin(PinYinUtil.getSimplePinYin(CheckIsNull.checkString(courseStudentBean.getName())));
                            // 1 marks this row as coming from the submitted list.
                            courseStudentBean.setCommitStatus(1);
                            courseStudentBean.save();
                        }
                    }

                    if (unSubStudentBeanList != null){
                        for (CourseStudentBean courseStudentBean: unSubStudentBeanList){
                            courseStudentBean.setNamePinYin(PinYinUtil.getSimplePinYin(CheckIsNull.checkString(courseStudentBean.getName())));
                            // 0 marks this row as coming from the unsubmitted list.
                            courseStudentBean.setCommitStatus(0);
                            courseStudentBean.save();
                        }
                    }
                    // The view is called only after both loops have saved their rows, so it can
                    // read the refreshed table straight away.
                    getView().showCourseDetailInfo(mcdCourseDirListExerciseDetail);
                }
            }
        });
    }

    private MCDCourseDirListDetailExerciseView getView() {
        return view;
    }

}
