/*
 * Opens downloaded web packages from the cloud folder. downloadThenOpen signs in and goes home →
 * 我的云盘 → 音视频资料. It downloads a row through its action sheet, waits until that resource's CloudFile
 * record in LitePal reaches status 3, and then picks 打开资源. A zip or 7z package with index.html
 * opens X5WebActivity on the extracted page. A package without index.html starts nothing and shows
 * a toast.
 */
package valdeNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.View;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CloudFile;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import download.DownloadManagerFactory;
import main.aui.activity.MainHomeActivity;
import main.aui.activity.MainMyCloudDetailActivity;
import support.AppTestCase;

public class X5WebActivityTest extends AppTestCase {
    /**
     * Set by downloadThenOpen and read by more() and the tests, so more() cannot run before
     * navigation.
     */
    private MainMyCloudDetailActivity folder;

    /** A fresh process (no download manager from an earlier screen), storage granted before. */
    @Before
    public void fresh() {
        DownloadManagerFactory.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The teacher downloads the package in the cloud folder 音视频资料, then opens it from its menu. */
    private void downloadThenOpen(String row, int resourceId) {
        signIn("teacher");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        click(findText(home, "我的云盘"));
        waitUntil(() -> findText(home, "音视频资料") != null);
        click(findText(home, "音视频资料"));
        folder = Robolectric.buildActivity(MainMyCloudDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitUntil(() -> findText(folder, row) != null);

        more(row);
        chooseFromSheet("下载资源");
        // The download runs asynchronously, so its database record is polled instead of the UI.
        waitUntil(() -> {
            CloudFile file = DataSupport.where("resourceId=?", String.valueOf(resourceId)).findFirst(CloudFile.class);
            return file != null && file.getDownloadStatus() == 3;
        });
        more(row);
        chooseFromSheet("打开资源");
    }

    @Test
    public void coursewarePackageOpensItsIndexPage() {
        downloadThenOpen("课件包.zip", 8205);
        Intent page = shadowOf(folder).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), page.getComponent().getClassName());

        X5WebActivity web = Robolectric.buildActivity(X5WebActivity.class, page).setup().get();
        File index = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("/jgZip"), "index.html");
        // Zip packages are expected under the app's external files dir jgZip, shown in landscape.
        assertEquals("file:" + index.getAbsolutePath(), web.x5WebView.getUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.getRequestedOrientation());
    }

    @Test
    public void sevenZipPackageIsExtractedAndOpensItsIndexPage() {
        downloadThenOpen("网页课件.7z", 8208);
        Intent page = shadowOf(folder).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), page.getComponent().getClassName());

        // 7z packages are expected in jg7z under external storage, with subfolders such as css
        // kept.
        File extracted = new File(Environment.getExternalStorageDirectory(), "jg7z");
        assertTrue(new File(extracted, "css/style.css").isFile());
        X5WebActivity web = Robolectric.buildActivity(X5WebActivity.class, page).setup().get();
        assertEquals("file:" + new File(extracted, "index.html").getAbsolutePath(), web.x5WebView.getUrl());
    }

    @Test
    public void packageWithoutIndexPageIsNotOpened() {
        downloadThenOpen("素材包.zip", 8206);
        assertNull(shadowOf(folder).getNextStartedActivity());
        assertEquals("文件夹中没有找到index.html文件!", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the row's more button (the action sheet opens). */
    private void more(String row) {
        // Dismissing any earlier sheet makes the dialog opened by this tap the latest one for
        // chooseFromSheet.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        View item = findText(folder, row);
        // Walks up from the matched text to the row ancestor that contains the rlArrow button.
        while (item.findViewById(R.id.rlArrow) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.rlArrow).performClick();
    }
}
