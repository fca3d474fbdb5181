/*
 * Wraps android.util.Log behind the build's debug flag and turns server error responses into
 * session-ending actions. The v, d, i, w and e helpers print only while isDebug is true, replace
 * empty or null text with an empty string, and frame the tag with dashes. eIsDealErr checks every
 * error it is given: an HTTP 401 whose JSON body parses to a LoginError of type 1 shows a
 * two-button dialog, and any error text containing the refuse-authorize resource string clears the
 * stored user and restarts at LoginActivity. Its boolean result tells the caller whether the error
 * has already been handled.
 */
package utils.logUtil;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jg.cloudapp.BuildConfig;
import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.UserInfo;

import dialog.dialog.listener.OnBtnClickL;
import dialog.dialog.widget.MaterialDialog;

import java.util.Map;

import login.LoginActivity;
import login.model.LoginError;

import miPush.PushMsgManager;

import org.litepal.crud.DataSupport;

import other.LoadingDialog;

import utils.AcCollector;
import utils.AcUtils;
import utils.GsonUtils;
import utils.SharedPreferencesUtils;
import utils.ToastUtils;

public class AppLog {

    /**
     * Read from BuildConfig.DEBUG when the class loads; being public and non-final, any caller can
     * switch all of these helpers on or off at run time.
     */
    public static boolean isDebug = BuildConfig.DEBUG;

    public static void v(String type, String content) {
        if (isDebug) {
            // Null or empty content is replaced by an empty string, so the log call always
            // receives a non-null message.
            if (TextUtils.isEmpty(content)) content = "";
            Log.v("-----" + type + "-", content);
        }
    }

    public static void d(String type, String content) {
        if (isDebug) {
            if (TextUtils.isEmpty(content)) content = "";
            Log.d("-----" + type + "-", content);
        }
    }

    public static void i(String type, String content) {
        if (isDebug) {
            if (TextUtils.isEmpty(content)) content = "";
            Log.i("-----" + type + "-", content);
        }
    }

    public static void w(String type, String content) {
        if (isDebug) {
            if (TextUtils.isEmpty(content)) content = "";
            Log.w("-----" + type + "-", content);
        }
    }

    public static void e(String type, String content) {
        if (isDebug) {
            if (TextUtils.isEmpty(content)) content = "";
            // Error tags carry six leading dashes instead of five, so a type of "net" gives the
            // tag "------net-".
            Log.e("------" + type + "-", content);
        }
    }

    /**
     * The int is turned into text by concatenation, so 5 logs as "5" and no null check is needed.
     */
    public static void e(String type, int content) {
        if (isDebug) {
            Log.e("------" + type + "-", content + "");
        }
    }

    /**
     * Logs under a fixed tag as "code : error", so 404 with "not found" prints "404 : not found".
     */
    public static void eError(int code, String error) {
        if (isDebug) {
            if (TextUtils.isEmpty(error)) error = "";
            Log.e("----error--", code + " : " + error);
        }
    }

    /**
     * Returns true when one of the two session-ending cases below handled the error, so the caller
     * should stop its own handling, and false otherwise. Both cases cast the context to Activity,
     * so it must be one.
     */
    public static boolean eIsDealErr(final Context context, int code, String error) {
        // Normalised before the debug check, unlike the other helpers, because the contains test
        // below runs in release builds too and needs non-null text.
        if (TextUtils.isEmpty(error)) error = "";
        if (isDebug) {
            Log.e("----error--", code + ":" + error);
        }

        if (code == 401) {
            // A body that does not parse, or parses to a type other than 1, falls through to the
            // text check below.
            final LoginError loginError = GsonUtils.getFromGSon(error, LoginError.class);
            if (loginError != null && loginError.getType() == 1) {
                // Anonymous subclass so the button labels and the server's message are set in
                // setUiBeforeShow, before the dialog appears.
                final MaterialDialog dialog = new MaterialDialog(context) {
                    @Override
                    public void setUiBeforeShow() {
                        super.setUiBeforeShow();
                        tv_btn_right.setText("重新登录");
                        tv_btn_left.setText("退出");
                        tv_content.setText(loginError.getMessage());
                    }
                };
                dialog.setOnBtnClickL(
                        //退出
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                // Exit tears the session down in order: unregister push, close
                                // every collected Activity, delete the stored UserInfo rows, open
                                // LoginActivity, then finish the calling Activity so Back cannot
                                // return to it.
                                dialog.dismiss();
                                PushMsgManager.unRegisterPush(context);
                                AcCollector.finishAll();
                                DataSupport.deleteAll(UserInfo.class);
                                AcUtils.launchActivity(context, LoginActivity.class, null);
                                ((Activity) context).finish();
                            }
                        }, new OnBtnClickL() {
                            //重新登录
                            @Override
                            public void onBtnClick() {
                                // Reads saved credentials from the first_login preferences; the
                                // loading dialog is shown only when that map exists, and any
                                // exception from showing it is ignored.
                                Map<String, ?> first_login = SharedPreferencesUtils.getAllSharedPreferences(context, "first_login");
                                if (first_login != null) {
                                    String username = (String) first_login.get("username");
                                    String password = (String) first_login.get("password");
                                    try {
                                        LoadingDialog.show((Activity) context, "正在重新登录", false);
                                    } catch (Exception e) {
                                    }
                                }
                                // Runs whether or not saved credentials were found.
                                dialog.dismiss();
                            }
                        });
                dialog.show();
                // Returning here skips the refuse-authorize check below.
                return true;
            }
        }
        // Matches by substring of a localized resource string, so any status code whose error text
        // embeds that string is caught.
        if (error.contains(AcUtils.getResString(context, R.string.refuse_authorize))) {
            // Same teardown as the exit button except push stays registered; the toast tells the
            // user why they are sent back to login.
            ToastUtils.showRes(R.string.login_update);
            AcCollector.finishAll();
            DataSupport.deleteAll(UserInfo.class);
            AcUtils.launchActivity(context, LoginActivity.class, null);
            //finish for start LoginActivity
            ((Activity) context).finish();
            return true;
        }
        // Neither case matched; the caller keeps handling the error.
        return false;
    }
}
