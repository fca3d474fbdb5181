/*
 * Asks the server for the latest app version and offers an update. checkVersionHttp requests the
 * version record, VersionModelCB parses it, and a non-empty version goes to displayUpdateResult,
 * which compares it with the installed versionName and shows a custom AlertDialog. Confirming
 * starts DownloadVersionService with the URL and version unless a download is running; for a
 * forced update either button also triggers the Activity's back action. isShow decides whether a
 * failed request and an up-to-date result are announced to the user.
 */
package version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jg.cloudapp.R;

import okHttp.OkHttpUtils;

import okhttp3.Call;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.ToastUtils;
import utils.logUtil.AppLog;

import version.model.VersionModel;

public class VUtils {

    /**
     * 获取本地版本名
     */
    public static String getVersionCode(Context ctx) {
        PackageManager packageManager = ctx.getPackageManager();
        PackageInfo packInfo;
        // Returned only when looking up the app's own package fails.
        String version = "1.0.0";
        try {
            packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static void checkVersionHttp(final boolean isShow, final Context context) {
        OkHttpUtils.get()
                .tag(context)
                .url("https://api.appserver.example/api/app/AccountApp/GetAppVersion")
                .addParams("clienttype", "11")
                .build()
                .execute(new VersionModelCB() {
                    @Override
                    public void onSuccess(VersionModel result) {
                        // A null result shows the bad-network toast regardless of isShow; a result
                        // with an empty version is ignored silently.
                        if (result != null) {
                            if (!TextUtils.isEmpty(result.getVersion())) {
                                displayUpdateResult(isShow, context, getVersionCode(context), result);
                            }
                        } else {
                            ToastUtils.showRes(R.string.net_not_good);
                        }
                    }

                    @Override
                    public void onFailure(int code, Call call, Exception e) {
                        // Logged only in debug builds through AppLog.
                        AppLog.eError(code, e.getMessage());
                        if (isShow) {
                            ToastUtils.showRes(R.string.net_not_good);
                        }
                    }
                });
    }

    public static void displayUpdateResult(boolean isShow, final Context context, String localVersion, final VersionModel versionModel) {
        if (context == null) {
            return;
        }
        // Versions are compared as integers after removing the dots: local 1.9.9 becomes 199 and
        // server 2.0.1 becomes 201, so an update is offered. A version with characters other than
        // digits and dots makes parseInt throw NumberFormatException.
        int localVersionIntValue = Integer.parseInt(localVersion.replace(".", ""));
        int serverVersionIntValue = Integer.parseInt(versionModel.getVersion().replace(".", ""));
        if (serverVersionIntValue > localVersionIntValue) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.layout_update_dialog, null);
            // The dialog uses a custom layout, so its texts and click handlers are set on the
            // inflated views rather than through the builder's buttons.
            final AlertDialog dialog = new AlertDialog.Builder(context).setView(rootView).create();
            TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
            TextView tvContent = (TextView) rootView.findViewById(R.id.tvContent);
            TextView tvPositive = (TextView) rootView.findViewById(R.id.tvPositive);
            TextView tvNegative = (TextView) rootView.findViewById(R.id.tvNavigate);
            tvTitle.setText(AcUtils.getResString(context, R.string.new_version));
            tvContent.setText(CheckIsNull.checkString(versionModel.getDescription()));
            tvPositive.setText(AcUtils.getResString(context, R.string.update));
            tvNegative.setText(AcUtils.getResString(context, R.string.cancel));
            //确定
            tvPositive.setOnClickListener(v -> {
                dialog.dismiss();
                // While the static flag is set, the user gets a toast instead of a new service
                // start.
                if (!DownloadVersionService.isDownLoading()) {
                    Intent intent = new Intent(context, DownloadVersionService.class);
                    intent.putExtra("url", versionModel.getUrl());
                    intent.putExtra("versionName", versionModel.getVersion());
                    context.startService(intent);
                } else {
                    ToastUtils.showRes(R.string.file_is_downloading);
                }
                // getIsUpdate is a string; any value containing "true" in any letter case marks a
                // forced update, and the context, which must then be an Activity, goes back
                // whichever button is pressed.
                if (versionModel.getIsUpdate().toLowerCase().contains("true")) {
                    ((Activity) context).onBackPressed();
                }
            });
            //取消
            tvNegative.setOnClickListener(v -> {
                dialog.dismiss();
                if (versionModel.getIsUpdate().toLowerCase().contains("true")) {
                    ((Activity) context).onBackPressed();
                }
            });
            dialog.show();
        } else if (isShow) {
            // With isShow set an up-to-date result is confirmed by a toast; otherwise nothing is
            // shown.
            ToastUtils.showRes(R.string.best_new_version);
        }
    }
}
