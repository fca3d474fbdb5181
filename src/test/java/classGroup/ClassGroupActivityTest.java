package classGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import main.aui.activity.MainHomeActivity;
import support.AppTestCase;

public class ClassGroupActivityTest extends AppTestCase {

    /** Signs in, opens home and taps the seed course row, as the user does; returns the loaded dashboard. */
    public static ClassGroupActivity openCourseFromHome(String user) {
        signIn(user);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        waitUntil(() -> findText(home, "Java程序设计") != null);
        clickRow(findText(home, "Java程序设计"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ClassGroupActivity.class.getName(), next.getComponent().getClassName());
        ClassGroupActivity group = Robolectric.buildActivity(ClassGroupActivity.class, next).setup().get();
        waitUntil(() -> findText(group, "第一周课堂签到") != null);
        return group;
    }

    /** Clicks the list row that holds the view. */
    public static void clickRow(View view) {
        View row = view;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void teacherOpensCourseGroupFromHome() {
        ClassGroupActivity group = openCourseFromHome("teacher");
        assertEquals("Java程序设计", group.tvToolbarTitle.getText().toString());
        assertNotNull(findText(group, "第一章 随堂测验"));
        assertNotNull(findText(group, "第一次作业：面向对象基础"));
    }
}
