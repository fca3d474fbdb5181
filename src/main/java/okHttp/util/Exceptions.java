/*
 * Helpers for failing on bad arguments and for showing server errors to the user as toasts. Both
 * error handlers return true only when a context and an error object were present and a toast was
 * shown.
 */
package okHttp.util;

import android.content.Context;
import android.text.TextUtils;

import com.jg.cloudapp.R;

import okHttp.OkHttpError;

import utils.AcUtils;
import utils.GsonUtils;
import utils.ToastUtils;

public class Exceptions {

    public static void illegalArgument(String msg, Object... params) {
        // The message goes through String.format, so a literal percent sign in it must be escaped
        // even when no params are passed.
        throw new IllegalArgumentException(String.format(msg, params));
    }

    public static boolean dealError(Context context, OkHttpError error){
        if(context == null){
            return false;
        }
        if(error != null){
            String message = error.getMessage();
            if(!TextUtils.isEmpty(message)){
                // Internal server errors, matched by an English marker or the localized string,
                // get a generic toast instead of the raw text; an empty message shows a
                // poor-network toast.
                if(message.contains("InternalServerError") || message.contains(AcUtils.getResString(context, R.string.server_inner_error))){
                    ToastUtils.showRes(R.string.server_error);
                }else{
                    ToastUtils.showString(message);
                }
            }else{
                ToastUtils.showRes(R.string.net_not_good);
            }
            return true;
        }
        return false;
    }

    public static boolean dealErrorStr(Context context, String myError){
        if(context == null){
            return false;
        }
        if(!TextUtils.isEmpty(myError)){
            // Parses the JSON string first; an empty string or a null parse result returns false
            // without a toast.
            OkHttpError error = GsonUtils.getFromGSon(myError,OkHttpError.class);
            if(error != null){
                String message = error.getMessage();
                if(!TextUtils.isEmpty(message)){
                    if(message.contains("InternalServerError") || message.contains(AcUtils.getResString(context, R.string.server_inner_error))){
                        ToastUtils.showRes(R.string.server_error);
                    }else{
                        ToastUtils.showString(message);
                    }
                }else{
                    ToastUtils.showRes(R.string.net_not_good);
                }
                return true;
            }
        }
        return false;
    }
}
