/*
 * Checks previewing a cloud-drive picture from the teacher's cloud tab. An undownloaded picture is
 * fetched into the preview's temp file and decoded. After a download through the row's action
 * sheet, the picture opens as local, and a long press can save it to the album. A reset
 * download-manager factory and a storage grant precede each test. cloudTab() signs in and fills
 * the shared home field that more() also uses.
 */
package other.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CloudFile;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import download.DownloadManagerFactory;
import main.aui.activity.MainHomeActivity;
import support.AppTestCase;
import utils.IntentMsg;

/** Native graphics, so a picture file decodes as on a device. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewLocalNetActivityTest extends AppTestCase {
    /**
     * Set by cloudTab(). Tests must call that first, because more() reads it.
     */
    private MainHomeActivity home;

    /** A fresh process (no download manager from an earlier screen), storage granted before. */
    @Before
    public void fresh() {
        // Clears the factory's shared manager, so no download state carries over from an earlier
        // test.
        DownloadManagerFactory.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The teacher's cloud tab with its first page loaded. */
    private void cloudTab() {
        signIn("teacher");
        home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        click(findText(home, "我的云盘"));
        // The row's text appears only once the first page has loaded. Clicking earlier would find
        // nothing.
        waitUntil(() -> findText(home, "课堂板书.png") != null);
    }

    @Test
    public void cloudPictureIsFetchedForPreview() throws Exception {
        cloudTab();
        click(findText(home, "课堂板书.png"));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PreviewLocalNetActivity.class.getName(), open.getComponent().getClassName());

        PreviewLocalNetActivity preview = Robolectric.buildActivity(PreviewLocalNetActivity.class, open).setup().get();
        // A GONE progress bar marks the end of the fetch. The temp file must then match byte for
        // byte the picture the stub server serves from its data directory.
        waitUntil(() -> preview.progressBar.getVisibility() == View.GONE);
        assertArrayEquals(Files.readAllBytes(new File("stubs/apiserver/data/files/blackboard.png").toPath()),
                Files.readAllBytes(preview.tempFile.toPath()));
        assertNotNull(preview.imgPreview.getDrawable());
    }

    @Test
    public void downloadedPictureOpensLocallyAndSavesToTheAlbum() {
        cloudTab();
        more("课堂板书.png");
        chooseFromSheet("下载资源");
        // Polls the stored row for resource 8101 until downloadStatus reaches 3, which this test
        // treats as a finished download before it reopens the picture.
        waitUntil(() -> {
            CloudFile file = DataSupport.where("resourceId=?", "8101").findFirst(CloudFile.class);
            return file != null && file.getDownloadStatus() == 3;
        });
        click(findText(home, "课堂板书.png"));
        Intent open = shadowOf(home).getNextStartedActivity();
        // Expected location: external storage, then .cloudCubeJG/user, then user 10001, then
        // resource 8101, then the file name.
        File saved = new File(Environment.getExternalStorageDirectory(), ".cloudCubeJG/user/10001/8101/课堂板书.png");
        assertTrue(((IntentMsg) open.getSerializableExtra("IntentMsg")).isLocal);

        PreviewLocalNetActivity preview = Robolectric.buildActivity(PreviewLocalNetActivity.class, open).setup().get();
        preview.imgPreview.performLongClick();
        chooseFromSheet("保存到本地");
        // The toast joins the success label and the absolute path with one space.
        assertEquals("保存成功 " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the row's more button (the action sheet opens). */
    private void more(String row) {
        // Climbs parents from the label until an ancestor contains the rlArrow button. The row
        // must exist, or findText gives nothing to climb from.
        View item = findText(home, row);
        while (item.findViewById(R.id.rlArrow) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.rlArrow).performClick();
    }
}
