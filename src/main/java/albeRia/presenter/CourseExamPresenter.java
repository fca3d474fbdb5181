/*
 * Loads the paged list of course exams and runs start, end and delete requests for one selected
 * exam, reporting each outcome to a view interface passed in with each call. Paging state lives in
 * pageIndex: refreshCourseExamList resets it to 0 and each non-empty page advances it, so repeated
 * getCourseExamList calls fetch the following pages. The actions work on currentCourseExam, which
 * must first be set with setCurrentCourseExam. On success, start and end change its taskStatus in
 * place, so anything holding the same object sees the new state. Requests go through WebApi(), are
 * bound with bindToLifecycle and are handled in BaseObserver success or error callbacks.
 */
package albeRia.presenter;

import base.BaseActivity;
import base.BasePresenter;
import base.BaseView;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;

import java.util.List;

import albeRia.model.CourseExam;
import albeRia.model.CourseExamStartResult;
import albeRia.view.CourseExamActionView;
import albeRia.view.CourseExamListView;

import utils.AcUtils;
import utils.FormatterUtil;

import webApi.model.PostCourseExam;
import webApi.rxCore.observer.BaseObserver;

/**
 * 描述：课程考试目录列表Presenter
 */

public class CourseExamPresenter extends BasePresenter {

    /**
     * Kept in addition to the base class so that the observers and resource lookups can use it as
     * a BaseActivity.
     */
    private BaseActivity activity;

    /**
     * Sent as the course id parameter of the list request; if it is not set before
     * getCourseExamList, null is passed instead.
     */
    private String coursePackageId;

    public void setCoursePackageId(String coursePackageId) {
        this.coursePackageId = coursePackageId;
    }

    private CourseExam currentCourseExam;

    public CourseExamPresenter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public CourseExamPresenter(BaseActivity activity, BaseView headerView) {
        super(activity, headerView);
        this.activity = activity;
    }

    private String courseId;//课程ID

    /**
     * Zero-based index of the next page to request; it advances only after a non-empty page
     * arrives.
     */
    private int pageIndex = 0;//加载更多页码

    /**
     * Resets to the first page before loading, so the view gets getFirstPageSuccess or
     * getPageEmpty rather than a later-page callback.
     */
    public void refreshCourseExamList(CourseExamListView courseStudyView){
        pageIndex = 0;
        getCourseExamList(courseStudyView);
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /*获取课程考核考试列表*/
    public void getCourseExamList(CourseExamListView courseStudyView) {
        String courseIdParams = this.coursePackageId;
        // The exam type is fixed at "0" and the page size at "10"; all parameters go to the API as
        // strings.
        String examTypeParams = "0";
        String pageParams = String.valueOf(pageIndex);
        String pageSize = "10";
        WebApi().getCourseExamList(courseIdParams, examTypeParams, pageParams, pageSize)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<CourseExam>>(activity) {
                    @Override
                    public void onHandleSuccess(List<CourseExam> result) {
                        // A null body goes to the base presenter's onServiceResultIsNull, and the
                        // view gets no callback.
                        if(result == null){
                            CourseExamPresenter.this.onServiceResultIsNull();
                        }else{
                            // Example: the first call requests page "0", and 10 items give
                            // getFirstPageSuccess and set pageIndex to 1. The next call requests
                            // "1"; an empty list gives getPageNoMore and leaves pageIndex at 1, so
                            // a later call asks for page "1" again. An empty page 0 gives
                            // getPageEmpty.
                            if(result.size() == 0){
                                if(pageIndex == 0){
                                    courseStudyView.getPageEmpty();
                                }else if(pageIndex > 0){
                                    courseStudyView.getPageNoMore();
                                }
                            }else{
                                if(pageIndex == 0){
                                    courseStudyView.getFirstPageSuccess(result);
                                }else if(pageIndex > 0){
                                    courseStudyView.getMorePageSuccess(result);
                                }
                                pageIndex++;
                            }
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        // Lets BaseObserver run its own error handling first, then passes the
                        // error message to the view.
                        super.onHandleError(error);
                        courseStudyView.onError(error.getMessage());
                    }
                });
    }

    public CourseExam getCurrentCourseExam() {
        return currentCourseExam;
    }

    public void setCurrentCourseExam(CourseExam currentCourseExam) {
        this.currentCourseExam = currentCourseExam;
    }

    //开始考试--调接口成功后覆写状态为 1：进行中
    public void startCourseExam(CourseExamActionView courseExamActionView) {
        // When no exam has been selected, the method returns without a request or any view
        // callback.
        if(currentCourseExam == null)return;
        String taskName = this.currentCourseExam.getName();
        String taskId = this.currentCourseExam.getId();
        // The exam's taskId goes in the directory-id position of PostCourseExam, while its id is
        // sent as the task id.
        String taskDirId = this.currentCourseExam.getTaskId();
        int taskTypeCode = this.currentCourseExam.getTaskType();
        String taskType = String.valueOf(taskTypeCode);
        // produce joins the cached course name and the task name, each run through
        // FormatterUtil.getUTFEncodeStr, with a comma between them.
        String produce = String.format("%s,%s",
                FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName()),
                FormatterUtil.getUTFEncodeStr(taskName));
        String modules = FormatterUtil.getUTFModuleClassGroup();
        // userType reuses the task type string, so exam type 4 sends "4" both as taskType and as
        // userType.
        String userType = taskType;
        PostCourseExam postCourseExam = new PostCourseExam(taskName, taskId, taskDirId, taskType);

        WebApi()
                .startCourseExam(produce, modules, userType, postCourseExam)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<CourseExamStartResult>(activity){
                    @Override
                    public void onHandleSuccess(CourseExamStartResult result) {
                        if(result == null){
                            CourseExamPresenter.this.onServiceResultIsNull();
                        }else{
                            // Only a true isIsSuccess flag marks the exam ongoing (1), and this
                            // happens before publishTaskSuccess, so the view can read the new
                            // status inside that callback. A false flag reports the operate_fail
                            // string resource instead.
                            if(result.isIsSuccess()){
                                currentCourseExam.setTaskStatus(CourseExam.STATUS_ONGOING);
                                courseExamActionView.publishTaskSuccess();
                            }else{
                                courseExamActionView.publishTaskFailed(AcUtils.getResString(activity, R.string.operate_fail));
                            }
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        courseExamActionView.publishTaskFailed(error.getMessage());
                    }
                });
    }

    //结束考试
    public void endCourseExam(CourseExamActionView courseExamActionView) {
        // Same guard and request fields as startCourseExam.
        if(currentCourseExam == null)return;
        String taskName = this.currentCourseExam.getName();
        String taskId = this.currentCourseExam.getId();
        String taskDirId = this.currentCourseExam.getTaskId();
        int taskTypeCode = this.currentCourseExam.getTaskType();
        String taskType = String.valueOf(taskTypeCode);
        String userType = taskType;
        String modules = FormatterUtil.getUTFModuleClassGroup();
        String produce = String.format("%s,%s",
                FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName()),
                FormatterUtil.getUTFEncodeStr(taskName));
        PostCourseExam postCourseExam = new PostCourseExam(taskName, taskId, taskDirId, taskType);
        WebApi()
                .finishCourseExam(produce, modules, userType, postCourseExam)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity){
                    @Override
                    public void onHandleSuccess(String result) {
                        // Any non-null string body counts as success, since there is no success
                        // flag to check here; the status is set to STATUS_END (2) before
                        // endTaskSuccess fires.
                        if(result == null){
                            CourseExamPresenter.this.onServiceResultIsNull();
                        }else{
                            currentCourseExam.setTaskStatus(CourseExam.STATUS_END);
                            courseExamActionView.endTaskSuccess();
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        courseExamActionView.endTaskFailed(error.getMessage());
                    }
                });
    }

    //删除考试
    public void deleteCourseExam(CourseExamActionView courseExamActionView) {
        if(currentCourseExam == null)return;
        String taskName = this.currentCourseExam.getName();
        String taskId = this.currentCourseExam.getId();
        String taskDirId = this.currentCourseExam.getTaskId();
        int taskTypeCode = this.currentCourseExam.getTaskType();
        String taskType = String.valueOf(taskTypeCode);
        String userType = taskType;
        String produce = String.format("%s,%s",
                FormatterUtil.getUTFEncodeStr(CacheHelper.getCacheCourseName()),
                FormatterUtil.getUTFEncodeStr(taskName));
        String modules = FormatterUtil.getUTFModuleClassGroup();
        PostCourseExam postCourseExam = new PostCourseExam(taskName, taskId, taskDirId, taskType);
        WebApi()
                .deleteCourseExam(produce, modules, userType, postCourseExam)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity){
                    @Override
                    public void onHandleSuccess(String result) {
                        // On success this method neither clears currentCourseExam nor touches its
                        // status.
                        if(result == null){
                            CourseExamPresenter.this.onServiceResultIsNull();
                        }else{
                            courseExamActionView.deleteTaskSuccess();
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        // Unlike start and end, this error path reports the generic operate_fail
                        // string instead of the server's message.
                        courseExamActionView.deleteTaskFailed(AcUtils.getResString(activity, R.string.operate_fail));
                    }
                });
    }
}
