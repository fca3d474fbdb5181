/*
 * Drives the push receiver's three callbacks (notification arrived, notification clicked,
 * pass-through) for a signed-in user and checks what each one leaves behind: a saved PushMessage
 * row, the new-notification flag on MyApplication, the activities started, which home fragment is
 * shown, and the text in an open course group. Each test builds its messages with message(), which
 * turns key/value varargs into the extras map. Before each test the storage permission is granted
 * on the shared application. appInFront() decides whether the receiver sees the app in the
 * foreground.
 */
package miPush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import application.MyApplication;

import classGroup.ClassGroupActivity;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.PushMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import main.aui.activity.MainHomeActivity;
import other.activity.NotificationDialogActivity;
import support.AppTestCase;

public class PushReceiverTest extends AppTestCase {
    /**
     * Shared by every test: shadowOf(app) records activities started through the application
     * context, which is where the receiver's own starts land, since it only gets this context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The user has granted storage before (home asks for it on every start). */
    @Before
    public void storageGranted() {
        // The grant goes on the application shadow, so every screen built later in the test sees
        // it as already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A message as the push service hands it to the receiver. */
    private static MiPushMessage message(String title, String content, String... extras) {
        // Extras are read as consecutive key/value pairs: ("type", "1", "courseid", "3001") gives
        // {type=1, courseid=3001}. Callers must pass an even count, because a lone trailing key
        // reads past the array end and throws.
        MiPushMessage message = new MiPushMessage();
        message.setTitle(title);
        message.setContent(content);
        Map<String, String> extra = new HashMap<>();
        for (int i = 0; i < extras.length; i += 2) {
            extra.put(extras[i], extras[i + 1]);
        }
        message.setExtra(extra);
        return message;
    }

    /** The system reports this app's screen on top. */
    private void appInFront() {
        // The fake task has MainHomeActivity as both top and base and is installed as the only
        // running task, so code that asks ActivityManager for running tasks sees this app on top.
        // Tests that skip this call get an empty task list.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainHomeActivity.class);
        task.baseActivity = task.topActivity;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * Foreground case: the app is reported on top after home is built, so the announcement (type
     * 3) is stored, flagged and then shown as a dialog started from home itself rather than from
     * the application.
     */
    @Test
    public void announcementWhileStudentIsOnHomeIsShownAfterTheListReloads() {
        signIn("student");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        appInFront();

        new PushReceiver().onNotificationMessageArrived(app, message("停课通知", "明天的课程停上一次", "type", "3"));

        assertEquals("停课通知", DataSupport.findFirst(PushMessage.class).getTitle());
        assertTrue(MyApplication.getInstance().isHaveNewNotification());
        // The dialog starts only after an asynchronous reload, hence the wait. peek does not
        // consume the intent, so the following getNextStartedActivity still returns it.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("停课通知", dialog.getStringExtra("str_title"));
        assertEquals("明天的课程停上一次", dialog.getStringExtra("str_content"));
    }

    /**
     * appInFront() is not called here, so the task list is empty and the receiver must treat the
     * app as in the background.
     */
    @Test
    public void announcementInBackgroundWaitsForTheNextHomeAndIsClearedWhenClosed() {
        signIn("student");
        new PushReceiver().onNotificationMessageArrived(app, message("停课通知", "明天的课程停上一次", "type", "3"));
        // 应用不在前台：只保存公告，不弹框
        assertNull(shadowOf(app).getNextStartedActivity());

        assertTrue(MyApplication.getInstance().isHaveNewNotification());

        // 下次打开首页：消息列表刷新（新消息标记清掉）后弹出公告
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        assertFalse(MyApplication.getInstance().isHaveNewNotification());
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationDialogActivity.class.getName(), dialog.getComponent().getClassName());

        // The dialog is built from the exact intent home started, so its content view shows the
        // pushed text. The row's absence is checked only after destroy(), so this test does not
        // tell apart whether cancel or destroy deletes it.
        ActivityController<NotificationDialogActivity> shown = Robolectric.buildActivity(NotificationDialogActivity.class, dialog).setup();
        assertEquals("明天的课程停上一次", ((TextView) shown.get().findViewById(R.id.tvContent)).getText().toString());
        shown.get().findViewById(R.id.tvCancel).performClick();
        assertTrue(shown.get().isFinishing());
        shown.destroy();
        assertNull(DataSupport.findFirst(PushMessage.class));
    }

    /**
     * A homework push (type 1 with a courseid) tapped by a student opens home through the
     * application context. Home then starts a second intent carrying "string2" = 1, which selects
     * the messages tab.
     */
    @Test
    public void studentTappingHomeworkPushLandsOnMessagesTab() {
        signIn("student");
        new PushReceiver().onNotificationMessageClicked(app, message("新作业", "第二次作业已发布", "type", "1", "courseid", "3001"));

        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainHomeActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<MainHomeActivity> home = Robolectric.buildActivity(MainHomeActivity.class, open).setup();
        Intent tab = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(1, tab.getIntExtra("string2", 0));

        // The tab intent is fed back into the same home through newIntent. idleMainLooper runs the
        // pending fragment transaction, so isHidden reflects the switch.
        home.newIntent(tab);
        ShadowLooper.idleMainLooper();
        assertFalse(home.get().notificationFragment.isHidden());
        assertTrue(home.get().courseFragment.isHidden());
    }

    /**
     * A tapped announcement goes the same way for a teacher. Home opens the dialog as soon as it
     * is set up, so unlike the arrival case no wait is needed.
     */
    @Test
    public void tappedAnnouncementOpensTheDialogForAnyRole() {
        signIn("teacher");
        new PushReceiver().onNotificationMessageClicked(app, message("系统公告", "平台今晚维护", "type", "3"));

        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Intent dialog = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("平台今晚维护", dialog.getStringExtra("str_content"));
    }

    @Test
    public void passThroughUpdatesTheActivityCountOfTheOpenCourseGroup() {
        signIn("teacher");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        // The course row loads asynchronously. The count text is checked as absent first, so the
        // later assertion proves the push changed it.
        waitUntil(() -> findText(home, "Java程序设计") != null);
        click(findText(home, "Java程序设计"));
        ClassGroupActivity group = Robolectric.buildActivity(ClassGroupActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitUntil(() -> findText(group, "第一章 随堂测验") != null);
        assertNull(findText(group, "3人参与"));

        // 透传消息：内容是该活动新的参与人数
        new PushReceiver().onReceivePassThroughMessage(app, message("", "3", "type", "4", "courseid", "3001", "currentid", "5001"));
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(group, "3人参与"));
    }
}
