// Stand-in for the Xiaomi push SDK (not served by any registry; needs the Xiaomi push service, which is not here): a plain stand-in that only lets the code run.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

/**
 * 注册推送和别名：这里没有推送服务，只记日志。
 */
public class MiPushClient {

    private static final String TAG = "MiPushClient";

    public static void registerPush(Context context, String appId, String appKey) {
        Log.i(TAG, "registerPush (no push service here)");
    }

    public static void setAlias(Context context, String alias, String category) {
        Log.i(TAG, "setAlias " + alias + " (no push service here)");
    }

    public static void unsetAlias(Context context, String alias, String category) {
        Log.i(TAG, "unsetAlias " + alias + " (no push service here)");
    }
}
