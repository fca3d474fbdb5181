/*
 * Opens the course's student groups from the course info screen, once as a teacher and once as a
 * student. Both see the same groups, and only the teacher gets the "创建小组" entry. openGroups does
 * the navigation and waits for the list, so each test starts on a loaded screen.
 */
package homeCourse.aui.activity;

import static classGroup.ClassGroupActivityTest.openCourseFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import support.AppTestCase;

public class StudentGroupActivityTest extends AppTestCase {

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    /** The student groups as the course info's "小组" row opens them. */
    static StudentGroupActivity openGroups(String user) {
        // The course info screen is reached from the course group screen, through the helper in
        // that screen's own test.
        CourseDetailInfoActivity info = CourseDetailInfoActivityTest.openCourseInfo(openCourseFromHome(user));
        info.vCourseGroup.performClick();
        Intent toGroups = nextScreen(info);
        assertEquals(StudentGroupActivity.class.getName(), toGroups.getComponent().getClassName());
        StudentGroupActivity groups = Robolectric.buildActivity(StudentGroupActivity.class, toGroups).setup().get();
        // Waiting on the second group means the list has filled before callers assert on it.
        waitUntil(() -> findText(groups, "第二组") != null);
        return groups;
    }

    @Test
    public void teacherSeesStudentGroups() {
        StudentGroupActivity groups = openGroups("teacher");
        assertNotNull(findText(groups, "第一组"));
        assertNotNull(findText(groups, "创建小组"));
    }

    @Test
    public void studentSeesGroupsButCannotCreateOne() {
        StudentGroupActivity groups = openGroups("student");
        assertNotNull(findText(groups, "第一组"));
        assertNull(findText(groups, "创建小组"));
    }
}
