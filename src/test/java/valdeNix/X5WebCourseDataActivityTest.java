/*
 * Tests the course data web screen: the summary address it loads for a course id, and what happens
 * when the page's script calls the object registered as "app" on the web view. Each test signs in
 * and builds the screen from an intent. It takes that object from the shadow WebView and calls it
 * directly, as the page would, then reads the intent the screen started from its shadow. The
 * ServerLog rule collects the requests the app sends, so the last test can check the call a later
 * screen made.
 */
package valdeNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import baseHelper.ClickHelper;
import homework.THomeworkDetailActivity;
import jalteNex.JalteNexConfigActivityTest;
import jalteNex.JalteNexTeacherDetailActivity;
import jalteNex.JalteNexTeacherDetailActivityTest;
import support.AppTestCase;
import syteRix.ExamSettingsActivityTest;
import valdeNix.model.CourseDataJs;

public class X5WebCourseDataActivityTest extends AppTestCase {
    /**
     * Read by the training task test through requests.text() to find the delete call.
     */
    @Rule
    public final ExamSettingsActivityTest.ServerLog requests = new ExamSettingsActivityTest.ServerLog();

    /** A fresh process: no subscribers left from screens of earlier tests. */
    @Before
    public void fresh() throws Exception {
        resetEventBus();
        // lastClickTime is static, so a value left by an earlier test in the same JVM would still
        // be in force; zero puts it back to its starting value.
        ClickHelper.lastClickTime = 0;
    }

    @Test
    public void courseDataPageLoadsAndOpensTheHomeworkThePageAsksFor() {
        signIn("teacher");
        // 课程信息页"老师数据"：只带课程 id
        Intent intent = new Intent().putExtra("courseId", "3001");
        X5WebCourseDataActivity page = Robolectric.buildActivity(X5WebCourseDataActivity.class, intent).setup().get();
        // The loaded address is the course summary path with the intent's courseId, 3001 here, as
        // the courseid query value.
        assertEquals("https://api.coursecloud.example/CourseReport/CourseSummaryAPP?courseid=3001", page.x5WebView.getUrl());

        // 页面脚本调用 app.activityDetail
        CourseDataJs app = (CourseDataJs) shadowOf((WebView) page.x5WebView.getView()).getJavascriptInterface("app");
        // A homework detail request: the test expects it to start THomeworkDetailActivity with id
        // 6001 passed on as the homeworkId extra.
        app.activityDetail("{\"type\":\"homework\",\"id\":\"6001\"}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(THomeworkDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6001", next.getStringExtra("homeworkId"));
    }

    @Test
    public void reportOpenedFromAnOpenedReportOpensOnce() {
        signIn("teacher");
        ActivityController<X5WebCourseDataActivity> first = Robolectric.buildActivity(X5WebCourseDataActivity.class,
                new Intent().putExtra("courseId", "3001")).setup();
        app(first.get()).activityReport("{\"title\":\"第一章\",\"url\":\"/CourseReport/Chapter?id=1\"}");
        Intent chapter = shadowOf(first.get()).getNextStartedActivity();
        // The first page is paused and stopped but not destroyed, as when the chapter screen
        // covers it, so it is still alive while the second page acts.
        first.pause().stop();
        X5WebCourseDataActivity second = Robolectric.buildActivity(X5WebCourseDataActivity.class, chapter).setup().get();

        app(second).activityReport("{\"title\":\"第一节\",\"url\":\"/CourseReport/Section?id=1\"}");
        assertEquals("第一节", shadowOf(second).getNextStartedActivity().getStringExtra("title"));
        // getNextStartedActivity removes the intent it returns, so once the chapter intent was
        // taken the first page's queue was empty; null here means the second report started
        // nothing from the first page.
        assertNull(shadowOf(first.get()).getNextStartedActivity());
    }

    private static CourseDataJs app(X5WebCourseDataActivity page) {
        return (CourseDataJs) shadowOf((WebView) page.x5WebView.getView()).getJavascriptInterface("app");
    }

    @Test
    public void trainingTaskOpenedFromThePageIsDeletedById() {
        JalteNexConfigActivityTest.signInWithTrainingPermission("teacher");
        X5WebCourseDataActivity page = Robolectric.buildActivity(X5WebCourseDataActivity.class,
                new Intent().putExtra("courseId", "3001")).setup().get();
        CourseDataJs app = (CourseDataJs) shadowOf((WebView) page.x5WebView.getView()).getJavascriptInterface("app");
        // A pttask request carries both id 7701 and aid 5004; the delete call checked below uses
        // 5004.
        app.activityDetail("{\"type\":\"pttask\",\"id\":\"7701\",\"aid\":\"5004\"}");
        JalteNexTeacherDetailActivity detail = Robolectric.buildActivity(JalteNexTeacherDetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // The detail data arrives asynchronously; the toolbar menu is used only once its text is
        // on screen.
        waitUntil(() -> findText(detail, "刘洋") != null);

        detail.findViewById(R.id.iconToolbarRight).performClick();
        JalteNexTeacherDetailActivityTest.chooseSheetItem(0); // 删除活动
        JalteNexTeacherDetailActivityTest.chooseSheetItem(0); // 确定
        // The detail screen finishing is taken as the delete having completed before the request
        // log is read.
        waitUntil(detail::isFinishing);
        assertTrue(requests.text().contains("GET /api/app/MyCourseGroupActivityAppV3/DeleteActivity?id=5004"));
    }
}
