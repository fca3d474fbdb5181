/*
 * Opens course-package tasks from a task folder as teacher and checks the detail screen. It covers
 * the submitted and pending counts, ending a task, a training task's comment page, and the pending
 * tab. Each test finds a row in the folder through rowOf, taps it, and builds
 * MCDCourseDirListDetailActivity from the intent the folder started for a result. The folder stays
 * alive behind the detail screen, so one test also checks that ending a task shows in the folder.
 */
package course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import baseHelper.ClickHelper;
import classGroup.ClassGroupContentTest;
import classGroup.resource.ClassContentDetailActivity;
import course.fragment.MCDCourseTaskUnCommitFrag;
import support.AppTestCase;
import utils.IntentMsg;
import valdeNix.X5WebS1Activity;

/** A course-package task's detail (submitted / not submitted), opened from a task folder. */
public class MCDCourseDirListDetailActivityTest extends AppTestCase {

    /** A fresh process: no subscribers left by earlier tests' screens; the server's lines recorded. */
    @Before
    public void fresh() throws Exception {
        freshProcess();
        // Resets ClickHelper's static lastClickTime so each test's taps start from zero.
        ClickHelper.lastClickTime = 0;
    }

    @Test
    public void teacherSeesWhoSubmittedAndEndsTheTask() {
        ClassContentDetailActivity folder = openTaskFolder();
        rowOf(folder, "第二章 课后练习").performClick();
        // The folder starts the detail for a result, so the intent comes from
        // getNextStartedActivityForResult.
        Intent next = shadowOf(folder).getNextStartedActivityForResult().intent;
        MCDCourseDirListDetailActivity task = Robolectric.buildActivity(MCDCourseDirListDetailActivity.class, next).setup().get();

        // The submitted count is the load signal. 1人 submitted plus 3人 pending makes four
        // students.
        waitUntil(() -> "1人".equals(task.tvCommitCount.getText().toString()));
        assertEquals("3人", task.tvUnCommitCount.getText().toString());
        assertNotNull(findText(task, "第二章 课后练习"));
        assertNotNull(findText(task, "进行中"));
        // The query must hold the course, exercise, task and type in exactly this order.
        assertTrue(request("GetExerciseDetail").contains("courseId=3001&id=8102&taskId=5302&taskType=1"));

        task.findViewById(R.id.llEnd).performClick();
        // Ending asks for confirmation, and the 确定 button of the latest dialog accepts.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitUntil(() -> findText(task, "已结束") != null);
        // FinishTask must have been sent before the folder check below.
        assertNotNull(request("FinishTask"));
        // the task folder behind shows the ended task
        waitUntil(() -> findText(rowOf(folder, "第二章 课后练习"), "已结束") != null);
    }

    @Test
    public void teacherOpensATrainingTasksGroupsAndCommentPage() {
        ClassContentDetailActivity folder = MCDAssignStudentActivityTest.openTrainingFolder();
        rowOf(folder, "Java 项目实训").performClick();
        Intent next = shadowOf(folder).getNextStartedActivityForResult().intent;
        MCDCourseDirListDetailActivity task = Robolectric.buildActivity(MCDCourseDirListDetailActivity.class, next).setup().get();

        // A training task counts groups, not students: one group submitted and one pending.
        waitUntil(() -> "1组".equals(task.tvCommitCount.getText().toString()));
        assertEquals("1组", task.tvUnCommitCount.getText().toString());
        assertTrue(request("GetTrainDetail").contains("taskId=5401"));
        // llMore reveals the extra actions that hold rlComment. The title gets the score appended
        // as (20分), unlike the plain title the folder's sheet passes.
        task.llMore.performClick();
        task.rlComment.performClick();
        IntentMsg msg = (IntentMsg) shadowOf(task).getNextStartedActivityForResult().intent.getSerializableExtra("IntentMsg");
        assertEquals("http://127.0.0.1/train/5401/evaluate", msg.url);
        assertEquals("Java 项目实训(20分)", msg.titleName);
    }

    @Test
    public void onlyBackLeavesTheCommentPage() {
        ClassContentDetailActivity folder = MCDAssignStudentActivityTest.openTrainingFolder();
        rowOf(folder, "Java 项目实训").performClick();
        Intent next = shadowOf(folder).getNextStartedActivityForResult().intent;
        MCDCourseDirListDetailActivity task = Robolectric.buildActivity(MCDCourseDirListDetailActivity.class, next).setup().get();
        waitUntil(() -> "1组".equals(task.tvCommitCount.getText().toString()));
        task.llMore.performClick();
        task.rlComment.performClick();
        // The comment page is built from the intent the detail screen started for a result.
        X5WebS1Activity comment = Robolectric.buildActivity(X5WebS1Activity.class,
                shadowOf(task).getNextStartedActivityForResult().intent).setup().get();

        // A non-back key such as volume up leaves the page open. Back finishes it and sets result
        // code 200.
        comment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(comment.isFinishing());
        comment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(comment.isFinishing());
        assertEquals(200, shadowOf(comment).getResultCode());
    }

    @Test
    public void pendingTabOfATaskNobodyJoinedSaysSo() {
        ClassContentDetailActivity folder = openTaskFolder();
        rowOf(folder, "Java 基础练习").performClick();
        Intent next = shadowOf(folder).getNextStartedActivityForResult().intent;
        MCDCourseDirListDetailActivity task = Robolectric.buildActivity(MCDCourseDirListDetailActivity.class, next).setup().get();
        // Java 基础练习 counts four pending students, and waiting on that count makes sure the detail
        // has loaded.
        waitUntil(() -> "4人".equals(task.tvUnCommitCount.getText().toString()));

        // Switching to the right tab adds its fragment. Idling lets the transaction run before the
        // fragment list is read.
        task.rlTabRight.performClick();
        ShadowLooper.idleMainLooper();
        View pending = null;
        // Keeps the view of the last MCDCourseTaskUnCommitFrag found. If none is there, pending
        // stays null.
        for (Fragment fragment : task.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MCDCourseTaskUnCommitFrag) {
                pending = fragment.getView();
            }
        }
        // Though four are counted as pending, the tab shows 暂无学生.
        assertNotNull(findText(pending, "暂无学生"));
    }

    // ---- steps ----

    /** Home → the seed course → tap the task folder 随堂任务 (7003) of its content tree. */
    private static ClassContentDetailActivity openTaskFolder() {
        ClassContentDetailActivity folder = ClassGroupContentTest.openFolder("teacher", "随堂任务");
        // Waiting on the practice row makes sure the folder has loaded before any lookup.
        waitUntil(() -> findText(folder, "第二章 课后练习") != null);
        return folder;
    }

    private static View rowOf(ClassContentDetailActivity detail, String name) {
        View row = findText(detail, name);
        // Climbs from the name to the RecyclerView's direct child, the row the test taps.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
