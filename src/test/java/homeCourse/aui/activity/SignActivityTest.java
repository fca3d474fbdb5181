/*
 * Checks the manual roll-call screen, reached either as a new roll call through the sign setting's
 * normal method or as a past one from the "签到记录" history list. row climbs from a student's name to
 * that student's row, setStatus taps the name to open the row's status menu and picks one of
 * menuStatus0 to menuStatus5, and status reads the row's shown status. A new roll call posts
 * CreateSignRecords, and a past one posts UpdateCourseSignRecord with per-student record ids.
 * Leaving a changed roll call offers a save-or-discard sheet. The last tests cover loading a past
 * roll call's next page and opening a student's info from the roll call.
 */
package homeCourse.aui.activity;

import static classGroup.ClassGroupActivityTest.openCourseFromHome;
import static classGroup.ClassGroupActivityTest.tapRecordMenu;
import static classGroup.ClassGroupActivityTest.tapToolMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import classGroup.ClassGroupActivity;
import course.activity.MCDStudentInfoActivity;
import support.AppTestCase;

public class SignActivityTest extends AppTestCase {

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    /** The manual roll call as a teacher first reaches it: "签到" on the dashboard, then the normal method. */
    static SignActivity openRollCall() {
        return openRollCall(openCourseFromHome("teacher"));
    }

    static SignActivity openRollCall(ClassGroupActivity group) {
        CreateBarcodeSignSettingActivity setting = CreateBarcodeSignSettingActivityTest.openFirstSignSetting(group);
        setting.vSignNormal.performClick();
        setting.vEnsure.performClick();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, nextScreen(setting)).setup().get();
        waitUntil(() -> findText(sign, "张伟") != null);
        return sign;
    }

    /** The roll-call row of the student. */
    static View row(SignActivity sign, String name) {
        View row = findText(sign, name);
        // Climbs from the name's view until the parent is the RecyclerView, so the view returned
        // is the list item itself, and lookups by id search only that row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Opens the student's status menu and picks a status (menuStatus0..5). */
    static void setStatus(SignActivity sign, String name, int menuId) {
        clickRow(findText(sign, name));
        // The status menu appears only after the main looper runs, so the menu item is looked up
        // after idling.
        ShadowLooper.idleMainLooper();
        row(sign, name).findViewById(menuId).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String status(SignActivity sign, String name) {
        return ((TextView) row(sign, name).findViewById(R.id.tvStuSignStatus)).getText().toString();
    }

    @Test
    public void teacherTakesAManualRollCall() {
        SignActivity sign = openRollCall();
        assertEquals("未签到", status(sign, "张伟"));
        // menuStatus1 shows "迟到" and is sent as signStatue 1, while menuStatus0 shows "出勤" and is
        // sent as 0. 张伟 is user 20002 and 李明 is 20001.
        setStatus(sign, "张伟", R.id.menuStatus1);
        setStatus(sign, "李明", R.id.menuStatus0);
        assertEquals("迟到", status(sign, "张伟"));
        assertEquals("出勤", status(sign, "李明"));

        sign.findViewById(R.id.tvCommit).performClick();
        waitUntil(sign::isFinishing);
        String sent = request("POST /api/app/Sign/CreateSignRecords");
        // User 20003's status was never set and is absent from the post, while the two changed
        // students appear with their new statuses.
        assertTrue(sent, sent.contains("\"signName\":\"课堂签到\"")
                && sent.contains("\"userId\":\"20002\",\"signStatue\":1")
                && sent.contains("\"userId\":\"20001\",\"signStatue\":0")
                && !sent.contains("20003"));
        waitUntil(() -> count("GET /api/app/MyCourseGroupActivityAppV3/GetEducationActivityPage") == 2);
    }

    @Test
    public void leavingAChangedRollCallAsksWhetherToSave() {
        ClassGroupActivity group = openCourseFromHome("teacher");
        SignActivity unchanged = openRollCall(group);
        // Nothing was changed, so back finishes at once without a sheet.
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());

        ShadowLooper.idleMainLooper();
        // The normal method was chosen above, so this tap opens the roll call directly.
        tapToolMenu(group, "签到");
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, nextScreen(group)).setup().get();
        waitUntil(() -> findText(sign, "张伟") != null);
        setStatus(sign, "张伟", R.id.menuStatus5);
        sign.onBackPressed();
        assertFalse(sign.isFinishing());
        // The sheet offers exactly these two items, in this order. Choosing the second finishes
        // without posting.
        assertEquals(Arrays.asList("保存并退出", "不保存，直接退出"), sheetItems());
        chooseFromSheet("不保存，直接退出");
        assertTrue(sign.isFinishing());
        assertFalse(requested("POST /api/app/Sign/CreateSignRecords"));
    }

    @Test
    public void teacherCorrectsAPastRollCall() {
        ClassGroupActivity group = openCourseFromHome("teacher");
        tapRecordMenu(group, "签到记录");
        SignHistoryListActivity history = Robolectric.buildActivity(SignHistoryListActivity.class, nextScreen(group)).setup().get();
        waitUntil(() -> findText(history, "第一周课堂签到") != null);
        assertEquals("已点名(1)", history.tvRecordCount.getText().toString());

        clickRow(findText(history, "第一周课堂签到"));
        Intent toSign = nextScreen(history);
        // A past roll call is opened with mode 0 and loads its stored name, already-signed section
        // and count of 4.
        assertEquals(0, toSign.getIntExtra("mode", -1));
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, toSign).setup().get();
        waitUntil(() -> findText(sign, "张伟") != null);
        assertEquals("第一周课堂签到", sign.edtCallTheRollName.getText().toString());
        assertNotNull(findText(sign, "已签到学生"));
        assertNotNull(findText(sign, "4人"));

        setStatus(sign, "张伟", R.id.menuStatus5);
        assertEquals("旷课", status(sign, "张伟"));
        sign.findViewById(R.id.tvCommit).performClick();
        waitUntil(sign::isFinishing);
        String sent = request("POST /api/app/sign/UpdateCourseSignRecord");
        // 5201 is the past roll call's sign id. Each student is sent by record id: 52011 with the
        // new status 5, and 52010 unchanged at 0.
        assertTrue(sent, sent.contains("\"signId\":\"5201\"") && sent.contains("\"id\":\"52011\",\"signStatue\":5")
                && sent.contains("\"id\":\"52010\",\"signStatue\":0"));
    }

    @Test
    public void pastRollCallShowsItsNextPage() {
        ClassGroupActivity group = openCourseFromHome("teacher");
        tapRecordMenu(group, "签到记录");
        SignHistoryListActivity history = Robolectric.buildActivity(SignHistoryListActivity.class, nextScreen(group)).setup().get();
        waitUntil(() -> findText(history, "第一周课堂签到") != null);
        clickRow(findText(history, "第一周课堂签到"));
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, nextScreen(history)).setup().get();
        waitUntil(() -> findText(sign, "张伟") != null);

        // Pulling the refresh layout up by 400 loads more rows. The request asks for page=1, which
        // adds 赵磊 and raises the count to "5人".
        pull(sign.refreshLayout, -400);
        waitUntil(() -> findText(sign, "赵磊") != null);
        assertNotNull(findText(sign, "5人"));
        assertTrue(requested("GET /api/app/sign/GetCourseSignRecordById?courseId=3001&id=5201&page=1"));
    }

    @Test
    public void teacherOpensAStudentsInfoFromTheRollCall() {
        SignActivity sign = openRollCall();
        // Tapping 张伟's avatar opens the student info screen, which requests that student's data as
        // StudentId 20002.
        row(sign, "张伟").findViewById(R.id.ivStuHeader).performClick();
        Intent toInfo = nextScreen(sign);
        assertEquals(MCDStudentInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        MCDStudentInfoActivity info = Robolectric.buildActivity(MCDStudentInfoActivity.class, toInfo).setup().get();
        waitUntil(() -> findText(info, "13800000003") != null);
        assertTrue(requested("GET /api/app/StudentApp/GetStudentInfoByCourse?StudentId=20002"));
    }
}
