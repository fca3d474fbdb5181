/*
 * Opens NotificationDetailActivity as a signed-in student with the extras of a message thread, and
 * checks what the screen requests and shows. A teacher thread loads the first page of that
 * teacher's messages, posts a read record and sets result code 2069. Each message's action button
 * starts the screen of its type, checked for homework, vote, test and training task. The system
 * thread uses its own endpoint and hides action buttons, and a teacher id the server refuses ends
 * in a toast with the server's text. Server traffic is asserted on the request text returned by
 * requests().
 */
package main.aui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import exam.ex.ExamPrepareActivity;
import homework.SHomeworkDetailActivity;
import jalteNex.JalteNexStudentDetailActivity;
import main.model.StudentNotificationDetailBean;
import support.AppTestCase;
import valdeNix.X5WebS3Activity;

public class NotificationDetailActivityTest extends AppTestCase {

    @Before
    public void captureServerLog() throws Exception {
        freshProcess();
    }

    /** The extras MainMyNotificationFragment passes for a teacher's thread. */
    private static Intent teacherThread(String teacherUserId) {
        // Keys string, string2, string4 and string5 carry the thread title, the teacher's user id
        // and two ints. The result intent later holds 1 under string, matching the ints given
        // here.
        return new Intent().putExtra("string", "王建国").putExtra("string2", teacherUserId)
                .putExtra("string4", 1).putExtra("string5", 1);
    }

    @Test
    public void studentReadsTeacherThreadWhichIsMarkedRead() {
        signIn("student");
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class,
                teacherThread("10001")).setup().get();

        waitUntil(() -> findText(detail, "王建国老师发起了投票：课程难度调查") != null);
        assertNotNull(findText(detail, "王建国老师发布了作业：第一次作业：面向对象基础"));
        // page=0 shows the first page is requested, for the teacher id taken from string2.
        assertTrue(requests().contains("GET /api/app/MessageManageAppV3/GetTeacherMessageDetails?TeacherUserId=10001&page=0"));
        // Marking as read is a separate POST that can follow the list load, hence a wait rather
        // than a direct check.
        waitUntil(() -> requests().contains("POST /api/app/MessageManageAppV3/SaveMessageRecord {\"teachUserId\":\"10001\"}"));
        // 返回消息列表：2069 带回行位置
        assertEquals(2069, shadowOf(detail).getResultCode());
        assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("string", -1));
    }

    @Test
    public void actionButtonOpensTheScreenOfTheActivityType() {
        signIn("student");
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class,
                teacherThread("10001")).setup().get();
        waitUntil(() -> findText(detail, "去投票") != null);

        // Homework opens SHomeworkDetailActivity with the homework id under string and the course
        // id under courseId.
        action(detail, "王建国老师发布了作业：第一次作业：面向对象基础").performClick();
        Intent homework = shadowOf(detail).getNextStartedActivity();
        assertEquals(SHomeworkDetailActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals("6001", homework.getStringExtra("string"));
        assertEquals("3001", homework.getStringExtra("courseId"));

        // A vote opens the web screen with the vote title under string2 and the whole message bean
        // under string, here with activity id 5101.
        action(detail, "王建国老师发起了投票：课程难度调查").performClick();
        Intent vote = shadowOf(detail).getNextStartedActivity();
        assertEquals(X5WebS3Activity.class.getName(), vote.getComponent().getClassName());
        assertEquals("课程难度调查", vote.getStringExtra("string2"));
        assertEquals(5101, ((StudentNotificationDetailBean) vote.getSerializableExtra("string")).getActivityId());
    }

    @Test
    public void testAndTrainingTaskOpenFromTheirMessages() {
        signIn("student");
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class,
                teacherThread("10001")).setup().get();
        waitUntil(() -> findText(detail, "去练习") != null);

        action(detail, "王建国老师发布了测验：第一章 随堂测验").performClick();
        // The recorded intents are built into real activities. This checks that each target loads
        // its own data from the message's ids, for example the training task queried with ptTaskId
        // 7701.
        ExamPrepareActivity test = Robolectric.buildActivity(ExamPrepareActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        waitUntil(() -> "第一章 随堂测验".contentEquals(test.tvExamName.getText()));

        action(detail, "王建国老师发布了培训任务：Web 前端实训任务").performClick();
        JalteNexStudentDetailActivity task = Robolectric.buildActivity(JalteNexStudentDetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        waitUntil(() -> findText(task, "李明") != null);
        assertTrue(requests().contains("GetPTTaskDetailStu?ptTaskId=7701"));
    }

    @Test
    public void systemThreadListsNoticesWithoutActions() {
        signIn("student");
        // The system thread is selected by string3 true and string2 "0", with string4 0 as the row
        // position.
        Intent system = new Intent().putExtra("string", "我的班课").putExtra("string2", "0")
                .putExtra("string3", true).putExtra("string4", 0);
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, system).setup().get();

        waitUntil(() -> findText(detail, "欢迎使用云课堂！") != null);
        assertTrue(requests().contains("GET /api/app/MessageManageAppV3/GetSystemMessageList"));
        // vMessageAction found anywhere on the screen is GONE, so system notices offer no action
        // button.
        assertEquals(View.GONE, detail.findViewById(com.jg.cloudapp.R.id.vMessageAction).getVisibility());
    }

    @Test
    public void serverRefusalIsShown() {
        signIn("student");
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class,
                teacherThread("10009")).setup().get();

        // The refusal arrives asynchronously as a toast with the server's text. No action button
        // appears because no messages were loaded.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该老师不存在", ShadowToast.getTextOfLatestToast());
        assertNull(findText(detail, "去提交"));
    }

    /** The action button in the row of the message. */
    static View action(NotificationDetailActivity detail, String message) {
        // Climbs from the message text to the nearest ancestor holding vMessageAction, which is
        // that message's row. This way the button of this very message is returned even though
        // every row has one.
        View row = findText(detail, message);
        while (row.findViewById(com.jg.cloudapp.R.id.vMessageAction) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(com.jg.cloudapp.R.id.vMessageAction);
    }
}
