/*
 * Wraps the server calls of the exam builder screens. Each public method asks WebApi() for an
 * observable, applies the presenter's bindToLifecycle transformer, and subscribes a BaseObserver
 * built with the host activity, which forwards either the success data or the error message to a
 * view interface supplied by the caller. Most methods keep no state. The question-bank paging
 * methods share filterControl and currentPage: repeated getQuestionBankPageList calls walk through
 * successive pages, and refreshQuestionBankPageList rewinds to the first.
 */
package syteRix.presenter;

import android.support.annotation.NonNull;

import base.BaseActivity;
import base.BasePresenter;

import syteRix.presenter.model.CourseGroupBean;
import syteRix.presenter.model.ExerciseBean;
import syteRix.presenter.model.FilterBean;
import syteRix.presenter.model.FilterControl;
import syteRix.presenter.model.ImageModel;
import syteRix.presenter.model.QuestionBankBean;
import syteRix.presenter.model.QuestionBankDisplayBean;
import syteRix.presenter.model.QuestionConfigBean;
import syteRix.presenter.model.UploadObject;
import syteRix.presenter.view.CopyExerciseView;
import syteRix.presenter.view.CreateEditExerciseView;
import syteRix.presenter.view.GetExerciseView;
import syteRix.presenter.view.GetQuestionBankPageListView;
import syteRix.presenter.view.GetQuestionConfigView;
import syteRix.presenter.view.UploadPictureView;

import java.util.List;

import webApi.model.Error;
import webApi.model.PostCopyExercise;
import webApi.rxCore.observer.BaseObserver;

/**
 * 试卷创建器逻辑处理层,继承自{@link base.BasePresenter}
 */

public class SyteRixPresenter extends BasePresenter {

    /**
     * Passes the activity to the base presenter; the observers below read it back as
     * this.baseActivity.
     */
    public SyteRixPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * 上传插入预览图片至服务器
     * @param uploadObject {@link syteRix.presenter.model.UploadObject}
     * @param imgModel {@link ImageModel}
     * @param view 图片上传返回数据接口类{@link UploadPictureView}
     */
    public void uploadPic(final UploadObject uploadObject, ImageModel imgModel, final UploadPictureView view) {
        // Sends imgModel to the server; uploadObject is not sent but is handed back in both
        // callbacks, so the view can match the result to the upload it started.
        WebApi().uploadExerciseImg(imgModel)
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(this.baseActivity) {
                    @Override
                    public void onHandleSuccess(String path) {
                        view.uploadPictureSuccess(uploadObject, path);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        // Only the error message reaches the view, paired with the same
                        // uploadObject.
                        view.uploadPictureFailed(uploadObject, error.getMessage());
                    }
                });
    }

    /**
     * 本试卷创建或编辑功能
     * @param exercise {@link ExerciseBean}包含本试卷的全部数据对象
     * @param view 试卷创建器/修改器返回数据接口类{@link CreateEditExerciseView}
     */
    public void createEditExercise(final ExerciseBean exercise, final CreateEditExerciseView view) {
        // The whole exercise bean goes in one request; the server's string reply is passed to the
        // view unchanged, and failures surface only as a message.
        WebApi().createEditExercise(exercise)
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(this.baseActivity) {
                    @Override
                    public void onHandleSuccess(String data) {
                        view.createEditExerciseSuccess(data);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        view.createEditExerciseFailed(error.getMessage());
                    }
                });
    }

    /**
     * 获取本试卷全部数据
     * @param exerciseId 本试卷ID
     * @param view 试卷创建器/修改器返回数据接口类{@link GetExerciseView}
     */
    public void getExercise(int exerciseId, final GetExerciseView view) {
        // Fetches by id and hands the parsed ExerciseBean straight to the view, with no null check
        // here.
        WebApi().getExercise(exerciseId)
                .compose(this.<ExerciseBean>bindToLifecycle())
                .subscribe(new BaseObserver<ExerciseBean>(this.baseActivity) {
                    @Override
                    public void onHandleSuccess(ExerciseBean data) {
                        view.getExerciseSuccess(data);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        view.getExerciseFailed(error.getMessage());
                    }
                });
    }

    /**
     * 获取题型筛选配置
     * @param structId 本试卷结构ID
     * @param view 试卷创建器/修改器返回数据接口类{@link GetQuestionConfigView},使用
     *             {@link GetQuestionConfigView#getQuestionConfigByStructSuccess(List)}返回数据
     */
    public void getQuestionConfig(int structId, final GetQuestionConfigView view) {
        // This overload filters by structure id, yields a list of FilterBean, and reports through
        // the ByStruct callbacks.
        WebApi().getQuestionConfigByStruct(structId)
                .compose(this.<List<FilterBean>>bindToLifecycle())
                .subscribe(new BaseObserver<List<FilterBean>>(this.baseActivity) {
                    @Override
                    public void onHandleSuccess(List<FilterBean> data) {
                        view.getQuestionConfigByStructSuccess(data);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        view.getQuestionConfigByStructFailed(error.getMessage());
                    }
                });
    }

    /**
     * 获取题型筛选配置
     * @param view 执行视图接口类
     *             {@link GetQuestionConfigView#getQuestionConfigSuccess(QuestionConfigBean)}
     */
    public void getQuestionConfig(final GetQuestionConfigView view) {
        // The no-argument overload returns one QuestionConfigBean and uses the plain
        // getQuestionConfig callbacks, so a view implementing both can tell the two replies apart.
        WebApi().getQuestionConfig()
                .compose(this.<QuestionConfigBean>bindToLifecycle())
                .subscribe(new BaseObserver<QuestionConfigBean>(this.baseActivity) {
                    @Override
                    public void onHandleSuccess(QuestionConfigBean data) {
                        view.getQuestionConfigSuccess(data);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        view.getQuestionConfigFailed(error.getMessage());
                    }
                });
    }

    //<editor-fold desc="题库列表查询参数">
    public FilterControl filterControl;
    //当前页码
    public int currentPage = 0;
    //页码归零后用已保存的筛选条件重新加载
    public void refreshQuestionBankPageList (FilterControl filterControl, GetQuestionBankPageListView view) {
        // Rewinding first makes the success handler treat the reply as page 0 and call
        // getFirstPageSuccess or getPageEmpty.
        this.currentPage = 0;
        // Reuses the filter stored by the last getQuestionBankPageList call; if none is stored,
        // that method returns without sending a request or calling the view.
        getQuestionBankPageList(this.filterControl, view);
    }
    //</editor-fold>

    public void getQuestionBankPageList(FilterControl filterControl, final GetQuestionBankPageListView view) {
        // Stored before the null check, so passing null clears the saved filter; getFilter will
        // then create a fresh one.
        this.filterControl = filterControl;
        // With no filter there is nothing to query, so the method returns silently and the view
        // gets no callback.
        if (this.filterControl == null) {
            return;
        }
        //分页结果集大小
        final int pageSize = 20;
        // currentPage is read here for the request and again in the callback to choose between
        // first page and more. Example with 45 matching questions: page 0 returns 20
        // (getFirstPageSuccess, page becomes 1), page 1 returns 20 (getMorePageSuccess, 2), and
        // page 2 returns 5 (getMorePageSuccess then getPageNoMore, 3).
        WebApi().getQuestionBankPageList(
                this.filterControl.getStructId(), this.filterControl.getQuesType(), this.filterControl.getCognitionId(), this.filterControl.getKnowledge(),
                this.filterControl.getKeyword(), this.filterControl.getDisplayorder(), this.currentPage, pageSize)
                .compose(this.<QuestionBankBean>bindToLifecycle())
                .subscribe(new BaseObserver<QuestionBankBean>(this.baseActivity) {
                    @Override
                    public void onHandleSuccess(QuestionBankBean data) {
                        if (data == null) {
                            // Leaves a null body to onServiceResultIsNull; no view callback runs
                            // and currentPage stays as it is.
                            onServiceResultIsNull();
                            return;
                        }
                        List<QuestionBankDisplayBean> questionBankBeanList = data.getItems();
                        if (questionBankBeanList != null && questionBankBeanList.size() > 0) {
                            if (currentPage == 0) {
                                view.getFirstPageSuccess(questionBankBeanList);
                            } else {
                                view.getMorePageSuccess(questionBankBeanList);
                            }
                            // A short page means the server has no more. A full page of exactly 20
                            // leaves paging open, and the next request, which comes back empty,
                            // then reports no more.
                            if (questionBankBeanList.size() < pageSize) {
                                view.getPageNoMore();
                            }

                            // Advanced only after the first-or-more decision above, and only for
                            // non-empty pages, so the next call requests the following page.
                            currentPage++;

                        } else {
                            // Empty on page 0 means nothing matches the filter at all, while empty
                            // later just ends the list; a null item list counts as empty, and
                            // currentPage is not advanced in either case.
                            if (currentPage == 0) {
                                view.getPageEmpty();
                            } else {
                                view.getPageNoMore();
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        // currentPage is left untouched on error, so calling
                        // getQuestionBankPageList again retries the same page.
                        view.getPageError(error.getMessage());
                    }
                });
    }

    /**
     * Never returns null: it creates and stores an empty FilterControl on first use, or after null
     * was passed to getQuestionBankPageList, and returns that stored instance from then on, so
     * callers edit the filter the paging methods read.
     */
    public @NonNull
    FilterControl getFilter() {
        if (filterControl == null) {
            filterControl = new FilterControl();
        }
        return filterControl;
    }

    /**
     * 获取被复制的课程列表
     * @param view 执行视图接口类{@link CopyExerciseView}
     */
    public void getCourseGroupList(final CopyExerciseView view) {
        WebApi().getCopyExerciseCourses()
                .compose(this.<List<CourseGroupBean>>bindToLifecycle())
                .subscribe(new BaseObserver<List<CourseGroupBean>>(this.baseActivity) {
                    @Override
                    public void onHandleSuccess(List<CourseGroupBean> data) {
                        view.getCourseGroupListSuccess(data);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        view.getCourseGroupListFailed(error.getMessage());
                    }
                });
    }

    /**
     * 试卷复制功能
     * @param postCopyExercise {@link PostCopyExercise}
     * @param view 试卷编辑视图接口类{@link CopyExerciseView}
     */
    public void copyExercise(final PostCopyExercise postCopyExercise, final CopyExerciseView view) {
        // The server's string reply is ignored; on success the view gets back the same
        // PostCopyExercise object that was sent.
        WebApi().copyExercise(postCopyExercise)
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(this.baseActivity) {
                    @Override
                    public void onHandleSuccess(String data) {
                        view.copyExerciseSuccess(postCopyExercise);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        view.copyExerciseFailed(error.getMessage());
                    }
                });
    }

    //<editor-fold desc="题库题目排序功能">
    public static final int SORT_DATE_DESC = 0;//题目创建日期，倒序，最新创建在前面
    public static final int SORT_DATE_ASC = 1;//题目创建日期，正序，最新创建在后面
    public static final int SORT_IMPORT_DESC = 2;//试题等级，重要等级在前面
    public static final int SORT_IMPORT_ASC = 3;//试题等级，重要等级在后面
    //</editor-fold>
}
