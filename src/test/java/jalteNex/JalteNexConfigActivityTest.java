/*
 * Exercises the training-task form (实训): creating a task from the course tool menu, editing one
 * not yet started, keeping an untouched score split, and hiding the training entries from a
 * teacher without the permission. Tests fill the form through its own pickers and dialogs, then
 * read the CreatePTTask and UpdatePTTask lines from a ServerLog rule. signInWithTrainingPermission
 * signs in and enters the seed course for tests that build the form straight from an intent.
 */
package jalteNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.itheima.wheelpicker.widgets.WheelDatePicker;
import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import classGroup.ClassGroupActivity;
import classGroup.ClassGroupActivityTest;
import support.AppTestCase;
import syteRix.ExamSettingsActivityTest;

public class JalteNexConfigActivityTest extends AppTestCase {
    /**
     * Hides the inherited requests field inside this class; its text() returns the server's
     * recorded lines as one string, searched with contains.
     */
    @Rule
    public final ExamSettingsActivityTest.ServerLog requests = new ExamSettingsActivityTest.ServerLog();

    @Test
    public void teacherCreatesTrainingTaskFromCatalogueProject() {
        ClassGroupActivity group = ClassGroupActivityTest.openCourseFromHome("teacher");
        ClassGroupActivityTest.tapToolMenu(group, "实训");
        Intent toCreate = nextScreen(group);
        assertEquals(JalteNexConfigActivity.class.getName(), toCreate.getComponent().getClassName());
        // The course id reaches the form as the courseID string extra.
        assertEquals("3001", toCreate.getStringExtra("courseID"));
        JalteNexConfigActivity config = Robolectric.buildActivity(JalteNexConfigActivity.class, toCreate).setup().get();
        assertNotNull(findText(config, "创建实训"));
        // Complete has no listener yet, so clicking it does nothing on an empty form.
        assertFalse(config.tvComplete.hasOnClickListeners());

        config.svJalteNexProject.performClick();
        JalteNexProjectActivity projects = Robolectric.buildActivity(JalteNexProjectActivity.class,
                shadowOf(config).getNextStartedActivity()).setup().get();
        waitUntil(() -> findText(projects, "响应式网页布局实训") != null);
        ((android.view.View) findText(projects, "响应式网页布局实训").getParent()).findViewById(R.id.cbSelect).performClick();
        // Ticking a project row's checkbox enables the done button.
        assertTrue(projects.vComplete.isEnabled());
        projects.vComplete.performClick();
        assertTrue(projects.isFinishing());
        // Closing the project picker fills the name field with the project's name.
        assertEquals("响应式网页布局实训", config.svJalteNexName.getContent());

        config.svJalteNexDate.performClick();
        // Runs pending main-thread work so the BottomDialog fragment is attached before it is
        // looked up by tag.
        ShadowLooper.idleMainLooper();
        WheelDatePicker wheel = config.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView()
                .findViewById(R.id.wheelPicker);
        wheel.setSelectedYear(2024);
        // Month 12 with year 2024 and day 20 reads back as "2024-12-20", so months here count from
        // 1.
        wheel.setSelectedMonth(12);
        wheel.setSelectedDay(20);
        wheel.getRootView().findViewById(R.id.tvEnsure).performClick();
        assertEquals("2024-12-20", config.svJalteNexDate.getContent());

        config.svJalteNexMachine.performClick();
        Dialog groupSize = ShadowDialog.getLatestDialog();
        ((EditText) groupSize.findViewById(R.id.edtInput)).setText("4");
        groupSize.findViewById(R.id.tvPositive).performClick();
        // The group size typed as "4" shows as "4人/组" and is sent as the bare number
        // groupLimitCount 4.
        assertEquals("4人/组", config.svJalteNexMachine.getContent());

        config.tvComplete.performClick();
        waitUntil(config::isFinishing);
        String created = requests.text();
        assertTrue(created.contains("POST /api/app/ptpack/CreatePTTask"));
        // The body must carry these fields side by side and in this order, with the ids quoted as
        // strings.
        assertTrue(created.contains("\"name\":\"响应式网页布局实训\",\"courseId\":\"3001\",\"endDate\":\"2024-12-20\",\"ptPackDirId\":\"9001\""));
        assertTrue(created.contains("\"groupLimitCount\":4"));
    }

    @Test
    public void teacherEditsTrainingTaskNotYetStarted() {
        signInWithTrainingPermission("teacher");
        // A taskID extra besides courseID opens the form for editing, titled "编辑实训".
        JalteNexConfigActivity config = Robolectric.buildActivity(JalteNexConfigActivity.class,
                new Intent().putExtra("courseID", "3001").putExtra("taskID", "7701")).setup().get();
        assertNotNull(findText(config, "编辑实训"));
        // Waits for the saved task's name before checking the request and the other fields.
        waitUntil(() -> "Web 前端实训任务".equals(config.svJalteNexName.getContent()));
        assertTrue(requests.text().contains("GetPTTask?ptTaksId=7701"));
        assertEquals("响应式网页布局实训", config.svJalteNexProject.getContent());
        assertEquals("2024-12-31", config.svJalteNexDate.getContent());
        assertEquals("60% + 40%", config.svJalteNexScoreRate.getContent());

        // Toggling the start switch is what makes the update carry isStart true.
        config.svbJalteNexStart.performClick();
        config.tvComplete.performClick();
        waitUntil(config::isFinishing);
        // The update body opens with the edited task's id.
        assertTrue(requests.text().contains("POST /api/app/ptpack/UpdatePTTask {\"ptTaskId\":\"7701\""));
        assertTrue(requests.text().contains("\"isStart\":true"));
    }

    @Test
    public void scoreSplitConfirmedUntouchedKeepsWhatItShows() {
        signInWithTrainingPermission("teacher");
        JalteNexConfigActivity config = Robolectric.buildActivity(JalteNexConfigActivity.class,
                new Intent().putExtra("courseID", "3001").putExtra("taskID", "7701")).setup().get();
        waitUntil(() -> "60% + 40%".equals(config.svJalteNexScoreRate.getContent()));
        config.svJalteNexScoreRate.performClick();
        // Confirms the score dialog without touching it; the split already shown must survive.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        assertEquals("60% + 40%", config.svJalteNexScoreRate.getContent());
    }

    @Test
    public void trainingEntriesNeedTheTrainingPermission() {
        UserInfo teacher = signIn("teacher");
        // Saved with the permission off, so the course screen opened next is built for a user
        // without it.
        teacher.hasPTAuth = false;
        teacher.save();
        ClassGroupActivity group = ClassGroupActivityTest.openCourseAs(teacher);
        group.classToolView.createButton.performClick();
        // Pending main-thread work is run so the menu's rows exist before they are searched.
        ShadowLooper.idleMainLooper();
        // Other tools such as "投票" stay while "实训" is gone; the records dialog below shows the
        // same split.
        assertNotNull(findText(group.classToolView.menuRecycler, "投票"));
        assertNull(findText(group.classToolView.menuRecycler, "实训"));
        group.classToolView.activityRecordsButton.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "投票记录"));
        assertNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "实训记录"));
    }

    /** The seed user (with the training permission the server grants, hasPTAuth), in the seed course. */
    public static UserInfo signInWithTrainingPermission(String userName) {
        UserInfo user = signIn(userName);
        // Enters the course here because the tests that use this skip the home and course screens.
        ExamSettingsActivityTest.enterSeedCourse();
        return user;
    }
}
