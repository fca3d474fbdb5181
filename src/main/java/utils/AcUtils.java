/*
 * Static helpers for starting activities and reading resources. launchActivity and
 * launchActivityForResult put one IntentMsg extra under the key "IntentMsg", and getExtraIntentMsg
 * reads it back under the same key. The resource getters return a default when the context is
 * null. isRotationEnabled reads the system auto-rotate setting.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import other.activity.PreviewLocalNetActivity;

/**
 * activity 跳转 并 带入数据的 工具类
 */

public class AcUtils{

    /**
     * 打开预览界面
     * @param mContext
     * @param url
     * @param isLocal
     */
    public static void startPreview(Context mContext,String url,boolean isLocal){
        // Puts the url and the local/remote flag into an IntentMsg for the preview activity.
        IntentMsg intentMsg = new IntentMsg();
        intentMsg.isLocal = isLocal;
        intentMsg.url = url;
        AcUtils.launchActivity(mContext, PreviewLocalNetActivity.class, intentMsg);
    }

    /**
     * With a null context these getters return defaults: "" for strings, 0 for colours, 0f for
     * dimensions and null for drawables.
     */
    public static String getResString(Context mContext, @StringRes int resId){
        if (mContext != null){
            return mContext.getResources().getString(resId);
        }
        return "";
    }

    public static int getResColor(Context mContext, @ColorRes int resId){
        if (mContext != null){
            return mContext.getResources().getColor(resId);
        }
        return 0;
    }

    public static float getDimen(Context mContext, @DimenRes int resId){
        float dimension = 0f;
        if (mContext != null){
            dimension = mContext.getResources().getDimension(resId);
        }
        return dimension;
    }

    public static Drawable getResDrawable(Context mContext, @DrawableRes int resId){
        Drawable drawable = null;
        if (mContext != null){
            drawable = mContext.getResources().getDrawable(resId);
        }
        return drawable;
    }

    /**
     * 显示是否开启自动旋转
     * @return
     */
    public static boolean isRotationEnabled(Context context) {
        // The setting defaults to 0 when it is absent. Only the value 1 counts as enabled.
        int isRotation = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        if (isRotation == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 页面跳转
     * @param mContext
     * @param mClass
     * @param intentMsg
     */
    public static void launchActivity(Context mContext, Class<? extends Activity> mClass, IntentMsg intentMsg) {
        if (mContext == null){
            return;
        }
        Intent intent = new Intent(mContext, mClass);
        if(intentMsg != null){
            // The key must match the one used in getExtraIntentMsg. No extra is added when
            // intentMsg is null.
            intent.putExtra("IntentMsg",intentMsg);
        }
        mContext.startActivity(intent);
    }

    /**
     * The context is cast to Activity, so this method needs an Activity; any other Context throws
     * ClassCastException.
     */
    public static void launchActivityForResult(Context mContext, Class<? extends Activity> mClass, IntentMsg intentMsg,int requestCode) {
        if (mContext == null){
            return;
        }
        Intent intent = new Intent(mContext, mClass);
        if(intentMsg != null){
            intent.putExtra("IntentMsg",intentMsg);
        }
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    /**
     * 获取 Intent中的msg
     * @param activity
     * @return
     */
    public static IntentMsg getExtraIntentMsg(Activity activity) {
        Intent intent = activity.getIntent();
        IntentMsg msg = null;
        // instanceof is false for a missing extra, so that case falls through to the fallback
        // below.
        if (intent.getSerializableExtra("IntentMsg") instanceof IntentMsg) {
            msg = (IntentMsg) intent.getSerializableExtra("IntentMsg");
        }
        // Never returns null. When no message was passed, the result carries Error = "Error" so
        // callers can detect that.
        if (msg == null) {
            msg = new IntentMsg();
            msg.Error = "Error";
        }
        return msg;
    }
}
