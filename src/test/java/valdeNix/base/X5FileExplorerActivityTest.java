/*
 * Tests the document reader screen for a teacher's cloud file. Opened straight from the folder,
 * the screen fetches the file into a temporary copy, which must match the served bytes and is
 * deleted when the screen is destroyed. If the file was first downloaded through the row's action
 * sheet, the screen opens it from its local path and makes no temporary copy. The constructor
 * loads the served bytes, the before step clears static caches and grants storage, and the helpers
 * walk the UI to the folder and to a row's sheet.
 */
package valdeNix.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.support.v4.content.FileProvider;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CloudFile;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import java.lang.reflect.Field;
import java.util.Map;

import download.DownloadManagerFactory;
import main.aui.activity.MainHomeActivity;
import main.aui.activity.MainMyCloudDetailActivity;
import support.AppTestCase;

public class X5FileExplorerActivityTest extends AppTestCase {
    private final byte[] served;

    public X5FileExplorerActivityTest() throws Exception {
        // The same file the local API server sends for this document; the path is relative, so the
        // tests must run from the project folder, and a missing file fails every test in the
        // constructor.
        served = Files.readAllBytes(new File("stubs/apiserver/data/files/course-outline.pdf").toPath());
    }

    /** A fresh process (no download manager from an earlier screen), storage granted before, no file
     * provider roots kept from an earlier test's storage folder. */
    @Before
    public void fresh() throws Exception {
        // sCache is a static field on FileProvider, so it lives across tests in one JVM;
        // setAccessible lets the test reach it.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        DownloadManagerFactory.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The teacher's cloud folder 教学资料, opened from the cloud tab. */
    private static MainMyCloudDetailActivity teachingFolder() {
        signIn("teacher");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        click(findText(home, "我的云盘"));
        // The cloud tab's list arrives from the server, so the folder row is waited for before the
        // tap.
        waitUntil(() -> findText(home, "教学资料") != null);
        click(findText(home, "教学资料"));
        MainMyCloudDetailActivity folder = Robolectric.buildActivity(MainMyCloudDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitUntil(() -> findText(folder, "第一章讲义.pdf") != null);
        return folder;
    }

    @Test
    public void cloudDocumentIsFetchedAndHandedToTheReader() throws Exception {
        MainMyCloudDetailActivity folder = teachingFolder();
        click(findText(folder, "第一章讲义.pdf"));
        Intent open = shadowOf(folder).getNextStartedActivity();
        assertEquals(X5FileExplorerActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<X5FileExplorerActivity> screen = Robolectric.buildActivity(X5FileExplorerActivity.class, open).setup();
        X5FileExplorerActivity explorer = screen.get();
        // The download view going GONE is taken as the fetch having ended.
        waitUntil(() -> explorer.vDownloadView.getVisibility() == View.GONE);
        File copy = new File(explorer.tempFilePath);
        // The temporary copy must equal the served file byte for byte.
        assertArrayEquals(served, Files.readAllBytes(copy.toPath()));
        // 这里没有 X5 内核：阅读视图不接，交给文件阅读器，留下"用其他应用打开"
        assertEquals(View.VISIBLE, explorer.llOpenByOtherApp.getVisibility());
        // The title is the file name without its .pdf extension.
        assertEquals("第一章讲义", ((TextView) explorer.findViewById(R.id.tvToolbarTitle)).getText().toString());

        // Destroying the screen must remove the temporary copy, so it no longer exists afterwards.
        screen.pause().stop().destroy();
        assertFalse(copy.exists());
    }

    @Test
    public void downloadedDocumentOpensTheLocalCopy() {
        MainMyCloudDetailActivity folder = teachingFolder();
        more(folder, "第一章讲义.pdf");
        chooseFromSheet("下载资源");
        // Polls the local database for the record of resource 8102 until its downloadStatus is 3
        // before opening it.
        waitUntil(() -> {
            CloudFile file = DataSupport.where("resourceId=?", "8102").findFirst(CloudFile.class);
            return file != null && file.getDownloadStatus() == 3;
        });
        // A second tap on the row's more button opens the sheet again; more first closes the sheet
        // that is still the latest dialog.
        more(folder, "第一章讲义.pdf");
        chooseFromSheet("打开资源");
        Intent open = shadowOf(folder).getNextStartedActivity();

        X5FileExplorerActivity explorer = Robolectric.buildActivity(X5FileExplorerActivity.class, open).setup().get();
        assertTrue(explorer.isLocalFile);
        // The local copy sits under the user id 10001 and the resource id 8102 in the app's
        // storage folder.
        assertTrue(explorer.filePath.endsWith("/.cloudCubeJG/user/10001/8102/第一章讲义.pdf"));
        assertEquals(View.VISIBLE, explorer.llOpenByOtherApp.getVisibility());
        // No temporary copy is made when the file is local.
        assertEquals(null, explorer.tempFilePath);
    }

    /** Taps the row's more button (the action sheet opens). */
    private static void more(MainMyCloudDetailActivity folder, String row) {
        // Closes the last shown dialog, if any, so the sheet opened below is the one the next
        // choice reads.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        View item = findText(folder, row);
        // Climbs from the row's text view until an ancestor holds the rlArrow button, taken as the
        // row.
        while (item.findViewById(R.id.rlArrow) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.rlArrow).performClick();
    }
}
