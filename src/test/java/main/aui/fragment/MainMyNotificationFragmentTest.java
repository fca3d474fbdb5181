/*
 * Signs in as a student, opens the "我的消息" list from home and checks that the system notice, a
 * teacher's homework notice and the unread dot appear. It then taps the teacher's row, checks the
 * detail intent, and hands home a detail result to check that the dot goes away.
 */
package main.aui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import main.aui.activity.MainHomeActivity;
import main.aui.activity.NotificationDetailActivity;
import support.AppTestCase;

public class MainMyNotificationFragmentTest extends AppTestCase {

    @Test
    public void studentSeesSystemNoticeAndTeacherThreadWithUnreadDot() {
        signIn("student");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        click(findText(home, "我的消息"));

        // The list is filled asynchronously, so the test waits for the teacher's row before
        // asserting the other texts.
        waitUntil(() -> findText(home, "王建国") != null);
        assertNotNull(findText(home, "欢迎使用云课堂！"));
        assertNotNull(findText(home, "王建国老师发布了作业：第一次作业：面向对象基础"));
        // The dot must be visible before the row is opened, so that its later GONE state shows the
        // effect of the result.
        assertEquals(View.VISIBLE, home.vUnRead.getVisibility());

        // 打开老师的消息：详情页带上老师 id 和行位置
        click(findText(home, "王建国"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10001", next.getStringExtra("string2"));
        // The -1 default makes a missing extra fail the check instead of reading as 0.
        assertEquals(1, next.getIntExtra("string4", -1));

        // 详情页返回 2069 + 行位置：这一行标为已读，红点消失
        shadowOf(home).receiveResult(next, 2069, new Intent().putExtra("string", 1));
        assertEquals(View.GONE, home.vUnRead.getVisibility());
    }
}
