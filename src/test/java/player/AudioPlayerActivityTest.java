/*
 * Robolectric tests for the audio player opened from a teacher's cloud folder: online playback,
 * playback of a downloaded copy through a file provider content address, and a source the media
 * player cannot open. Each test reaches the folder through NormalPlayerTest.mediaFolder and takes
 * the intent that the row click started. It then registers, in ShadowMediaPlayer, what should
 * happen for the expected data source, builds the player and polls its mediaPlayer. The @Before
 * step clears static state, so one test's provider roots or download manager do not reach the
 * next.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import download.DownloadManagerFactory;
import main.aui.activity.MainMyCloudDetailActivity;
import support.AppTestCase;

public class AudioPlayerActivityTest extends AppTestCase {

    /** A fresh process (no download manager from an earlier screen), storage granted before, no file
     * provider roots kept from an earlier test's storage folder. */
    @Before
    public void fresh() throws Exception {
        // The field is private and static, so it is opened with setAccessible and read with a null
        // receiver before its map is emptied.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        DownloadManagerFactory.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The device's decoder knows the source: a track of 1:05. */
    private static void decodes(Uri source) {
        // Media info is keyed by data source, so the key built here must equal what the player
        // hands to setDataSource, or the shadow will not use it. MediaInfo takes a duration and a
        // preparation delay in milliseconds: 65_000 with no delay shows as 1:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), source, null),
                new ShadowMediaPlayer.MediaInfo(65_000, 0));
    }

    private static String text(AudioPlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    @Test
    public void teacherPlaysCloudAudioOnlineAndPausesIt() {
        MainMyCloudDetailActivity folder = NormalPlayerTest.mediaFolder();
        click(findText(folder, "课文朗读.mp3"));
        Intent play = shadowOf(folder).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), play.getComponent().getClassName());

        // 服务器给出带签名的地址：签名放进请求头，播放的是去掉签名的地址
        decodes(Uri.parse("http://127.0.0.1/files/reading.mp3"));
        // setup() drives the activity through create, start and resume; playback is polled
        // afterwards instead of being asserted right away.
        ActivityController<AudioPlayerActivity> screen = Robolectric.buildActivity(AudioPlayerActivity.class, play).setup();
        AudioPlayerActivity player = screen.get();
        // The null check comes first because the mediaPlayer field may still be unset when polling
        // begins.
        waitUntil(() -> player.mediaPlayer != null && player.mediaPlayer.isPlaying());
        assertEquals("1:05", text(player, R.id.tvTotalTime));
        assertEquals("课文朗读", text(player, R.id.tvToolbarTitle));

        // Tapping ivPlay while the track is playing is expected to pause that same mediaPlayer
        // instance.
        player.findViewById(R.id.ivPlay).performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        screen.destroy();
    }

    @Test
    public void downloadedAudioPlaysTheLocalCopy() {
        MainMyCloudDetailActivity folder = NormalPlayerTest.mediaFolder();
        NormalPlayerTest.more(folder, "课文朗读.mp3");
        chooseFromSheet("下载资源");
        // findFirst returns null until the download has saved a CloudFile row for resource 8202,
        // so the wait checks for null before comparing the download status with 3.
        waitUntil(() -> {
            CloudFile file = DataSupport.where("resourceId=?", "8202").findFirst(CloudFile.class);
            return file != null && file.getDownloadStatus() == 3;
        });

        click(findText(folder, "课文朗读.mp3"));
        Intent play = shadowOf(folder).getNextStartedActivity();
        // The path ends in user id 10001 and resource id 8202, so the intent carries the
        // downloaded copy's location, not the online address.
        assertTrue(play.getStringExtra("filePath").endsWith("/.cloudCubeJG/user/10001/8202/课文朗读.mp3"));
        // The local copy is expected to be opened through the FileProvider content address, with
        // the file name Uri-encoded. Media info is therefore registered for that address only.
        decodes(Uri.parse("content://com.jg.cloudapp.fileProvider/external/.cloudCubeJG/user/10001/8202/"
                + Uri.encode("课文朗读.mp3")));
        ActivityController<AudioPlayerActivity> screen = Robolectric.buildActivity(AudioPlayerActivity.class, play).setup();
        AudioPlayerActivity player = screen.get();
        waitUntil(() -> player.mediaPlayer != null && player.mediaPlayer.isPlaying());
        assertEquals("1:05", text(player, R.id.tvTotalTime));
        screen.destroy();
    }

    @Test
    public void audioTheDeviceCannotOpenSaysSoAndLeavesThePlayButtonUsable() {
        MainMyCloudDetailActivity folder = NormalPlayerTest.mediaFolder();
        click(findText(folder, "课文朗读.mp3"));
        Intent play = shadowOf(folder).getNextStartedActivity();

        // addException makes preparing this data source throw the given IOException, which sends
        // the player down its error path.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("http://127.0.0.1/files/reading.mp3"), null), new IOException("unreadable"));
        ActivityController<AudioPlayerActivity> screen = Robolectric.buildActivity(AudioPlayerActivity.class, play).setup();
        AudioPlayerActivity player = screen.get();
        // Polls until the latest toast equals the activity's MSG_INVALID_URI text, since the
        // failure is reported after setup returns.
        waitUntil(() -> AudioPlayerActivity.MSG_INVALID_URI.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, player.findViewById(R.id.tvLoading).getVisibility());
        assertTrue(player.findViewById(R.id.ivPlay).isEnabled());
        screen.destroy();
    }
}
