/*
 * Connects the class-comment screens to the web API. Each public method sends one request through
 * WebApi(), ties it to the activity lifecycle with bindToLifecycle, and subscribes a BaseObserver
 * built on the base activity. On success the observer hands either the returned data or, for
 * writes that answer with a string, the caller's own objects to a success callback on the view
 * that was passed in. On error it runs the BaseObserver default handling first and then passes
 * only the error message to the view's failure callback. The score-writing calls also send
 * FormatterUtil.getUTFModuleClassGroup() as their first argument.
 */
package classComment.presenter;

import base.BaseActivity;
import base.BasePresenter;

import classComment.presenter.model.ClassCommentDetailBean;
import classComment.presenter.model.ClassCommentSortBean;
import classComment.presenter.model.CommentBean;
import classComment.presenter.model.CommentStudentBean;
import classComment.presenter.view.ClassCommentCreateEditView;
import classComment.presenter.view.ClassCommentDeleteView;
import classComment.presenter.view.ClassCommentDetailView;
import classComment.presenter.view.ClassCommentSortView;
import classComment.presenter.view.ClassCommentView;

import java.util.List;

import utils.FormatterUtil;

import webApi.model.Error;
import webApi.model.PostCreateUpdateScoreLevel;
import webApi.model.PostDelScoreLevel;
import webApi.model.PostStudentCourseScore;
import webApi.rxCore.observer.BaseObserver;

public class ClassCommentPresenter extends BasePresenter {
    public ClassCommentPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }


    /**
     * Loads the student scores for today's course with this id and passes the list to the view
     * exactly as the API returns it.
     */
    public void getTodayCourseStudentScores(int id, final ClassCommentView classCommentView){
        WebApi().getTodayCourseStudentScores(id).compose(this.<List<CommentStudentBean>>bindToLifecycle())
                .subscribe(new BaseObserver<List<CommentStudentBean>>(baseActivity) {
                    @Override
                    public void onHandleSuccess(List<CommentStudentBean> commentStudentBeans) {
                        classCommentView.getTodayCourseStudentScoresSuccess(commentStudentBeans);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        // The base error handling runs before the view receives the message, and
                        // every handler in this class keeps that order.
                        super.onHandleError(error);
                        classCommentView.getTodayCourseStudentScoresFailed(error.getMessage());
                    }
                });
    }

    /**
     * Fetches the score levels set up for course id and passes the CommentBean list to the view
     * unchanged.
     */
    public void getCourseScoreLevels(int id, final ClassCommentView classCommentView) {
        WebApi().getCourseScoreLevels(id).compose(this.<List<CommentBean>>bindToLifecycle())
                .subscribe(new BaseObserver<List<CommentBean>>(baseActivity) {
                    @Override
                    public void onHandleSuccess(List<CommentBean> commentBeans) {
                        classCommentView.getCourseScoreLevelsSuccess(commentBeans);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        classCommentView.getCourseScoreLevelsFailed(error.getMessage());
                    }
                });
    }

    /**
     * Records that one student received one score level. position is never sent to the server. On
     * success it is handed back to the view together with the same student and level objects, so
     * the view can update that row. On failure the view gets only the message, without a position.
     */
    public void insertStudentCourseScore(final int position, int id, final CommentStudentBean commentStudentBean,
                                         final CommentBean commentBean, final ClassCommentView classCommentView) {
        // The request body is built from the course id, the student's stuId, the level's score,
        // and the level's name turned into text with String.valueOf.
        PostStudentCourseScore postStudentCourseScore = new PostStudentCourseScore(id, commentStudentBean.getStuId(),
                commentBean.getScore(), String.valueOf(commentBean.getName()));
        WebApi().insertStudentCourseScore(FormatterUtil.getUTFModuleClassGroup(), postStudentCourseScore)
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(baseActivity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        classCommentView.insertStudentCourseScoreSuccess(position, commentStudentBean, commentBean);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        classCommentView.insertStudentCourseScoreFailed(error.getMessage());
                    }
                });
    }

    /**
     * Requests the student ranking for courseId. The sorting code is passed to the API unchanged,
     * and the resulting list goes to the sort view.
     */
    public void getCourseStudentsRanking(int courseId, int sorting, final ClassCommentSortView sortView) {
        WebApi().getCourseStudentsRanking(courseId, sorting).compose(this.<List<ClassCommentSortBean>>bindToLifecycle())
                .subscribe(new BaseObserver<List<ClassCommentSortBean>>(baseActivity) {
                    @Override
                    public void onHandleSuccess(List<ClassCommentSortBean> classCommentSortBeans) {
                        sortView.getCommentSortSuccess(classCommentSortBeans);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        sortView.getCommentSortFailed(error.getMessage());
                    }
                });
    }

    /**
     * Creates a score level from a request body the caller has already prepared. On success the
     * view receives the CommentBean returned by the server, not the request.
     */
    public void createScoreLevel(PostCreateUpdateScoreLevel postCreateUpdateScoreLevel, final ClassCommentCreateEditView createEditView) {
        WebApi().createScoreLevel(FormatterUtil.getUTFModuleClassGroup(), postCreateUpdateScoreLevel)
                .compose(this.<CommentBean>bindToLifecycle())
            .subscribe(new BaseObserver<CommentBean>(baseActivity) {
                @Override
                public void onHandleSuccess(CommentBean commentBean) {
                    createEditView.createCommentSuccess(commentBean);
                }

                @Override
                public void onHandleError(Error error) {
                    super.onHandleError(error);
                    createEditView.createCommentFail(error.getMessage());
                }
            });
    }

    /**
     * Works like createScoreLevel but targets an existing level, and it reports through the edit
     * callbacks of the same view.
     */
    public void updateScoreLevel(PostCreateUpdateScoreLevel postCreateUpdateScoreLevel, final ClassCommentCreateEditView createEditView) {
        WebApi().updateScoreLevel(FormatterUtil.getUTFModuleClassGroup(), postCreateUpdateScoreLevel)
                .compose(this.<CommentBean>bindToLifecycle())
                .subscribe(new BaseObserver<CommentBean>(baseActivity) {
                    @Override
                    public void onHandleSuccess(CommentBean commentBean) {
                        createEditView.editCommentSuccess(commentBean);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        createEditView.editCommentFail(error.getMessage());
                    }
                });
    }

    /**
     * Deletes a score level by sending only its levelId. The server's string reply is discarded,
     * and on success the view receives the original commentBean so it can remove that entry.
     */
    public void delScoreLevel(final CommentBean commentBean, final ClassCommentDeleteView deleteView) {
        int levelId = commentBean.getLevelId();
        PostDelScoreLevel postDelScoreLevel = new PostDelScoreLevel(levelId);
        WebApi().delScoreLevel(FormatterUtil.getUTFModuleClassGroup(), postDelScoreLevel)
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(baseActivity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        deleteView.deleteClassCommentSuccess(commentBean);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        deleteView.deleteClassCommentFailed(error.getMessage());
                    }
                });
    }

    /**
     * Fetches the comment detail for one student in one course. Here both ids are strings, while
     * the other calls in this class take int ids.
     */
    public void getClassCommentDetail(String courseId, String stuId, final ClassCommentDetailView detailView) {
        WebApi().getCourseScoreDetail(courseId, stuId).compose(this.<ClassCommentDetailBean>bindToLifecycle())
                .subscribe(new BaseObserver<ClassCommentDetailBean>(baseActivity) {
                    @Override
                    public void onHandleSuccess(ClassCommentDetailBean classCommentDetailBean) {
                        detailView.getClassCommentDetailSuccess(classCommentDetailBean);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        detailView.getClassCommentDetailFailed(error.getMessage());
                    }
                });
    }
}
