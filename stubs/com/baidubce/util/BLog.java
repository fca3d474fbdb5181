// Stand-in for the Baidu BOS Android SDK (not served; the served bce-java-sdk has another API, and there is no cloud storage here): a plain stand-in that keeps objects in a local folder.
package com.baidubce.util;

import android.util.Log;

/**
 * SDK 日志开关：打开后 BosClient 把每个请求记到 Log（tag "BOS"）。
 */
public class BLog {

    private static volatile boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static void d(String message) {
        if (enabled) {
            Log.d("BOS", message);
        }
    }
}
