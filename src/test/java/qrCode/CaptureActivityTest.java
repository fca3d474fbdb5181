/*
 * Tests PC login by scan: a PC_CODE text filled with a uuid and a code type goes to
 * CaptureActivity, which starts ScanLoginPCActivity with an IntentMsg, and clicking the confirm
 * button posts FMQRCodeVerify. A teacher's type 1 code logs in. A student scanning type 1 and a
 * teacher scanning type 2 are refused. A code without connectionid is unreadable, and the uuid
 * "expired" draws a server message that leaves the confirm page open.
 */
package qrCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import main.aui.activity.ScanLoginPCActivity;
import support.AppTestCase;
import utils.IntentMsg;

/**
 * J9: log in on a PC by scanning its code: the scan page gets the scanned text (no camera here),
 * opens the confirm page, and the confirmation goes to the server.
 */
public class CaptureActivityTest extends AppTestCase {
    /**
     * The %s slots take the uuid first and then qrcodetype, matching the argument order of the
     * String.format calls; connectionid is fixed at conn-7.
     */
    private static final String PC_CODE = "https://api.courseapp.example/QRCode/Login?JGYCWU="
            + "{\"connectionid\":\"conn-7\",\"uuid\":\"%s\",\"qrcodetype\":\"%s\"}";

    @Before
    public void recordRequests() throws Exception {
        freshProcess();
    }

    @Test
    public void teacherConfirmsPcLoginFromScannedCode() {
        signIn("teacher");
        ScanLoginPCActivity confirm = scanAndConfirm("1", "uuid-1");

        waitUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(confirm.isFinishing());
        // The body has no closing brace here, so only its start is matched and any fields after
        // QRCodeType go unchecked.
        assertTrue(requests().contains("POST /QRCode/FMQRCodeVerify "
                + "{\"UUId\":\"uuid-1\",\"ConnectionId\":\"conn-7\",\"QRCodeType\":\"1\""));
    }

    @Test
    public void codeForTheOtherRoleIsRefused() {
        // Signing in again switches the role within one test; each refusal uses a new scan page.
        signIn("student");
        assertRefused("1");
        signIn("teacher");
        assertRefused("2");
    }

    @Test
    public void codeWithoutConnectionIsUnreadable() {
        signIn("teacher");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
        // Without connectionid the code is rejected on the scan page itself, and no confirm screen
        // is started.
        capture.onScanQRCodeSuccess("https://api.courseapp.example/QRCode/Login?JGYCWU={\"qrcodetype\":\"1\"}");

        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(capture).getNextStartedActivity());
    }

    @Test
    public void expiredCodeShowsServerMessageAndStays() {
        signIn("teacher");
        ScanLoginPCActivity confirm = scanAndConfirm("3", "expired");

        waitUntil(() -> "二维码已过期".equals(ShadowToast.getTextOfLatestToast()));
        // Idles the main looper so a finish posted after the toast would already have run before
        // isFinishing is read.
        ShadowLooper.idleMainLooper();
        assertFalse(confirm.isFinishing());
    }

    /** Scan page as home tab 0 opens it, a scanned PC code, then "确认登录" on the page it opens. */
    private static ScanLoginPCActivity scanAndConfirm(String type, String uuid) {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
        capture.onScanQRCodeSuccess(String.format(PC_CODE, uuid, type));

        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(ScanLoginPCActivity.class.getName(), next.getComponent().getClassName());
        IntentMsg msg = (IntentMsg) next.getSerializableExtra("IntentMsg");
        // IntentMsg carries the uuid, connectionid as codeID and qrcodetype as Type. Joining them
        // into one string checks all three in a single assertion.
        assertEquals(uuid + "/conn-7/" + type, msg.uuid + "/" + msg.codeID + "/" + msg.Type);
        assertTrue(capture.isFinishing());

        ScanLoginPCActivity confirm = Robolectric.buildActivity(ScanLoginPCActivity.class, next).setup().get();
        confirm.findViewById(R.id.activity_scan_login_pc_login).performClick();
        return confirm;
    }

    private static void assertRefused(String type) {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
        capture.onScanQRCodeSuccess(String.format(PC_CODE, "uuid-2", type));

        assertEquals("请使用教师账号扫码登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(capture).getNextStartedActivity());
        // Unlike the unreadable code, a refused role also finishes the scan page.
        assertTrue(capture.isFinishing());
    }
}
