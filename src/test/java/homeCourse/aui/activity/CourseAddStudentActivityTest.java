/*
 * Checks adding school students to a course, a tile the info screen shows only to a teacher whose
 * stored level is 1. The test opens the course first, then raises and saves the teacher's level
 * before opening the info screen, so the tile is visible when it builds. The picker offers only
 * students not yet in the course. It takes one direct pick and one pick from search results, and
 * posts both ids comma-joined. Handing the result back must trigger exactly one more roster load.
 */
package homeCourse.aui.activity;

import static classGroup.ClassGroupActivityTest.openCourseAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import classGroup.ClassGroupActivity;
import support.AppTestCase;

public class CourseAddStudentActivityTest extends AppTestCase {

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    @Test
    public void teacherAddsSchoolStudentsToTheCourse() {
        ClassGroupActivity group = openCourseAs(signIn("teacher"));
        // The level is changed after the course opens and before the info screen opens; at level 0
        // the add tile stays hidden, as CourseDetailInfoActivityTest checks.
        UserInfo teacher = teacherAfterLevelRefresh();
        teacher.userLevel = 1;
        teacher.save();
        CourseDetailInfoActivity info = CourseDetailInfoActivityTest.openCourseInfo(group);
        View addTile = (View) findText(info, "添加学生").getParent();
        assertEquals(View.VISIBLE, addTile.getVisibility());
        addTile.performClick();
        Intent toAdd = nextScreen(info);
        assertEquals(1, toAdd.getIntExtra("mode", -1));

        CourseAddStudentActivity add = Robolectric.buildActivity(CourseAddStudentActivity.class, toAdd).setup().get();
        // The candidate list loads asynchronously, so the test waits for a known candidate before
        // looking for anyone.
        waitUntil(() -> findText(add, "王芳") != null);
        // students already in the course are not offered
        assertNull(findText(add, "张伟"));
        clickRow(findText(add, "王芳"));
        add.edtSearch.setText("zhao");
        ShadowLooper.idleMainLooper();
        // The second pick comes from the search results list, not the main list, and both are
        // counted together in the "(2)" label.
        clickRow(findText(add.recyclerViewSearchResult, "赵磊"));
        assertEquals("完成(2)", add.tvToolbarRight.getText().toString());

        add.tvToolbarRight.performClick();
        waitUntil(add::isFinishing);
        String sent = request("POST /api/app/CourseApp/JoinCourse4Teach");
        // Both ids go in one comma-joined stuIdStr value, in the order they were picked.
        assertTrue(sent, sent.contains("\"courseId\":\"3001\"") && sent.contains("\"stuIdStr\":\"20005,20006\""));

        // Loads are counted before the result is returned, so the wait below proves exactly one
        // new roster request rather than any earlier one.
        int loads = count("GET /api/app/MyCourseGroupStudentAppV3/GetStudents4All?CourseId=3001");
        returnResult(info, toAdd, add);
        waitUntil(() -> count("GET /api/app/MyCourseGroupStudentAppV3/GetStudents4All?CourseId=3001") == loads + 1);
    }
}
