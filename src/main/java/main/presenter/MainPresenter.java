/*
 * Serves the app's main screens. Each request method sends one call through WebApi(), receives the
 * result in a BaseObserver, and reports success, empty, no-more or failure to the view interface
 * passed in. Several results are also written to the local LitePal database through DataSupport,
 * and static helpers read student and group rows back from it. Two sets of shared fields drive
 * paging: notificationPage for student notification details, and cloudFilePageIndex with
 * cloudPageSort for cloud files. Cloud browsing keeps a stack of opened directory ids and a map of
 * saved pages keyed by id, so a push before entering a folder and a pop when leaving it restore
 * the earlier list, page index and title.
 */
package main.presenter;

import android.text.TextUtils;

import base.BaseActivity;
import base.BasePresenter;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CloudFile;
import com.jg.cloudapp.sqlModel.CourseInfoCache;
import com.jg.cloudapp.sqlModel.FileTransportBean;
import com.jg.cloudapp.sqlModel.School;
import com.jg.cloudapp.sqlModel.SchoolClassBean;
import com.jg.cloudapp.sqlModel.SchoolMajor;
import com.jg.cloudapp.sqlModel.UserInfo;
import com.jg.cloudapp.utils.GetUserInfo;

import download.DownloadManager;
import download.DownloadManagerFactory;

import homeCourse.model.CompleteSchoolMajorBean;
import homeCourse.model.StudentBean;
import homeCourse.model.StudentGroupBean;
import homeCourse.view.CheckRegisterCodeView;
import homeCourse.view.CheckResetCodeView;
import homeCourse.view.CompletePersonalInfoView;
import homeCourse.view.CompleteSchoolMajorView;
import homeCourse.view.CreateStudentGroupView;
import homeCourse.view.FireStudentGroupView;
import homeCourse.view.StudentGroupView;
import homeCourse.view.StudentsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import login.model.MCourseInfo;
import login.view.LoginView;

import main.model.CloudDirectoryPageSaver;
import main.model.CloudNewFolderResult;
import main.model.MainCourseList;
import main.model.StudentNotificationBean;
import main.model.StudentNotificationDetailBean;
import main.model.StudentNotificationsBean;
import main.model.SystemNotificationBean;
import main.model.UserLevelInfo;
import main.view.GetCurrentUsedCloudSpaceSizeView;
import main.view.GetSchoolStudentView;
import main.view.GetSchoolView;
import main.view.MainJoinCourseView;
import main.view.MainMyCloudView;
import main.view.MainMyCourseView;
import main.view.MainMyNotificationDetailView;
import main.view.MainMyNotificationView;
import main.view.MainSystemNotificationView;
import main.view.RecordDailyActiveView;
import main.view.UpdateUserLevelView;
import main.view.UploadPicToCloudView;

import quavaNor.model.StudentInfo;
import quavaNor.model.StudentIntoModelListBean;

import org.litepal.crud.DataSupport;

import register.view.RegisterCodeView;
import register.view.RegisterView;
import register.view.RepeatNameView;
import register.view.RepeatPhoneView;
import register.view.ResetPasswordView;
import register.view.SchoolClassView;
import register.view.SchoolMajorView;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.FormatterUtil;
import utils.logUtil.AppLog;

import webApi.model.BaseEntity;
import webApi.model.Error;
import webApi.model.PostCheckRegisterCode;
import webApi.model.PostCloudImageResource;
import webApi.model.PostCompletePersonalInfo;
import webApi.model.PostCreateStudentGroup;
import webApi.model.PostDeleteFolder;
import webApi.model.PostFireStudentGroup;
import webApi.model.PostJoinCourse;
import webApi.model.PostLogin;
import webApi.model.PostNewFolder;
import webApi.model.PostPasswordReset;
import webApi.model.PostRegisterAccount;
import webApi.model.PostRenameFolder;
import webApi.model.PostRepeatName;
import webApi.model.PostRepeatPhone;
import webApi.model.PostSaveDaily;
import webApi.model.PostSaveMessageRecord;
import webApi.rxCore.observer.BaseObserver;

/**
 * Presenter of the main screens: connects the web api, the local database and the views.
 */
public class MainPresenter extends BasePresenter {
    /**
     * Host activity
     */
    public BaseActivity activity;
    /**
     * Page index of the student notification detail list
     */
    public int notificationPage = 0;
    /**
     * Page index of the cloud file list
     */
    public int cloudFilePageIndex = 0;
    /**
     * Cloud file sort: default order
     */
    public static final int CLOUD_FILE_SORT_DEFAULT = 0;
    /**
     * Cloud file sort: by time
     */
    public static final int CLOUD_FILE_SORT_BY_TIME = 1;
    /**
     * Cloud file sort: by file name
     */
    public static final int CLOUD_FILE_SORT_BY_FILE_NAME = 2;
    /**
     * Current sort of the cloud file list
     */
    public int cloudPageSort = CLOUD_FILE_SORT_DEFAULT;
    /**
     * Id of the current cloud directory
     */
    public String currentDirectoryId = "0";
    /**
     * Name of the current cloud directory
     */
    public String currentDirectoryName;
    /**
     * Ids of the opened cloud directories, the last one is the current one
     */
    public ArrayList<String> directoryIds = new ArrayList<>();
    /**
     * Saved pages of the opened cloud directories, keyed by directory id
     */
    public HashMap<String, CloudDirectoryPageSaver> directoryPageHistory = new HashMap<>();

    /**
     * Counts the ids on the directory stack. A result of 0 means no folder id is stacked, either
     * because none was added or because every added id has been popped again.
     */
    public int getCloudDirectoryCount(){
        return directoryIds.size();
    }

    /**
     * @return the page index of the cloud file list
     */
    public int getCloudFilePageIndex() {
        return cloudFilePageIndex;
    }

    /**
     * Sets the sort of the cloud file list
     * @param sort one of the CLOUD_FILE_SORT constants
     */
    public void setCloudPageSort(int sort) {
        // The value is stored without any check and is later sent as text by getMyCloudFileList,
        // so an int outside the three CLOUD_FILE_SORT constants reaches the server unchanged.
        // Unlike refreshMyCloudFileList, this setter leaves the page index where it is.
        cloudPageSort = sort;
    }

    /**
     * @return one of the CLOUD_FILE_SORT constants
     */
    public int getCloudPageSort() {
        return cloudPageSort;
    }

    /**
     * Resets the page index of the cloud file list
     */
    public void resetCloudFilePageIndex() {
        // Only the index goes back to 0. directoryIds and the saved pages are kept, so the next
        // getMyCloudFileList asks for page 0 of the same directory.
        cloudFilePageIndex = 0;
    }

    /**
     * @return the name of the current cloud directory
     */
    public String getCurrentDirectoryName() {
        return currentDirectoryName;
    }

    /**
     * @param currentDirectoryName the name of the current cloud directory
     */
    public void setCurrentDirectoryName(String currentDirectoryName) {
        // The name is not stacked. pushDirectoryHistory captures it into the saved page, and
        // popDirectoryHistory writes the saved title back into this field.
        this.currentDirectoryName = currentDirectoryName;
    }

    /**
     * Adds an opened directory; empty ids are ignored
     * @param directoryId the directory id
     */
    public void addDirectoryId(String directoryId) {
        // TextUtils.isEmpty rejects both null and "", so the stack only ever holds non-empty ids.
        // Duplicates are accepted: adding "12" twice stacks it twice, and two pops are then needed
        // to leave it.
        if (!TextUtils.isEmpty(directoryId)) {
            directoryIds.add(directoryId);
        }
    }

    /**
     * @return the id of the last opened directory, or the last known id when none is open
     */
    public String getCurrentDirectoryId() {
        // Reading also writes: the top of the stack is copied into currentDirectoryId. With an
        // empty stack the field keeps the last copied value, which starts as "0". For example,
        // stack ["5","9"] returns "9", and if both are then popped without another read, the field
        // still holds "9".
        if (directoryIds.size() != 0) {
            currentDirectoryId = directoryIds.get(directoryIds.size() - 1);
        }
        return currentDirectoryId;
    }

    /**
     * @return the id of the last opened directory, or null
     */
    private String lastDirectoryId() {
        // The test size() - 1 >= 0 is the same as a non-empty stack. Unlike getCurrentDirectoryId,
        // this helper leaves currentDirectoryId untouched and returns null when nothing is
        // stacked.
        if (directoryIds.size() - 1 >= 0) {
            return directoryIds.get(directoryIds.size() - 1);
        }
        return null;
    }

    /**
     * Saves the current page of the current directory
     * @param directory the files shown in the current directory
     */
    public void pushDirectoryHistory(List<CloudFile> directory) {
        // A new list holding the same CloudFile objects is made, so later clearing or refilling of
        // the caller's adapter list does not change the saved page.
        List<CloudFile> directoryCopy = new ArrayList<>();
        for (int i = 0; i < directory.size(); i++) {
            directoryCopy.add(directory.get(i));
        }
        // cloudFilePageIndex is already the next page to request, because getMyCloudFileList
        // advances it after each non-empty page. Restoring it later lets load-more continue where
        // it stopped.
        CloudDirectoryPageSaver pageSaver = new CloudDirectoryPageSaver(cloudFilePageIndex, currentDirectoryName, directoryCopy);
        // The key comes from getCurrentDirectoryId, so the page is filed under the id on top of
        // the stack, or under the last known id when the stack is empty. Pushing twice under the
        // same id replaces the earlier page.
        directoryPageHistory.put(getCurrentDirectoryId(), pageSaver);
    }

    /**
     * Leaves the last opened directory and restores its saved page
     * @return the saved files, or null
     */
    public List<CloudFile> popDirectoryHistory() {
        List<CloudFile> file = null;
        // An empty map means nothing was ever pushed. In that case the stack is left as it is and
        // only the page index is reset below.
        if (!directoryPageHistory.isEmpty()) {
            // The saved page is looked up under the top id before that id is removed, so it must
            // have been stored while the same id was on top. With an empty stack, lastDirectoryId
            // yields null and that null is used as the lookup key.
            CloudDirectoryPageSaver pageSaver = directoryPageHistory.get(lastDirectoryId());
            if (directoryIds.size() - 1 >= 0) {
                // The top id is dropped whether or not a page was found. The map entry itself
                // stays in directoryPageHistory until a later push under the same id overwrites
                // it.
                directoryIds.remove(directoryIds.size() - 1);
            }
            if (pageSaver != null) {
                // Restores the load-more index, title and list together, so the view shows the old
                // page and the next request continues after it.
                cloudFilePageIndex = pageSaver.getLoadMorePageIndex();
                currentDirectoryName = pageSaver.getPageTitle();
                file = pageSaver.getPageData();
                return file;
            }
        }
        // Without a saved page the result is null and the index is reset, so the caller has to
        // load the directory again from page 0.
        cloudFilePageIndex = 0;
        return file;
    }

    /**
     * The activity is handed to the base presenter and also kept here, because every BaseObserver
     * below is built with it and AcUtils.getResString reads failure texts through it.
     */
    public MainPresenter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * get SystemNotification
     *
     * @param notificationView the notification view
     */
    public void getSystemNotificationList(final MainMyNotificationView notificationView) {
        WebApi().getSystemNotification()
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<SystemNotificationBean>(activity) {
                    @Override
                    public void onHandleSuccess(SystemNotificationBean s) {
                        // Unlike most handlers here, the result goes to the view without a null
                        // check, so the view can receive null.
                        notificationView.getSystemNotificationSuccess(s);
                    }

                    @Override
                    public void onHandleError(Error error) {
                        // As in every overridden error handler in this class, BaseObserver's own
                        // handling runs first, and the view then receives only the message text.
                        super.onHandleError(error);
                        notificationView.getSystemNotificationFailed(error.getMessage());
                    }
                });
    }

    /**
     * get SystemNotification list class is search all system Notification data
     *
     * @param notificationView the notification view
     */
    public void getSystemNotificationDetailList(final MainSystemNotificationView notificationView) {
        WebApi().getSystemNotificationDetailList()
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<SystemNotificationBean>>(activity) {
                    @Override
                    public void onHandleSuccess(List<SystemNotificationBean> s) {
                        // A null list goes to onServiceResultIsNull and the view gets no callback.
                        // An empty list counts as success and is passed on as is.
                        if (s == null) {
                            onServiceResultIsNull();
                        } else {
                            notificationView.getSystemNotificationListSuccess(s);
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        notificationView.getSystemNotificationListFailed(error.getMessage());
                    }
                });
    }

    /**
     * upload Pic To cloud \ upload Pic To cloud view
     *
     * @param title                  the title
     * @param cubeCourseDirtectoryId the cube course directory id
     * @param courseId               the course id
     * @param submitType             the submit type
     * @param fileImage              the file image
     * @param fileType               the file type
     * @param uploadPicToCloudView   the upload pic to cloud view
     */
    public void uploadPicToCloud(String title,
                                 String cubeCourseDirtectoryId,
                                 String courseId,
                                 String submitType,
                                 String fileImage,
                                 String fileType,
                                 final UploadPicToCloudView uploadPicToCloudView) {
        // The title is sent twice: encoded by FormatterUtil.getUTFEncodeStr as the first call
        // argument, and raw inside PostCloudImageResource.
        String tempObjectName = FormatterUtil.getUTFEncodeStr(title);
        String cloudStorage = FormatterUtil.getUTFModuleCloudStorage();
        // typesLable and moduleArea are always sent as empty strings. Only the other body fields
        // come from the caller.
        String typesLable = "";
        String moduleArea = "";
        WebApi().uploadPicToCloud(
                tempObjectName,
                cloudStorage,
                new PostCloudImageResource(
                        title,
                        typesLable,
                        moduleArea,
                        cubeCourseDirtectoryId,
                        courseId,
                        submitType,
                        fileImage,
                        fileType))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            onServiceResultIsNull();
                        } else {
                            // Only the exact text "1" counts as an uploaded picture. Any other
                            // non-null reply, such as "0", reports failure with the upload_failed
                            // resource string.
                            if ("1".equals(s))
                                uploadPicToCloudView.uploadPicToCloudSuccess();
                            else
                                uploadPicToCloudView.uploadPicToCloudFailed(AcUtils.getResString(activity, R.string.upload_failed));
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        uploadPicToCloudView.uploadPicToCloudFailed(error.getMessage());
                    }
                });

    }

    /**
     * get StudentNotification list get StudentNotification view
     *
     * @param notificationView the notification view
     */
    public void getStudentNotificationList(final MainMyNotificationView notificationView) {
        WebApi().getStudentNotificationList()
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<StudentNotificationBean>>(activity) {
                    @Override
                    public void onHandleSuccess(List<StudentNotificationBean> s) {
                        // Logs the list's toString, which can be long when there are many
                        // notifications.
                        AppLog.i("bindNotification", "onHandleSuccess:" + s);
                        if (s == null) {
                            onServiceResultIsNull();
                        } else {
                            // Splits a non-null reply three ways: at least one item goes to the
                            // success callback, an empty list goes to getStudentNotificationEmpty,
                            // and null is handled above.
                            if (s.size() > 0) {
                                notificationView.getStudentNotificationSuccess(s);
                                AppLog.i("bindNotification", "onHandleSuccess:size>0");
                            } else {
                                notificationView.getStudentNotificationEmpty();
                                AppLog.i("bindNotification", "onHandleSuccess:size=0");
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        AppLog.i("bindNotification", "onHandleError:");
                        notificationView.getStudentNotificationFailed(error.getMessage());
                    }
                });
    }

    /**
     * refresh StudentNotificationDetailList MainMyNotificationDetailView
     *
     * @param mTeacherId       the m teacher id
     * @param notificationView the notification view
     */
    public void refreshStudentNotificationDetailList(String mTeacherId, final MainMyNotificationDetailView notificationView) {
        // Going back to page 0 makes the next reply count as a first page, so the view replaces
        // its list instead of appending to it.
        notificationPage = 0;
        getStudentNotificationDetailList(mTeacherId, notificationView);
    }

    /**
     * get StudentNotificationDetailList StudentNotificationDetailBean
     *
     * @param mTeacherId       the m teacher id
     * @param notificationView the notification view
     */
    public void getStudentNotificationDetailList(final String mTeacherId, final MainMyNotificationDetailView notificationView) {
        // The page number is read when the call is made, and notificationPage changes only in the
        // success handler. Two calls made before the first reply arrives therefore request the
        // same page.
        WebApi().getStudentNotificationDetailList(mTeacherId, notificationPage).compose(bindToLifecycle())
                .subscribe(new BaseObserver<StudentNotificationsBean>(activity) {
                    @Override
                    public void onHandleSuccess(StudentNotificationsBean s) {
                        if (s == null) {
                            onServiceResultIsNull();
                        } else {
                            ArrayList<StudentNotificationDetailBean> studentNotificationDetailBeanList = s.getItems();
                            if (studentNotificationDetailBeanList == null || studentNotificationDetailBeanList.size() == 0) {
                                // An empty page 0 means there are no notifications at all. An
                                // empty later page means the end of the list was reached. The >= 0
                                // test holds for every page above 0.
                                if (notificationPage == 0) {
                                    notificationView.getPageEmpty();
                                } else if (notificationPage >= 0) {
                                    notificationView.getPageNoMore();
                                }
                            } else {
                                // Worked example: pages 0 and 1 return items, so the view gets
                                // getFirstPageSuccess and then getMorePageSuccess. Page 2 comes
                                // back empty, so it gets getPageNoMore and notificationPage stays
                                // at 2.
                                if (notificationPage == 0) {
                                    notificationView.getFirstPageSuccess(studentNotificationDetailBeanList);
                                } else if (notificationPage > 0) {
                                    notificationView.getMorePageSuccess(studentNotificationDetailBeanList);
                                }
                                // The counter advances only after a non-empty page. An empty or
                                // failed reply leaves it unchanged, so the same page is asked for
                                // again next time.
                                notificationPage++;
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        notificationView.getStudentNotificationDetailFailed(error.getMessage());
                    }
                });
    }

    /**
     * saveMessageRecord
     *
     * @param requestModel the teacher user id
     */
    public void saveMessageRecord(String requestModel) {
        // Unlike the other calls, this one sets its threads itself: the request runs on the io
        // scheduler and the reply is delivered on the Android main thread. It is also not composed
        // with bindToLifecycle.
        WebApi().saveMessageRecord(
                new PostSaveMessageRecord(
                        requestModel))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(activity) {
                    // The reply is ignored. Because onHandleError is not overridden, a failure
                    // gets only BaseObserver's default handling and no view is told.
                    @Override
                    public void onHandleSuccess(String s) {

                    }
                });
    }

    /**
     * User Login request
     *
     * @param userName  the user name
     * @param password  the password
     * @param loginView the login view
     */
    public void login(final String userName, final String password, final LoginView loginView) {
        // The login module string from FormatterUtil goes with the request, and PostLogin carries
        // the name and password.
        WebApi().login(FormatterUtil.getUTFModuleLogin(), new PostLogin(userName, password))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<UserInfo>(activity) {
                    @Override
                    public void onHandleSuccess(UserInfo userInfo) {
                        if (userInfo == null) {
                            onServiceResultIsNull();
                        } else {
                            AppLog.i("userInfo", "userInfo:" + userInfo);
                            // save user info
                            saveUserInfo(userInfo);
                            // The user is saved before the view is told, so code run from
                            // loginSuccess can read the new UserInfo row. If saving throws,
                            // saveUserInfo only logs it, and the login is still reported as
                            // successful.
                            loginView.loginSuccess(true);
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        loginView.loginError(error.getMessage());
                    }
                });

    }

    /**
     * Check whether the name is already used
     *
     * @param studentName the name
     * @param view        the view
     */
    public void isRepeatName(final PostRepeatName studentName, final RepeatNameView view) {

        WebApi().isRepeatName(studentName)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            onServiceResultIsNull();
                        } else {
                            // The reply text is forwarded as is. This presenter does not decide
                            // whether the name is taken; the view reads the string.
                            view.getResultSuccess(s);
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        view.getResultFailed(error.getMessage());
                    }
                });
    }

    /**
     * Check whether the phone number is already used
     *
     * @param userPhone  the userPhone
     * @param repeatView the repeatView
     */
    public void isRepeatPhone(final PostRepeatPhone userPhone, final RepeatPhoneView repeatView) {

        WebApi().isRepeatPhone(userPhone)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            onServiceResultIsNull();
                        } else {
                            // As with isRepeatName, the raw reply goes to the view, which decides
                            // what the text means.
                            repeatView.getCheckResultSuccess(s);
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        repeatView.getCheckResultFailed(error.getMessage());
                    }
                });
    }

    /**
     * get RegisterCode string
     *
     * @param phoneNumber  the phone number
     * @param registerView the register view
     */
    public void getRegisterCode(String phoneNumber, final RegisterCodeView registerView) {
        // PostRepeatPhone is used here only to carry the phone number to the code request.
        // getResetPasswordCode builds it the same way.
        PostRepeatPhone repeatPhone = new PostRepeatPhone(phoneNumber);

        WebApi().getRegisterCode(repeatPhone)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String result) {
                        if (result == null) {
                            onServiceResultIsNull();
                        } else {
                            // The content of the reply is not checked. Any non-null string counts
                            // as a sent code.
                            registerView.getCodeSuccess();
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        registerView.getCodeFailed(error.getMessage());
                    }
                });
    }

    /**
     * Check RegisterCode
     *
     * @param phoneNumber  the phone number
     * @param registerCode the register code
     * @param chRegView    the ch reg view
     */
    public void checkRegisterCode(String phoneNumber, String registerCode, final CheckRegisterCodeView chRegView) {
        // The same PostCheckRegisterCode body, phone plus code, also serves checkResetPasswordCode
        // below.
        PostCheckRegisterCode checkRegisterCode = new PostCheckRegisterCode(phoneNumber, registerCode);

        WebApi().checkRegisterCode(checkRegisterCode)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String result) {
                        if (result == null) {
                            onServiceResultIsNull();
                        } else {
                            // Only "1" marks the code valid. Every other non-null reply is
                            // reported as invalid, without a message.
                            if ("1".equals(result))
                                chRegView.checkRegisterCodeValid();
                            else
                                chRegView.checkRegisterCodeInvalid();
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        chRegView.onError(error.getMessage());
                    }
                });
    }

    /**
     * get ResetPasswordCode
     *
     * @param phoneNumber  the phone number
     * @param registerView the register view
     */
    public void getResetPasswordCode(String phoneNumber, final RegisterCodeView registerView) {
        PostRepeatPhone repeatPhone = new PostRepeatPhone(phoneNumber);

        WebApi().getResetPasswordCode(repeatPhone)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String result) {
                        if (result == null) {
                            onServiceResultIsNull();
                        } else {
                            registerView.getCodeSuccess();
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        registerView.getCodeFailed(error.getMessage());
                    }
                });
    }

    /**
     * Check ResetPasswordCode
     *
     * @param phoneNumber  the phone number
     * @param registerCode the register code
     * @param resetCodeView    the reset code view
     */
    public void checkResetPasswordCode(String phoneNumber, String registerCode, final CheckResetCodeView resetCodeView) {
        PostCheckRegisterCode checkRegisterCode = new PostCheckRegisterCode(phoneNumber, registerCode);

        WebApi().checkResetPasswordCode(checkRegisterCode)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String result) {
                        if (result == null) {
                            onServiceResultIsNull();
                        } else {
                            // Unlike the register check, any non-empty reply counts as valid, and
                            // the reply text itself is handed to the view. An empty string means
                            // the code was rejected.
                            if (result.length() > 0) {
                                resetCodeView.checkResetCodeValid(result);
                            } else
                                resetCodeView.checkResetCodeInvalid();
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        resetCodeView.onError(error.getMessage());
                    }
                });
    }

    /**
     * modify Password
     *
     * @param userId         the user id
     * @param phoneNumber    the phone number
     * @param registerCode   the register code
     * @param changePassword the change password
     * @param resetView      the reset view
     */
    public void modifyPassword(String userId, String phoneNumber, String registerCode, String changePassword, final ResetPasswordView resetView) {
        // The body carries the user id, phone, the verified code and the new password together, so
        // the caller must already hold a checked code.
        PostPasswordReset postPasswordReset = new PostPasswordReset(userId, phoneNumber, registerCode, changePassword);

        WebApi().modifyPassword(postPasswordReset)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String result) {
                        if (result == null) {
                            onServiceResultIsNull();
                        } else {
                            // Success is any non-empty reply. An empty string reports failure with
                            // the change_password_failed resource text.
                            if (result.length() > 0)
                                resetView.resetPasswordSuccess();
                            else
                                resetView.resetPasswordFailed(AcUtils.getResString(activity, R.string.change_password_failed));
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        resetView.resetPasswordFailed(error.getMessage());
                    }
                });
    }

    /**
     * regist account interface
     *
     * @param userName     the user name
     * @param password     the password
     * @param phoneNumber  the phone number
     * @param registerView the register view
     */
    public void registerAccount(final String userName, final String password, final String phoneNumber, final RegisterView registerView) {
        WebApi().registerAccount(new PostRegisterAccount(userName,password,phoneNumber))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            onServiceResultIsNull();
                        } else {
                            // The non-empty reply is passed to registerSuccess. An empty reply
                            // becomes a failure with the register_error resource text.
                            if (s.length() != 0)
                                registerView.registerSuccess(s);
                            else
                                registerView.registerFailed(AcUtils.getResString(activity, R.string.register_error));
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        registerView.registerFailed(error.getMessage());
                    }
                });
    }

    /**
     * complete Personal Info
     *
     * @param infoBean            the info bean
     * @param completePersonalInfoView the complete info view
     */
    public void completePersonalInfo(PostCompletePersonalInfo infoBean, final CompletePersonalInfoView completePersonalInfoView) {
        WebApi().completePersonalInfo(infoBean)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            onServiceResultIsNull();
                        } else {
                            // The view may be null here. In that case a successful reply is
                            // consumed with no callback, and the error path below is guarded the
                            // same way.
                            if (completePersonalInfoView != null) {
                                if (s.length() > 0)
                                    completePersonalInfoView.completeInfoSuccess();
                                else
                                    completePersonalInfoView.completeInfoFailed(AcUtils.getResString(activity, R.string.commit_info_error));
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        if (completePersonalInfoView != null) {
                            completePersonalInfoView.completeInfoFailed(error.getMessage());
                        }
                    }
                });
    }

    /**
     * get school information according to the interface 'city code'
     *
     * @param cityCode         the city code
     * @param getSchoolView the get school view
     */
    public void getSchoolsByCity(String cityCode, final GetSchoolView getSchoolView) {
        WebApi().getSchoolsByCity(cityCode)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<School>>(activity) {
                    @Override
                    public void onHandleSuccess(List<School> school) {
                        // The list is forwarded as received, including null or an empty list, and
                        // only when a view was given.
                        if (getSchoolView != null) {
                            getSchoolView.getSchoolListSuccess(school);
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        getSchoolView.getSchoolListFailed(error.getMessage());
                    }
                });
    }

    /**
     * Get the school and major information of the user
     *
     * @param userId                 the user id
     * @param completeSchoolMajorView the complete school major view
     */
    public void getCompleteSchoolMajorInfo(String userId, final CompleteSchoolMajorView completeSchoolMajorView) {

        WebApi().getCompleteSchoolMajorInfo(userId, false)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<CompleteSchoolMajorBean>(activity) {
                    @Override
                    public void onHandleSuccess(CompleteSchoolMajorBean result) {
                        if (result == null) {
                            onServiceResultIsNull();
                        } else {
                            if (completeSchoolMajorView != null) {
                                completeSchoolMajorView.getSchoolMajorInfoSuccess(result);
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        if (completeSchoolMajorView != null) {
                            completeSchoolMajorView.getSchoolMajorInfoFailed(error.getMessage());
                        }
                    }
                });
    }


    /**
     * Record the daily activity; the view is told of success either way
     *
     * @param view the view
     */
    public void recordDailyActive(final RecordDailyActiveView view) {
        // The body names the platform as "Android". The reply is not read by either handler.
        WebApi().recordDailyActive(new PostSaveDaily("Android"))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        view.onRecordDailyActiveSuccess();
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        // After BaseObserver's handling, a failure triggers the same callback as
                        // success, so the view cannot tell the two outcomes apart.
                        view.onRecordDailyActiveSuccess();
                    }
                });
    }

    /**
     * Obtain the course information according to the course Code
     *
     * @param mEnCourseCode      the m en course code
     * @param mainJoinCourseView the main join course view
     */
    public void getCourseInfoByCode(String mEnCourseCode, final MainJoinCourseView mainJoinCourseView) {
        // The stored user id string from GetUserInfo is sent as the first argument to identify the
        // caller.
        String userTokenStr = GetUserInfo.getUserIdStr();
        WebApi().getCourseInfoByCode(userTokenStr, mEnCourseCode)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<MCourseInfo>(activity) {
                    @Override
                    public void onHandleSuccess(MCourseInfo mCourseInfo) {
                        if (mCourseInfo == null) {
                            onServiceResultIsNull();
                        } else {
                            mainJoinCourseView.getCourseInfoSuccess(mCourseInfo);
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        mainJoinCourseView.getCourseInfoFailed(error.getMessage());
                    }
                });
    }

    /**
     * join Course
     *
     * @param userToken          the object name
     * @param courseId           the course id
     * @param mainJoinCourseView the main join course view
     */
    public void joinCourse(String userToken, String courseId, final MainJoinCourseView mainJoinCourseView) {
        // Both the token and the fixed label in the next line are encoded with
        // FormatterUtil.getUTFEncodeStr before being sent, while the course id travels in
        // PostJoinCourse.
        String utfEnCodeStr = FormatterUtil.getUTFEncodeStr(userToken);
        String utfEnCrBelons = FormatterUtil.getUTFEncodeStr("\u6211\u7684\u8bfe\u7fa4");
        PostJoinCourse postJoinCourse = new PostJoinCourse(courseId);

        WebApi().joinCourse(utfEnCodeStr, utfEnCrBelons, postJoinCourse)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            onServiceResultIsNull();
                        } else {
                            // Only "1" means the course was joined. Other replies report failure
                            // with the join_course_failed resource text.
                            if ("1".equals(s))
                                mainJoinCourseView.joinCourseSuccess();
                            else
                                mainJoinCourseView.joinCourseFailed(AcUtils.getResString(activity, R.string.join_course_failed));
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        mainJoinCourseView.joinCourseFailed(error.getMessage());
                    }
                });
    }

    /**
     * Replaces the stored user info with the given one
     *
     * @param userInfo the user info to save
     */

    private void saveUserInfo(UserInfo userInfo) {
        // All stored UserInfo rows are deleted before the null check, so passing null clears the
        // stored user and saves nothing.
        DataSupport.deleteAll(UserInfo.class);
        if (userInfo == null)
            return;
        // A failing save is caught and only logged with AppLog.e. The table then stays empty,
        // because the delete has already run.
        try {
            userInfo.save();
        } catch (Exception e) {
            AppLog.e("Data", e.getMessage());
        }
    }

    private void saveStudentLists(List<StudentIntoModelListBean> studentIntoModelLists) {
        // A null or empty list returns before anything is deleted, so the earlier rows survive.
        // saveSchoolMajors does the opposite and clears first.
        if (studentIntoModelLists == null || studentIntoModelLists.size() <= 0)
            return;
        // This delete has no condition, so it removes every StudentBean row, including the
        // "course" rows written by saveCourseStudentInfoToDB, not only the "all" rows written back
        // below.
        DataSupport.deleteAll(StudentBean.class);
        for (int i = 0; i < studentIntoModelLists.size(); i++) {
            StudentIntoModelListBean studentIntoModelListBean = studentIntoModelLists.get(i);
            if (studentIntoModelListBean != null) {
                List<StudentBean> students = studentIntoModelListBean.getStudent();
                if (students == null) {
                    // A group without a student list is skipped, but its index i is still used up,
                    // so later groups keep their position-based majorId.
                    continue;
                }
                String major = studentIntoModelListBean.getMajor();
                for (int ii = 0; ii < students.size(); ii++) {
                    StudentBean studentBean = students.get(ii);
                    if (studentBean != null) {
                        // majorId is the group's position in the reply, not an id from the server.
                        // For example, students in the third group get majorId 2 and that group's
                        // major text.
                        studentBean.setMajorId(i);
                        studentBean.setMajor(major);
                        studentBean.setType("all");
                    }
                }
                // Each group's list is saved in a separate saveAll call once its entries have been
                // tagged with type "all".
                DataSupport.saveAll(students);

            }
        }
    }


    /**
     * Saves the students of a course to the database, replacing the ones stored before
     *
     * @param courseId        课程id
     * @param mTempCourseList the students of the course
     */
    public static void saveCourseStudentInfoToDB(String courseId, ArrayList<StudentBean> mTempCourseList) {
        // Only rows with this courseId and type "course" are removed. "all" rows and rows of other
        // courses remain.
        DataSupport.deleteAll(StudentBean.class, "courseId = ? and type = ?", courseId, "course");
        if (mTempCourseList != null && mTempCourseList.size() > 0) {
            for (int i = 0; i < mTempCourseList.size(); i++) {
                StudentBean tempObj = mTempCourseList.get(i);
                tempObj.setCourseId(courseId);
                tempObj.setType("course");
                // Every incoming student is stored as ungrouped. saveCourseStudentGroups sets the
                // group marks afterwards from the group list.
                tempObj.setGrouped("false");
            }
            DataSupport.saveAll(mTempCourseList);
        }
    }

    /**
     * Replaces the stored school majors, setting each major id from its id
     *
     * @param schoolMajors the school majors
     */
    private void saveSchoolMajors(List<SchoolMajor> schoolMajors) {
        // The table is cleared before the null check, so null leaves no majors stored.
        // getSchoolMajorList turns a null reply into an empty list, which has the same effect.
        DataSupport.deleteAll(SchoolMajor.class);
        if (schoolMajors == null) {
            return;
        }
        for (int i = 0; i < schoolMajors.size(); i++) {
            SchoolMajor schoolMajor = schoolMajors.get(i);
            // getId is read as a number and stored as its decimal text. For example, id 37 becomes
            // majorId "37".
            String majorId = String.valueOf(schoolMajor.getId());
            schoolMajor.setMajorId(majorId);
        }
        DataSupport.saveAll(schoolMajors);
    }

    /**
     * Replaces the stored school classes
     *
     * @param mTempCourseList the school classes
     */
    private void saveSchoolClasses(List<SchoolClassBean> mTempCourseList) {
        // As with majors, the delete comes first, so a null list leaves the table empty.
        DataSupport.deleteAll(SchoolClassBean.class);
        if (mTempCourseList == null) {
            return;
        }
        DataSupport.saveAll(mTempCourseList);
    }

    /**
     * Clears the stored school majors
     */
    public static void clearDBTempSchoolMajor() {
        // Every SchoolMajor row is removed, whatever school it came from.
        DataSupport.deleteAll(SchoolMajor.class);
    }

    /**
     * Gets the stored students of a course
     *
     * @param course ID
     * @return the stored students
     */
    public static List<StudentBean> getDBTempCourseStudent(String course) {
        // The query matches only "course" rows of the given course. Rows tagged "all" by
        // saveStudentLists are never returned here.
        return DataSupport.where("courseId = ? and type = ?", course, "course").find(StudentBean.class);
    }

    /**
     * Clears the stored students of a course
     *
     * @param course ID
     */
    public static void clearDBTempCourseAllInfo(String course) {
        // Uses the same filter as saveCourseStudentInfoToDB, so only this course's "course" rows
        // are cleared.
        DataSupport.deleteAll(StudentBean.class, "courseId = ? and type = ?", course, "course");
    }




    /**
     * Marks the stored students of a course with their student groups
     *
     * @param course        the course id
     * @param mTempGroupArr the student groups of the course
     */
    private void saveCourseStudentGroups(String course, List<StudentGroupBean> mTempGroupArr) {
        // A null group list returns before the reset below. An empty list clears every group mark.
        if (mTempGroupArr == null)
            return;
        List<StudentBean> mTempCourseList;
        // Works on the rows that saveCourseStudentInfoToDB stored. Students who are not stored for
        // this course cannot be marked later.
        mTempCourseList = DataSupport.where("courseId = ? and type = ?", course, "course").find(StudentBean.class);
        // reset the group of every stored student first
        for (int i = 0; i < mTempCourseList.size(); i++) {
            StudentBean tempObj = mTempCourseList.get(i);
            tempObj.setCourseId(course);
            tempObj.setType("course");
            tempObj.setGrouped("false");
            tempObj.setStudentGroupId("");
            tempObj.setStudentGroupTitle("");
            // Every row of the course is saved as ungrouped, with empty group id and title, before
            // any group is applied. This means a student removed from all groups on the server
            // loses the mark here.
            tempObj.save();
        }

        // Null groups and groups without students are skipped, so an empty group leaves no trace
        // in the rows.
        for (int i = 0; i < mTempGroupArr.size(); i++) {
            StudentGroupBean tempObj = mTempGroupArr.get(i);
            if (tempObj == null) {
                continue;
            }
            String cubeCourseGroupId = tempObj.getCubeCourseGroupId();
            String groupName = tempObj.getTitle();
            List<StudentBean> students = tempObj.getStudents();
            if (students == null || students.size() <= 0) {
                continue;
            }
            for (int ii = 0; ii < students.size(); ii++) {
                StudentBean studentBean = students.get(ii);
                // Each student is matched by stuId, course and type "course". Only the first
                // matching row is updated.
                StudentBean studentbean = DataSupport.where("stuId = ? and courseId = ? and type = ?",
                        String.valueOf(studentBean.getStuId()), course, "course").findFirst(StudentBean.class);
                // A grouped student with no stored row is ignored rather than created.
                if (studentbean == null) {
                    continue;
                }
                studentbean.setCourseId(course);
                studentbean.setType("course");
                // If a student appears in two groups, the second save wins. For example, groups A
                // then B both list student 7, so row 7 ends with B's id and title.
                studentbean.setGrouped("true");
                studentbean.setStudentGroupId(cubeCourseGroupId);
                studentbean.setStudentGroupTitle(groupName);
                studentbean.save();
            }
        }
    }


    /**
     * Builds the student groups of a course from the stored grouped students
     *
     * @param course ID
     * @return the student groups, or null
     */
    public static List<StudentGroupBean> getDBTempCourseStudentGroup(String course) {
        // Reads only rows marked grouped "true", so students without a group never appear in the
        // result.
        List<StudentBean> mTempGroupArr = DataSupport.where("courseId = ? and type = ? and grouped = ?", course, "course", "true").find(StudentBean.class);
        if (mTempGroupArr == null) {
            return null;
        }

        ArrayList<String> studentGroupIds = new ArrayList<>();
        ArrayList<String> studentGroupTitles = new ArrayList<>();

        for (int i = 0; i < mTempGroupArr.size(); i++) {
            StudentBean studentBean = mTempGroupArr.get(i);
            String studentGroupId = studentBean.getStudentGroupId();
            String studentGroupTitle = studentBean.getStudentGroupTitle();
            // Group ids are collected in order of first appearance. The title kept for each group
            // comes from the first of its students met.
            if (!studentGroupIds.contains(studentGroupId)) {
                studentGroupIds.add(studentGroupId);
                studentGroupTitles.add(studentGroupTitle);
            }
        }
        List<StudentGroupBean> scb = new ArrayList<>();
        // 创建StudentGroupBean对象
        for (int i = 0; i < studentGroupIds.size(); i++) {
            // Worked example: rows A(g1), B(g2), C(g1) produce the groups g1 with A and C, then g2
            // with B.
            String studentGroupId = studentGroupIds.get(i);
            String studentGroupTitle = studentGroupTitles.get(i);
            StudentGroupBean studentGroupBean = new StudentGroupBean();
            ArrayList<StudentBean> studentBeans = new ArrayList<>();
            studentGroupBean.setCubeCourseId(course);
            studentGroupBean.setCubeCourseGroupId(studentGroupId);
            studentGroupBean.setTitle(studentGroupTitle);
            // The student list is attached before it is filled. It is the same list object, so
            // students added by the inner loop appear in the group.
            studentGroupBean.setStudents(studentBeans);
            scb.add(studentGroupBean);
            // The inner loop scans all grouped rows again for each group, so the work grows with
            // groups times students.
            for (int ii = 0; ii < mTempGroupArr.size(); ii++) {
                StudentBean studentBean = mTempGroupArr.get(ii);
                String studgrpId = studentBean.getStudentGroupId();
                if (studgrpId.equals(studentGroupId)) {
                    studentBeans.add(studentBean);
                }
            }
        }

        return scb;
    }


    /**
     * get all Students list
     */
    public void getAllStudentsList() {
        // Passes a null view, so the students are only stored and no callback is made.
        getAllStudentsList(null);
    }

    /**
     * Gets all students and stores them in the local database
     */
    public void getAllStudentsList(final GetSchoolStudentView srGetSchoolStudentView) {
        WebApi().getAllStudentsInfo("0", 1)
                .compose(bindToLifecycle())
                .doOnNext(new Consumer<BaseEntity<StudentInfo>>() {
                    @Override
                    public void accept(BaseEntity<StudentInfo> value) throws Exception {
                        // doOnNext sees the whole reply before the observer does, so the database
                        // is updated even when no view was given.
                        if (value != null) {
                            StudentInfo studentInfo = value.getResult();
                            if (studentInfo != null) {
                                List<StudentIntoModelListBean> datas = studentInfo.getStudentIntoModelList();
                                if (datas != null) {
                                    // update database
                                    saveStudentLists(datas);
                                    // This loop runs after saving, so the blank StudentBean put at
                                    // index 0 of each non-empty list exists only in the in-memory
                                    // reply, not in the stored rows.
                                    for (int i = 0; i < datas.size(); i++) {
                                        StudentIntoModelListBean itemBean = datas.get(i);
                                        if (itemBean != null) {
                                            List<StudentBean> items = itemBean.getStudent();
                                            if (items != null && items.size() > 0) {
                                                items.add(0, new StudentBean());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
                .subscribe(
                        new BaseObserver<StudentInfo>(activity) {
                            @Override
                            public void onHandleSuccess(StudentInfo scb) {
                                // The StudentInfo reply is not passed on. The view is only told
                                // that loading finished and can then read the stored rows.
                                if (srGetSchoolStudentView != null) {
                                    srGetSchoolStudentView.getSchoolStudentSuccess();
                                }
                            }

                            @Override
                            public void onHandleError(Error error) {
                                super.onHandleError(error);
                                if (srGetSchoolStudentView != null)
                                    srGetSchoolStudentView.getSchoolStudentFailed();
                            }
                        });

    }

    /**
     * Gets the students of a course and stores them in the local database
     *
     * @param cubeCourseId the cube course id
     * @param studentsView the students view
     */
    public void getCourseStudentsList(final String cubeCourseId, final StudentsView studentsView) {
        WebApi().getCourseStudentInfo(cubeCourseId, 0)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<ArrayList<StudentBean>>(activity) {
                    @Override
                    public void onNext(BaseEntity<ArrayList<StudentBean>> value) {
                        // The rows are written before super.onNext dispatches the reply, and only
                        // when isSuccess holds and a result exists. A failed reply leaves the
                        // stored students unchanged.
                        if (value != null && value.isSuccess() && value.getResult() != null) {
                            ArrayList<StudentBean> studentBeans = value.getResult();
                            saveCourseStudentInfoToDB(cubeCourseId, studentBeans);
                        }
                        super.onNext(value);
                    }

                    @Override
                    public void onHandleSuccess(ArrayList<StudentBean> classbean) {
                        // A null list and an empty list both count as empty.
                        if (classbean == null || classbean.size() == 0) {
                            if (studentsView != null)
                                studentsView.getStudentsEmpty();
                        } else {
                            if (studentsView != null)
                                studentsView.getStudentsSuccess(classbean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This override handles Throwable rather than onHandleError. super runs
                        // first, then the view, if given, receives the exception's message.
                        super.onError(e);
                        if (studentsView != null) {
                            studentsView.onError(e.getMessage());
                        }
                    }

                });
    }

    /**
     * Gets the student groups of a course and stores them in the local database
     * @param cubeCourseId    the course id
     * @param groupView      the group view
     */
    public void getCourseStudentGroupList(final String cubeCourseId, final StudentGroupView groupView) {
        WebApi().getCourseStudentGroupList(cubeCourseId)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<ArrayList<StudentGroupBean>>(activity) {
                    @Override
                    public void onNext(BaseEntity<ArrayList<StudentGroupBean>> value) {
                        if (value != null && value.isSuccess() && value.getResult() != null) {
                            List<StudentGroupBean> groupList = value.getResult();
                            // The group marks are written into the stored student rows before the
                            // view is told, so getDBTempCourseStudentGroup reflects them from its
                            // callback on.
                            saveCourseStudentGroups(cubeCourseId, groupList);
                        }
                        super.onNext(value);
                    }

                    @Override
                    public void onHandleSuccess(ArrayList<StudentGroupBean> classbean) {
                        // A null or empty list reports getGroupListEmpty. A non-empty list is
                        // passed on unchanged.
                        if (classbean != null && classbean.size() != 0) {
                            if (groupView != null) {
                                groupView.getGroupListSuccess(classbean);
                            }
                        } else {
                            if (groupView != null) {
                                groupView.getGroupListEmpty();
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        if (groupView != null) {
                            groupView.getGroupListFailed(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Creates a student group
     *
     * @param body                   the body
     * @param createStudentGroupView the create student group view
     */
    public void createStudentGroup(PostCreateStudentGroup body, final CreateStudentGroupView createStudentGroupView) {
        WebApi().createStudentGroup(body)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            onServiceResultIsNull();
                        } else {
                            if (createStudentGroupView != null) {
                                // Only "1" counts as a created group. Any other text gives the
                                // create_student_group_error resource message. A null view is
                                // skipped on success.
                                if ("1".equals(s))
                                    createStudentGroupView.createStudentGroupSuccess();
                                else
                                    createStudentGroupView.createStudentGroupFailed(AcUtils.getResString(activity, R.string.create_student_group_error));
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        createStudentGroupView.createStudentGroupFailed(error.getMessage());
                    }
                });
    }

    /**
     * Dissolves a student group
     *
     * @param groupId    the group id
     * @param groupView the group view
     */
    public void fireStudentGroup(final String groupId, final FireStudentGroupView groupView) {
        PostFireStudentGroup fireStudentGroup = new PostFireStudentGroup(groupId);

        WebApi().fireStudentGroup(fireStudentGroup)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            onServiceResultIsNull();
                        } else {
                            if (groupView != null) {
                                // As with creating, only "1" means the group was dissolved. A null
                                // view gets no callback on either path.
                                if ("1".equals(s))
                                    groupView.fireStudentGroupSuccess();
                                else
                                    groupView.fireStudentGroupFailed(AcUtils.getResString(activity, R.string.fire_student_group_error));
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        if (groupView != null) {
                            groupView.fireStudentGroupFailed(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Gets the majors of a school and stores them in the local database
     *
     * @param schoolId        the school id
     * @param mschoolListView the school list view
     */
    public void getSchoolMajorList(String schoolId, final SchoolMajorView mschoolListView) {
        WebApi().getSchoolMajorList(schoolId)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<SchoolMajor>>(activity) {
                    @Override
                    public void onHandleSuccess(List<SchoolMajor> schoolMajorBeen) {
                        // Replacing null with an empty list means a null reply still clears the
                        // stored majors, and the view receives an empty list instead of null.
                        if (schoolMajorBeen == null) {
                            schoolMajorBeen = new ArrayList<>();
                        }

                        //StorageDatabase
                        saveSchoolMajors(schoolMajorBeen);
                        if (mschoolListView != null) {
                            mschoolListView.getSchoolMajorListSuccess(schoolMajorBeen);
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        if (mschoolListView != null) {
                            mschoolListView.getSchoolMajorListFailed(error.getMessage());
                        }
                    }
                });

    }

    /**
     * Gets the classes of a major and stores them in the local database
     *
     * @param major           the major
     * @param mclassListView mclassListView
     */
    public void getClassByMajor(String major, final SchoolClassView mclassListView) {
        WebApi().getClassByMajor(major)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<String>>(activity) {
                    @Override
                    public void onHandleSuccess(List<String> schoolMajorBeen) {
                        if (schoolMajorBeen == null) {
                            onServiceResultIsNull();
                        } else {
                            // Each class name is wrapped as a SchoolClassBean with false as its
                            // second field before storing, replacing every earlier stored class.
                            ArrayList<SchoolClassBean> schoolClassBeatableArrayList = new ArrayList<>();
                            for (int i = 0; i < schoolMajorBeen.size(); i++) {
                                schoolClassBeatableArrayList.add(new SchoolClassBean(schoolMajorBeen.get(i), false));
                            }
                            //StorageDatabase
                            saveSchoolClasses(schoolClassBeatableArrayList);


                            if (mclassListView != null) {
                                // The view receives the original list of names, not the beans just
                                // stored.
                                mclassListView.getSchoolClassListSuccess(schoolMajorBeen);
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        if (mclassListView != null) {
                            mclassListView.getSchoolClassListFailed(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Gets the level info of the user
     * @param updateUserLevelView the update user level view
     */
    public void getUserLevelInfo(final UpdateUserLevelView updateUserLevelView) {
        WebApi().getUserLevelInfo()
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<UserLevelInfo>(activity) {
                    @Override
                    public void onHandleSuccess(UserLevelInfo s) {
                        if (s == null) {
                            onServiceResultIsNull();
                        } else {
                            // The level info is forwarded unchanged. Only null is filtered out.
                            updateUserLevelView.getUserLevelInfoSuccess(s);
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        updateUserLevelView.getUserLevelInfoFailed(error.getMessage());
                    }
                });
    }

    /**
     * Gets the cloud storage size used by the user
     * @param currentUsedCloudSpaceSizeView the used cloud space size view
     */
    public void getUserCurrentStorageSize(final GetCurrentUsedCloudSpaceSizeView currentUsedCloudSpaceSizeView) {
        WebApi().getUserCurrentStorageSize()
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            onServiceResultIsNull();
                        } else {
                            // The size is passed on as the server's text, without parsing it as a
                            // number.
                            currentUsedCloudSpaceSizeView.getUsedCloudSpaceSizeSuccess(s);
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        currentUsedCloudSpaceSizeView.getUsedCloudSpaceSizeFailed(error.getMessage());
                    }
                });
    }

    /**
     * For me course list request
     * @param mainMyCourseView the main my course view
     */
    public void getMyCourseGroupList(final MainMyCourseView mainMyCourseView) {
        // "0" is sent as the stamp argument on every call.
        String stampHasCode = "0";
        WebApi().getCourseList(stampHasCode)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<MainCourseList>(activity) {
                    @Override
                    public void onHandleSuccess(MainCourseList mainCourseList) {
                        if (mainCourseList == null) {
                            onServiceResultIsNull();
                        } else {
                            List<CourseInfoCache> courseInfoCache = mainCourseList.getModel();
                            // A list whose model is null or has no entries counts as empty.
                            // Otherwise the whole MainCourseList, not only its model, goes to the
                            // view.
                            if (courseInfoCache == null || courseInfoCache.size() == 0) {
                                mainMyCourseView.getPageEmpty();
                            } else {
                                mainMyCourseView.getPageSuccess(mainCourseList);
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        mainMyCourseView.onError(error.getMessage());
                    }
                });
    }

    /**
     * Reloads the cloud file list from the first page
     * @param mainMyCloudView the main my cloud view
     */
    public void refreshMyCloudFileList(final MainMyCloudView mainMyCloudView) {
        // The page index is reset but the directory stack is not, so refreshing reloads the
        // current folder from page 0.
        cloudFilePageIndex = 0;
        getMyCloudFileList(mainMyCloudView);
    }

    /**
     * get MyCloudFile list get MyCloud view
     *
     * @param mainMyCloudView the main my cloud view
     */
    public void getMyCloudFileList(final MainMyCloudView mainMyCloudView) {
        // The page size is fixed at 20. The server gets it, the page index and the sort as text.
        final int pagesize = 20;
        // The directory id comes from getCurrentDirectoryId, which also refreshes the
        // currentDirectoryId field to the last opened directory.
        WebApi().getCloudFileList(getCurrentDirectoryId(),
                String.valueOf(cloudFilePageIndex),
                String.valueOf(pagesize),
                String.valueOf(cloudPageSort))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<List<CloudFile>>(activity) {
                    @Override
                    public void onHandleSuccess(List<CloudFile> cloudFiles) {
                        if (cloudFiles == null) {
                            onServiceResultIsNull();
                        } else {
                            if (cloudFiles.size() == 0) {
                                // An empty page 0 means the folder holds nothing. An empty later
                                // page means the end was reached. The index is not advanced in
                                // either case.
                                if (cloudFilePageIndex == 0) {
                                    mainMyCloudView.getPageEmpty();
                                } else if (cloudFilePageIndex >= 0) {
                                    mainMyCloudView.getPageNoMore();
                                }
                            } else {
                                if (cloudFilePageIndex == 0) {
                                    mainMyCloudView.getFirstPageSuccess(cloudFiles);
                                } else if (cloudFilePageIndex > 0) {
                                    mainMyCloudView.getMorePageSuccess(cloudFiles);
                                }
                                // A short page also signals the end, so the view may get a success
                                // callback followed by getPageNoMore. Example with 35 files: page
                                // 0 returns 20 (first page, index becomes 1), then page 1 returns
                                // 15 (more page, then no-more, index becomes 2).
                                if (cloudFiles.size() < pagesize) {
                                    mainMyCloudView.getPageNoMore();
                                }
                                cloudFilePageIndex++;
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        mainMyCloudView.onError(error.getMessage());
                    }
                });
    }

    /**
     * Creates a folder in the current cloud directory
     * @param dirName the folder name
     * @param mainMyCloudView the main my cloud view
     */
    public void myCloudNewFolder(String dirName, final MainMyCloudView mainMyCloudView) {
        // The name is sent both encoded and raw in PostNewFolder, along with the cloud storage
        // module string.
        String entTik = FormatterUtil.getUTFEncodeStr(dirName);
        String codeStr = FormatterUtil.getUTFModuleCloudStorage();
        // The parent id comes from getCurrentDirectoryId, the last opened directory.
        PostNewFolder postNewFolder = new PostNewFolder(dirName, getCurrentDirectoryId());
        WebApi().myCloudNewFolder(entTik, codeStr, postNewFolder)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<CloudNewFolderResult>(activity) {
                    @Override
                    public void onHandleSuccess(CloudNewFolderResult cloudNewFolderResult) {
                        if (cloudNewFolderResult == null) {
                            onServiceResultIsNull();
                        } else {
                            // The content of the result object is not read. Any non-null result
                            // counts as a created folder, and the view is expected to reload the
                            // list.
                            mainMyCloudView.createFolderSuccess();
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        // When CheckIsNull.checkStringBoolean holds for the message, the fixed
                        // create_folder_failed text is shown instead of the server's message.
                        if (CheckIsNull.checkStringBoolean(error.getMessage())) {
                            mainMyCloudView.createFolderFailed(AcUtils.getResString(activity, R.string.create_folder_failed));
                        } else {
                            mainMyCloudView.createFolderFailed(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Renames a cloud folder or file, also renaming its local download and cached records
     *
     * @param newName         the new name
     * @param cloudFile       the folder or file
     * @param mainMyCloudView the main my cloud view
     */
    public void myCloudRenameFolder(final String newName, final CloudFile cloudFile, final MainMyCloudView mainMyCloudView) {
        // The id sent depends on dirType: for 0 the directory id, for 1 the resource id. Any other
        // value leaves vid at 0, and 0 is sent.
        int dirType = cloudFile.getDirType();
        int vid = 0;
        // 0 is a folder, 1 is a file
        if (dirType == 0) {
            vid = cloudFile.getDirtectoryId();
        }
        if (dirType == 1) {
            vid = cloudFile.getResourceId();
        }
        final int newId = vid;
        // The resource id is always passed as the third argument, even for folders, while the body
        // carries the chosen id, the new name, the type and the current directory id.
        WebApi().myCloudRenameFolder(FormatterUtil.getUTFEncodeStr(newName),
                FormatterUtil.getUTFModuleCloudStorage(),
                String.valueOf(cloudFile.getResourceId()),
                new PostRenameFolder(String.valueOf(newId), newName, String.valueOf(dirType), getCurrentDirectoryId()))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            onServiceResultIsNull();
                        } else {
                            if ("1".equals(s)) {
                                // On success, local copies are renamed to match. The download
                                // record, the cached CloudFile and the downloaded file are each
                                // handled only if they exist.
                                final DownloadManager downloadManager = DownloadManagerFactory.getInstance(activity);
                                FileTransportBean ofb = downloadManager.getFileTransportBeanCache(cloudFile.getResourceId());
                                CloudFile cf = downloadManager.getCloudFileDbCache(cloudFile);
                                // The old file name is built from the current title plus fileType,
                                // so this lookup must run before cloudFile.setTitle below. For
                                // example, if the title is "notes" and fileType is ".pdf", the
                                // file "notes.pdf" becomes "draft.pdf" in the same folder.
                                File file = downloadManager.getHidedAppFile(GetUserInfo.getUserId(),
                                        cloudFile.getResourceId(),
                                        String.format("%s%s", cloudFile.getTitle(), cloudFile.getFileType()));
                                if (file != null) {
                                    File nfile = new File(file.getParentFile(), newName + cloudFile.getFileType());
                                    file.renameTo(nfile);
                                }
                                if (ofb != null) {
                                    // A new record with the listed fields copied and the new name
                                    // replaces the old one. The old record is deleted before the
                                    // new one is saved.
                                    FileTransportBean nfb = new FileTransportBean();
                                    nfb.setUserId(ofb.getUserId());
                                    nfb.setSize(ofb.getSize());
                                    nfb.setStatus(ofb.getStatus());
                                    nfb.setProgress(ofb.getProgress());
                                    nfb.setFileExtension(ofb.getFileExtension());
                                    nfb.setDownloadUrl(ofb.getDownloadUrl());
                                    nfb.setDownloadId(ofb.getDownloadId());
                                    nfb.setBusinessTime(ofb.getBusinessTime());
                                    nfb.setName(newName);
                                    ofb.delete();
                                    nfb.save();
                                }
                                if (cf != null) {
                                    cf.setTitle(newName);
                                    cf.saveOrUpdate();
                                }
                                // The passed CloudFile is updated in place, so a list holding it
                                // shows the new title without reloading.
                                cloudFile.setTitle(newName);
                                mainMyCloudView.renameFolderSuccess();
                            } else if ("-1".equals(s)) {
                                // "-1" means the name is already used. Calling onHandleError
                                // directly runs BaseObserver's handling as well, then reports the
                                // same-name message.
                                onHandleError(new Error(AcUtils.getResString(activity, R.string.rename_folder_same_failed)));
                            } else {
                                onHandleError(new Error(AcUtils.getResString(activity, R.string.rename_folder_failed)));
                            }

                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        // An empty message is replaced by the generic rename_folder_failed text,
                        // the same check that myCloudNewFolder uses.
                        if (CheckIsNull.checkStringBoolean(error.getMessage()))
                            mainMyCloudView.renameFolderFailed(AcUtils.getResString(activity, R.string.rename_folder_failed));
                        else
                            mainMyCloudView.renameFolderFailed(error.getMessage());
                    }
                });

    }

    /**
     * Deletes a cloud folder or file
     *
     * @param cloudFile      the folder or file
     * @param mainMyCloudView the main my cloud view
     */
    public void myCloudDeleteFolder(final CloudFile cloudFile, final MainMyCloudView mainMyCloudView) {
        // The id is chosen from dirType in the same way as in myCloudRenameFolder: 0 sends the
        // directory id, 1 sends the resource id, and any other value sends 0.
        int dirType = cloudFile.getDirType();
        int vid = 0;
        // 0 is a folder, 1 is a file
        if (dirType == 0) {
            vid = cloudFile.getDirtectoryId();
        }
        if (dirType == 1) {
            vid = cloudFile.getResourceId();
        }
        final int newId = vid;
        WebApi().myCloudDeleteFolder(FormatterUtil.getUTFEncodeStr(cloudFile.getTitle()),
                FormatterUtil.getUTFModuleCloudStorage(),
                String.valueOf(cloudFile.getResourceId()),
                new PostDeleteFolder(String.valueOf(newId), String.valueOf(dirType)))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            onServiceResultIsNull();
                        } else {
                            // Only "1" removes the item. The deleted CloudFile is handed back so
                            // the view can drop it from its list. Other replies go through
                            // onHandleError with the delete_folder_failed text.
                            if ("1".equals(s))
                                mainMyCloudView.deleteFolderSuccess(cloudFile);
                            else
                                onHandleError(new Error(AcUtils.getResString(activity, R.string.delete_folder_failed)));
                        }
                    }

                    @Override
                    public void onHandleError(Error error) {
                        super.onHandleError(error);
                        mainMyCloudView.deleteFolderFailed(error.getMessage());
                    }
                });
    }

}
