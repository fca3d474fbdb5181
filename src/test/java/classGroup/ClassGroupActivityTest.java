/*
 * Walks the course dashboard (ClassGroupActivity) as teachers and students reach it from the home
 * list, and checks where each activity row and each "more" sheet entry leads. A click records the
 * next Intent, nextScreen takes it, and Robolectric.buildActivity starts the next screen with it,
 * one screen after another. Server effects are checked through the recorded request lines rather
 * than on screen. The static helpers are imported by other tests, so their tap sequences are
 * shared steps.
 */
package classGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;

import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import exam.ex.ExamPrepareActivity;
import homeCourse.aui.activity.CourseDetailInfoActivity;
import homeCourse.aui.activity.CourseGroupActivityListDetailActivity;
import homeCourse.aui.activity.SignActivity;
import homeCourse.aui.activity.StudentSignHistoryActivity;
import homeCourse.model.CourseGroupActivityBean;
import homework.SHomeworkDetailActivity;
import homework.THomeworkDetailActivity;
import main.aui.activity.MainHomeActivity;
import personal.activity.ChangeOneItemValueActivity;
import support.AppTestCase;
import valdeNix.X5WebS1Activity;

public class ClassGroupActivityTest extends AppTestCase {

    /** Signs in, opens home and taps the seed course row, as the user does; returns the loaded dashboard. */
    public static ClassGroupActivity openCourseFromHome(String user) {
        return openCourseAs(signIn(user));
    }

    /** Like openCourseFromHome, for a user already signed in (e.g. with a changed account level). */
    public static ClassGroupActivity openCourseAs(com.jg.cloudapp.sqlModel.UserInfo signedIn) {
        // Building MainHomeActivity after sign-in makes it load the course list; waiting for the
        // seed course title keeps the click from landing on an empty list.
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        waitUntil(() -> findText(home, "Java程序设计") != null);
        clickRow(findText(home, "Java程序设计"));
        // Takes the Intent the row click started, so later lookups of started activities see only
        // what follows.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ClassGroupActivity.class.getName(), next.getComponent().getClassName());
        ClassGroupActivity group = Robolectric.buildActivity(ClassGroupActivity.class, next).setup().get();
        // The dashboard fills its activity list asynchronously; waiting for the seed sign activity
        // row means every caller gets a loaded list.
        waitUntil(() -> findText(group, "第一周课堂签到") != null);
        return group;
    }

    /** Taps an entry of the teacher's operation menu in the class tool bar (e.g. "签到"). */
    public static void tapToolMenu(ClassGroupActivity group, String entry) {
        group.classToolView.createButton.performClick();
        // Running the main looper's pending tasks lets the opened menu lay out its rows before the
        // entry is searched.
        ShadowLooper.idleMainLooper();
        clickRow(findText(group.classToolView.menuRecycler, entry));
    }

    /** Taps an entry of the record menu in the class tool bar (e.g. "签到记录"). */
    public static void tapRecordMenu(ClassGroupActivity group, String entry) {
        group.classToolView.activityRecordsButton.performClick();
        ShadowLooper.idleMainLooper();
        // The record menu is shown in a dialog, so the entry is looked up in the latest dialog's
        // decor view rather than in the activity.
        clickRow(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry));
    }

    /** Taps the "more" button of the dashboard row that shows the activity name. */
    public static void tapMore(ClassGroupActivity group, String activityName) {
        // vMore in the found row opens the action sheet whose entries the tests then read with
        // sheetItems.
        rowOf(findText(group, activityName)).findViewById(com.jg.cloudapp.R.id.vMore).performClick();
    }

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    @Test
    public void teacherOpensCourseGroupFromHome() {
        ClassGroupActivity group = openCourseFromHome("teacher");
        assertEquals("Java程序设计", group.tvToolbarTitle.getText().toString());
        assertNotNull(findText(group, "第一章 随堂测验"));
        assertNotNull(findText(group, "第一次作业：面向对象基础"));
    }

    @Test
    public void teacherOpensEachActivityTypeFromTheDashboard() {
        ClassGroupActivity group = openCourseFromHome("teacher");
        // The teacher's tab strip includes "未开始"; the student test below expects it to be absent.
        assertNotNull(findText(group.tabActivity, "未开始"));

        // Each row click is followed by nextScreen before the next click, so each Intent checked
        // belongs to the row just tapped.
        clickRow(findText(group, "第一周课堂签到"));
        Intent sign = nextScreen(group);
        assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(0, sign.getIntExtra("mode", -1));
        assertEquals("5201", sign.getStringExtra("string"));

        clickRow(findText(group, "第一章 随堂测验"));
        Intent test = nextScreen(group);
        assertEquals(CourseGroupActivityListDetailActivity.class.getName(), test.getComponent().getClassName());
        // The quiz row passes two ids: 5101 in "string" and 5001 in "string2"; 5001 is the id the
        // stop request and the student's bean use for the same quiz.
        assertEquals("5101", test.getStringExtra("string"));
        assertEquals("5001", test.getStringExtra("string2"));
        assertEquals(2, test.getIntExtra("string3", -1));

        clickRow(findText(group, "第一次作业：面向对象基础"));
        Intent homework = nextScreen(group);
        assertEquals(THomeworkDetailActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals("6001", homework.getStringExtra("homeworkId"));
    }

    @Test
    public void studentOpensEachActivityTypeFromTheDashboard() {
        ClassGroupActivity group = openCourseFromHome("student");
        assertNotNull(findText(group.tabActivity, "进行中"));
        assertNull(findText(group.tabActivity, "未开始"));

        // For a student the same quiz row opens ExamPrepareActivity with the whole
        // CourseGroupActivityBean, not with separate id extras.
        clickRow(findText(group, "第一章 随堂测验"));
        Intent test = nextScreen(group);
        assertEquals(ExamPrepareActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("5001", ((CourseGroupActivityBean) test.getSerializableExtra("groupActivity")).getActivityId());

        clickRow(findText(group, "第一次作业：面向对象基础"));
        Intent homework = nextScreen(group);
        assertEquals(SHomeworkDetailActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals("6001", homework.getStringExtra("string"));
        assertEquals("5002", homework.getStringExtra("activityId"));

        clickRow(findText(group, "第一周课堂签到"));
        // A student tapping the sign row gets the sign history screen rather than SignActivity.
        assertEquals(StudentSignHistoryActivity.class.getName(), nextScreen(group).getComponent().getClassName());
    }

    @Test
    public void teacherEndsARunningActivity() {
        ClassGroupActivity group = openCourseFromHome("teacher");
        tapMore(group, "第一章 随堂测验");
        // A running activity's sheet has no start or delete entry; compare the not-started vote's
        // four entries and the ended sign row's single delete entry below.
        assertEquals(Arrays.asList("预览活动", "结束活动", "复制到班课"), sheetItems());
        chooseFromSheet("结束活动");
        // The activity page is fetched when the dashboard opens; a count of 2 means it was fetched
        // again after the stop, so the stop request is recorded by the time it is checked.
        waitUntil(() -> count("GET /api/app/MyCourseGroupActivityAppV3/GetEducationActivityPage") == 2);
        assertTrue(requested("GET /api/app/MyCourseGroupActivityAppV3/StopActivity?id=5001"));
    }

    @Test
    public void teacherDeletesAnEndedActivityAfterConfirming() {
        ClassGroupActivity group = openCourseFromHome("teacher");
        tapMore(group, "第一周课堂签到");
        assertEquals(Arrays.asList("删除活动"), sheetItems());
        chooseFromSheet("删除活动");
        // Choosing delete only opens the confirmation; no delete request may go out until "确定删除"
        // is chosen.
        assertFalse(requested("GET /api/app/MyCourseGroupActivityAppV3/DeleteActivity"));
        chooseFromSheet("确定删除");
        waitUntil(() -> count("GET /api/app/MyCourseGroupActivityAppV3/GetEducationActivityPage") == 2);
        assertTrue(requested("GET /api/app/MyCourseGroupActivityAppV3/DeleteActivity?id=5003"));
    }

    @Test
    public void teacherPreviewsAnActivity() {
        ClassGroupActivity group = openCourseFromHome("teacher");
        tapMore(group, "第一章 随堂测验");
        chooseFromSheet("预览活动");
        Intent preview = nextScreen(group);
        assertEquals(X5WebS1Activity.class.getName(), preview.getComponent().getClassName());
        X5WebS1Activity page = Robolectric.buildActivity(X5WebS1Activity.class, preview).setup().get();
        assertEquals("第一章 随堂测验", page.toolbarTitle.getText().toString());
        // The preview address carries 5101, the id the dashboard passed as "string" for this quiz,
        // not its activity id 5001.
        assertEquals("http://127.0.0.1/files/preview.html?id=5101", page.x5WebView.getUrl());
    }

    @Test
    public void teacherStartsANotStartedVote() {
        ClassGroupActivity group = openCourseFromHome("teacher");
        tapMore(group, "教学方式意见征集");
        assertEquals(Arrays.asList("开始活动", "编辑活动", "预览活动", "删除活动"), sheetItems());
        chooseFromSheet("开始活动");
        waitUntil(() -> count("GET /api/app/MyCourseGroupActivityAppV3/GetEducationActivityPage") == 2);
        // Starting the not-started vote sends PublishActivity with its id 5013, and the page is
        // fetched again afterwards, as with stop.
        assertTrue(requested("GET /api/app/MyCourseGroupActivityAppV3/PublishActivity?id=5013"));
    }

    @Test
    public void renamedCourseReachesTitleAndHomeRow() {
        signIn("teacher");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        waitUntil(() -> findText(home, "Java程序设计") != null);
        clickRow(findText(home, "Java程序设计"));
        // the dashboard gets a copy of the course, as Android parcels the extras
        Parcel parcel = Parcel.obtain();
        nextScreen(home).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent toGroup = Intent.CREATOR.createFromParcel(parcel);
        ClassGroupActivity group = Robolectric.buildActivity(ClassGroupActivity.class, toGroup).setup().get();
        // iconToolbarRight opens the course detail screen, whose group name row opens the
        // one-field edit screen.
        group.findViewById(R.id.iconToolbarRight).performClick();
        Intent toInfo = nextScreen(group);
        CourseDetailInfoActivity info = Robolectric.buildActivity(CourseDetailInfoActivity.class, toInfo).setup().get();
        info.findViewById(R.id.vCourseGroupName).performClick();
        Intent toRename = nextScreen(info);
        ChangeOneItemValueActivity rename = Robolectric.buildActivity(ChangeOneItemValueActivity.class, toRename).setup().get();
        rename.editName.setText("Java高级程序设计");
        rename.findViewById(R.id.iconToolbarRight).performClick();
        // Waits for the rename screen to finish before its result is handed back to the detail
        // screen.
        waitUntil(rename::isFinishing);
        returnResult(info, toRename, rename);
        assertEquals("Java高级程序设计", info.edtCourseGroupName.getText().toString());

        // returnResult is given the parent screen, the Intent that started the child and the
        // finished child, one level at a time: rename to detail, detail to dashboard, dashboard to
        // home.
        info.onBackPressed();
        returnResult(group, toInfo, info);
        assertEquals("Java高级程序设计", group.tvToolbarTitle.getText().toString());
        group.findViewById(R.id.iconToolbarLeft).performClick();
        returnResult(home, toGroup, group);
        waitUntil(() -> findText(home, "Java高级程序设计") != null);
        // The participant count line must still show after the home row is refreshed with the new
        // name.
        assertNotNull(findText(home, "4人参与"));
    }
}
