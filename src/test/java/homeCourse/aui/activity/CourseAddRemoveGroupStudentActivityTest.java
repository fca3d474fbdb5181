/*
 * Drives course-level student removal from the info screen's delete tile, which opens the shared
 * picker in mode 0. The picker must list all four students and ignore a done tap with nothing
 * chosen. After a search and one pick it must post the removal with the course id, then finish
 * with result code 2013.
 */
package homeCourse.aui.activity;

import static classGroup.ClassGroupActivityTest.openCourseFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import support.AppTestCase;

public class CourseAddRemoveGroupStudentActivityTest extends AppTestCase {

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    @Test
    public void teacherRemovesStudentsFromTheCourse() {
        CourseDetailInfoActivity info = CourseDetailInfoActivityTest.openCourseInfo(openCourseFromHome("teacher"));
        ((View) findText(info, "删除学生").getParent()).performClick();
        Intent toRemove = nextScreen(info);
        assertEquals(0, toRemove.getIntExtra("mode", -1));

        CourseAddRemoveGroupStudentActivity remove = Robolectric.buildActivity(CourseAddRemoveGroupStudentActivity.class, toRemove).setup().get();
        // The picker is filled from the course roster, so all four enrolled students count here.
        assertEquals("4人", remove.tvTotalCount.getText().toString());
        // nothing chosen: nothing to send
        remove.tvToolbarRight.performClick();
        assertFalse(requested("POST /api/app/MyCourseGroupStudentAppV3/RemoveStudentList4Corse"));

        // Searching "liu" narrows the list so the one wanted row can be tapped.
        remove.edtSearch.setText("liu");
        ShadowLooper.idleMainLooper();
        clickRow(findText(remove.recyclerViewStudent, "刘洋"));
        // The done label shows the count of picked rows.
        assertEquals("完成(1)", remove.tvToolbarRight.getText().toString());
        remove.tvToolbarRight.performClick();
        waitUntil(remove::isFinishing);
        String sent = request("POST /api/app/MyCourseGroupStudentAppV3/RemoveStudentList4Corse");
        // This endpoint's course key is matched as courseID, exactly as the app sends it,
        // alongside the single removed id 20003.
        assertTrue(sent, sent.contains("\"courseID\":\"3001\"") && sent.contains("\"stuIds\":\"20003\""));
        assertEquals(2013, org.robolectric.Shadows.shadowOf(remove).getResultCode());
    }
}
