/*
 * Covers the student's sign-in history, which the same "签到记录" menu opens as
 * StudentSignHistoryActivity for a student. One test checks the loaded record, its count label and
 * the exact request with the seed course and user ids. The other changes the API address after
 * loading so that a pull-to-refresh fails, then checks that the spinner stops and the earlier rows
 * remain.
 */
package homeCourse.aui.activity;

import static classGroup.ClassGroupActivityTest.openCourseFromHome;
import static classGroup.ClassGroupActivityTest.tapRecordMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import apiserver.ApiServer;
import classGroup.ClassGroupActivity;
import support.AppTestCase;

public class StudentSignHistoryActivityTest extends AppTestCase {

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    @Test
    public void studentSeesOwnSignInHistory() {
        ClassGroupActivity group = openCourseFromHome("student");
        tapRecordMenu(group, "签到记录");
        Intent toHistory = nextScreen(group);
        assertEquals(StudentSignHistoryActivity.class.getName(), toHistory.getComponent().getClassName());

        StudentSignHistoryActivity history = Robolectric.buildActivity(StudentSignHistoryActivity.class, toHistory).setup().get();
        waitUntil(() -> findText(history, "2024-09-02 08:00") != null);
        assertNotNull(findText(history, "出勤"));
        // The label counts the single record shown, as "签到记录(1)".
        assertEquals("签到记录(1)", history.tvSignRecordCount.getText().toString());
        assertTrue(requested("GET /api/app/Sign/GetUserCourseSignRecords?courseId=3001&userId=20001"));
    }

    @Test
    public void refreshWithoutTheServerStopsSpinning() {
        ClassGroupActivity group = openCourseFromHome("student");
        tapRecordMenu(group, "签到记录");
        StudentSignHistoryActivity history = Robolectric.buildActivity(StudentSignHistoryActivity.class, nextScreen(group)).setup().get();
        waitUntil(() -> findText(history, "2024-09-02 08:00") != null);

        // Set only after the first load, so only the refresh goes to a local port where nothing
        // answers, and its request fails.
        System.setProperty(ApiServer.PROPERTY, "http://127.0.0.1:9");
        pull(history.refreshLayout, 400);
        // Checking that a refresh really started keeps the following wait from passing without
        // one.
        assertTrue(history.refreshLayout.isRefreshing());
        waitUntil(() -> !history.refreshLayout.isRefreshing());
        // the records shown before stay
        assertNotNull(findText(history, "2024-09-02 08:00"));
    }
}
