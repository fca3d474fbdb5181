package course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import other.singleton.CourseWareRefreshSingleton;
import qrCode.CaptureActivity;
import support.AppTestCase;

/**
 * Adding courseware from the PC by scanning its code: the scan page gets the scanned text (no
 * camera here) and opens the waiting page, which confirms the code and polls the PC's upload.
 */
public class MCDCWCodeWaitActivityTest extends AppTestCase {
    private static final String CW_CODE = "https://api.courseapp.example/QRCode/Login?JGYCWU="
            + "{\"connectionid\":\"conn-9\",\"uuid\":\"%s\",\"qrcodetype\":\"0\"}";

    @Before
    public void recordRequests() throws Exception {
        freshProcess();
    }

    @Test
    public void teacherAddsCoursewareUploadedFromThePc() {
        CourseWareRefreshSingleton.getInstance().setRefresh(false);
        MCDCWCodeWaitActivity wait = scan("uuid-5");

        // the page confirms the code, then asks the PC's upload state every 3 seconds until it is done
        waitUntil(wait::isFinishing);
        String verify = request("QRCodeVerify");
        assertTrue(verify, verify.contains("\"UUId\":\"uuid-5\"") && verify.contains("\"ConnectionId\":\"conn-9\"")
                && verify.contains("\"QRCodeType\":\"0\""));
        assertTrue(request("GetPCUploadStatus").contains("ConnectionId=conn-9"));
        assertEquals("添加课件成功", ShadowToast.getTextOfLatestToast());
        assertTrue(CourseWareRefreshSingleton.getInstance().isRefresh());
    }

    @Test
    public void refusedCodeShowsTheServerMessageAndDoesNotPoll() {
        MCDCWCodeWaitActivity wait = scan("expired");

        waitUntil(() -> "二维码已过期".equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(request("GetPCUploadStatus"));
        assertFalse(wait.isFinishing());
    }

    /** The scan page as the home tab opens it, given a scanned courseware code, then the page it opens. */
    private static MCDCWCodeWaitActivity scan(String uuid) {
        signIn("teacher");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
        capture.onScanQRCodeSuccess(String.format(CW_CODE, uuid));
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(MCDCWCodeWaitActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MCDCWCodeWaitActivity.class, next).setup().get();
    }
}
