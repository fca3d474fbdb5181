/*
 * Runs BosUtil uploads of generated files against a temporary folder named by the cloudapp.bos.dir
 * property, with the seed student signed in. The upload helper hands one task to the uploader. Its
 * callbacks collect progress, errors and the final url and key into fields. The tests wait on
 * those fields, then check the server's logged requests and the stored bytes. The uploader's
 * statics are reset before each test.
 */
package sydaZo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import support.AppTestCase;
import sydaZo.callback.UploadUICallback;
import sydaZo.error.Error;

/** J41: large files (homework and training report images) go to object storage in parts. */
public class FileMultiPartUploaderTest extends AppTestCase {

    /**
     * Uploaded objects land under bosDir/jgcloudpublic/<key>.
     */
    private File bosDir;

    private final List<Long> progress = new ArrayList<>();
    private final List<Error> errors = new ArrayList<>();
    /**
     * url and key stay null until onUploadComplete runs; the tests wait on key.
     */
    private String url;
    private String key;

    @Before
    public void freshAppWithEmptyStorage() throws Exception {
        // Clears the request log and installs the recorder, since this class does not get
        // ChainTestCase's setup.
        freshProcess();
        bosDir = Files.createTempDirectory("bos").toFile();
        System.setProperty("cloudapp.bos.dir", bosDir.getAbsolutePath());
        // as at app start: no storage credentials and no uploader yet
        sydaZo.bosConfig.Config.a = null;
        sydaZo.bosConfig.Config.s = null;
        sydaZo.bosConfig.Config.t = null;
        BosUtil.instance = null;
        // Stores the seed student as the session before any upload runs.
        signIn("student");
    }

    @After
    public void restore() {
        System.clearProperty("cloudapp.bos.dir");
    }

    @Test
    public void largeFileGoesUpInPartsWithProgressAndIsStored() throws IOException {
        // 2,621,440 bytes split at 1,048,576 give parts of 1,048,576, 1,048,576 and 524,288.
        // Progress therefore reports 1 MiB, then 2 MiB, and finally the full length.
        File photo = photo("homework-answer.jpg", 2_621_440); // 2.5 MiB: parts of 1, 1 and 0.5 MiB
        upload(photo);

        waitUntil(() -> key != null);
        String requests = requests();
        assertTrue(requests.contains("GET /api/app/ptpack/GetStsToken"));
        assertTrue(requests.contains("GET /api/app/PublicAppV3/GetResUpUrl?hash=" + photo.hashCode()
                + "&filename=homework-answer.jpg&resType=img"));
        assertTrue(key, key.startsWith("upload/") && key.endsWith("/homework-answer.jpg"));
        File stored = new File(bosDir, "jgcloudpublic/" + key);
        // The returned url is the file URI of the stored copy.
        assertEquals(stored.toURI().toString(), url);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(stored.toPath()));
        assertTrue(progress.contains(1_048_576L) && progress.contains(2_097_152L));
        assertEquals(Long.valueOf(photo.length()), progress.get(progress.size() - 1));
    }

    @Test
    public void refusedUploadIsRetriedOnceThenReported() throws IOException {
        upload(photo("no-space.jpg", 20_000));

        waitUntil(() -> errors.size() == 2);
        String requests = requests();
        // Splitting on the path gives one more piece than there are matches. So 2 here means two
        // GetResUpUrl requests: the first try and one retry.
        assertEquals(2, requests.split("GET /api/app/PublicAppV3/GetResUpUrl").length - 1);
        assertEquals(Error.BCEClientError, errors.get(1).code);
        assertEquals(null, key);
        // Dot files are ignored when counting; no object was stored.
        assertEquals(0, bosDir.list((dir, name) -> !name.startsWith(".")).length);
    }

    /** Uploads as the homework screen does: one task per file, progress and outcome reported to the screen. */
    private void upload(File file) {
        // A bare activity serves as the screen the callbacks are bound to.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        UploadTask task = new UploadTask(file);
        task.setUploadUICallback(screen, new UploadUICallback() {
            @Override
            public void onUpload(long currentSize, long totalSize) {
                // Every progress report carries the whole file length as its total.
                assertEquals(file.length(), totalSize);
                progress.add(currentSize);
            }

            @Override
            public void onUploadError(Error error) {
                errors.add(error);
            }

            @Override
            public void onUploadComplete(String imgUrl, String imgKey) {
                url = imgUrl;
                key = imgKey;
            }
        });
        BosUtil.getInstance().fileUpload(task);
    }

    private static File photo(String name, int size) throws IOException {
        byte[] bytes = new byte[size];
        // Seeding Random with the size makes the content the same on each run.
        new Random(size).nextBytes(bytes);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }
}
