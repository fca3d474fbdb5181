/*
 * Tests the screen listing which students viewed one course resource. It opens with a course id
 * and a resource id as extras, loads the viewed and not-viewed lists from the server, and closes
 * at once when the resource id is missing.
 */
package main.aui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import support.AppTestCase;

/** J36: a teacher sees which students viewed a course resource and which did not. */
public class CourseResourceViewUsersDetailActivityTest extends AppTestCase {

    @Before
    public void tapServerLog() throws Exception {
        freshProcess();
    }

    @Test
    public void teacherSeesWhoViewedTheResource() {
        signIn("teacher");
        // the extras the course content menu "查看学生" sends for the seed resource of course 3001
        Intent intent = new Intent().putExtra("courseId", "3001").putExtra("resId", "7101");
        CourseResourceViewUsersDetailActivity detail =
                Robolectric.buildActivity(CourseResourceViewUsersDetailActivity.class, intent).setup().get();

        // Both tab titles carry their counts, so the test waits until each shows one student
        // before checking the request path.
        waitUntil(() -> findText(detail, "未查看 (1)") != null && findText(detail, "已查看 (1)") != null);
        assertTrue(requests()
                .contains("GET /api/app/MyCourseContentAppV3/GetCPResUsersViewDetail?resId=7101&courseId=3001"));
        assertNotNull(findText(detail, "张伟"));

        ((View) findText(detail, "已查看 (1)").getParent()).performClick();
        assertEquals(1, detail.vp.getCurrentItem());
        assertNotNull(findText(detail, "李明"));
    }

    @Test
    public void withoutAResourceThePageCloses() {
        signIn("teacher");
        CourseResourceViewUsersDetailActivity detail = Robolectric.buildActivity(
                CourseResourceViewUsersDetailActivity.class, new Intent().putExtra("courseId", "3001")).setup().get();
        // Without a resId the activity finishes during setup, so it is already finishing when
        // setup returns.
        assertTrue(detail.isFinishing());
    }
}
