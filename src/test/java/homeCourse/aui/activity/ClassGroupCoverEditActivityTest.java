/*
 * Checks that a teacher can replace a course's cover through the gallery-then-crop chain, and that
 * a student's tap on the cover starts nothing. The chain is simulated by hand. A small PNG is
 * written to the cache and returned as the pick result. The crop intent's EXTRA_OUTPUT uri is then
 * filled with another picture before the crop result is returned. The upload updates the course
 * model held by the info screen, and the edit request is checked for the course id and image data.
 */
package homeCourse.aui.activity;

import static classGroup.ClassGroupActivityTest.openCourseFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import support.AppTestCase;

public class ClassGroupCoverEditActivityTest extends AppTestCase {

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    @Test
    public void teacherChangesTheCourseCoverFromTheGallery() throws Exception {
        CourseDetailInfoActivity info = CourseDetailInfoActivityTest.openCourseInfo(openCourseFromHome("teacher"));
        info.ivGroupCover.performClick();
        Intent toCover = nextScreen(info);
        // The intent is compared by class name, since the cover editor is opened by the info
        // screen rather than by a shared helper.
        assertEquals(ClassGroupCoverEditActivity.class.getName(), toCover.getComponent().getClassName());
        ClassGroupCoverEditActivity cover = Robolectric.buildActivity(ClassGroupCoverEditActivity.class, toCover).setup().get();

        cover.findViewById(R.id.btnGallery).performClick();
        Intent pick = nextScreen(cover);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(cover.getCacheDir(), "cover.png");
        writePicture(picture);
        // The pick result's data is a file uri to the picture just written; the crop request
        // follows from it.
        shadowOf(cover).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = nextScreen(cover);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The app reads the cropped image from the output uri it chose, so the test writes there,
        // and a null result intent is enough.
        writePicture(cover.getContentResolver().openOutputStream((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(cover).receiveResult(crop, Activity.RESULT_OK, null);

        // The image address the upload is expected to produce; the wait ends once the info
        // screen's course model holds it.
        String newCover = "http://127.0.0.1/files/blackboard.png";
        waitUntil(() -> newCover.equals(info.courseInfo.getCourseImg()));
        String sent = request("POST /api/app/MyCourseContentAppV3/EditCourseGroup");
        // Only the start of the courseImg value is checked, since the full encoded image depends
        // on the bitmap bytes.
        assertTrue(sent, sent.contains("\"courseId\":\"3001\"") && sent.contains("\"courseImg\":\"/9j/"));
    }

    @Test
    public void studentCannotChangeTheCover() {
        CourseDetailInfoActivity info = CourseDetailInfoActivityTest.openCourseInfo(openCourseFromHome("student"));
        info.ivGroupCover.performClick();
        // A null next screen means the student's tap launched nothing.
        assertNull(startedScreen(info));
    }

    static void writePicture(File file) throws Exception {
        // The file overload only opens a stream and delegates.
        writePicture(new FileOutputStream(file));
    }

    static void writePicture(OutputStream stream) throws Exception {
        // try-with-resources closes the stream it is given, so each stream can be written once.
        try (OutputStream out = stream) {
            // A 40 by 30 bitmap is enough to produce a real image file; PNG is lossless, so the
            // quality value of 100 has no effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
