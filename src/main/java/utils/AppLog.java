/*
 * Logging wrappers that print only when debug is true. They replace null or empty messages with ""
 * and build the tag from the caller's tag with dashes around it. eIsDealErr handles server error
 * responses. A 401 whose body parses as a LoginError of type 1 opens a dialog that either signs
 * the user out or logs in again with saved credentials. A log containing the refuse_authorize text
 * forces a sign-out. loginAgain posts the credentials and registers push again once a user id
 * comes back.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jg.cloudapp.BuildConfig;
import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.UsersInfo;

import dialog.dialog.widget.MaterialDialog;

import java.util.Map;

import login.LoginActivity;
import login.callBack.UserInfoCB;
import login.model.LoginError;

import miPush.PushMsgManager;

import okHttp.OkHttpModel;
import okHttp.OkHttpUtils;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

import other.LoadingDialog;

/**
 * LogTool:Log日志打印工具类
 */

public class AppLog {
    /**
     * Starts as BuildConfig.DEBUG. It is public and not final, so it can be changed at runtime.
     */
    public static boolean debug = BuildConfig.DEBUG;

    public static void v(String TAG, String msg) {
        if (debug) {
            // TextUtils.isEmpty covers both null and "", so a missing message is logged as an
            // empty line.
            if (TextUtils.isEmpty(msg)) {
                msg = AppTags.EMPTY_STR;
            }
            Log.v("-----" + TAG + "-", msg);
        }
    }

    public static void d(String TAG, String msg) {
        if (debug) {
            if (TextUtils.isEmpty(msg)) {
                msg = AppTags.EMPTY_STR;
            }
            Log.d("-----" + TAG + "-", msg);
        }
    }

    public static void i(String TAG, String msg) {
        if (debug) {
            if (TextUtils.isEmpty(msg)) {
                msg = AppTags.EMPTY_STR;
            }
            Log.i("-----" + TAG + "-", msg);
        }
    }

    public static void w(String TAG, String msg) {

        if (debug) {
            if (TextUtils.isEmpty(msg)) {
                msg = AppTags.EMPTY_STR;
            }
            Log.w("-----" + TAG + "-", msg);
        }
    }

    public static void e(String TAG, String msg) {
        if (debug) {
            if (TextUtils.isEmpty(msg)) {
                msg = AppTags.EMPTY_STR;
            }
            // The error variants use six leading dashes, the others five.
            Log.e("------" + TAG + "-", msg);
        }
    }

    public static void e(String TAG, int msg) {
        if (debug) {
            Log.e("------"  + TAG + "-", "" + msg);
        }
    }

    public static void eError(int errorCode, String log) {
        if (debug) {
            if (TextUtils.isEmpty(log)) {
                log = AppTags.EMPTY_STR;
            }
            Log.e("----error--",errorCode +" : "+ log);
        }
    }

    /**
     * Returns true once it has handled the error. In the 401 branch it returns as soon as the
     * dialog is shown, before the user has chosen anything.
     */
    public static boolean eIsDealErr(Context mContext,int errorCode, String log) {
        boolean isDeal = false;
        // Normalised before logging and before the contains check below, so that check never gets
        // null.
        if(TextUtils.isEmpty(log)){
            log = AppTags.EMPTY_STR;
        }

        if (debug) {
            Log.e("----error--", errorCode +":"+ log);
        }

        // Only a 401 whose body parses to a LoginError of type 1 opens the dialog. Any other 401
        // goes on to the refuse_authorize check.
        if (errorCode == 401) {
            LoginError loginError = GsonUtils.getFromGSon(log,LoginError.class);
            if ( loginError != null && loginError.getType()==1) {
                // Button labels and the server message are set in setUiBeforeShow, which runs just
                // before the dialog is displayed.
                MaterialDialog dialog = new MaterialDialog(mContext){
                    @Override
                    public void setUiBeforeShow() {
                        super.setUiBeforeShow();
                        tv_btn_right.setText("重新登录");
                        tv_btn_left.setText("退出");
                        tv_content.setText(loginError.getMessage());
                    }
                };
                // The first handler signs out fully. It unregisters push, finishes every tracked
                // activity, deletes the UsersInfo rows tagged with SQL_TAG, then opens
                // LoginActivity and finishes the current Activity.
                dialog.setOnBtnClickL(()->{
                    dialog.dismiss();
                    if (mContext == null){
                        return;
                    }
                    //先解绑推送
                    PushMsgManager.unRegisterPush(mContext);
                    AcCollector.finishAll();
                    DataSupport.deleteAll(UsersInfo.class, "deleteTag = ?", AppTags.SQL_TAG);
                    AcUtils.launchActivity(mContext, LoginActivity.class, null);
                    ((Activity)mContext).finish();

                },()->{
                    // Saved credentials are read from the "first_login" preferences. When that map
                    // is null, no login is tried and the dialog is just dismissed.
                    Map<?, ?> first_login = SharedPreferencesUtils.getAllSharedPreferences(mContext,"first_login");
                    String userName="";
                    String password="";
                    if (first_login!=null){
                        userName = (String) first_login.get("username");
                        password = (String) first_login.get("password");
                        // An exception from showing the loading dialog is ignored, so the login
                        // request below is still sent.
                        try {
                            LoadingDialog.show((Activity) mContext, "正在重新登录", false);
                        }catch (Exception e){
                        }

                        loginAgain(mContext,userName,password);
                    }
                    dialog.dismiss();
                });
                dialog.show();
                return true;
            }
        }
        // Runs for any code, including a 401 that is not type 1. It does the same sign-out as the
        // dialog but without asking, after a toast.
        if (log.contains(AcUtils.getResString(mContext,R.string.refuse_authorize))){
            ToastUtils.showRes(R.string.login_update);
            AcCollector.finishAll();
            DataSupport.deleteAll(UsersInfo.class, "deleteTag = ?", AppTags.SQL_TAG);
            AcUtils.launchActivity(mContext, LoginActivity.class, null);
            ((Activity)mContext).finish();
            isDeal = true;
        }
        return isDeal;
    }

    /**
     * 重新登录
     * @param mContext
     * @param userName
     * @param password
     */
    public static void loginAgain(Context mContext,String userName,String password) {
        // Sends the credentials as a JSON body with the keys UserName and PassWord.
        OkHttpUtils.postBody()
                .requestBodyJson(OkHttpModel.getPostMap("UserName", userName, "PassWord", password))
                .url("https://api.learning.example/api/app/AccountApp/Login")
                .build().execute(new UserInfoCB() {

            @Override
            public void onFailure(int errorCode, Call call, Exception e) {
                // Both callbacks close the loading dialog that eIsDealErr opened.
                LoadingDialog.cancel();
                AppLog.eError(errorCode,e.getMessage());
            }

            @Override
            public void onSuccess(UsersInfo usersInfo) {
                LoadingDialog.cancel();
                if (usersInfo !=null){
                    // Push is registered again only when the returned user has a non-empty id.
                    if(!TextUtils.isEmpty(usersInfo.getUserId())){
                        PushMsgManager.registerPush(mContext);
                    }
                }
            }
        });
    }

}
