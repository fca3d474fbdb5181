/*
 * Opens the training-task folder as teacher and works the running training task's action sheet.
 * One path assigns group agents through the assign and choice screens; the other leads to the
 * evaluation web page. Each test starts from a fresh process with a cleared click time, then
 * reaches the task row through openTrainingFolder, which MCDCourseDirListDetailActivityTest
 * reuses. Screens are built by hand from the intents the previous screen started, and a result
 * between two of them is handed back by hand.
 */
package course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import baseHelper.ClickHelper;
import classGroup.ClassGroupContentTest;
import classGroup.resource.ClassContentDetailActivity;
import support.AppTestCase;
import utils.IntentMsg;
import valdeNix.X5WebS1Activity;

/** A running training task of a task folder: the teacher assigns group agents or starts evaluating. */
public class MCDAssignStudentActivityTest extends AppTestCase {

    /** A fresh process: no subscribers left by earlier tests' screens; the server's lines recorded. */
    @Before
    public void fresh() throws Exception {
        freshProcess();
        // Resets ClickHelper's static lastClickTime, which survives between tests, before any tap.
        ClickHelper.lastClickTime = 0;
    }

    @Test
    public void teacherAssignsAnotherStudentAsGroupAgent() {
        ClassContentDetailActivity folder = openTrainingFolder();
        chooseMenu(folder, "分配");
        Intent next = shadowOf(folder).getNextStartedActivity();
        IntentMsg msg = (IntentMsg) next.getSerializableExtra("IntentMsg");
        // taskId and codeID are joined in one string, so a mismatch shows both values in one
        // failure.
        assertEquals("5401/3001", msg.taskId + "/" + msg.codeID);
        MCDAssignStudentActivity assign = Robolectric.buildActivity(MCDAssignStudentActivity.class, next).setup().get();
        waitUntil(() -> findText(assign, "第二组") != null);
        // Group 2 shows 刘洋 before the change, so the later check on 陈静 proves the replacement.
        assertNotNull(findText(rowOf(assign, "第二组"), "刘洋"));

        // pick another agent for group 2
        rowOf(assign, "第二组").findViewById(R.id.tvSelect).performClick();
        // Tapping tvSelect starts the choice screen for a result. Its request intent is kept
        // because the result hand-back below needs it.
        ShadowActivity.IntentForResult toChoice = shadowOf(assign).getNextStartedActivityForResult();
        MCDAssignStudentChoiceActivity choice = Robolectric.buildActivity(MCDAssignStudentChoiceActivity.class, toChoice.intent).setup().get();
        waitUntil(() -> findText(choice, "陈静") != null);
        View row = findText(choice, "陈静");
        // Climbs from the student's name to the layout with id ll_mcd_course_dir_detail_submit,
        // which is the view clicked to pick the student.
        while (row.getId() != R.id.ll_mcd_course_dir_detail_submit) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Picking a student must finish the choice screen with result code 100.
        assertEquals(100, shadowOf(choice).getResultCode());
        // The two screens were built separately, so the result is passed to the assign screen with
        // the same intent and code. The looper is then idled so the list redraws before the check.
        shadowOf(assign).receiveResult(toChoice.intent, 100, shadowOf(choice).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(rowOf(assign, "第二组"), "陈静"));

        // Confirming submits every group at once.
        assign.confirmButton.performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        String request = request("AllotAgent");
        // AllotAgent must carry group 1 still with user 20001 and group 2 now with 20004. The
        // request text is also the assert's message, so a failure prints the body.
        assertTrue(request, request.contains("{\"taskId\":\"5401\",\"groupId\":1,\"userId\":20001}")
                && request.contains("{\"taskId\":\"5401\",\"groupId\":2,\"userId\":20004}"));
    }

    @Test
    public void teacherStartsEvaluatingOnTheTasksPage() {
        ClassContentDetailActivity folder = openTrainingFolder();
        chooseMenu(folder, "开始评价");

        // 开始评价 starts X5WebS1Activity directly, with an IntentMsg holding the evaluation url and
        // the task's plain name as title.
        Intent next = shadowOf(folder).getNextStartedActivity();
        assertEquals(X5WebS1Activity.class.getName(), next.getComponent().getClassName());
        IntentMsg msg = (IntentMsg) next.getSerializableExtra("IntentMsg");
        assertEquals("http://127.0.0.1/train/5401/evaluate", msg.url);
        assertEquals("Java 项目实训", msg.titleName);
    }

    // ---- steps ----

    /** Home → the seed course → tap the task folder 实训任务 (7004) of its content tree. */
    static ClassContentDetailActivity openTrainingFolder() {
        // The folder is always entered as teacher.
        ClassContentDetailActivity folder = ClassGroupContentTest.openFolder("teacher", "实训任务");
        // Waiting on the task's name makes sure the folder list has loaded.
        waitUntil(() -> findText(folder, "Java 项目实训") != null);
        return folder;
    }

    /** "More" on the training task's row, then the sheet item. */
    private static void chooseMenu(ClassContentDetailActivity folder, String menu) {
        // Climbs from the task's name to the RecyclerView's direct child, which holds the more
        // button.
        View row = findText(folder, "Java 项目实训");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.more).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = findList(sheet.getWindow().getDecorView());
        // Entries are matched through the adapter rather than laid-out children, so position never
        // depends on scrolling. Items are compared with equals, so they must be the menu strings
        // themselves.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (menu.equals(list.getAdapter().getItem(i))) {
                // The row view is made fresh by getView, and the id passed equals the position.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // Reached only when no adapter item equals the wanted entry.
        throw new AssertionError("no sheet item " + menu);
    }

    private static View rowOf(MCDAssignStudentActivity assign, String group) {
        View row = findText(assign, group);
        // The assign screen lists groups in an AdapterView, so the climb stops at its direct
        // child.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
