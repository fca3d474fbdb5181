/*
 * Drives the transfer-list screen through the real home screen. A signed-in teacher downloads the
 * cloud picture with resource id 8101 from the cloud tab's action sheet, and the toolbar button
 * then opens FileTransportActivity, which each test inspects. The tests check several behaviours:
 * a finished row opens the saved copy locally; rows hold download listeners only while the screen
 * lives; long-press delete and clear remove the file and its records; a vanished file asks for a
 * new download; and tapping an in-progress row pauses and resumes it against a slow local HTTP
 * server. State is shared through the file on external storage, the LitePal tables and the
 * download manager, which fresh() resets before each test.
 */
package main.aui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CloudFile;
import com.jg.cloudapp.sqlModel.FileTransportBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;
import download.DownloadManager;
import download.DownloadManagerFactory;
import other.activity.PreviewLocalNetActivity;
import support.AppTestCase;
import utils.IntentMsg;

public class FileTransportActivityTest extends AppTestCase {
    /**
     * Where the download of resource 8101 is expected on external storage. The segments 10001 and
     * 8101 match the teacher's user id and the resource id queried below, and the tests check this
     * file's existence and bytes directly.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(), ".cloudCubeJG/user/10001/8101/课堂板书.png");

    /** A fresh process (no download manager from an earlier screen), storage granted before. */
    @Before
    public void fresh() {
        // Clears the factory's manager so each test starts from a new one. Otherwise listeners
        // registered in an earlier test would still sit in downloadListeners when its size is
        // compared.
        DownloadManagerFactory.reset();
        // Granted before any activity is built, so the download started from the action sheet is
        // not held at a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The teacher downloads the cloud picture, then opens the transfer list from the cloud tab's toolbar. */
    private FileTransportActivity transferListAfterDownload() {
        signIn("teacher");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        // Switches home to the cloud tab. The picture's row exists only once the directory listing
        // has arrived, hence the wait before searching it.
        click(findText(home, "我的云盘"));
        waitUntil(() -> findText(home, "课堂板书.png") != null);
        View row = findText(home, "课堂板书.png");
        // The found view is the name text inside the row layout. Climbing parents until one
        // contains rlArrow reaches the row whose arrow opens the action sheet.
        while (row.findViewById(R.id.rlArrow) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.rlArrow).performClick();
        // The arrow shows a dialog whose list holds the actions, and choosing "下载资源" starts the
        // download of 8101.
        choose(findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "下载资源");
        // Status 3 on the CloudFile record of resource 8101 is what the test waits for as a
        // finished download. The transfer list is opened only after that, so its row shows
        // completed data.
        waitUntil(() -> {
            CloudFile file = DataSupport.where("resourceId=?", "8101").findFirst(CloudFile.class);
            return file != null && file.getDownloadStatus() == 3;
        });

        // The right toolbar icon launches the transfer list. Robolectric only records the started
        // intent, so the activity is built from that intent by hand.
        home.findViewById(R.id.iconToolbarRight).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FileTransportActivity.class.getName(), next.getComponent().getClassName());
        FileTransportActivity transfers = Robolectric.buildActivity(FileTransportActivity.class, next).setup().get();
        // Runs posted main-thread work such as the adapter filling in, so rows exist when the
        // caller searches for them.
        ShadowLooper.idleMainLooper();
        return transfers;
    }

    @Test
    public void finishedDownloadIsListedAndOpensLocally() {
        FileTransportActivity transfers = transferListAfterDownload();
        // A finished row shows the name without its extension, the size text and the finish time.
        assertNotNull(findText(transfers, "课堂板书"));
        assertNotNull(findText(transfers, "1KB"));
        assertNotNull(findText(transfers, "2024-09-01 10:00"));

        click(findText(transfers, "课堂板书"));
        // Tapping a finished row must start the preview rather than touching the download again.
        Intent open = shadowOf(transfers).getNextStartedActivity();
        assertEquals(PreviewLocalNetActivity.class.getName(), open.getComponent().getClassName());
        // The preview receives its target as a serialized IntentMsg under the key IntentMsg.
        // isLocal true and url equal to the saved absolute path show it reads the copy on disk,
        // not the network.
        IntentMsg msg = (IntentMsg) open.getSerializableExtra("IntentMsg");
        assertTrue(msg.isLocal);
        assertEquals(saved.getAbsolutePath(), msg.url);
    }

    @Test
    public void rowsListenToDownloadsOnlyWhileTheListIsOpen() {
        FileTransportActivity first = transferListAfterDownload();
        // The manager's listener list is read directly. Its size is taken three times: before a
        // second list screen exists, while it is shown, and after it is destroyed.
        List<DownloadManager.DownloadListener> listeners = DownloadManagerFactory.getInstance(first).downloadListeners;
        int before = listeners.size();
        // A second screen built from the same intent adds listeners for its rows, which raises the
        // count from before to shown.
        ActivityController<FileTransportActivity> again = Robolectric.buildActivity(FileTransportActivity.class, first.getIntent()).setup();
        ShadowLooper.idleMainLooper();
        int shown = listeners.size();
        // each progress report rebinds the row
        again.get().downloadCallback(8101, 3, 100);
        // Lets the rebinding scheduled by the first report run before the second report arrives.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        again.get().downloadCallback(8101, 3, 100);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Two reports for the same row must leave the listener count at shown, so rebinding a row
        // does not add a further listener each time.
        assertEquals(shown, listeners.size());

        // Taking the second screen through pause, stop and destroy must remove every listener it
        // added, bringing the size back to before.
        again.pause().stop().destroy();
        assertEquals(before, listeners.size());
    }

    @Test
    public void longPressDeletesTheFileAndItsRecords() {
        FileTransportActivity transfers = transferListAfterDownload();
        View row = findText(transfers, "课堂板书");
        // Climbs from the name text to the first ancestor that handles long clicks, which is the
        // row itself.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The long press shows a popup window, not a dialog, so its content is taken from the
        // application's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Lets the popup finish showing before its delete entry is searched.
        ShadowLooper.idleMainLooper();
        click(findText(popup, "删除"));

        // Deleting one row removes the file on disk, the FileTransportBean record and the
        // CloudFile record. With no rows left, the empty view becomes visible.
        assertFalse(saved.exists());
        assertNull(DataSupport.findFirst(FileTransportBean.class));
        assertNull(DataSupport.findFirst(CloudFile.class));
        assertEquals(View.VISIBLE, transfers.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void clearRemovesEveryDownload() {
        FileTransportActivity transfers = transferListAfterDownload();
        // tvClear acts on all transfers at once. After the queued UI update runs, neither the row
        // nor any transfer record remains.
        transfers.findViewById(R.id.tvClear).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(saved.exists());
        assertNull(DataSupport.findFirst(FileTransportBean.class));
        assertNull(findText(transfers, "课堂板书"));
        assertEquals(View.VISIBLE, transfers.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void fileGoneFromStorageAsksToDownloadAgain() {
        FileTransportActivity transfers = transferListAfterDownload();
        // The file is removed while its record still exists, so the tap below must notice the
        // missing file by itself.
        assertTrue(saved.delete());
        click(findText(transfers, "课堂板书"));

        // Instead of starting the preview, the app shows a toast asking for a new download and
        // drops the stale transfer record.
        assertEquals("文件不存在，请重新下载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(transfers).getNextStartedActivity());
        assertNull(DataSupport.findFirst(FileTransportBean.class));
    }

    @Test
    public void tappingADownloadingRowPausesItAndTheNextTapResumes() throws Exception {
        signIn("teacher");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        click(findText(home, "我的云盘"));
        waitUntil(() -> findText(home, "课堂板书.png") != null);
        // a slow connection: the picture comes half at once, then a byte at a time, and never the last byte
        byte[] picture = Files.readAllBytes(new File("stubs/apiserver/data/files/blackboard.png").toPath());
        // Stays at 1 while the test runs. Counting it down ends the byte loop early and releases
        // the handler's final wait.
        CountDownLatch hangUp = new CountDownLatch(1);
        // Port 0 lets the system pick a free loopback port, which is read back through
        // getAddress().
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", exchange -> {
            // The full length is announced but the last byte is withheld, keeping the first
            // download open. For example, a 1000-byte file sends bytes 0 to 499 at once, then 500
            // to 998 one per 40 ms, and never byte 999.
            exchange.sendResponseHeaders(200, picture.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(picture, 0, picture.length / 2);
                for (int i = picture.length / 2; i < picture.length - 1 && hangUp.getCount() > 0; i++) {
                    out.write(picture[i]);
                    out.flush();
                    Thread.sleep(40);
                }
                // Holds the connection up to 10 seconds after the loop. When the app closes the
                // connection, the resulting IOException or interrupt ends up in the catch.
                hangUp.await(10, TimeUnit.SECONDS);
            } catch (IOException | InterruptedException e) {
                // the app hung up
            }
        });
        slow.start();
        try {
            // Points the download request at the slow server only while the download is being
            // started.
            System.setProperty(ApiServer.PROPERTY, "http://127.0.0.1:" + slow.getAddress().getPort());
            View row = findText(home, "课堂板书.png");
            while (row.findViewById(R.id.rlArrow) == null) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.rlArrow).performClick();
            choose(findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "下载资源");
            // Restored right after starting, so the download resumed later fetches the whole file
            // from the regular server.
            System.setProperty(ApiServer.PROPERTY, server.url());
            // Transfer status 2 is what the test waits for as in progress. It is reached while the
            // slow server is still trickling bytes.
            waitUntil(() -> {
                FileTransportBean transfer = DataSupport.where("downloadId=?", "8101").findFirst(FileTransportBean.class);
                return transfer != null && transfer.getStatus() == 2;
            });

            home.findViewById(R.id.iconToolbarRight).performClick();
            FileTransportActivity transfers = Robolectric.buildActivity(FileTransportActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            // Tapping a running row pauses it: the row shows "已暂停" and the stored status becomes
            // 0.
            click(findText(transfers, "课堂板书"));
            ShadowLooper.idleMainLooper();
            assertNotNull(findText(transfers, "已暂停"));
            assertEquals(0, DataSupport.where("downloadId=?", "8101").findFirst(FileTransportBean.class).getStatus());

            // The second tap resumes. Because the property now names the regular server, the
            // download completes, and the saved file must equal the served picture exactly.
            click(findText(transfers, "课堂板书"));
            waitUntil(() -> findText(transfers, "2024-09-01 10:00") != null);
            assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
        } finally {
            // Runs in finally so the handler thread returns and the server stops even when an
            // assertion fails. stop(0) waits for no open exchange.
            hangUp.countDown();
            slow.stop(0);
        }
    }

    /**
     * Clicks the adapter item equal to the text, passing its index as both position and id.
     * getView builds a view for that item, so the click does not depend on a child already being
     * laid out. If no item matches, it fails with the text as the message.
     */
    private static void choose(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(text);
    }
}
