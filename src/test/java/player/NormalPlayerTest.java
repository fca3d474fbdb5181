/*
 * Robolectric tests for NormalPlayer, the video screen, with static helpers that
 * AudioPlayerActivityTest also calls. mediaFolder signs in a teacher and opens the cloud folder,
 * more opens a row's action sheet, and downloadThenOpen downloads a file and then opens it. The
 * tests cover online video through a server download-address request, a training video whose PT
 * server cannot be reached, and two .jgr files, one refused. With no video renderer the player
 * stops while preparing, so the tests check its state and the GSYVideoPlayer log line.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CloudFile;
import com.jg.cloudapp.sqlModel.UserInfo;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import download.DownloadManagerFactory;
import fenvoDor.OpenFileHelper;
import main.aui.activity.MainHomeActivity;
import main.aui.activity.MainMyCloudDetailActivity;
import support.AppTestCase;

public class NormalPlayerTest extends AppTestCase {

    /** A fresh process (no download manager from an earlier screen), storage granted before; server lines kept. */
    @Before
    public void fresh() {
        DownloadManagerFactory.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The teacher's cloud folder 音视频资料, opened from the cloud tab. */
    static MainMyCloudDetailActivity mediaFolder() {
        signIn("teacher");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        click(findText(home, "我的云盘"));
        // The tab's list loads asynchronously, so the test polls for the folder label before
        // clicking it; the folder screen's contents are awaited the same way below.
        waitUntil(() -> findText(home, "音视频资料") != null);
        click(findText(home, "音视频资料"));
        // The folder screen is built from the intent the home screen started, so it receives
        // whatever extras home put on it.
        MainMyCloudDetailActivity folder = Robolectric.buildActivity(MainMyCloudDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitUntil(() -> findText(folder, "课文朗读.mp3") != null);
        return folder;
    }

    /** Downloads the folder's file through its more menu, then opens it the same way; returns the started screen. */
    static Intent downloadThenOpen(MainMyCloudDetailActivity folder, String row, int resourceId) {
        // more() dismisses any dialog still showing, so the second call below does not find the
        // first sheet in the way.
        more(folder, row);
        chooseFromSheet("下载资源");
        waitUntil(() -> {
            // The where clause takes string arguments, hence String.valueOf. The wait ends only
            // once the row exists with download status 3.
            CloudFile file = DataSupport.where("resourceId=?", String.valueOf(resourceId)).findFirst(CloudFile.class);
            return file != null && file.getDownloadStatus() == 3;
        });
        more(folder, row);
        chooseFromSheet("打开资源");
        // getNextStartedActivity consumes the intent it returns, so each call yields a later start
        // or null.
        return shadowOf(folder).getNextStartedActivity();
    }

    @Test
    public void teacherPlaysCloudVideoOnline() {
        MainMyCloudDetailActivity folder = mediaFolder();
        click(findText(folder, "第一课 面向对象.mp4"));
        Intent play = shadowOf(folder).getNextStartedActivity();
        assertEquals(NormalPlayer.class.getName(), play.getComponent().getClassName());

        NormalPlayer player = Robolectric.buildActivity(NormalPlayer.class, play).setup().get();
        // Without a decoder the player never leaves CURRENT_STATE_PREPAREING, so the wait pairs
        // that state with a GSYVideoPlayer log entry to know startPlayLogic has run.
        waitUntil(() -> player.videoPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PREPAREING
                && !ShadowLog.getLogsForTag("GSYVideoPlayer").isEmpty());
        // The fake server must have seen GetDownloadUrl with the file's stored URL percent-encoded
        // as the url parameter.
        assertTrue(requested(
                "GET /api/app/CoursePackageApp/GetDownloadUrl?url=http%3A%2F%2F127.0.0.1%2Ffiles%2Flesson-video.mp4"));
        // 播放器拿到的是服务器给出的地址（这里没有解码器，停在准备中）
        assertEquals("startPlayLogic http://127.0.0.1/files/lesson-video.mp4 (no video renderer here)",
                ShadowLog.getLogsForTag("GSYVideoPlayer").get(0).msg);
        assertEquals("第一课 面向对象", player.videoPlayer.getTitleTextView().getText().toString());
    }

    @Test
    public void trainingVideoPlaysTheOnlineAddressWhenThePtServerIsUnreachable() throws Exception {
        // signIn returns the stored UserInfo. Saving a host under the reserved .invalid domain as
        // the PT server makes any lookup there fail to resolve.
        UserInfo user = signIn("student");
        user.enterprisePTServerIP = "pt-server.invalid";
        user.save();
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        // as a training task's video row opens it: the online address and the path on the PT server
        OpenFileHelper.openTrainVideo(home, "", "http://127.0.0.1/files/lesson-video.mp4", "/video/lesson-video.mp4", "首页布局过程录像");
        // The player is started from home with the intent openTrainVideo produced, not from a
        // folder row.
        NormalPlayer player = Robolectric.buildActivity(NormalPlayer.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Joining workerThread waits for the player's background work to end before checking which
        // address reached the player.
        player.workerThread.join();

        waitUntil(() -> !ShadowLog.getLogsForTag("GSYVideoPlayer").isEmpty());
        assertEquals("startPlayLogic http://127.0.0.1/files/lesson-video.mp4 (no video renderer here)",
                ShadowLog.getLogsForTag("GSYVideoPlayer").get(0).msg);
    }

    @Test
    public void jgVideoOfAnotherInstitutionIsRefused() throws Exception {
        MainMyCloudDetailActivity folder = mediaFolder();

        // The first .jgr file (resource 8203) must be flagged isJGVideo, and its player must show
        // no toast once its work is done.
        Intent own = downloadThenOpen(folder, "校内培训.jgr", 8203);
        assertTrue(own.getBooleanExtra("isJGVideo", false));
        NormalPlayer ownPlayer = Robolectric.buildActivity(NormalPlayer.class, own).setup().get();
        ownPlayer.workerThread.join();
        // Idling the main looper runs anything the worker thread posted, such as a toast, before
        // the toast is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        Intent other = downloadThenOpen(folder, "他校培训.jgr", 8204);
        NormalPlayer otherPlayer = Robolectric.buildActivity(NormalPlayer.class, other).setup().get();
        otherPlayer.workerThread.join();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // For the second file, the player's decryption error with its reason is the latest toast.
        assertEquals("视频文件解密失败:no permission", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the row's more button (the action sheet opens). */
    static void more(MainMyCloudDetailActivity folder, String row) {
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        View item = findText(folder, row);
        // Walks up from the label to the nearest ancestor that contains rlArrow, the row that
        // holds the more button.
        while (item.findViewById(R.id.rlArrow) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.rlArrow).performClick();
    }
}
