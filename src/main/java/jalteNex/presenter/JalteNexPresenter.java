/*
 * Drives the training-task screens: most methods call one remote endpoint and hand the reply to a
 * view interface. Each request follows the same path. The WebApi call is tied to the activity
 * lifecycle through bindToLifecycle, a BaseObserver receives the reply, and the success data or
 * the error message goes to a view callback. Shared state is small: the enterprise id read at
 * construction, a lazily created filter whose keyword feeds project searches, and pageIndex for
 * paging. Call refreshTrainProjects to start a search from the first page, then getTrainProjects
 * for each further page.
 */
package jalteNex.presenter;

import base.BaseActivity;
import base.BasePresenter;

import com.jg.cloudapp.utils.GetUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import jalteNex.event.UnAuthFinishEvent;
import jalteNex.presenter.model.FilterControl;
import jalteNex.presenter.model.PTDirList;
import jalteNex.presenter.model.ReportImg;
import jalteNex.presenter.model.StudInfo;
import jalteNex.presenter.model.TrainGroupComment;
import jalteNex.presenter.model.TrainItem;
import jalteNex.presenter.model.TrainItemDetail;
import jalteNex.presenter.model.TrainPackage;
import jalteNex.presenter.model.TrainStudentComment;
import jalteNex.presenter.model.JalteNex;
import jalteNex.presenter.model.JalteNexDetail;
import jalteNex.presenter.view.TrainProjectDetailView;
import jalteNex.presenter.view.TrainProjectSearchView;
import jalteNex.presenter.view.TrainReportImgView;
import jalteNex.presenter.view.JalteNexConfigView;
import jalteNex.presenter.view.JalteNexDetailView;
import jalteNex.presenter.view.JalteNexGroupCommentSubmitView;
import jalteNex.presenter.view.JalteNexGroupCommentView;
import jalteNex.presenter.view.JalteNexStudentCommentSubmitView;
import jalteNex.presenter.view.JalteNexStudentCommentView;
import jalteNex.presenter.view.JalteNexUnJoinStudentsView;

import webApi.model.PostGroupComment;
import webApi.model.PostStudentComment;
import webApi.model.PostTrainReportImage;
import webApi.model.PostUpdateUserPreview;
import webApi.rxCore.observer.BaseObserver;

/**
 *
 * 培训任务的相关操作
 *
 *
 */

public class JalteNexPresenter extends BasePresenter {

    /**
     * Null until getFilter first runs, unless assigned directly since it is public; its keyword is
     * read on every project page request.
     */
    public FilterControl filter;

    /**
     * Zero-based page to request next. refreshTrainProjects resets it to 0, and it advances only
     * after a page with a non-null item list arrives.
     */
    public int pageIndex = 0;

    /**
     * Read once in the constructor and final, so every project search from this presenter uses
     * that same enterprise id.
     */
    public final String enterpriseId;

    public JalteNexPresenter(BaseActivity baseActivity) {
        super(baseActivity);
        enterpriseId = GetUserInfo.getEnterpriseId();
    }

    public FilterControl getFilter() {
        // Lazy creation means callers always get a non-null FilterControl, and the same instance
        // is kept for later calls.
        if (filter == null)
            filter = new FilterControl();
        return filter;
    }

    //刷新培训项目
    public void refreshTrainProjects(final TrainProjectSearchView view) {
        // Reset before fetching so the next success counts as page one and replaces the shown list
        // instead of appending to it.
        pageIndex = 0;
        getTrainProjects(view);
    }

    //获取企业的培训项目
    public void getTrainProjects(final TrainProjectSearchView view) {
        // Page size also serves as the end test: any page shorter than this means there are no
        // more pages.
        int pageSize = 20;
        // The request reads the current keyword and pageIndex at call time; since pageIndex
        // advances only on success, two calls made before a reply both ask for the same page.
        WebApi().getTrainProjects(enterpriseId, getFilter().getKeyword(), pageIndex, pageSize)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<PTDirList>(baseActivity) {
                    @Override
                    public void onHandleSuccess(PTDirList trainProjects) {
                        // A null body or a null item list both produce an empty replacement list
                        // plus the no-more signal, whatever pageIndex is, and pageIndex is left
                        // unchanged.
                        if (trainProjects == null) {
                            view.onGetTrainProjectSuccess(new ArrayList<TrainPackage>());
                            view.onLoadTrainProjectNoMore();
                        } else {
                            List<TrainPackage> packages = trainProjects.getItems();
                            if (packages == null) {
                                view.onGetTrainProjectSuccess(new ArrayList<TrainPackage>());
                                view.onLoadTrainProjectNoMore();
                            } else {
                                // A short page, including an empty one, signals the end before the
                                // data is delivered. A full page of exactly 20 leaves loading
                                // open, so the next call may return an empty page.
                                if (packages.size() < pageSize)
                                    view.onLoadTrainProjectNoMore();
                                // Incremented before the check: from 0 the first page makes it 1
                                // and replaces the list; the next page makes it 2 and is appended.
                                pageIndex++;
                                if (pageIndex > 1) {
                                    view.onLoadTrainProjectSuccess(packages);
                                } else {
                                    view.onGetTrainProjectSuccess(packages);
                                }
                            }
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        // pageIndex is untouched on failure, so a retry asks for the same page
                        // again.
                        super.onHandleError(error);
                        view.onGetTrainProjectFailed(error.getMessage());
                    }
                });
    }

    /**
     * 过滤出所有内容不为空的项目包
     */
    private List<TrainPackage> filterValidPackages(PTDirList trainProjects) {

        // Stays null when trainProjects is null; otherwise it becomes a new list, possibly empty.
        List<TrainPackage> result = null;

        if (trainProjects != null)
        {
            List<TrainPackage> packages = trainProjects.getItems();

            ArrayList<TrainPackage> validPackages = new ArrayList<>();
            // Requires getItems to be non-null whenever trainProjects is non-null, because size()
            // is called on it directly.
            for (int i = 0; i < packages.size(); i++) {
                TrainPackage pkg = packages.get(i);
                if (pkg != null) {
                    List<TrainItem> pkgDirs = pkg.getPtPackageDirs();
                    // Packages with a null or empty dir list are dropped; for example, three
                    // packages with 2 dirs, 0 dirs and null dirs leave only the first.
                    if (pkgDirs != null && pkgDirs.size() > 0) {
                        validPackages.add(pkg);
                    }
                }
            }

            result =  validPackages;
        }

        return result;
    }
    //获取企业的培训项目详情
    public void getTrainProjectDetail(String pTPackDirId, final TrainProjectDetailView view) {
        // Success passes the detail list straight to the view with no paging or filtering.
        WebApi().getTrainProjectDetail(pTPackDirId)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<TrainItemDetail>>(baseActivity) {
                    @Override
                    public void onHandleSuccess(List<TrainItemDetail> trainItems) {
                        view.onGetTrainProjectDetailSuccess(trainItems);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        view.onGetTrainProjectDetailFailed(error.getMessage());
                    }
                });
    }

    //创建培训任务
    public void createJalteNex(final JalteNex jalteNex, final JalteNexConfigView view) {
        WebApi().createJalteNex(jalteNex)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(baseActivity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        // The returned string is forwarded as is; this presenter does not parse
                        // it.
                        view.createJalteNexSuccess(s);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        // Unlike most handlers here, this error path does not call
                        // super.onHandleError, so only the view reacts to the failure.
                        view.createJalteNexFailed(error.getMessage());
                    }
                });
    }

    //更新培训任务
    public void updateJalteNex(final JalteNex jalteNex, final JalteNexConfigView view) {
        // Reports through the same create callbacks, so the view cannot tell an update from a
        // create by the callback alone.
        WebApi().updateJalteNex(jalteNex)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(baseActivity) {
                    @Override
                    public
                    void onHandleSuccess(String s) {
                        view.createJalteNexSuccess(s);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        // Like create, the error path skips super.onHandleError and only notifies
                        // the view.
                        view.createJalteNexFailed(error.getMessage());
                    }
                });
    }

    /**
     * 获取培训任务
     *
     * @param taskId
     * @param view
     */
    public void getJalteNex(String taskId, final JalteNexConfigView view) {
        // The fetched task goes to getJalteNexSuccess unchanged, so the config view can fill its
        // fields from it.
        WebApi().getJalteNex(taskId)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<JalteNex>(baseActivity) {
                    @Override
                    public void onHandleSuccess(JalteNex data) {
                        view.getJalteNexSuccess(data);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        view.getJalteNexFailed(error.getMessage());
                    }
                });
    }

    //获取培训任务详情
    public void getJalteNexDetail(String jalteNexId, final JalteNexDetailView view) {
        // This request and getJalteNexStudentDetail share the same view callbacks, so one
        // JalteNexDetailView can serve either endpoint.
        WebApi().getJalteNexDetail(jalteNexId)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<JalteNexDetail>(baseActivity) {
                    @Override
                    public void onHandleSuccess(JalteNexDetail jalteNexDetail) {
                        view.getJalteNexDetailSuccess(jalteNexDetail);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        view.getJalteNexDetailFailed(error.getMessage());
                    }
                });
    }

    //获取未加入任务的学员
    public void getJalteNexUnJoinStudents(String jalteNexId,String realCoutseId, final JalteNexUnJoinStudentsView view) {
        // realCoutseId is passed to the endpoint under that name, and the returned ArrayList
        // reaches the view unchanged.
        WebApi().getJalteNexUnJoinStudents(jalteNexId,realCoutseId)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<ArrayList<StudInfo>>(baseActivity) {
                    @Override
                    public void onHandleSuccess(ArrayList<StudInfo> data) {
                        view.onGetJalteNexUnJoinStudentsSuccess(data);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        view.onGetJalteNexUnJoinStudentsFailed(error.getMessage());
                    }
                });
    }

    //获取培训任务学员评价
    public void getJalteNexStudentComment(String jalteNexId, String trainStudentId, final JalteNexStudentCommentView view) {
        // The comment for one student in one task is fetched by both ids and passed to the view as
        // received.
        WebApi().getJalteNexStudentComment(jalteNexId, trainStudentId)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<TrainStudentComment>(baseActivity) {
                    @Override
                    public void onHandleSuccess(TrainStudentComment trainStudentComment) {
                        view.onGetStudentCommentSuccess(trainStudentComment);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        view.onGetStudentCommentFailed(error.getMessage());
                    }
                });
    }

    //提交培训任务学员成绩
    public void commitJalteNexStudentComment(PostStudentComment postStudentComment, final JalteNexStudentCommentSubmitView view) {
        WebApi().submitTrainStudentComment(postStudentComment)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(baseActivity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        // The server's string reply is ignored; the view gets back the request
                        // object that was posted, so it works from the values that were sent.
                        view.onCommentStudentSuccess(postStudentComment);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        view.onCommentStudentFailed(error.getMessage());
                    }
                });
    }

    //获取培训任务小组评价
    public void getJalteNexGroupComment(String trainGroupId, final JalteNexGroupCommentView view) {
        WebApi().getJalteNexGroupComment(trainGroupId)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<TrainGroupComment>(baseActivity) {
                    @Override
                    public void onHandleSuccess(TrainGroupComment trainGroupComment) {
                        // The group comment arrives by group id alone and is forwarded unchanged.
                        view.getJalteNexGroupCommentSuccess(trainGroupComment);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        view.getJalteNexGroupCommentFailed(error.getMessage());
                    }
                });
    }

    //提交培训任务小组成绩
    public void commitJalteNexGroupComment(PostGroupComment postGroupComment, final JalteNexGroupCommentSubmitView view) {
        WebApi().submitTrainGroupComment(postGroupComment)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(baseActivity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        // As with student comments, the posted request object is handed back
                        // instead of the server's string reply.
                        view.submitJalteNexGroupCommentSuccess(postGroupComment);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        view.submitJalteNexGroupCommentFailed(error.getMessage());
                    }
                });
    }

    //获取学员的培训任务详情
    public void getJalteNexStudentDetail(String jalteNexId, final JalteNexDetailView view) {
        WebApi().getJalteNexStudentDetail(jalteNexId)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<JalteNexDetail>(baseActivity) {
                    @Override
                    public void onHandleSuccess(JalteNexDetail jalteNexDetail) {
                        view.getJalteNexDetailSuccess(jalteNexDetail);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        view.getJalteNexDetailFailed(error.getMessage());
                    }
                });
    }

    //提交报告图片
    public void commitTrainReportImg(PostTrainReportImage postTrainReportImage,
                                     final int actionType,
                                     final TrainReportImgView view) {
        WebApi().submitTrainReportImg(postTrainReportImage)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(baseActivity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        // actionType is only echoed back on success, so one view can serve several
                        // upload kinds. The server string is passed along with it.
                        view.submitReportImgSuccess(s, actionType);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        // The failure path skips super.onHandleError and does not receive
                        // actionType, so the view only gets the message.
                        view.submitReportImgFailed(error.getMessage());
                    }
                });
    }

    //获取报告图片
    public void getTrainReportImgForTeacher(String stuPTReportId, String studId, final TrainReportImgView view) {
        WebApi().getTrainReportImgForTeacher(stuPTReportId, studId)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<ReportImg>(baseActivity) {
                    @Override
                    public void onHandleSuccess(ReportImg reportImg) {
                        // A null ReportImg yields a null url list rather than an empty one, so
                        // getReportImgSuccess must accept null.
                        List<String> urls = null;
                        if (reportImg != null) {
                            urls = reportImg.getImgUrls();
                        }
                        view.getReportImgSuccess(urls);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        // Failure goes only to the view; super.onHandleError is not called.
                        view.getReportImgFailed(error.getMessage());
                    }
                });
    }

    /**
     * Same handling as getTrainReportImgForTeacher, but the request carries the report id alone
     * without a student id.
     */
    public void getTrainReportImg(String stuPTReportId, final TrainReportImgView view) {
        WebApi().getTrainReportImg(stuPTReportId)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<ReportImg>(baseActivity) {
                    @Override
                    public void onHandleSuccess(ReportImg reportImg) {
                        List<String> urls = null;
                        if (reportImg != null) {
                            urls = reportImg.getImgUrls();
                        }
                        view.getReportImgSuccess(urls);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        // Also skips super.onHandleError, matching the teacher variant.
                        view.getReportImgFailed(error.getMessage());
                    }
                });
    }

    //更新预览记录
    public void postUpdateUserPreview(String userId, String resourceId, String ptTaskId) {
        // Success is ignored and no view is told of either outcome; the only visible effect comes
        // from the error path.
        WebApi().updateUserPreview(new PostUpdateUserPreview(userId, resourceId, ptTaskId))
                .compose(bindToLifecycle()).subscribe(new BaseObserver<String>(baseActivity) {
            @Override
            public void onHandleSuccess(String data) {

            }

            @Override
            public void onHandleError(webApi.model.Error error) {
                // super runs first, so its shared error handling takes place before the sticky
                // event is posted.
                super.onHandleError(error);
                // Any failure is treated as lost authorisation and posted sticky so the activity
                // closes even if it subscribes later; the viewer that takes it removes it.
                EventBus.getDefault().postSticky(new UnAuthFinishEvent());
            }
        });
    }
}
