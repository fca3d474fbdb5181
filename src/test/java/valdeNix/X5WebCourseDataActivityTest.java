package valdeNix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import baseHelper.ClickHelper;
import homework.THomeworkDetailActivity;
import support.AppTestCase;
import valdeNix.model.CourseDataJs;

public class X5WebCourseDataActivityTest extends AppTestCase {

    /** A fresh process: no subscribers left from screens of earlier tests. */
    @Before
    public void freshProcess() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ClickHelper.lastClickTime = 0;
    }

    @Test
    public void courseDataPageLoadsAndOpensTheHomeworkThePageAsksFor() {
        signIn("teacher");
        // 课程信息页"老师数据"：只带课程 id
        Intent intent = new Intent().putExtra("courseId", "3001");
        X5WebCourseDataActivity page = Robolectric.buildActivity(X5WebCourseDataActivity.class, intent).setup().get();
        assertEquals("https://api.coursecloud.example/CourseReport/CourseSummaryAPP?courseid=3001", page.x5WebView.getUrl());

        // 页面脚本调用 app.activityDetail
        CourseDataJs app = (CourseDataJs) shadowOf((WebView) page.x5WebView.getView()).getJavascriptInterface("app");
        app.activityDetail("{\"type\":\"homework\",\"id\":\"6001\"}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(THomeworkDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6001", next.getStringExtra("homeworkId"));
    }
}
