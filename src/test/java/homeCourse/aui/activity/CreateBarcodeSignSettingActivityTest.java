/*
 * Checks the screen where a teacher picks a sign-in method. openFirstSignSetting opens it from the
 * dashboard's "签到" menu. On a first visit the confirm button stays disabled until a method is
 * chosen. Choosing the barcode method starts the QR screen with the course under "string4" and
 * finishes the setting screen. After that, "签到" on the dashboard goes straight to the chosen
 * method's screen. The second test chooses the normal method, then reopens the setting from the
 * roll call's tool bar. There confirm is already enabled, and the new choice finishes the screen
 * without starting another one.
 */
package homeCourse.aui.activity;

import static classGroup.ClassGroupActivityTest.openCourseFromHome;
import static classGroup.ClassGroupActivityTest.tapToolMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import classGroup.ClassGroupActivity;
import support.AppTestCase;

public class CreateBarcodeSignSettingActivityTest extends AppTestCase {

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    /** The teacher's first "签到" from the dashboard opens the setting screen. */
    static CreateBarcodeSignSettingActivity openFirstSignSetting(ClassGroupActivity group) {
        tapToolMenu(group, "签到");
        Intent toSetting = nextScreen(group);
        assertEquals(CreateBarcodeSignSettingActivity.class.getName(), toSetting.getComponent().getClassName());
        return Robolectric.buildActivity(CreateBarcodeSignSettingActivity.class, toSetting).setup().get();
    }

    @Test
    public void teacherFirstChoosesQrCodeSignIn() {
        ClassGroupActivity group = openCourseFromHome("teacher");
        CreateBarcodeSignSettingActivity setting = openFirstSignSetting(group);
        // On a first visit no method is chosen yet, so confirm cannot be pressed.
        assertFalse(setting.vEnsure.isEnabled());

        setting.vSignBarcode.performClick();
        setting.vEnsure.performClick();
        Intent toSign = nextScreen(setting);
        assertEquals(CreateBarCodeSignTeacherActivity.class.getName(), toSign.getComponent().getClassName());
        assertEquals("3001", ((CourseInfoCache) toSign.getSerializableExtra("string4")).getCourseId());
        assertTrue(setting.isFinishing());

        // from now on "签到" goes straight to the chosen screen
        ShadowLooper.idleMainLooper();
        tapToolMenu(group, "签到");
        assertEquals(CreateBarCodeSignTeacherActivity.class.getName(), nextScreen(group).getComponent().getClassName());
    }

    @Test
    public void teacherLaterChangesTheMethodFromTheSignScreen() {
        ClassGroupActivity group = openCourseFromHome("teacher");
        CreateBarcodeSignSettingActivity first = openFirstSignSetting(group);
        first.vSignNormal.performClick();
        first.vEnsure.performClick();
        Intent toRollCall = nextScreen(first);
        assertEquals(SignActivity.class.getName(), toRollCall.getComponent().getClassName());
        // A roll call started here comes with mode 1, while a past roll call opened from the
        // history list in SignActivityTest comes with mode 0.
        assertEquals(1, toRollCall.getIntExtra("mode", -1));

        SignActivity rollCall = Robolectric.buildActivity(SignActivity.class, toRollCall).setup().get();
        rollCall.findViewById(R.id.iconToolbarRight).performClick();
        CreateBarcodeSignSettingActivity setting = Robolectric.buildActivity(CreateBarcodeSignSettingActivity.class,
                nextScreen(rollCall)).setup().get();
        // Opened from an existing sign screen, a method is already in place, so confirm is enabled
        // at once.
        assertTrue(setting.vEnsure.isEnabled());
        setting.vSignBarcode.performClick();
        setting.vEnsure.performClick();
        assertTrue(setting.isFinishing());
        // Changing the method from the roll call only records the new choice and finishes; the
        // next dashboard tap then opens the QR screen.
        assertNull(startedScreen(setting));

        ShadowLooper.idleMainLooper();
        tapToolMenu(group, "签到");
        assertEquals(CreateBarCodeSignTeacherActivity.class.getName(), nextScreen(group).getComponent().getClassName());
    }
}
