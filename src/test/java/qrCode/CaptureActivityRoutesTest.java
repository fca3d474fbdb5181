/*
 * Drives CaptureActivity's routing by calling onScanQRCodeSuccess with prepared texts, then checks
 * which screen it starts, the extras it passes and the requests the fake server recorded. scan
 * builds the page and hands it one text; opened waits for the started intent, consumes it and
 * checks its class. Most codes are URLs whose query names a kind of code followed by JSON.
 * Student-only kinds are refused for a teacher with a toast and no request, and server refusals
 * show the server's message.
 */
package qrCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import exam.ex.ExamPrepareActivity;
import homeCourse.aui.activity.CreateBarCodeSignStudentActivity;
import homework.SHomeworkDetailActivity;
import jalteNex.JalteNexStudentDetailActivity;
import player.NormalPlayer;
import support.AppTestCase;
import valdeNix.X5WebS2Activity;

/**
 * J14: the scan page routes each kind of app code to its screen. There is no camera here, so the
 * scanned text goes to the page's QRCodeView.Delegate as the scanner would hand it over.
 * (PC-login codes: CaptureActivityTest; joining a course group by scan: MainMyCourseFragmentTest.)
 */
public class CaptureActivityRoutesTest extends AppTestCase {

    @Before
    public void recordRequests() throws Exception {
        freshProcess();
    }

    /** The scan page as home tab 0's toolbar icon opens it, handed one scanned text. */
    private static CaptureActivity scan(String text) {
        // Scanning is simulated by calling the delegate callback right after setup, so routing
        // runs on the test thread with no camera preview.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
        capture.onScanQRCodeSuccess(text);
        return capture;
    }

    /** Waits for the screen the scan page opens and checks its class. */
    private static Intent opened(CaptureActivity capture, Class<? extends Activity> screen) {
        // Routes that ask the server first start the next screen only after its reply. The test
        // therefore polls peekNextStartedActivity, which leaves the intent in place, before
        // consuming it with getNextStartedActivity.
        waitUntil(() -> shadowOf(capture).peekNextStartedActivity() != null);
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void lessonVideoCodePlaysTheVideo() {
        signIn("student");
        // The PlayMedia link carries only id=77; the video URL and file name asserted below come
        // from the getScanCodeResource reply.
        CaptureActivity capture = scan("https://coursehub.example/Home/PlayMedia?id=77");

        Intent player = opened(capture, NormalPlayer.class);
        assertEquals("https://video.courseapp.example/lesson1.mp4", player.getStringExtra("videoUrl"));
        assertEquals("第一课 导论", player.getStringExtra("fileName"));
        assertTrue(requests().contains("GET /api/app/courseWareApp/getScanCodeResource?id=77"));
    }

    @Test
    public void studentScansSignCodeAndIsSignedIn() {
        signIn("student");
        // The JSON carries signId, courseId, signCode and timeStamp. The expected POST body adds
        // userId 20001, the signed-in student, and has no connectionid.
        CaptureActivity capture = scan("https://api.courseapp.example/CubeExercise/ScanCodeUrl?JGYQD="
                + "{\"connectionid\":\"\",\"signId\":\"5001\",\"courseId\":\"3001\",\"signCode\":\"8842\",\"timeStamp\":\"1725170000\"}");

        Intent signed = opened(capture, CreateBarCodeSignStudentActivity.class);
        assertTrue(signed.getBooleanExtra("barCodeSuccess", false));
        // Besides starting the sign screen, the page returns RESULT_OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertTrue(capture.isFinishing());
        assertTrue(requests().contains("POST /api/app/publish/InsertUserSignRecord {\"signId\":\"5001\",\"signCode\":\"8842\","
                + "\"courseId\":\"3001\",\"userId\":\"20001\",\"timeStamp\":\"1725170000\"}"));
    }

    @Test
    public void studentScansClassActivityExamCodeAndGetsExamPrepare() {
        signIn("student");
        // exerciseId 4101, not activityId 4001, becomes scanOrMessageInId, and activityType "2"
        // comes back as the int extra 2. activityId goes to both server calls.
        CaptureActivity capture = scan("https://api.courseapp.example/CubeExercise/ScanCodeUrl?JGYACP="
                + "{\"activityId\":\"4001\",\"exerciseId\":\"4101\",\"activityType\":\"2\",\"courseId\":\"3001\",\"isAnonymous\":false}");

        Intent prepare = opened(capture, ExamPrepareActivity.class);
        assertTrue(prepare.getBooleanExtra("scanOrMessageIn", false));
        assertEquals("4101", prepare.getStringExtra("scanOrMessageInId"));
        assertEquals(2, prepare.getIntExtra("scanOrMessageInType", -1));
        // Course-group activity codes check with IsActivity=1; the course package code below uses
        // IsActivity=0.
        assertTrue(requests().contains("GET /api/app/MyCourseGroupActivityAppV3/ScanCodeCheck?IsActivity=1&Type=2&Id=4001&UserId=20001&CourseId=3001"));
        assertTrue(requests().contains("GET /api/app/MyCourseGroupActivityAppV3/GetActivityScanCodeUrl?activityId=4001&activityType=2&userid=20001"));
    }

    @Test
    public void studentScansCoursePackageTaskCodeAndGetsExamPrepare() {
        signIn("student");
        CaptureActivity capture = scan("https://api.courseapp.example/CubeExercise/ScanCodeUrl?JGYCP="
                + "{\"courseId\":\"3001\",\"taskId\":\"6001\",\"taskType\":\"1\"}");

        Intent prepare = opened(capture, ExamPrepareActivity.class);
        assertEquals("6001", prepare.getStringExtra("scanOrMessageInId"));
        assertEquals(1, prepare.getIntExtra("scanOrMessageInType", -1));
        // Only part of the request is matched here, so the method and path prefix are not
        // asserted.
        assertTrue(requests().contains("ScanCodeCheck?IsActivity=0&Type=1&Id=6001&UserId=20001&CourseId=3001"));
        assertTrue(requests().contains("GET /api/app/CoursePackageApp/GetScanCodeUrl?taskId=6001&taskType=1&userId=20001"));
    }

    @Test
    public void studentScansHomeworkCodeAndGetsTheHomework() {
        signIn("student");
        CaptureActivity capture = scan("https://api.courseapp.example/CubeExercise/ScanCodeUrl?JGHW="
                + "{\"activityId\":\"4201\",\"courseId\":\"3001\",\"taskId\":\"4301\"}");

        Intent homework = opened(capture, SHomeworkDetailActivity.class);
        assertEquals("4201", homework.getStringExtra("activityId"));
        // taskId 4301 travels in the extra named "string".
        assertEquals("4301", homework.getStringExtra("string"));
        // Homework codes check with Type=6 and training codes with Type=7, though neither scanned
        // JSON has a type field.
        assertTrue(requests().contains("ScanCodeCheck?IsActivity=1&Type=6&Id=4201&UserId=20001&CourseId=3001"));
    }

    @Test
    public void studentScansTrainingCodeAndGetsTheTrainingTask() {
        signIn("student");
        CaptureActivity capture = scan("https://api.courseapp.example/CubeExercise/ScanCodeUrl?JGPT="
                + "{\"activityId\":\"7001\",\"courseId\":\"3001\",\"ptTaskId\":\"7101\"}");

        Intent training = opened(capture, JalteNexStudentDetailActivity.class);
        // The extra keys are activityID and taskID; taskID takes the scanned ptTaskId.
        assertEquals("7001", training.getStringExtra("activityID"));
        assertEquals("7101", training.getStringExtra("taskID"));
        assertTrue(requests().contains("ScanCodeCheck?IsActivity=1&Type=7&Id=7001&UserId=20001&CourseId=3001"));
    }

    @Test
    public void exerciseCodesOpenTheWebPageOnceForTheCurrentUser() {
        signIn("student");
        // userId=0 in the scanned link is replaced with the signed-in student's id 20001, and the
        // other parameters stay unchanged.
        CaptureActivity capture = scan("https://api.exercise-service.example/CubeExercise/StartExerciseActivity?id=5&userId=0&clientEdition=0");
        assertEquals("https://api.exercise-service.example/CubeExercise/StartExerciseActivity?id=5&userId=20001&clientEdition=0",
                opened(capture, X5WebS2Activity.class).getStringExtra("string"));
        // No second start shows the link was opened only once.
        assertNull(shadowOf(capture).getNextStartedActivity());

        capture = scan("https://api.exercise-service.example/CubeExercise/StartExercises?id=5&userId=0&clientEdition=0");
        assertEquals("https://api.exercise-service.example/CubeExercise/StartExercises?id=5&userId=20001&clientEdition=0",
                opened(capture, X5WebS2Activity.class).getStringExtra("string"));
    }

    @Test
    public void otherTextOpensOnceInTheBuiltInBrowserANumberOnlyAsksToRescan() {
        signIn("teacher");
        // An unrecognised https link is opened unchanged in the built-in web page, and the scan
        // page then finishes.
        CaptureActivity capture = scan("https://www.example.com/notice/12");

        assertEquals("https://www.example.com/notice/12", opened(capture, X5WebS2Activity.class).getStringExtra("string"));
        assertNull(shadowOf(capture).getNextStartedActivity());
        assertTrue(capture.isFinishing());

        // A digits-only text is not treated as a link: the page asks for a rescan with a toast and
        // starts nothing.
        capture = scan("20240901");
        assertEquals("请重新扫描二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(capture).getNextStartedActivity());
    }

    @Test
    public void teacherIsRefusedStudentOnlyCodes() {
        signIn("teacher");
        // One page instance takes four codes in a row; none of the refusals finishes it, so it can
        // still receive the next code.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
        String prefix = "https://api.courseapp.example/CubeExercise/ScanCodeUrl?";

        // JGJCS, JGYQD, JGHW and JGPT each map to their own refusal string; the JSON holds only
        // ids.
        capture.onScanQRCodeSuccess(prefix + "JGJCS={\"courseid\":\"3001\"}");
        assertEquals(capture.getString(R.string.teacher_cant_join_course_group), ShadowToast.getTextOfLatestToast());
        capture.onScanQRCodeSuccess(prefix + "JGYQD={\"signId\":\"5001\",\"courseId\":\"3001\"}");
        assertEquals(capture.getString(R.string.teacher_cant_sign), ShadowToast.getTextOfLatestToast());
        capture.onScanQRCodeSuccess(prefix + "JGHW={\"activityId\":\"4201\",\"courseId\":\"3001\"}");
        assertEquals(capture.getString(R.string.teacher_cant_homework), ShadowToast.getTextOfLatestToast());
        capture.onScanQRCodeSuccess(prefix + "JGPT={\"activityId\":\"7001\",\"courseId\":\"3001\"}");
        assertEquals(capture.getString(R.string.teacher_cant_train), ShadowToast.getTextOfLatestToast());

        assertNull(shadowOf(capture).getNextStartedActivity());
        assertFalse(capture.isFinishing());
        // These checks show that no join, sign or scan-check call was sent for any of the four
        // refused codes.
        assertFalse(requests().contains("JoinCourse"));
        assertFalse(requests().contains("InsertUserSignRecord"));
        assertFalse(requests().contains("ScanCodeCheck"));
    }

    @Test
    public void serverRefusalsOfScannedCodesAreShown() {
        signIn("student");
        // Activity ids 9998 and 9999 draw refusals from the fake server. Each wait polls for the
        // server's message as a toast, then checks that nothing was started.
        CaptureActivity capture = scan("https://api.courseapp.example/CubeExercise/ScanCodeUrl?JGHW="
                + "{\"activityId\":\"9998\",\"courseId\":\"3001\",\"taskId\":\"4301\"}");
        waitUntil(() -> "作业已截止".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(capture).getNextStartedActivity());

        capture = scan("https://api.courseapp.example/CubeExercise/ScanCodeUrl?JGYACP="
                + "{\"activityId\":\"9999\",\"exerciseId\":\"4101\",\"activityType\":\"2\",\"courseId\":\"3001\"}");
        waitUntil(() -> "活动已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(capture).getNextStartedActivity());
    }
}
