/*
 * Handles the broadcast sent when the download notification is tapped: it rebuilds the APK file
 * name from the versionName extra exactly as DownloadVersionService names it, and starts
 * installation only if that file already exists in the download folder.
 */
package version;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public class DownloadApkNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String versionName = intent.getStringExtra("versionName");
        String appName = DownloadVersionService.getUpdateApkFileName(context, versionName);
        File file = new File(DownloadVersionService.DOWNLOAD_PATH, appName);
        if (file.exists()) {
            DownloadVersionService.installApk(context, file);
        }
    }
}
