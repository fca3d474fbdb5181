/*
 * Turns failed HTTP calls into what the user sees: a toast, a forced logout, or a dialog offering
 * to log in again. handle dispatches on the exception class. For a 401 the body is parsed into
 * HttpError, whose type selects the relogin dialog, while the denial text leads to logout. Logging
 * in again reads the saved username and password from the first_login preferences, runs
 * MainPresenter.login, and calls reloadData on success. The static isDialogShowing flag keeps
 * showReloginDialog to one dialog at a time. isLoginKickOut takes the error from the status
 * message that ResponseHandler builds.
 */
package webApi.rxCore;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import base.BaseActivity;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.UserInfo;

import dialog.dialog.widget.MaterialDialog;

import java.util.Map;

import login.LoginActivity;
import login.model.LoginError;
import login.view.LoginView;

import main.presenter.MainPresenter;

import miPush.PushMsgManager;

import org.litepal.crud.DataSupport;

import other.LoadingDialog;

import utils.AcCollector;
import utils.AcUtils;
import utils.CheckIsNull;
import utils.GsonUtils;
import utils.SharedPreferencesUtils;
import utils.ToastUtils;
import utils.logUtil.AppLog;

import webApi.rxCore.exception.CustomHttpException;
import webApi.rxCore.exception.Http4XXException;
import webApi.rxCore.exception.Http5XXException;
import webApi.rxCore.exception.HttpOtherException;
import webApi.rxCore.model.HttpError;

public class ErrorHandler {
    /**
     * This text is matched as a substring of the raw 401 body, not of the parsed message, to
     * decide on a logout when the error type is not RELOGIN_TYPE.
     */
    public static final String DENIED_MESSAGE = "Authorization has been denied for this request";

    /**
     * 登录被挤
     * 其他设备登录
     */
    public static final int RELOGIN_TYPE = 1;

    /**
     * Static, so it holds across activities. It is set true once the relogin dialog is shown and
     * reset by that dialog's dismiss listener; only showReloginDialog reads it.
     */
    public static boolean isDialogShowing = false;


    /**
     * An exception that is none of the three subclasses passes through here with no toast or
     * dialog.
     */
    public static void handle(BaseActivity activity, CustomHttpException exception) {
        if (exception instanceof Http4XXException) {
            Http4XXException ex4XX = (Http4XXException) exception;
            handle4XX(activity, ex4XX);
        } else if (exception instanceof Http5XXException) {
            Http5XXException ex5XX = (Http5XXException) exception;
            handle5XX(activity, ex5XX);
        } else if (exception instanceof HttpOtherException) {
            HttpOtherException exOther = (HttpOtherException) exception;
            handleOther(activity, exOther);
        }
    }

    public static void handle4XX(BaseActivity activity, Http4XXException exception) {
        int code = exception.getCode();
        String content = exception.getContent();
        AppLog.i("handle4XX", "code:" + code + " content:" + content);
        // Any failure while parsing or reacting, such as a malformed body, is caught and only
        // printed.
        try {
            if (code == 401) {
                HttpError httpError = GsonUtils.getFromGSon(content, HttpError.class);
                // If the parse gives null, the 401 produces no visible reaction; if the parse
                // throws, the catch below absorbs it.
                if (httpError != null) {
                    if (httpError.getType() == RELOGIN_TYPE) {
                        showReloginDialog(activity, httpError.getMessage());
                    } else {
                        // Example: a 401 whose type is 0 and whose body contains the denial text
                        // leads to logout; without that text nothing happens.
                        if (content.contains(DENIED_MESSAGE)) {
                            logout(activity);
                        }
                    }
                }
            } else if (code == 404) {
                ToastUtils.showRes(R.string.net_404_error);
            } else {
                // Every other 4XX code, such as 400 or 403, gets the same generic network toast.
                ToastUtils.showRes(R.string.net_not_good);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a toast, calls AcCollector.finishAll, deletes every UserInfo row stored through
     * LitePal, then starts LoginActivity from the given activity before finishing it.
     */
    public static void logout(Activity activity) {
        ToastUtils.showRes(R.string.login_update);
        AcCollector.finishAll();
        DataSupport.deleteAll(UserInfo.class);
        Intent toLogin = new Intent(activity, LoginActivity.class);
        activity.startActivity(toLogin);
        // finish comes after startActivity, so the activity is still alive when it serves as the
        // Intent's context.
        activity.finish();
    }

    /**
     * Shows a two-button dialog with the server's message. The first callback ends the session and
     * returns to login; the second tries to log in again with the saved credentials.
     */
    public static void showReloginDialog(BaseActivity activity, String message) {
        // 防止被挤弹出多个弹框
        if (isDialogShowing) {
            return;
        }
        // An anonymous subclass overrides setUiBeforeShow to put the button texts and the
        // null-checked message on the dialog's views after the parent's own setup.
        MaterialDialog dialog = new MaterialDialog(activity) {
            @Override
            public void setUiBeforeShow() {
                super.setUiBeforeShow();
                tv_btn_right.setText("重新登录");
                tv_btn_left.setText("退出");
                tv_content.setText(CheckIsNull.checkString(message));
            }
        };
        dialog.setOnBtnClickL(
                () -> {
                    // Push is unregistered and all UserInfo rows are deleted before LoginActivity
                    // opens, so the login screen starts with no stored user record.
                    dialog.dismiss();
                    // 注销推送
                    PushMsgManager.unRegisterPush(activity);
                    AcCollector.finishAll();
                    DataSupport.deleteAll(UserInfo.class);
                    AcUtils.launchActivity(activity, LoginActivity.class, null);
                    activity.finish();
                },
                () -> {
                    Map<String, ?> first_login =
                            SharedPreferencesUtils.getAllSharedPreferences(activity, "first_login");
                    // If no preferences map comes back, no login is tried and the dialog just
                    // closes. A missing key yields null, and that null is passed on to reLogin as
                    // the credential.
                    if (first_login != null) {

                        String userName = (String) first_login.get("username");
                        String password = (String) first_login.get("password");
                        reLogin(activity, userName, password);
                    }
                    dialog.dismiss();
                });
        // show runs before the dismiss listener is attached, and the flag turns true only after
        // show returns; the flag is what blocks a second dialog on the next 401.
        dialog.show();
        dialog.setOnDismissListener(dialogInter -> isDialogShowing = false);
        isDialogShowing = true;
    }

    /**
     * Parses the 5XX body for a message to toast. If that message is empty, the exception's own
     * message is used instead, and if that is empty too nothing is shown. If the parse yields
     * null, getMessage throws and the catch absorbs it, so no toast appears.
     */
    public static void handle5XX(Activity activity, Http5XXException exception) {
        String content = exception.getContent();
        try {
            HttpError httpError = GsonUtils.getFromGSon(content, HttpError.class);
            String message = httpError.getMessage();
            // 防止message为空时Android外置的错误
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showString(message);
            } else {
                if (!TextUtils.isEmpty(exception.getMessage())) {
                    ToastUtils.showString(exception.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as handle5XX, but for an HttpOtherException.
     */
    public static void handleOther(Activity activity, HttpOtherException exception) {
        String content = exception.getContent();
        try {
            HttpError httpError = GsonUtils.getFromGSon(content, HttpError.class);
            String message = httpError.getMessage();
            // 防止message为空时Android外置的错误

            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showString(message);
            } else {
                if (!TextUtils.isEmpty(exception.getMessage())) {
                    ToastUtils.showString(exception.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否将用户踢下线
     */
    public static boolean isLoginKickOut(BaseActivity activity, int code, String content) {
        // Returns true for every 401, even when the content cannot be split or parsed or the type
        // is not RELOGIN_TYPE; the dialog appears only in that last matching case. Any other code
        // returns false.
        if (code == 401) {
            if (!TextUtils.isEmpty(content)) {
                // The content is the message ResponseHandler builds: status text, then '>', then
                // the body. arr[1] is the text after the first '>' up to any next one, so
                // "Unauthorized>{...}" yields the JSON part, and a body that itself contains '>'
                // is cut at that point.
                String[] arr = content.split(">");
                if (arr.length >= 2) {
                    if (arr[1] != null) {
                        LoginError loginError = GsonUtils.getFromGSon(arr[1], LoginError.class);
                        if (loginError != null) {
                            int type = loginError.getType();
                            if (type == RELOGIN_TYPE) {
                                // Builds the same two-button dialog as showReloginDialog, with its
                                // message taken from loginError; this path neither reads nor sets
                                // isDialogShowing.
                                MaterialDialog dialog = new MaterialDialog(activity) {
                                    @Override
                                    public void setUiBeforeShow() {
                                        super.setUiBeforeShow();
                                        tv_btn_right.setText("重新登录");
                                        tv_btn_left.setText("退出");
                                        tv_content.setText(loginError.getMessage());
                                    }
                                };
                                dialog.setOnBtnClickL(
                                        () -> {
                                            dialog.dismiss();
                                            // 注销推送
                                            PushMsgManager.unRegisterPush(activity);
                                            AcCollector.finishAll();
                                            DataSupport.deleteAll(UserInfo.class);
                                            AcUtils.launchActivity(activity, LoginActivity.class,
                                                    null);
                                            activity.finish();
                                        },
                                        () -> {
                                            AppLog.i("httpLog", "重新登陆");
                                            Map<String, ?> first_login =
                                                    SharedPreferencesUtils.getAllSharedPreferences(activity,
                                                            "first_login");
                                            if (first_login != null) {
                                                String userName = (String) first_login.get("username");
                                                String password = (String) first_login.get("password");
                                                reLogin(activity, userName, password);
                                            }
                                            dialog.dismiss();
                                        });
                                dialog.show();
                            }
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 重新登录
     */
    public static void reLogin(BaseActivity activity, String userName, String password) {
        // Shows the loading dialog, then starts a login through a new MainPresenter. Each callback
        // cancels the loading dialog, and the error callbacks also toast their message.
        try {
            LoadingDialog.show(activity, "正在重新登录", false);
            MainPresenter mainPresenter = new MainPresenter(activity);
            mainPresenter.login(userName, password, new LoginView() {
                @Override
                public void onError(String message) {
                    LoadingDialog.cancel();
                    ToastUtils.showString(message);
                }

                @Override
                public void loginCheckSuccess(String type) {
                    LoadingDialog.cancel();
                }

                @Override
                public void loginCheckError(String message) {
                    LoadingDialog.cancel();
                    ToastUtils.showString(message);
                }

                @Override
                public void loginSuccess(boolean save) {
                    LoadingDialog.cancel();
                    AppLog.i("loginAgain", "loginSuccess + activity:" + activity);
                    if (activity != null) {
                        // Only loginSuccess reaches reloadData, and then only on the activity
                        // captured when reLogin was called.
                        activity.reloadData();
                    }

                }

                @Override
                public void loginError(String message) {
                    LoadingDialog.cancel();
                    ToastUtils.showString(message);
                }
            });
        } catch (Exception e) {
            // An exception raised while setting up the login is printed and not shown to the user,
            // and nothing here cancels the loading dialog in that case.
            e.printStackTrace();
        }
    }
}
