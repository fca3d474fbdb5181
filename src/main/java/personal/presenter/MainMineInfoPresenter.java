/*
 * Sends profile edits (phone, email, password, major, class, student number, user name), the
 * creation of a school major and course-group edits to the web API. Each reply becomes a success
 * or failure callback on the view passed in. Every call is bound to the owning activity's
 * lifecycle via the base presenter, and the same activity builds each observer and supplies the
 * failure texts. Most edits treat the exact reply "1" as success. Creating a major accepts any
 * non-empty reply, and editing a group hands the returned cache object to the view.
 */
package personal.presenter;

import base.BaseActivity;
import base.BasePresenter;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;

import main.view.MainMinePasswordView;

import personal.view.CreateSchoolMajorView;
import personal.view.EditCourseGroupView;
import personal.view.MainMineInfoView;
import personal.view.UpdateUserMajorView;

import utils.AcUtils;

import webApi.model.PostCreateMajor;
import webApi.model.PostEditCourseGroup;
import webApi.model.PostUpdatePassword;
import webApi.model.PostUpdateUserEmail;
import webApi.model.PostUpdateUserPhone;
import webApi.model.PostUserClass;
import webApi.model.PostUserMajor;
import webApi.model.PostUserName;
import webApi.model.PostUserNumber;
import webApi.rxCore.observer.BaseObserver;

public class MainMineInfoPresenter extends BasePresenter {

    public BaseActivity activity;

    /**
     * The same activity goes to the base presenter, which supplies WebApi() and bindToLifecycle(),
     * and to the field the observers use.
     */
    public MainMineInfoPresenter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 修改手机号
     *
     * @param modifyPhone      手机号
     * @param mainMineInfoView 详细信息视图
     */
    public void updateUserPhone(String modifyPhone, final MainMineInfoView mainMineInfoView) {
        // The view hears one callback per reply, except for a null reply, which reaches only
        // onServiceResultIsNull. For example, "1" triggers changePhoneNumSuccess, while "0" or
        // "true" shows the edit-failed string.
        WebApi().updateUserPhone(new PostUpdateUserPhone(modifyPhone))
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        // Returning here keeps a null reply from also reaching the failure branch,
                        // since "1".equals(null) is false.
                        if (s == null) {
                            MainMineInfoPresenter.this.onServiceResultIsNull();
                            return;
                        }
                        if ("1".equals(s)) {
                            mainMineInfoView.changePhoneNumSuccess();
                        } else {
                            // The server's non-"1" reply is dropped; the view gets the fixed
                            // edit_failed resource string instead.
                            mainMineInfoView.changePhoneNumFailed(AcUtils.getResString(activity, R.string.edit_failed));
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        // super.onHandleError runs before the view callback so the base observer's
                        // shared error handling still applies; the view then shows the error's own
                        // message.
                        super.onHandleError(error);
                        mainMineInfoView.changePhoneNumFailed(error.getMessage());
                    }
                });
    }

    /**
     * 修改邮箱
     *
     * @param email            邮箱
     * @param mainMineInfoView 详细信息视图
     */
    public void updateUserEmail(String email, final MainMineInfoView mainMineInfoView) {
        // Same reply rules as the phone edit. Because the check is "1".equals(s), a reply of " 1"
        // or "01" counts as a failure.
        WebApi().updateUserEmail(new PostUpdateUserEmail(email))
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            MainMineInfoPresenter.this.onServiceResultIsNull();
                            return;
                        }
                        if ("1".equals(s)) {
                            mainMineInfoView.changeEmailSuccess();
                        } else {
                            mainMineInfoView.changeEmailFailed(AcUtils.getResString(activity, R.string.edit_failed));
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        mainMineInfoView.changeEmailFailed(error.getMessage());
                    }
                });
    }

    /**
     * 修改密码
     *
     * @param oldPassword          旧密码
     * @param newPassword          新密码
     * @param mainMinePasswordView 密码视图
     */
    public void updatePassword(String oldPassword, String newPassword, final MainMinePasswordView mainMinePasswordView) {
        // Both passwords travel in one request body. The callbacks land on a MainMinePasswordView,
        // so the caller supplies a different view type than for the other profile edits.
        WebApi().updatePassword(new PostUpdatePassword(oldPassword, newPassword))
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            MainMineInfoPresenter.this.onServiceResultIsNull();
                            return;
                        }
                        if ("1".equals(s)) {
                            mainMinePasswordView.changePasswordSuccess();
                        } else {
                            mainMinePasswordView.changePasswordFailed(AcUtils.getResString(activity, R.string.edit_failed));
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        mainMinePasswordView.changePasswordFailed(error.getMessage());
                    }
                });
    }

    /**
     * 更新用户专业
     *
     * @param major            专业
     * @param updateUserMajorView 专业视图
     */
    public void updateUserMajor(String major, final UpdateUserMajorView updateUserMajorView) {
        // Reports to an UpdateUserMajorView. The major string is sent as given; nothing here
        // checks it before the request.
        WebApi().updateUserMajor(new PostUserMajor(major))
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            MainMineInfoPresenter.this.onServiceResultIsNull();
                            return;
                        }
                        if ("1".equals(s)) {
                            updateUserMajorView.updateMajorSuccess();
                        } else {
                            updateUserMajorView.updateMajorFailed(AcUtils.getResString(activity, R.string.edit_failed));
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        updateUserMajorView.updateMajorFailed(error.getMessage());
                    }
                });
    }

    /**
     * 修改班级
     *
     * @param userMajor        专业
     * @param userClass        班级
     * @param mainMineInfoView 详细信息视图
     */
    public void updateUserClass(String userMajor, String userClass, final MainMineInfoView mainMineInfoView) {
        // Major and class travel together in one PostUserClass body, so a class change also sends
        // whatever major the caller passes.
        WebApi().updateUserClass(new PostUserClass(userMajor, userClass))
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            MainMineInfoPresenter.this.onServiceResultIsNull();
                            return;
                        }
                        if ("1".equals(s)) {
                            mainMineInfoView.changeUserClassSuccess();
                        } else {
                            mainMineInfoView.changeUserClassFailed(AcUtils.getResString(activity, R.string.edit_failed));
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        mainMineInfoView.changeUserClassFailed(error.getMessage());
                    }
                });
    }

    /**
     * 修改学号
     *
     * @param userNumber       学号
     * @param mainMineInfoView 详细信息视图
     */
    public void updateUserNumber(String userNumber, final MainMineInfoView mainMineInfoView) {
        // Same "1"-means-success rule, reported through changeUserNumberSuccess or
        // changeUserNumberFailed.
        WebApi().updateUserNumber(new PostUserNumber(userNumber))
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            MainMineInfoPresenter.this.onServiceResultIsNull();
                            return;
                        }
                        if ("1".equals(s)) {
                            mainMineInfoView.changeUserNumberSuccess();
                        } else {
                            mainMineInfoView.changeUserNumberFailed(AcUtils.getResString(activity, R.string.edit_failed));
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        mainMineInfoView.changeUserNumberFailed(error.getMessage());
                    }
                });
    }

    /**
     * 修改用户名
     *
     * @param userName         用户名
     * @param mainMineInfoView 详细信息视图
     */
    public void updateUserName(String userName, final MainMineInfoView mainMineInfoView) {
        // The user name is sent as given, with no trimming or length check here, and the same
        // reply rules apply.
        WebApi().updateUserName(new PostUserName(userName))
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            MainMineInfoPresenter.this.onServiceResultIsNull();
                            return;
                        }
                        if ("1".equals(s)) {
                            mainMineInfoView.changeUserNameSuccess();
                        } else {
                            mainMineInfoView.changeUserNameFailed(AcUtils.getResString(activity, R.string.edit_failed));
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        mainMineInfoView.changeUserNameFailed(error.getMessage());
                    }
                });
    }

    /**
     * 创建专业
     *
     * @param majorName           专业名称
     * @param schoolId            学校id
     * @param createSchoolMajorView 创建专业视图
     */
    public void createSchoolMajor(String majorName, String schoolId, final CreateSchoolMajorView createSchoolMajorView) {
        // Unlike the edits above, success here is any non-empty reply rather than "1". A reply of
        // "0" still reaches createMajorSuccess, while an empty string shows the create_failed
        // text.
        WebApi().createSchoolMajor(new PostCreateMajor(majorName, schoolId))
                .compose(this.<String>bindToLifecycle())
                .subscribe(new BaseObserver<String>(activity) {
                    @Override
                    public void onHandleSuccess(String s) {
                        if (s == null) {
                            MainMineInfoPresenter.this.onServiceResultIsNull();
                            return;
                        }
                        // Reached only after the null check above, so s is never null when
                        // length() is called.
                        if (s.length() > 0) {
                            createSchoolMajorView.createMajorSuccess();
                        } else {
                            createSchoolMajorView.createMajorFailed(AcUtils.getResString(activity, R.string.create_failed));
                        }
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        createSchoolMajorView.createMajorFailed(error.getMessage());
                    }
                });
    }

    /**
     * 修改群组
     *
     * @param courseGroupId            群组id
     * @param groupName         群组名称
     * @param imgUrl         链接
     * @param editCourseGroupView 编辑群组视图
     */
    public void editCourseGroup(String courseGroupId, String groupName, String imgUrl, final EditCourseGroupView editCourseGroupView) {
        // The reply is a CourseInfoCache instead of a status string. Any non-null object counts as
        // success and is passed straight to the view without any field being checked.
        WebApi().editCourseGroup(new PostEditCourseGroup(courseGroupId, groupName, imgUrl))
                .compose(this.<CourseInfoCache>bindToLifecycle())
                .subscribe(new BaseObserver<CourseInfoCache>(activity) {
                    @Override
                    public void onHandleSuccess(CourseInfoCache s) {
                        // For a null object the view gets neither its success nor its failure
                        // callback.
                        if (s == null) {
                            MainMineInfoPresenter.this.onServiceResultIsNull();
                            return;
                        }
                        editCourseGroupView.editCourseGroupNameSuccess(s);
                    }

                    @Override
                    public void onHandleError(webApi.model.Error error) {
                        super.onHandleError(error);
                        // Failures from both the name and image variants arrive at
                        // editCourseGroupNameFailed, since both delegate to this method.
                        editCourseGroupView.editCourseGroupNameFailed(error.getMessage());
                    }
                });
    }

    /**
     * 编辑群组名称
     *
     * @param courseGroupId            群组id
     * @param groupName         群组名称
     * @param editCourseGroupView 编辑群组视图
     */
    public void editCourseGroupName(String courseGroupId, String groupName, final EditCourseGroupView editCourseGroupView) {
        // Leaves imgUrl null in the request body, so only the group id and name are supplied.
        editCourseGroup(courseGroupId, groupName, null, editCourseGroupView);
    }

    /**
     * 编辑群组图片
     *
     * @param courseGroupId            群组id
     * @param imgUrl            链接
     * @param editCourseGroupView 编辑群组视图
     */
    public void editCourseGroupImg(String courseGroupId, String imgUrl, final EditCourseGroupView editCourseGroupView) {
        // Mirror of editCourseGroupName: groupName is null and only imgUrl is set. Success still
        // arrives through editCourseGroupNameSuccess.
        editCourseGroup(courseGroupId, null, imgUrl, editCourseGroupView);
    }

}
