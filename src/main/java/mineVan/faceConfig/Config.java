/*
 * Holds the face SDK keys, license id and license file name as process-wide statics, starting from
 * built-in defaults. prepareLicense reads per-user values, works out a local license path per
 * enterprise, and either uses a license already on disk or downloads one. Only after a license is
 * found or downloaded does changeLicenseConfig overwrite the statics, so callers must wait for
 * onPrepareLicenseSuccess before reading apiKey, secretKey, licenseID or licenseFileName. The
 * callback may fire synchronously for an existing license, or later from the download callback.
 */
package mineVan.faceConfig;

import android.content.Context;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;

import download.DownloadManager;

import java.io.File;
import java.io.IOException;

import other.LoadingDialog;

import utils.AppLog;
import utils.CheckIsNull;
import utils.ToastUtils;

import xUtils.exception.HttpException;
import xUtils.http.ResponseInfo;
import xUtils.http.callback.RequestCallBack;

public class Config {
    public static final String TAG = "mineVanConfigDebug";
    public static String apiKey, secretKey;
    public static final String DEF_AK = "YOUR_FACE_API_KEY";
    public static final String DEF_SK = "YOUR_FACE_SECRET_KEY";

    public static String licenseID;
    public static final String DEF_LICENSE_ID = "YOUR_FACE_LICENSE_ID";

    public static String licenseFileName;
    public static final String DEF_LICENSE_NAME = "idl-license.face-android";

    /**
     * Cleared to null by prepareLicense whenever a license is prepared.
     */
    public static String token;

    static {
        apiKey = DEF_AK;
        secretKey = DEF_SK;
        licenseID = DEF_LICENSE_ID;
        licenseFileName = DEF_LICENSE_NAME;
    }

    public interface PrepareLicenseCallback {
        void onPrepareLicenseSuccess();
        void onPrepareLicenseFailed();
    }

    /**
     * Returns false, with no callback, when any of the five user values fails the CheckIsNull
     * test; returns true once a license has been found or a download started. Example: enterprise
     * id E1 gives the license name idl-license.face-android-E1.
     */
    public static boolean prepareLicense(Context context, PrepareLicenseCallback callback) {

        String faceLicenseId = GetUserInfo.getAppFaceLicenseId();
        String faceLicenseUrl = GetUserInfo.getAppFaceLicenseUrl();
        String ak = GetUserInfo.getAppFaceAk();
        String sk = GetUserInfo.getAppFaceSk();
        String enterpriseId = GetUserInfo.getEnterpriseId();

        final String licenseName = String.format("%s-%s", DEF_LICENSE_NAME, enterpriseId);

        // getDir gives back a directory for this name and creates it when absent, so on a first
        // run this path is a directory rather than a license file.
        File localLicense = context.getDir(licenseName, Context.MODE_PRIVATE);
        File localLicenseParent = localLicense.getParentFile();
        boolean isMkdirs = localLicense.mkdirs();
        AppLog.i("License-SDK", "mkdirs:" + isMkdirs + "pre path:" + localLicense.getAbsolutePath());
        //错误的文件夹创建问题,导致文件夹而不是文件
        String finalLicenseName = licenseName;
        // A directory at this path is deleted and its name kept, so the file that is created and
        // downloaded later takes the same path. File.delete removes only an empty directory; if it
        // fails, the path still exists and the existing-license branch below is taken.
        if (localLicense.exists() && !localLicense.isFile()) {
            finalLicenseName = localLicense.getName();
            boolean isDelete = localLicense.delete();
            AppLog.i("License-SDK", "delete dir:" + localLicense.getAbsolutePath() + " delete:" + isDelete);
        }

        // Path example: parent folder P and name N give P, the separator, then N, which is the
        // same location the directory occupied.
        String path = String.format("%s%s%s", localLicenseParent.getAbsolutePath(), File.separator, finalLicenseName);
        final String finalLicenseName1 = finalLicenseName;

        boolean faceLicenseIdBool = !CheckIsNull.checkStringBoolean(faceLicenseId);                       //授权号是否正确
        boolean faceLicenseUrlBool = !CheckIsNull.checkStringBoolean(faceLicenseUrl);                      //授权下载文件url是否正确
        boolean akBool = !CheckIsNull.checkStringBoolean(ak);                                            //ak是否正确
        boolean skBool = !CheckIsNull.checkStringBoolean(sk);                                            //sk是否正确
        boolean enterpriseIdBool = !CheckIsNull.checkStringBoolean(enterpriseId);

        if (faceLicenseIdBool && faceLicenseUrlBool && akBool && skBool && enterpriseIdBool) {

            // Example: a license id of 123 becomes 123-face-android.
            String licenseId = String.format("%s%s", faceLicenseId, "-face-android");
            token = null;

            // exists is asked again here, so a directory deleted above leads to a download, while
            // a file or an undeletable directory is treated as an existing license.
            if (localLicense.exists()) {
                changeLicenseConfig(ak, sk, licenseId, finalLicenseName1);
                AppLog.e("License-SDK", "use exists localLicense " + path + " exists:" + localLicense.exists());
                if (null != callback)
                    callback.onPrepareLicenseSuccess();
            } else {
                try {
                    File file = new File(path);
                    boolean ok = file.createNewFile();
                    AppLog.i("License-SDK", "reCreate file:" + ok + " path:" + file.getAbsolutePath() + " exists:" + file.exists()+ " isFile:" + file.isFile());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                downloadLicense(ak, sk, licenseId, finalLicenseName1, faceLicenseUrl, path, callback);
            }
            return true;
        }
        return false;
    }

    /**
     * Downloads to licensePath and, on success, switches the statics to the new keys and file name
     * before notifying. On failure the loading dialog is cancelled, a toast is shown, and the
     * statics keep their previous values.
     */
    public static void downloadLicense(String ak, String sk, String licenseId, String licenseName, String licenseUrl, String licensePath, PrepareLicenseCallback callback) {
        DownloadManager.downloadTempFile(licenseUrl, licensePath, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                changeLicenseConfig(ak, sk, licenseId, licenseName);
                File localLicense = new File(licensePath);
                AppLog.e("License-SDK", "download localLicense success path:" + licensePath + " exists:" + localLicense.exists());
                if (null != callback)
                    callback.onPrepareLicenseSuccess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LoadingDialog.cancel();
                AppLog.e("License-SDK", "download localLicense failed path:" + licensePath + " msg:" + msg);
                ToastUtils.showRes(R.string.face_get_license_error);
                if (null != callback)
                    callback.onPrepareLicenseFailed();
            }
        });
    }

    /**
     * The parameter licenseFileName shadows the static field, which is why the last assignment
     * names Config explicitly.
     */
    public static void changeLicenseConfig(String ak, String sk, String licenseId, String licenseFileName) {
        apiKey = ak;
        secretKey = sk;
        licenseID = licenseId;
        Config.licenseFileName = licenseFileName;
    }
}
