/*
 * Drives the seed course's task folder as teacher and as student, and checks three things: the
 * rows' status text, the requests the folder sends, and the screens a tap opens. Each test enters
 * through openTaskFolder and then acts on a row found by its visible name. rowOf climbs from that
 * text to the list item, and chooseMenu opens the item's action sheet and picks an entry. Request
 * checks search the ServerLog rule's text for the method, path and body that were sent.
 */
package classGroup.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.jg.cloudapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import albeRia.model.CourseExam;
import baseHelper.ClickHelper;
import classGroup.ClassGroupContentTest;
import exam.ex.ExamPrepareActivity;
import support.AppTestCase;
import syteRix.ExamSettingsActivityTest;

/** The interactive-task folder of the course content (course-package exams and tasks). */
public class ClassContentTaskFragmentTest extends AppTestCase {
    /**
     * As a JUnit rule, ServerLog wraps every test in this class.
     */
    @Rule
    public final ExamSettingsActivityTest.ServerLog requests = new ExamSettingsActivityTest.ServerLog();

    @Test
    public void teacherPublishesEndsAndDeletesCourseTask() {
        ClassContentDetailActivity detail = openTaskFolder("teacher");
        // A task here starts as 未发布. Publishing, ending and deleting then take it through 进行中 and
        // 已结束 to removal, each step acting on the state the step before left.
        assertNotNull(findText(rowOf(detail, "Java 基础练习"), "未发布"));

        chooseMenu(detail, "Java 基础练习", "发布");
        waitUntil(() -> findText(rowOf(detail, "Java 基础练习"), "进行中") != null);
        assertTrue(requests.text().contains("POST /api/app/CoursePackageApp/StartTask"));
        // The match is on raw JSON text, so taskId, taskDirId and taskType must appear in exactly
        // this order and spelling.
        assertTrue(requests.text().contains("\"taskId\":\"8101\",\"taskDirId\":\"5301\",\"taskType\":\"1\""));

        chooseMenu(detail, "Java 基础练习", "结束");
        waitUntil(() -> findText(rowOf(detail, "Java 基础练习"), "已结束") != null);

        chooseMenu(detail, "Java 基础练习", "删除");
        // Deletion is checked by the name vanishing from the whole screen, because the row itself
        // is gone.
        waitUntil(() -> findText(detail, "Java 基础练习") == null);
        assertTrue(requests.text().contains("POST /api/app/CoursePackageApp/DelTask"));
    }

    @Test
    public void refusedEndKeepsTaskRunning() {
        ClassContentDetailActivity detail = openTaskFolder("teacher");
        // Ending 期中测验 is refused. The toast text must match exactly, and the row must still read
        // 进行中.
        chooseMenu(detail, "期中测验", "结束");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("还有学生正在作答，暂不能结束", ShadowToast.getTextOfLatestToast());
        assertNotNull(findText(rowOf(detail, "期中测验"), "进行中"));
    }

    @Test
    public void studentOpensCoursePractice() {
        ClassContentDetailActivity detail = openTaskFolder("student");
        rowOf(detail, "第二章 课后练习").performClick();
        // getNextStartedActivity consumes the recorded intent, so it is read once into toPrepare
        // and reused below.
        Intent toPrepare = shadowOf(detail).getNextStartedActivity();
        assertEquals(ExamPrepareActivity.class.getName(), toPrepare.getComponent().getClassName());
        assertEquals("5302", ((CourseExam) toPrepare.getSerializableExtra("exam")).getTaskId());
        // Robolectric only records the start, so the prepare screen is built by hand from that
        // intent.
        ExamPrepareActivity prepare = Robolectric.buildActivity(ExamPrepareActivity.class, toPrepare).setup().get();
        assertNotNull(findText(prepare, "练习"));
        waitUntil(() -> "第二章 课后练习".contentEquals(prepare.tvExamName.getText()));
        // The task id 5302 from the CourseExam is the exerciseId the prepare screen loads its
        // questions with.
        assertTrue(requests.text().contains("GetEQuestions?exerciseId=5302"));
    }

    @Test
    public void studentCannotRedoFinishedCourseExam() {
        ClassContentDetailActivity detail = openTaskFolder("student");
        rowOf(detail, "期中测验").performClick();
        // The toast is read straight after the click, and no screen may have been started.
        assertEquals("请在电脑端完成练习", ShadowToast.getTextOfLatestToast());
        assertNull(startedScreen(detail));
    }

    /** Home → the seed course → tap the task folder 随堂任务 (7003) of its content tree. */
    private static ClassContentDetailActivity openTaskFolder(String user) {
        ClassContentDetailActivity detail = ClassGroupContentTest.openFolder(user, "随堂任务");
        // Waiting on 期中测验 makes sure the folder's list has arrived before any row is looked up.
        waitUntil(() -> findText(detail, "期中测验") != null);
        // Resets ClickHelper's static lastClickTime, which outlives each screen, before the test's
        // first tap.
        ClickHelper.lastClickTime = 0;
        return detail;
    }

    private static void chooseMenu(ClassContentDetailActivity detail, String task, String menu) {
        rowOf(detail, task).findViewById(R.id.more).performClick();
        // The sheet is shown through the main looper, so the looper is idled before
        // getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView items = findList(sheet.getWindow().getDecorView());
        // The entry's text view sits directly in its list row, so its parent is the row handed to
        // performItemClick.
        View item = (View) findText(items, menu).getParent();
        // indexOfChild gives the row's place among the laid-out children. This equals its adapter
        // position only while the list is at the top. The id is passed as 0.
        items.performItemClick(item, items.indexOfChild(item), 0);
        ShadowLooper.idleMainLooper();
    }

    private static View rowOf(ClassContentDetailActivity detail, String name) {
        View row = findText(detail, name);
        // Climbs from the text to the RecyclerView's direct child. The name must be on screen,
        // since a null from findText fails at the first getParent.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
