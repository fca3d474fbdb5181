/*
 * Sends the network requests behind the homework detail, unsubmitted-list, comment and self-answer
 * screens, and hands each result to a view interface passed in on that call. Every request goes
 * through WebApi(), is composed with bindToLifecycle(), and is observed by a BaseObserver built on
 * baseActivity. Every onHandleError first runs the base handling, then passes error.getMessage()
 * to the view's failure callback. The presenter keeps no state between calls, so the methods need
 * no particular order and one view may be reused across requests.
 */
package homework.presenter;

import base.BaseActivity;
import base.BasePresenter;

import homeCourse.model.CourseActivityDetailBean;

import homework.presenter.model.HomeworkStudentBean;
import homework.presenter.view.CommentTemplateView;
import homework.presenter.view.CommentView;
import homework.presenter.view.HomeworkDetailView;
import homework.presenter.view.HomeworkUnSubmitView;
import homework.presenter.view.StudentSelfAnswerView;

import java.util.ArrayList;
import java.util.List;

import webApi.model.PostTeacherComment;
import webApi.rxCore.observer.BaseObserver;

public class HomeworkDetailPresenter extends BasePresenter {

    public HomeworkDetailPresenter(BaseActivity context) {
        super(context);
    }

    public void getHomeworkDetailInfo(String activityId, String productId, HomeworkDetailView view) { //获取作业详情
        // The constant is sent as the second argument so the shared course-activity detail
        // endpoint returns homework data.
        int homework_task_type = 6;    //6表示作业
        WebApi().getCourseActivityDetailInfo(activityId, homework_task_type, productId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<CourseActivityDetailBean>(baseActivity) {
                    @Override
                    public void onHandleSuccess(CourseActivityDetailBean data) {
                        // A null body never reaches the view: onServiceResultIsNull() handles it,
                        // and neither getCourseDetailSuccess nor getCourseDetailFailed is called
                        // in that case.
                        if (data == null) {
                            onServiceResultIsNull();
                        } else {
                            view.getCourseDetailSuccess(data);
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        // The base handling runs before the view is told, so any shared error
                        // handling happens first.
                        super.onHandleError(error);
                        view.getCourseDetailFailed(error.getMessage());
                    }
                });
    }

    public void getHomeworkSubmitStudents(String taskId, HomeworkDetailView homeworkDetailView) {    //获取已提交学生列表
        WebApi().getHomeworkSubmitStudents(taskId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<ArrayList<HomeworkStudentBean>>(baseActivity) {
                    @Override
                    public void onHandleSuccess(ArrayList<HomeworkStudentBean> studentBeen) {
                        // Unlike getUnSubmitStudents, this method makes no null check, so the list
                        // is forwarded exactly as received.
                        homeworkDetailView.getHomeworkSubmitStudentsSuccess(studentBeen);

                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        homeworkDetailView.getHomeworkSubmitStudentsFailed(error.getMessage());
                    }
                });
    }

    public void getHomeworkRecommendStudents(String taskId, HomeworkDetailView homeworkDetailView) {  //获取被推荐学生列表
        WebApi().getHomeworkRecommendStudents(taskId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<ArrayList<HomeworkStudentBean>>(baseActivity) {
                    @Override
                    public void onHandleSuccess(ArrayList<HomeworkStudentBean> studentBeen) {
                        // Same pass-through as the submitted list, reported to the
                        // recommended-students callbacks instead.
                        homeworkDetailView.getHomeworkRecommendStudentsSuccess(studentBeen);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        homeworkDetailView.getHomeworkRecommendStudentsFailed(error.getMessage());
                    }
                });
    }

    public void getUnSubmitStudentCount(String taskId, HomeworkDetailView homeworkDetailView) {  //获取未提交学生数量
        WebApi().getUnSubmitStudentCount(taskId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(baseActivity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        // The count arrives as a string and is parsed here. For example, "12"
                        // leads to getUnSubmitStudentCountSuccess(12). For "abc", a null string or
                        // " 12" with a space, Integer.valueOf throws NumberFormatException, and
                        // the raw string itself, not an error message, goes to
                        // getUnSubmitStudentCountFailed.
                        int result = 0;
                        try {
                            result = Integer.valueOf(s);
                        } catch (NumberFormatException e) {
                            homeworkDetailView.getUnSubmitStudentCountFailed(s);
                            // Returning here stops the success callback from also firing with the
                            // default 0 after a failure has already been reported.
                            return;
                        }
                        homeworkDetailView.getUnSubmitStudentCountSuccess(result);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        homeworkDetailView.getUnSubmitStudentCountFailed(error.getMessage());
                    }
                });
    }

    public void getUnSubmitStudents(String taskId, HomeworkUnSubmitView unSubmitView) {  //获取未提交学生列表
        WebApi().getUnSubmitStudents(taskId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<HomeworkStudentBean>>(baseActivity) {

                    @Override
                    public void onHandleSuccess(List<HomeworkStudentBean> student) {
                        // A null list becomes an empty one, so getUnSubmitStudentsSuccess always
                        // gets a non-null list and a null reply simply shows zero students.
                        if (student == null) {
                            student = new ArrayList<HomeworkStudentBean>();
                        }
                        unSubmitView.getUnSubmitStudentsSuccess(student);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        unSubmitView.getUnSubmitStudentsFailed(error.getMessage());
                    }
                });
    }

    //提交点评内容
    public void submitTeacherComment(int studentId, PostTeacherComment taskForPostBean, CommentView commentView) {
        // Only the bean is sent to the server. studentId is carried through and handed back to the
        // view with that bean and the server's reply string, so the success callback knows which
        // student the comment belongs to.
        WebApi().submitTeacherComment(taskForPostBean).compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(baseActivity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        commentView.submitTeacherCommentSuccess(studentId, taskForPostBean, s);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        commentView.submitTeacherCommentFailed(error.getMessage());
                    }
                });
    }

    //点评界面获取模板列表
    public void getTeacherCommentTemplate(CommentTemplateView templateView) { //获取点评模板
        // The template list is forwarded unchanged, with no null check at this level.
        WebApi().getTeacherCommentTemplate().compose(bindToLifecycle())
                .subscribe(new BaseObserver<ArrayList<String>>(baseActivity) {
                    @Override
                    public void onHandleSuccess(ArrayList<String> templates) {
                        templateView.getTeacherCommentTemplateSuccess(templates);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        templateView.getTeacherCommentTemplateFailed(error.getMessage());
                    }
                });
    }

    //学生自己提交作业详情
    public void getStudentSelfAnswer(String taskId, String stuId, StudentSelfAnswerView answerView) {
        // Both ids are sent as strings, and the single answer bean is forwarded without a null
        // check.
        WebApi().getStudentSelfAnswer(taskId, stuId).compose(bindToLifecycle())
                .subscribe(new BaseObserver<HomeworkStudentBean>(baseActivity) {
                    @Override
                    public void onHandleSuccess(HomeworkStudentBean answerBean) {
                        answerView.getSelfAnswerSuccess(answerBean);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        answerView.getSelfAnswerFailed(error.getMessage());
                    }
                });
    }
}
