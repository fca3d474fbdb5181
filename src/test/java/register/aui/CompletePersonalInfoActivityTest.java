/*
 * Drives the info screen that follows registering through its child screens with ChainTestCase's
 * follow and back: the name editor, the sex action sheet, and the province, city, school and major
 * pickers. Each child is opened for a result and its hop kept on a stack, so back hands results
 * out in reverse order. The tests check the CompleteInfo request the server logged, the screen's
 * result, and how the major list behaves. infoScreen is set by openAfterRegistering, which every
 * test here calls, and is closed after each test.
 */
package register.aui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jg.cloudapp.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import personal.activity.ChangeOneItemValueActivity;

/** J6: complete the personal info of a just registered account (after register step 3). */
public class CompletePersonalInfoActivityTest extends ChainTestCase {

    @Test
    public void newUserCompletesNameSexSchoolAndMajor() {
        CompletePersonalInfoActivity info = openAfterRegistering();
        enterName(info, "张三");
        info.vSelectSex.performClick();
        // Position 0 of the sex sheet shows 男 and is sent as gender "1"; position 1, used in the
        // next test, is sent as "2".
        chooseInSheet(0);
        assertEquals("男", info.tvSex.getText().toString());

        // the school and major are still missing: completing does nothing yet
        info.btnComplete.performClick();
        // Lets posted work run, so a request the click started would already be logged before the
        // check that none was.
        ShadowLooper.idleMainLooper();
        assertFalse(requests().contains("CompleteInfo"));

        CompleteSelectMajorActivity major = pickSchoolUpToMajors(info);
        clickRow(major, "软件技术");
        major.findViewById(R.id.iconToolbarRight).performClick();
        // Four hops are open here (province, city, school and major), so backToInfo pops all of
        // them back to the info screen.
        backToInfo();
        assertEquals("软件技术", info.tvSchoolMajor.getText().toString());

        info.btnComplete.performClick();
        waitUntil(info::isFinishing);
        assertTrue(requests().contains("POST /api/app/AccountAppV3/CompleteInfo {\"userId\":\"20005\",\"name\":\"张三\","
                + "\"gender\":\"1\",\"majorId\":\"101\",\"majortxt\":\"软件技术\",\"roleId\":\"0\",\"schoolId\":\"1001\"}"));
        // The result 2023 with finish=true is what register step 3 waits for, as
        // RegisterStep1ActivityTest sets it by hand.
        assertEquals(2023, shadowOf(info).getResultCode());
        assertTrue(shadowOf(info).getResultIntent().getBooleanExtra("finish", false));
    }

    @Test
    public void majorMissingFromTheListIsTypedInAndSentAsText() {
        CompletePersonalInfoActivity info = openAfterRegistering();
        enterName(info, "张三");
        info.vSelectSex.performClick();
        chooseInSheet(1);

        CompleteSelectMajorActivity major = pickSchoolUpToMajors(info);
        major.findViewById(R.id.vCreateMajor).performClick();
        // Pushes a fifth hop on top of the four picker hops. The next back returns the typed text
        // to the major list only, which finishes on it before the other four hops are popped.
        ChangeOneItemValueActivity create = follow(major, ChangeOneItemValueActivity.class);
        create.editName.setText("人工智能技术");
        create.findViewById(R.id.iconToolbarRight).performClick();
        back();
        assertTrue(major.isFinishing());
        backToInfo();

        info.btnComplete.performClick();
        waitUntil(info::isFinishing);
        // A typed major has no list id, so majorId goes out as "0" with the text in majortxt.
        assertTrue(requests().contains("\"gender\":\"2\",\"majorId\":\"0\",\"majortxt\":\"人工智能技术\",\"roleId\":\"0\",\"schoolId\":\"1001\"}"));
    }

    @Test
    public void reopenedMajorListMarksTheMajorChosenBefore() {
        CompletePersonalInfoActivity info = openAfterRegistering();
        CompleteSelectMajorActivity major = pickSchoolUpToMajors(info);
        clickRow(major, "软件技术");
        major.findViewById(R.id.iconToolbarRight).performClick();
        backToInfo();

        CompleteSelectMajorActivity again = pickSchoolUpToMajors(info);
        // findText returns the label; its parent is the row that holds the ivSelected mark.
        View row = (View) findText(again, "软件技术").getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivSelected).getVisibility());
    }

    @Test
    public void backIconOfTheMajorListReturnsToTheSchools() {
        CompletePersonalInfoActivity info = openAfterRegistering();
        CompleteSelectMajorActivity major = pickSchoolUpToMajors(info);
        // Only the major list finishes; its hops stay pushed and are not popped in this test.
        major.findViewById(R.id.iconToolbarLeft).performClick();
        assertTrue(major.isFinishing());
    }

    /** Closing the info screen drops the school and major it kept for the pickers. */
    @After
    public void closeInfo() {
        // JUnit runs this before the base class's stopServer, so the screen closes while the
        // server is still up.
        infoScreen.pause().stop().destroy();
    }

    private ActivityController<CompletePersonalInfoActivity> infoScreen;

    /** As register step 3 opens it: the new user id and the phone. */
    private CompletePersonalInfoActivity openAfterRegistering() {
        // Extra "string" carries the user id later sent as userId, and "string2" carries the phone
        // shown in tvPhoneNum.
        infoScreen = Robolectric.buildActivity(CompletePersonalInfoActivity.class, new Intent()
                .putExtra("string", "20005").putExtra("string2", "13912345678")).setup();
        CompletePersonalInfoActivity info = infoScreen.get();
        assertEquals("13912345678", info.tvPhoneNum.getText().toString());
        return info;
    }

    private void enterName(CompletePersonalInfoActivity info, String name) {
        info.vSelectName.performClick();
        ChangeOneItemValueActivity edit = follow(info, ChangeOneItemValueActivity.class);
        edit.editName.setText(name);
        edit.findViewById(R.id.iconToolbarRight).performClick();
        // Pops the editor's hop, so the typed name reaches the info screen's result handler before
        // tvName is checked.
        back();
        assertEquals(name, info.tvName.getText().toString());
    }

    /** Province, city and school pickers, up to the major list of the seed school. */
    private CompleteSelectMajorActivity pickSchoolUpToMajors(CompletePersonalInfoActivity info) {
        info.vSelectSchool.performClick();
        CompleteSelectProvinceActivity province = follow(info, CompleteSelectProvinceActivity.class);
        clickRow(province, "上海市");
        CompleteSelectCityActivity city = follow(province, CompleteSelectCityActivity.class);
        clickRow(city, "上海市");
        CompleteSelectSchoolActivity school = follow(city, CompleteSelectSchoolActivity.class);
        clickRow(school, "示范职业技术学院");
        CompleteSelectMajorActivity major = follow(school, CompleteSelectMajorActivity.class);
        // The major list fills from a server answer, so it is awaited before the caller clicks a
        // row.
        waitUntil(() -> findText(major, "软件技术") != null);
        return major;
    }

    /** Major, school, city and province pickers hand their results back to the info screen. */
    private void backToInfo() {
        // Pops in reverse of pickSchoolUpToMajors: major to school, school to city, city to
        // province, province to info.
        for (int i = 0; i < 4; i++) {
            back();
        }
    }

    private static void clickRow(Activity screen, String text) {
        // Rows load asynchronously. The parent of the matching text view is taken as the clickable
        // row.
        waitUntil(() -> findText(screen, text) != null);
        ((View) findText(screen, text).getParent()).performClick();
    }

    private static void chooseInSheet(int position) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView items = findList(sheet.getWindow().getDecorView());
        // No row view is passed; the position also serves as the item id.
        items.performItemClick(null, position, position);
    }
}
