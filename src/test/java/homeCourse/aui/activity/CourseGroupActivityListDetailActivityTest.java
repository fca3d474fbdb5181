/*
 * Covers a teacher's detail screen for the running seed test, opened from the course dashboard.
 * openTestDetail keeps the dashboard in group and waits for the title so loaded data is in place.
 * One test checks status, participation counts and which controls respond while the test runs. The
 * other ends the test, checks the dashboard row's status follows, then deletes it and checks it is
 * gone from the dashboard adapter's data.
 */
package homeCourse.aui.activity;

import static classGroup.ClassGroupActivityTest.openCourseFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import classGroup.ClassGroupActivity;
import support.AppTestCase;

public class CourseGroupActivityListDetailActivityTest extends AppTestCase {

    ClassGroupActivity group;

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    /** The running seed test's detail, as a teacher's tap on its dashboard row opens it. */
    CourseGroupActivityListDetailActivity openTestDetail() {
        group = openCourseFromHome("teacher");
        clickRow(findText(group, "第一章 随堂测验"));
        CourseGroupActivityListDetailActivity detail = Robolectric.buildActivity(
                CourseGroupActivityListDetailActivity.class, nextScreen(group)).setup().get();
        // Waiting on the title makes callers read only filled-in fields.
        waitUntil(() -> "第一章 随堂测验".contentEquals(detail.tvTitle.getText()));
        return detail;
    }

    @Test
    public void teacherSeesWhoTookTheTest() {
        CourseGroupActivityListDetailActivity detail = openTestDetail();
        assertEquals("进行中", detail.tvStatus.getText().toString());
        assertEquals("2人参与", detail.tvAttendance.getText().toString());
        assertEquals("2人", detail.detailFragment.tvCommitCount.getText().toString());
        // Two submitted and two not adds up to the course's four students.
        assertEquals("2人", detail.detailFragment.tvUnCommitCount.getText().toString());
        // The participant list fills on the main looper, so it is idled before a name is searched.
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(detail, "李明"));
        assertEquals(View.VISIBLE, detail.detailFragment.tvChooseStudentRedo.getVisibility());
        // a running test can be ended but not started or deleted
        assertFalse(detail.vStart.isClickable());
        assertTrue(detail.vEnd.isClickable());
        assertFalse(detail.vMore.isClickable());
    }

    @Test
    public void teacherEndsThenDeletesTheTest() {
        CourseGroupActivityListDetailActivity detail = openTestDetail();
        detail.vEnd.performClick();
        // The status label changing is the signal that the stop call returned; the GET for id 5001
        // is checked after it.
        waitUntil(() -> "已结束".contentEquals(detail.tvStatus.getText()));
        assertTrue(requested("GET /api/app/MyCourseGroupActivityAppV3/StopActivity?id=5001"));
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
        // the dashboard row follows
        ShadowLooper.idleMainLooper();
        View row = findText(group, "第一章 随堂测验");
        // Climbs from the title text to the direct child of the RecyclerView, so the status lookup
        // stays inside that one row.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals("已结束", ((TextView) row.findViewById(R.id.tvActivityStatus)).getText().toString());

        // Once the test has ended, the more control becomes clickable and leads to deletion.
        assertTrue(detail.vMore.isClickable());
        detail.vMore.performClick();
        chooseFromSheet("确定删除");
        waitUntil(detail::isFinishing);
        assertTrue(requested("GET /api/app/MyCourseGroupActivityAppV3/DeleteActivity?id=5001"));
        // gone from the dashboard's list of all activities
        for (homeCourse.model.CourseGroupActivityBean activity : group.mainCourseActivityPagerAdapter.getData()) {
            assertFalse("5001".equals(activity.getActivityId()));
        }
    }
}
