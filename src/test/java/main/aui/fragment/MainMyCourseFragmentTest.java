/*
 * Checks the course-group tab of home for both roles: the teacher's create entry and invitation QR
 * dialog, and the student's join dialog, by typed code or by scan. The QR bitmap is decoded with
 * ZXing and compared to JOIN_CODE. Saving it is checked on external storage, including the failure
 * when a plain file occupies the folder's path. Joins are asserted through the code lookup and
 * JoinCourse requests, a success toast, and a reload of the course list seen as a second
 * GetCourseList request.
 */
package main.aui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import homeCourse.aui.activity.CreateCourseGroupActivity;
import main.aui.activity.MainHomeActivity;
import qrCode.CaptureActivity;
import support.AppTestCase;

/**
 * Home tab 0 (my course groups): the teacher's create entry and invitation QR, the student's
 * join by code or by scan. (Opening a group from the list: classGroup.ClassGroupActivityTest.)
 */
public class MainMyCourseFragmentTest extends AppTestCase {

    /** What the teacher's invitation QR of the seed course group holds. */
    private static final String JOIN_CODE = "https://api.courseapp.example/CubeExercise/ScanCodeUrl?JGJCS="
            + "{\"connectionid\":\"\",\"courseid\":\"3001\",\"code\":\"JV3001\"}";

    @Before
    public void recordRequests() throws Exception {
        freshProcess();
    }

    /**
     * Signs in the given user and waits until the course group "Java程序设计" is listed, so tests can
     * find its row.
     */
    private static MainHomeActivity homeWithCourseList(String user) {
        signIn(user);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        waitUntil(() -> findText(home, "Java程序设计") != null);
        return home;
    }

    /**
     * Copies the bitmap's ARGB pixels into an int array and runs the QR reader over a
     * hybrid-binarized luminance source. decode throws when no code is found.
     */
    private static String decode(Bitmap qr) throws Exception {
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    /** The student's join dialog with the code typed in, joined. */
    private static void joinWithCode(MainHomeActivity home, String code) {
        // For a student, vCreateClassGroup opens the join dialog; the code goes into edtInput, and
        // vJoinCourseGroup submits it.
        home.findViewById(R.id.vCreateClassGroup).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtInput)).setText(code);
        dialog.findViewById(R.id.vJoinCourseGroup).performClick();
    }

    @Test
    public void teacherCreateEntryOpensCreateCourseGroup() {
        MainHomeActivity home = homeWithCourseList("teacher");
        home.findViewById(R.id.vCreateClassGroup).performClick();

        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CreateCourseGroupActivity.class.getName(), next.intent.getComponent().getClassName());
        // The create screen is launched for a result with request code 2006. It is built from the
        // recorded intent to check it opens with its create title.
        assertEquals(2006, next.requestCode);
        CreateCourseGroupActivity create = Robolectric.buildActivity(CreateCourseGroupActivity.class, next.intent).setup().get();
        assertNotNull(findText(create, create.getString(R.string.create_class_group)));
    }

    /**
     * Native graphics mode gives the QR bitmap real pixels, which decode() needs in order to read
     * it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void teacherShowsAndSavesInvitationQr() throws Exception {
        MainHomeActivity home = homeWithCourseList("teacher");
        rowOf(findText(home, "Java程序设计")).findViewById(R.id.ivBarcode).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the join code as text, and as a QR whose decoded text must equal
        // JOIN_CODE exactly.
        assertNotNull(findText(dialog.getWindow().getDecorView(), "JV3001"));
        ImageView qr = dialog.findViewById(R.id.ivBarcode);
        assertEquals(JOIN_CODE, decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        dialog.findViewById(R.id.tvSaveBarcode).performClick();
        // Saving goes to a folder named by cloud_class_group_barcode under external storage, with
        // the file named after the course. A non-empty file and a toast with its absolute path
        // confirm the save.
        File saved = new File(new File(Environment.getExternalStorageDirectory(),
                home.getString(R.string.cloud_class_group_barcode)), "Java程序设计课群邀请码.png");
        assertTrue(saved.length() > 0);
        assertEquals(home.getString(R.string.had_save_to) + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrThatCannotBeWrittenIsNotReportedSaved() throws Exception {
        MainHomeActivity home = homeWithCourseList("teacher");
        // a file stands where the folder would be made
        File folder = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.cloud_class_group_barcode));
        folder.getParentFile().mkdirs();
        // With a plain file at the folder's path the folder cannot be made, so the save must
        // report save_fail instead of success.
        assertTrue(folder.createNewFile());
        rowOf(findText(home, "Java程序设计")).findViewById(R.id.ivBarcode).performClick();

        ShadowDialog.getLatestDialog().findViewById(R.id.tvSaveBarcode).performClick();
        assertEquals(home.getString(R.string.save_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studentJoinsCourseGroupByCode() {
        MainHomeActivity home = homeWithCourseList("student");
        joinWithCode(home, "JV3001");

        String joined = home.getString(R.string.join_course_success);
        waitUntil(() -> joined.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(requests().contains("GET /api/app/CourseApp/GetCourseInfoByCode?userId=20001&Code=JV3001"));
        assertTrue(requests().contains("POST /api/app/CourseApp/JoinCourse {\"courseId\":\"3001\"}"));
        // Three pieces from split mean GetCourseList appears twice: the load at start and the
        // reload after joining.
        waitUntil(() -> requests().split("GetCourseList").length == 3);
    }

    @Test
    public void joinByCodeRefusesShortCodeAndShowsUnknownCode() {
        MainHomeActivity home = homeWithCourseList("student");
        // A four-character code is refused locally with a toast and no lookup. The unknown
        // six-character code then reaches the server, its refusal is toasted, and JoinCourse is
        // never sent.
        joinWithCode(home, "JV30");
        assertEquals(home.getString(R.string.please_input_course_group_code), ShadowToast.getTextOfLatestToast());
        assertFalse(requests().contains("GetCourseInfoByCode"));

        joinWithCode(home, "ZZ9999");
        waitUntil(() -> "班课号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(requests().contains("JoinCourse"));
    }

    @Test
    public void studentJoinsCourseGroupByScan() {
        MainHomeActivity home = homeWithCourseList("student");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.vCreateClassGroup).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.ivScanBarcode).performClick();

        ShadowActivity.IntentForResult toScan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), toScan.intent.getComponent().getClassName());
        assertEquals(2006, toScan.requestCode);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, toScan.intent).setup().get();
        // Feeds the scanned text straight into the scan callback. The capture screen joins course
        // 3001 from it and finishes with result 2063, and home is handed that result so it reloads
        // its list.
        capture.onScanQRCodeSuccess(JOIN_CODE);

        waitUntil(capture::isFinishing);
        assertTrue(requests().contains("POST /api/app/CourseApp/JoinCourse {\"courseId\":\"3001\"}"));
        assertEquals(home.getString(R.string.join_course_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2063, shadowOf(capture).getResultCode());
        shadowOf(home).receiveResult(toScan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        waitUntil(() -> requests().split("GetCourseList").length == 3);
    }
}
