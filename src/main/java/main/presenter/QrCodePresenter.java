/*
 * Sends three QR-code requests through WebApi() and reports each outcome to a view callback passed
 * in per call. Each request is composed with bindToLifecycle() from BasePresenter and subscribed
 * with a BaseObserver built from the activity field. The two course scans copy values from their
 * own arguments onto the returned ExamQrCodeResult before handing it on. scanCodeCheck instead
 * overrides onNext to sort success from error itself, and passes plain strings to
 * ScanCodeCheckView.
 */
package main.presenter;

import base.BaseActivity;
import base.BasePresenter;

import main.model.ExamQrCodeResult;
import main.view.ScanActivityQrCodeView;
import main.view.ScanCodeCheckView;
import main.view.ScanContentQrCodeView;

import webApi.model.BaseEntity;
import webApi.rxCore.observer.BaseObserver;

public class QrCodePresenter extends BasePresenter {

    /**
     * Set by the constructor; it is read each time a request subscribes and is handed to the
     * BaseObserver.
     */
    public BaseActivity activity;

    public QrCodePresenter(BaseActivity context) {
        super(context);
        this.activity = context;
    }

    /**
     * 扫描课程内容二维码
     * @param contentId 课程内容ID
     * @param activityType 课程内容类型
     * @param courseId 课程内容所在学生课程ID
     * @param scanContentQrCodeView 回调的接口
     */
    public void scanCourseContentQrCode(String contentId, String activityType, String courseId,
                                        final ScanContentQrCodeView scanContentQrCodeView) {
        // A new request and observer are made on every call, and bindToLifecycle() is composed in
        // before subscribe so the subscription follows the presenter's lifecycle binding.
        WebApi().scanCourseContentQrCode(contentId, activityType, courseId)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<ExamQrCodeResult>(activity) {
                    @Override
                    public void onHandleSuccess(ExamQrCodeResult examQrCodeResult) {
                        // A null result goes to the observer's onServiceResultIsNull instead of
                        // the view, so scanContentQrCodeSuccess never receives null.
                        if (examQrCodeResult == null) {
                            onServiceResultIsNull();
                        } else {
                            // activityType is optional here. When it is null the result is passed
                            // on unchanged. Otherwise it must be a decimal string: "3" sets
                            // activity type 3, while "abc" makes Integer.valueOf throw
                            // NumberFormatException.
                            if (activityType != null) {
                                examQrCodeResult.setActivityType(Integer.valueOf(activityType));
                            }
                            scanContentQrCodeView.scanContentQrCodeSuccess(examQrCodeResult);
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        // The base observer's error handling runs first, then the view gets only
                        // the message text.
                        super.onHandleError(error);
                        scanContentQrCodeView.scanContentQrCodeFailed(error.getMessage());
                    }
                });
    }

    /**
     * 扫描课程活动二维码
     * @param contentId 课程内容ID
     * @param activityType 课程内容类型
     * @param courseId 课程内容所在学生课程ID
     * @param scanActivityQrCodeView 回调的接口
     */
    public void scanCourseActivityQrCode(String contentId, boolean anonymous, String activityType, String courseId,
                                        final ScanActivityQrCodeView scanActivityQrCodeView) {
        // Follows the same flow as scanCourseContentQrCode against the group-activity endpoint,
        // and also stores the caller's anonymous flag on the result.
        WebApi().scanCourseGroupActivityQrCode(contentId, activityType, courseId)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<ExamQrCodeResult>(activity) {
                    @Override
                    public void onHandleSuccess(ExamQrCodeResult courseGroupActivityExamQrCodeResult) {
                        if (courseGroupActivityExamQrCodeResult == null) {
                            onServiceResultIsNull();
                        } else {
                            // There is no null guard on this path, so activityType must be a
                            // non-null decimal string or Integer.valueOf throws before the view is
                            // told.
                            courseGroupActivityExamQrCodeResult.setActivityType(Integer.valueOf(activityType));
                            courseGroupActivityExamQrCodeResult.setAnonymous(anonymous);
                            scanActivityQrCodeView.scanActivityQrCodeSuccess(courseGroupActivityExamQrCodeResult);
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        scanActivityQrCodeView.scanActivityQrCodeFailed(error.getMessage());
                    }
                });
    }


    public void scanCodeCheck(boolean activity,int activityType,String customerId,String authorizeId,String content
            ,ScanCodeCheckView scanCodeCheckView){


        // The boolean is sent as a numeric flag: true becomes 1 and false becomes 0.
        int type = activity?1:0;


        WebApi().scanCodeCheck(type,activityType,customerId,authorizeId,content)
                .compose(this.bindToLifecycle())
                .subscribe(new BaseObserver<String>(this.activity) {
                    // onNext is overridden to split the BaseEntity here. When isSuccess() is true,
                    // getResult() goes to onHandleSuccess; otherwise getError() goes to
                    // onHandleError. Both of those are overridden below.
                    @Override
                    public void onNext(BaseEntity<String> resultString) {
                        if (resultString.isSuccess()) {
                            this.onHandleSuccess(resultString.getResult());
                        } else {
                            webApi.model.Error error = resultString.getError();
                            this.onHandleError(error);
                        }
                    }
                    @Override
                    public void onHandleSuccess(String s) {
                        // The result string reaches the view as-is with no null check; the view
                        // names this parameter courseId.
                        scanCodeCheckView.onScanCodeCheckSuccess(s);
                    }
                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        // super.onHandleError is not called here, unlike in the two scan methods,
                        // so only the view handles the error.
                        scanCodeCheckView.onScanCodeCheckError(error.getMessage());
                    }
                });
    }
}
