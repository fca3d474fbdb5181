/*
 * Shows short toasts at the bottom centre using the application context and keeps the latest one
 * in lastToast. showString replaces messages that contain certain server error texts with fixed
 * resource messages.
 */
package utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import application.MyApplication;

import com.jg.cloudapp.R;

public class ToastUtils {
    /**
     * The most recent toast from either method; written only here.
     */
    public static Toast lastToast;

    public static void showRes(@StringRes int id) {
        Context mContext = MyApplication.getContext();
        if (mContext == null) {
            return;
        }
        lastToast = Toast.makeText(mContext, id, Toast.LENGTH_SHORT);
        lastToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // A vertical margin of 0.4 lifts the toast by 40% of the container height from the bottom.
        lastToast.setMargin(0f, 0.4f);
        lastToast.show();
    }

    public static void showString(String content) {
        Context mContext = MyApplication.getContext();
        if (mContext == null) {
            return;
        }
        // Null or empty content shows nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // server_inner_error is matched before refuse_authorize; a match shows that case's own
        // resource message instead of the original text.
        if(content.contains(AcUtils.getResString(mContext,R.string.server_inner_error))){
            showRes(R.string.server_error);
        }else if(content.contains(AcUtils.getResString(mContext,R.string.refuse_authorize))){
            showRes(R.string.login_update);
        }else {
            lastToast = Toast.makeText(mContext, content, Toast.LENGTH_SHORT);
            lastToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            lastToast.setMargin(0f, 0.4f);
            lastToast.show();
        }
    }
}
