// Stand-in for the Xiaomi statistics SDK (not served by any registry; needs the Xiaomi statistics service, which is not here): a plain stand-in that only lets the code run.
package com.xiaomi.mistatistic.sdk;

import android.content.Context;

/**
 * 页面统计：这里没有统计服务，调用什么也不做。
 */
public class MiStatInterface {

    public static void initialize(Context context, String appId, String appKey, String channel) {
    }

    public static void recordPageStart(Context context, String pageName) {
    }

    public static void recordPageEnd() {
    }
}
