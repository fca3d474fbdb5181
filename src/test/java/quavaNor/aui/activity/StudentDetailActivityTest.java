/*
 * Tests StudentDetailActivity for a teacher whose current course, 3001, is saved through
 * CacheHelper before each test. The screen gets the student id in the "string" extra and loads the
 * student's name, number and four tab counts from the server. It shows a report page whose URL
 * holds the course and student ids, and opens MCDStudentInfoActivity when the header is tapped. An
 * id outside the course shows the server's refusal instead.
 */
package quavaNor.aui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cacheData.CacheHelper;
import course.activity.MCDStudentInfoActivity;
import support.AppTestCase;
import utils.IntentMsg;

/** J37: a teacher looks at one student's statistics in the current course. */
public class StudentDetailActivityTest extends AppTestCase {

    @Before
    public void teacherInCourse() {
        signIn("teacher");
        CourseInfoCache course = new CourseInfoCache();
        course.courseId = "3001";
        course.courseName = "Java程序设计";
        // The screen's course name and the report URL's courseid both match this cached course.
        CacheHelper.saveCourseInfoCache(course);
    }

    @Test
    public void teacherSeesStudentStatisticsAndReport() {
        StudentDetailActivity detail = Robolectric.buildActivity(StudentDetailActivity.class, student("20002")).setup().get();

        // Waiting on the name means the server reply has been applied before the other fields are
        // read; contentEquals compares the CharSequence without toString.
        waitUntil(() -> "张伟".contentEquals(detail.tvStudentName.getText()));
        assertNotNull(findText(detail, "Java程序设计"));
        assertEquals("2023010102", detail.tvStudentNumber.getText().toString());
        assertEquals("1/1", detail.tvTabSub1.getText().toString());
        assertEquals("0", detail.tvTabSub2.getText().toString());
        assertEquals("0/0", detail.tvTabSub3.getText().toString());
        assertEquals("1", detail.tvTabSub4.getText().toString());
        // The report URL takes courseid from the cached course and userId from the "string" extra.
        assertEquals("https://api.course-report.example/CourseReport/CourseUserReportApp?courseid=3001&userId=20002",
                detail.x5WebView.getUrl());

        detail.findViewById(R.id.vHeader).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MCDStudentInfoActivity.class.getName(), next.getComponent().getClassName());
        // The header click passes the same student id on as IntentMsg.Id.
        assertEquals("20002", ((IntentMsg) next.getSerializableExtra("IntentMsg")).Id);
    }

    @Test
    public void serverRefusalIsShownAndTheHeaderStaysEmpty() {
        StudentDetailActivity detail = Robolectric.buildActivity(StudentDetailActivity.class, student("29999")).setup().get();

        waitUntil(() -> "该学生不在此课群中".equals(ShadowToast.getTextOfLatestToast()));
        // Idles the main looper so the refresh has ended before isRefreshing is read.
        ShadowLooper.idleMainLooper();
        assertEquals("", detail.tvStudentName.getText().toString());
        assertTrue(!detail.refreshLayout.isRefreshing());
    }

    /** The intent the course's student lists send: the student id as the "string" extra. */
    private static Intent student(String stuId) {
        return new Intent().putExtra("string", stuId);
    }
}
