/*
 * Checks the student's code sign-in screen under Robolectric. openSignIn opens the course
 * dashboard as a student, taps the tool bar's create button and builds the sign-in screen from the
 * intent that tap started, after checking that the intent carries course 3001 under "string3".
 * typeCode puts one character in each of the four code boxes. The tests show that the confirm
 * button is selected with four characters and not with three, that a correct code is posted with
 * the course and user ids and makes the dashboard reload, and that a wrong code shows the failure
 * message.
 */
package homeCourse.aui.activity;

import static classGroup.ClassGroupActivityTest.openCourseFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import classGroup.ClassGroupActivity;
import support.AppTestCase;

public class CreateBarCodeSignStudentActivityTest extends AppTestCase {

    ClassGroupActivity group;

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    /** The student's sign-in screen as the dashboard's tool bar opens it. */
    CreateBarCodeSignStudentActivity openSignIn() {
        group = openCourseFromHome("student");
        group.classToolView.createButton.performClick();
        Intent toSign = nextScreen(group);
        assertEquals(CreateBarCodeSignStudentActivity.class.getName(), toSign.getComponent().getClassName());
        assertEquals("3001", toSign.getStringExtra("string3"));
        return Robolectric.buildActivity(CreateBarCodeSignStudentActivity.class, toSign).setup().get();
    }

    /**
     * Each box gets one character, and a code of exactly three characters leaves the fourth box
     * empty. For example, "258" fills the boxes with 2, 5, 8 and "". A code shorter than three
     * characters makes substring throw.
     */
    static void typeCode(CreateBarCodeSignStudentActivity sign, String code) {
        sign.edtCode1.setText(code.substring(0, 1));
        sign.edtCode2.setText(code.substring(1, 2));
        sign.edtCode3.setText(code.substring(2, 3));
        sign.edtCode4.setText(code.length() > 3 ? code.substring(3, 4) : "");
    }

    @Test
    public void studentSignsInWithTheCode() {
        CreateBarCodeSignStudentActivity sign = openSignIn();
        typeCode(sign, "2580");
        assertTrue(sign.cvConfirm.isSelected());
        sign.cvConfirm.performClick();
        // The success page appears only after the server has replied, so the test polls for it
        // instead of asserting at once.
        waitUntil(() -> sign.signSuccessPage.getVisibility() == View.VISIBLE);
        String sent = request("POST /api/app/publish/InsertUserSignRecord");
        assertTrue(sent, sent.contains("\"signCode\":\"2580\"") && sent.contains("\"courseId\":\"3001\"")
                && sent.contains("\"userId\":\"20001\""));
        // the dashboard reloads its activities
        waitUntil(() -> count("GET /api/app/MyCourseGroupActivityAppV3/GetEducationActivityPage") == 2);
    }

    @Test
    public void incompleteOrWrongCodeDoesNotSignIn() {
        CreateBarCodeSignStudentActivity sign = openSignIn();
        typeCode(sign, "258");
        assertFalse(sign.cvConfirm.isSelected());
        sign.cvConfirm.performClick();
        // Pending main-thread work runs first, so any post the click had set off would already be
        // recorded before the negative check.
        ShadowLooper.idleMainLooper();
        assertFalse(requested("POST /api/app/publish/InsertUserSignRecord"));

        typeCode(sign, "1111");
        sign.cvConfirm.performClick();
        // With four characters the click does post, and the failure panel appears once the
        // server's reply has been handled.
        waitUntil(() -> sign.llStudentSignFailed.getVisibility() == View.VISIBLE);
        assertEquals("签到失败：签到码错误", sign.tvStudentSignFailed.getText().toString());
        assertEquals(View.GONE, sign.signSuccessPage.getVisibility());
    }
}
