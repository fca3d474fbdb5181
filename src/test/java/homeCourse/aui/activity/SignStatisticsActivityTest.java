/*
 * Walks a teacher from the home screen into the seed course, through the "签到记录" record menu to the
 * sign-in history list, and from there to the statistics screen. Each screen is built from the
 * intent the previous one started, and the statistics intent's target class is checked before that
 * screen is built.
 */
package homeCourse.aui.activity;

import static classGroup.ClassGroupActivityTest.openCourseFromHome;
import static classGroup.ClassGroupActivityTest.tapRecordMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import classGroup.ClassGroupActivity;
import support.AppTestCase;

public class SignStatisticsActivityTest extends AppTestCase {

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    @Test
    public void teacherSeesAttendanceStatistics() {
        ClassGroupActivity group = openCourseFromHome("teacher");
        tapRecordMenu(group, "签到记录");
        // For the teacher, the record menu leads to this history list, whose statistics button is
        // tapped next.
        SignHistoryListActivity history = Robolectric.buildActivity(SignHistoryListActivity.class, nextScreen(group)).setup().get();
        history.vSignStatistics.performClick();
        Intent toStatistics = nextScreen(history);
        assertEquals(SignStatisticsActivity.class.getName(), toStatistics.getComponent().getClassName());

        SignStatisticsActivity statistics = Robolectric.buildActivity(SignStatisticsActivity.class, toStatistics).setup().get();
        // The rate and the rows load after setup, so the checks wait for a student's row first.
        waitUntil(() -> findText(statistics, "陈静") != null);
        assertEquals("100%", statistics.tvSignRate.getText().toString());
        assertNotNull(findText(statistics, "2023010102"));
    }
}
