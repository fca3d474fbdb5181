/*
 * Builds three independent strings: the OS release, the app's version name, and the device brand
 * and model. Each method substitutes "" for a missing value, so none of them returns null.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 设备与版本信息，用于请求头（SystemEdition、ClientEdition、Brand）
 */
public class DeviceIdentifyHelper {

    /**
     * 系统版本，如 "Android 9"
     */
    public static String getClientVersion() {
        return "Android " + (Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
    }

    /**
     * 应用版本名，取不到时返回 ""
     */
    public static String getVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Flags 0 requests only basic package info; any failure, including a missing package,
            // returns "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 品牌和型号，URL 编码（UTF-8）后可放进请求头，如 "Xiaomi+MI+8"
     */
    public static String getDeviceBrandTypeUTF_8() {
        String brand = Build.BRAND == null ? "" : Build.BRAND;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        // trim removes the joining space when the brand or the model is empty.
        String text = (brand + " " + model).trim();
        try {
            // URL encoding turns spaces into + and percent-escapes non-ASCII characters, so the
            // result fits in a header value; an unsupported charset gives "".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
