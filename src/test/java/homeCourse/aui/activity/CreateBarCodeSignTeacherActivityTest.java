/*
 * Checks the teacher's QR-code sign-in screen, which is reached by choosing the barcode method on
 * the first sign setting screen. Both tests build the screen through an ActivityController so they
 * can pause, stop and destroy it at the end. The first test starts a sign-in and checks the
 * StartCourseSign post, the counts, the four-digit code, the QR image and the real-time record
 * request for sign 5202. It then ends the sign-in through the confirmation sheet, which posts
 * EndCourseSign and makes the dashboard reload. The second test checks that the back icon asks to
 * end a running sign-in before the screen leaves.
 */
package homeCourse.aui.activity;

import static classGroup.ClassGroupActivityTest.openCourseFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import classGroup.ClassGroupActivity;
import support.AppTestCase;

public class CreateBarCodeSignTeacherActivityTest extends AppTestCase {

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    @Test
    public void teacherRunsAQrCodeSignIn() {
        ClassGroupActivity group = openCourseFromHome("teacher");
        CreateBarcodeSignSettingActivity setting = CreateBarcodeSignSettingActivityTest.openFirstSignSetting(group);
        setting.vSignBarcode.performClick();
        setting.vEnsure.performClick();
        Intent toSign = nextScreen(setting);
        // The controller is kept, not just the activity, so the screen can be torn down through
        // its lifecycle when the test ends.
        ActivityController<CreateBarCodeSignTeacherActivity> controller =
                Robolectric.buildActivity(CreateBarCodeSignTeacherActivity.class, toSign).setup();
        CreateBarCodeSignTeacherActivity sign = controller.get();
        assertEquals("开始签到", sign.tvStart.getText().toString());

        sign.tvStart.performClick();
        // The signed count changing to "1" shows that the start reply has been displayed. The
        // assertions that follow on totals, code, image and sign name depend on it.
        waitUntil(() -> "1".contentEquals(sign.tvSignedCount.getText()));
        assertTrue(request("POST /api/app/MyCourseGroupActivityAppV3/StartCourseSign").contains("3001"));
        assertEquals("/4", sign.tvTotalSignCount.getText().toString());
        assertEquals("2580", "" + sign.edtCode1.getText() + sign.edtCode2.getText() + sign.edtCode3.getText() + sign.edtCode4.getText());
        assertNotNull(sign.ivBarcode.getDrawable());
        assertEquals("课堂签到", sign.tvSignName.getText().toString());
        // Sign id 5202 comes from the start reply and is reused both in this request and in the
        // EndCourseSign post below.
        assertTrue(request("GET /api/app/MyCourseGroupActivityAppV3/GetCourseUserRealTimeSignRecord").contains("SignId=5202"));

        // A second tap on the same button during a running sign-in opens the end confirmation
        // sheet instead of starting again.
        sign.tvStart.performClick();
        chooseFromSheet("确定结束");
        waitUntil(sign::isFinishing);
        assertTrue(request("POST /api/app/MyCourseGroupActivityAppV3/EndCourseSign").contains("5202"));
        // the dashboard reloads its activities
        waitUntil(() -> count("GET /api/app/MyCourseGroupActivityAppV3/GetEducationActivityPage") == 2);
        controller.pause().stop().destroy();
    }

    @Test
    public void backDuringASignInAsksToEndItFirst() {
        ClassGroupActivity group = openCourseFromHome("teacher");
        CreateBarcodeSignSettingActivity setting = CreateBarcodeSignSettingActivityTest.openFirstSignSetting(group);
        setting.vSignBarcode.performClick();
        setting.vEnsure.performClick();
        ActivityController<CreateBarCodeSignTeacherActivity> controller =
                Robolectric.buildActivity(CreateBarCodeSignTeacherActivity.class, nextScreen(setting)).setup();
        CreateBarCodeSignTeacherActivity sign = controller.get();
        sign.tvStart.performClick();
        waitUntil(() -> "1".contentEquals(sign.tvSignedCount.getText()));

        sign.iconToolbarLeft.performClick();
        // The back icon alone does not finish the screen; only confirming "确定结束" in the sheet ends
        // the sign-in and closes the screen.
        assertFalse(sign.isFinishing());
        chooseFromSheet("确定结束");
        waitUntil(sign::isFinishing);
        assertNotNull(request("POST /api/app/MyCourseGroupActivityAppV3/EndCourseSign"));
        controller.pause().stop().destroy();
    }
}
