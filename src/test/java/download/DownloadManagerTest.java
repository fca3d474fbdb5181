/*
 * Checks downloading a cloud-drive file as teacher. The file lands under the user's folder in
 * external storage, LitePal rows for the file and its transfer record the outcome, and the row's
 * action sheet changes once the file is there. Before each test the download manager is reset and
 * storage permission granted. cloudTab then opens the home screen on the cloud tab, and openMenu
 * reads a row's sheet entries. Two tests cover failures: no network, and a file the server no
 * longer has.
 */
package download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CloudFile;
import com.jg.cloudapp.sqlModel.FileTransportBean;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import main.aui.activity.MainHomeActivity;
import main.aui.activity.MainMyCloudDetailActivity;
import support.AppTestCase;

public class DownloadManagerTest extends AppTestCase {

    /** A fresh process: no download manager left from an earlier screen; storage granted before. */
    @Before
    public void fresh() {
        DownloadManagerFactory.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The teacher's home, on the cloud tab with its first page loaded. */
    private MainHomeActivity cloudTab() {
        signIn("teacher");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        click(findText(home, "我的云盘"));
        // Waiting on 课堂板书.png makes sure the tab's first page has loaded.
        waitUntil(() -> findText(home, "课堂板书.png") != null);
        return home;
    }

    /** Taps the row's more button; returns the texts of the action sheet it shows. */
    private static List<String> openMenu(MainHomeActivity home, String row) {
        View item = findText(home, row);
        // findViewById searches the view and its descendants, so the climb stops at the first
        // ancestor containing rlArrow, which is the file's row.
        while (item.findViewById(R.id.rlArrow) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.rlArrow).performClick();
        // Entries come from the sheet's adapter through String.valueOf, so the list prints as
        // [下载资源, 重命名资源, 删除资源].
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    @Test
    public void teacherDownloadsCloudFileForOfflineUse() throws Exception {
        MainHomeActivity home = cloudTab();
        assertEquals("[下载资源, 重命名资源, 删除资源]", openMenu(home, "课堂板书.png").toString());
        chooseFromSheet("下载资源");

        // The path is built from the storage root, .cloudCubeJG/user, user 10001, resource 8101,
        // then the file name. The transfer below must also carry user 10001.
        File saved = new File(Environment.getExternalStorageDirectory(), ".cloudCubeJG/user/10001/8101/课堂板书.png");
        // The download counts as done when resource 8101's CloudFile row reaches
        // Download_Status_Play. Until that row exists the condition stays false.
        waitUntil(() -> {
            CloudFile row = DataSupport.where("resourceId=?", "8101").findFirst(CloudFile.class);
            return row != null && row.getDownloadStatus() == DownloadManager.Download_Status_Play;
        });
        // The saved bytes must equal the stub server's source file exactly.
        byte[] served = Files.readAllBytes(new File("stubs/apiserver/data/files/blackboard.png").toPath());
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
        // The transfer is found by downloadId, the same 8101 as resourceId, and must show progress
        // 100.
        FileTransportBean transfer = DataSupport.where("downloadId=?", "8101").findFirst(FileTransportBean.class);
        assertEquals(100, transfer.getProgress());
        assertEquals(10001, transfer.getUserId());

        // 已下载：菜单改为打开
        ShadowDialog.getLatestDialog().dismiss();
        // Once downloaded, the first entry becomes 打开资源 while the other two stay.
        assertEquals("[打开资源, 重命名资源, 删除资源]", openMenu(home, "课堂板书.png").toString());
    }

    @Test
    public void downloadWithoutNetworkIsRefused() {
        MainHomeActivity home = cloudTab();
        openMenu(home, "课堂板书.png");
        // The network is cut after the sheet opens and before the entry is chosen, so the refusal
        // comes from the download itself.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        chooseFromSheet("下载资源");

        assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
        // Refused before any transfer is recorded, so the table holds no FileTransportBean row.
        assertNull(DataSupport.findFirst(FileTransportBean.class));
    }

    @Test
    public void fileTheServerNoLongerHasLeavesNothingBehind() {
        MainHomeActivity home = cloudTab();
        // 音视频资料 is a folder. Tapping it starts MainMyCloudDetailActivity, which is built from that
        // intent.
        click(findText(home, "音视频资料"));
        MainMyCloudDetailActivity folder = Robolectric.buildActivity(MainMyCloudDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitUntil(() -> findText(folder, "第二课 继承.mp4") != null);
        View item = findText(folder, "第二课 继承.mp4");
        while (item.findViewById(R.id.rlArrow) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.rlArrow).performClick();
        chooseFromSheet("下载资源");

        // Waits only for resource 8207's CloudFile row to exist. Both that row and its transfer
        // must then be back at Download_Status_No, with no file on disk and a failure toast.
        waitUntil(() -> DataSupport.where("resourceId=?", "8207").findFirst(CloudFile.class) != null);
        assertEquals(DownloadManager.Download_Status_No, DataSupport.where("resourceId=?", "8207").findFirst(CloudFile.class).getDownloadStatus());
        assertEquals(DownloadManager.Download_Status_No, DataSupport.where("downloadId=?", "8207").findFirst(FileTransportBean.class).getStatus());
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".cloudCubeJG/user/10001/8207/第二课 继承.mp4").exists());
        assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
