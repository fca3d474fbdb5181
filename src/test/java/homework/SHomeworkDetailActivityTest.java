/*
 * Drives a student's homework screen: revising a submitted answer through the toolbar action,
 * answering a running homework for the first time through its do-homework button, and refusing a
 * blank answer. openHomework signs in and taps through home, course and activity list. The answer
 * screen is built from the intent the homework screen started for a result. Outcomes are judged
 * from the server's recorded request lines, which request(path, nth) searches.
 */
package homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import baseHelper.ClickHelper;
import classGroup.ClassGroupActivity;
import homeCourse.aui.activity.StudentDoHomeworkActivity;
import main.aui.activity.MainHomeActivity;
import support.AppTestCase;

/** The student's side of a homework, opened from the course group's activity list. */
public class SHomeworkDetailActivityTest extends AppTestCase {
    /**
     * The seed answer to the first homework: openHomework waits for it on the detail screen, and
     * the edit screen must come prefilled with it.
     */
    private static final String MY_ANSWER = "已定义 Student 类，包含 name、number 两个属性和 printInfo() 方法，在 main 中创建了两个对象并调用。";

    /** A fresh process: no subscribers left by earlier tests' screens; the server's lines recorded. */
    @Before
    public void fresh() throws Exception {
        freshProcess();
        // The field is static, so a value left by clicks in an earlier test would otherwise carry
        // into this one.
        ClickHelper.lastClickTime = 0;
    }

    @Test
    public void studentRevisesHisAnswer() {
        SHomeworkDetailActivity homework = openHomework("第一次作业：面向对象基础", MY_ANSWER);
        // With an answer already submitted, the do-homework button stays hidden and the toolbar
        // edit action shows instead.
        assertEquals(View.GONE, homework.tvDoHomework.getVisibility());
        assertEquals(View.VISIBLE, homework.tvToolbarRight.getVisibility());
        homework.tvToolbarRight.performClick();

        // The captured intent is kept so the result can later be delivered back to the homework
        // screen with it.
        ShadowActivity.IntentForResult edit = shadowOf(homework).getNextStartedActivityForResult();
        StudentDoHomeworkActivity answer = Robolectric.buildActivity(StudentDoHomeworkActivity.class, edit.intent).setup().get();
        assertEquals(MY_ANSWER, answer.editContent.getText().toString());
        answer.editContent.setText("Student 类已补充构造方法。");
        answer.tvToolbarRight.performClick();

        waitUntil(answer::isFinishing);
        String request = request("TaskReply", 1);
        // The ids travel as quoted strings in the reply body.
        assertTrue(request, request.contains("\"taskId\":\"6001\"") && request.contains("\"courseId\":\"3001\"")
                && request.contains("Student 类已补充构造方法。"));
        assertEquals(Activity.RESULT_OK, shadowOf(answer).getResultCode());

        // back on the homework, the answer is reloaded
        shadowOf(homework).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(answer).getResultIntent());
        // Asking for the second TaskStudentReply line means the earlier one cannot satisfy the
        // wait; only a request made after the result does.
        waitUntil(() -> request("TaskStudentReply", 2) != null);
    }

    @Test
    public void studentDoesARunningHomeworkForTheFirstTime() {
        // With no answer yet, the title itself is what the detail screen waits for.
        SHomeworkDetailActivity homework = openHomework("第三次作业：异常处理", "第三次作业：异常处理");
        // The button becomes visible after loading, not at setup.
        waitUntil(() -> homework.tvDoHomework.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, homework.tvToolbarRight.getVisibility());
        homework.tvDoHomework.performClick();

        StudentDoHomeworkActivity answer = Robolectric.buildActivity(StudentDoHomeworkActivity.class,
                shadowOf(homework).getNextStartedActivityForResult().intent).setup().get();
        answer.editContent.setText("用 try-catch 捕获 FileNotFoundException，在 finally 中关闭流。");
        answer.tvToolbarRight.performClick();
        waitUntil(answer::isFinishing);
        String request = request("TaskReply", 1);
        assertTrue(request, request.contains("\"taskId\":\"6003\"") && request.contains("在 finally 中关闭流"));
    }

    @Test
    public void emptyAnswerIsRefused() {
        SHomeworkDetailActivity homework = openHomework("第一次作业：面向对象基础", MY_ANSWER);
        homework.tvToolbarRight.performClick();
        StudentDoHomeworkActivity answer = Robolectric.buildActivity(StudentDoHomeworkActivity.class,
                shadowOf(homework).getNextStartedActivityForResult().intent).setup().get();
        // Whitespace alone counts as no answer.
        answer.editContent.setText("   ");
        answer.tvToolbarRight.performClick();

        assertEquals("请输入答案内容", ShadowToast.getTextOfLatestToast());
        // No first TaskReply line exists, so the refusal happened before any request went out.
        assertNull(request("TaskReply", 1));
    }

    // ---- steps ----

    /** Home → the seed course → tap a running homework in its activity list, as the seed student; waits for the text. */
    private static SHomeworkDetailActivity openHomework(String name, String shown) {
        signIn("student");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        waitUntil(() -> findText(home, "Java程序设计") != null);
        clickRow(findText(home, "Java程序设计"));
        ClassGroupActivity group = Robolectric.buildActivity(ClassGroupActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitUntil(() -> findText(group, name) != null);
        clickRow(findText(group, name));
        SHomeworkDetailActivity homework = Robolectric.buildActivity(SHomeworkDetailActivity.class,
                shadowOf(group).getNextStartedActivity()).setup().get();
        waitUntil(() -> findText(homework, shown) != null);
        return homework;
    }

    /** The nth request line to the path, or null. */
    private String request(String path, int nth) {
        // A copy is scanned so lines recorded during the loop cannot disturb the iteration.
        for (String line : new ArrayList<>(requests)) {
            // A match needs the path to end at a space or a query string, so "TaskReply" skips a
            // path such as "/TaskReplyList". The decrement runs only on matches: with nth 2, the
            // first match leaves 1 and the second reaches 0 and is returned.
            if ((line.contains("/" + path + " ") || line.contains("/" + path + "?")) && --nth == 0) {
                return line;
            }
        }
        // Fewer than nth matching lines yield null.
        return null;
    }
}
