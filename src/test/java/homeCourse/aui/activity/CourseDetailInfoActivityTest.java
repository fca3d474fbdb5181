/*
 * Exercises the course info screen as a teacher and as a student. openCourseInfo is the shared
 * entry point, also used by other test classes. It taps the dashboard's toolbar icon, builds the
 * info activity from the intent that started, and waits until a known student appears, so callers
 * get a screen with its roster loaded. The tests cover counts and role-based tiles, closing and
 * reopening, deleting only a closed course, a student quitting, and blocking new joins with and
 * without a reachable server. They also cover renaming through the shared one-value editor, plus
 * the teacher data and invite code entries. Results are checked by request bodies carrying course
 * id 3001.
 */
package homeCourse.aui.activity;

import static classGroup.ClassGroupActivityTest.openCourseFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import classGroup.ClassGroupActivity;
import personal.activity.ChangeOneItemValueActivity;
import quavaNor.aui.activity.StudentDetailActivity;
import support.AppTestCase;
import valdeNix.X5WebCourseDataActivity;

public class CourseDetailInfoActivityTest extends AppTestCase {

    /**
     * Set by openInfo so the delete and quit tests can check that the dashboard behind the info
     * screen finished too.
     */
    ClassGroupActivity group;

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    /** The course info screen as the dashboard's toolbar icon opens it, with the course's students shown. */
    CourseDetailInfoActivity openInfo(String user) {
        group = openCourseFromHome(user);
        return openCourseInfo(group);
    }

    public static CourseDetailInfoActivity openCourseInfo(ClassGroupActivity group) {
        group.findViewById(R.id.iconToolbarRight).performClick();
        Intent next = shadowOf(group).getNextStartedActivity();
        assertEquals(CourseDetailInfoActivity.class.getName(), next.getComponent().getClassName());
        CourseDetailInfoActivity info = Robolectric.buildActivity(CourseDetailInfoActivity.class, next).setup().get();
        // Waiting on a student's row ties the return to the roster having loaded, which the tile
        // and row taps in callers depend on.
        waitUntil(() -> findText(info, "张伟") != null);
        return info;
    }

    @Test
    public void teacherSeesCourseInfoAndOpensAMember() {
        CourseDetailInfoActivity info = openInfo("teacher");
        assertEquals("Java程序设计", info.edtCourseGroupName.getText().toString());
        assertEquals("已加入4名学生", info.tvAttendanceCount.getText().toString());
        assertEquals("2个小组", info.tvCourseGroupCount.getText().toString());
        // The join switch starts on; teacherForbidsNewJoins turns it off from here.
        assertTrue(info.switchProhibit.isChecked());
        // a teacher of level 0 may remove students but not add school students
        assertEquals(View.GONE, ((View) findText(info, "添加学生").getParent()).getVisibility());
        assertEquals(View.VISIBLE, ((View) findText(info, "删除学生").getParent()).getVisibility());

        ((View) findText(info, "张伟").getParent()).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(StudentDetailActivity.class.getName(), next.getComponent().getClassName());
        // Like the group screens, the student id travels in the generic "string" extra.
        assertEquals("20002", next.getStringExtra("string"));
    }

    @Test
    public void teacherClosesThenReopensCourseGroup() {
        CourseDetailInfoActivity info = openInfo("teacher");
        assertEquals("结束班课", info.tvCloseClassGroup.getText().toString());

        info.tvCloseClassGroup.performClick();
        chooseFromSheet("确定结束");
        // Waiting on the label instead of the request lets the close call complete before its body
        // is read.
        waitUntil(() -> "重新开启班课".contentEquals(info.tvCloseClassGroup.getText()));
        assertTrue(request("POST /api/app/CourseApp/CourseEnd").contains("3001"));

        info.tvCloseClassGroup.performClick();
        chooseFromSheet("确定重新开启");
        waitUntil(() -> "结束班课".contentEquals(info.tvCloseClassGroup.getText()));
        // Reopening is checked on its own path, which lacks the "app" segment the close path has.
        assertTrue(request("POST /api/CourseApp/CourseStart").contains("3001"));
    }

    @Test
    public void teacherDeletesOnlyAClosedCourseGroup() {
        CourseDetailInfoActivity info = openInfo("teacher");
        // The dialog count before the tap is the baseline: on an open course the delete tap shows
        // no confirmation at all.
        int dialogs = ShadowDialog.getShownDialogs().size();
        info.tvDeleteClassGroup.performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        info.tvCloseClassGroup.performClick();
        chooseFromSheet("确定结束");
        waitUntil(() -> "重新开启班课".contentEquals(info.tvCloseClassGroup.getText()));
        info.tvDeleteClassGroup.performClick();
        chooseFromSheet("确定删除");
        waitUntil(info::isFinishing);
        assertTrue(request("POST /api/app/CourseApp/CourseDel").contains("3001"));
        // Deleting the course finishes the dashboard as well as the info screen.
        assertTrue(group.isFinishing());
    }

    @Test
    public void studentQuitsCourseGroup() {
        CourseDetailInfoActivity info = openInfo("student");
        // A student sees neither the teacher settings block nor the teacher data entry.
        assertEquals(View.GONE, info.vTeacherViewLayout.getVisibility());
        assertEquals(View.GONE, info.vTeacherData.getVisibility());

        info.tvStudentQuitGroup.performClick();
        chooseFromSheet("确定退出");
        waitUntil(info::isFinishing);
        assertTrue(request("POST /api/MyCourseGroupStudentAppV3/QuitCourse").contains("3001"));
        assertTrue(group.isFinishing());
    }

    @Test
    public void teacherForbidsNewJoins() {
        CourseDetailInfoActivity info = openInfo("teacher");
        info.switchProhibit.performClick();
        waitUntil(() -> "已禁止加入".equals(ShadowToast.getTextOfLatestToast()));
        // After the "forbidden" toast the switch reads off, matching the posted prohibit request.
        assertFalse(info.switchProhibit.isChecked());
        assertTrue(request("POST /api/app/CourseApp/CourseProhibit").contains("3001"));
    }

    @Test
    public void forbiddingJoinsWithoutTheServerLeavesTheSwitchOn() {
        CourseDetailInfoActivity info = openInfo("teacher");
        // The API server address is moved to a local port where the test expects no answer, so the
        // prohibit call fails.
        System.setProperty(ApiServer.PROPERTY, "http://127.0.0.1:9");
        info.switchProhibit.performClick();
        // the course still takes new students, and the switch says so again
        waitUntil(info.switchProhibit::isChecked);
        // After the failure the course model still records joins as allowed, with isJoin at 1.
        assertEquals(1, info.courseInfo.getIsJoin());
    }

    @Test
    public void teacherRenamesCourseGroup() {
        CourseDetailInfoActivity info = openInfo("teacher");
        info.findViewById(R.id.vCourseGroupName).performClick();
        Intent toRename = shadowOf(info).getNextStartedActivity();
        assertEquals(ChangeOneItemValueActivity.class.getName(), toRename.getComponent().getClassName());

        ChangeOneItemValueActivity rename = Robolectric.buildActivity(ChangeOneItemValueActivity.class, toRename).setup().get();
        // A name of only a space counts as empty: a toast and no request.
        rename.editName.setText(" ");
        rename.findViewById(R.id.iconToolbarRight).performClick();
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(requested("POST /api/app/MyCourseContentAppV3/EditCourseGroup"));

        rename.editName.setText("Java高级程序设计");
        rename.findViewById(R.id.iconToolbarRight).performClick();
        waitUntil(rename::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String sent = request("POST /api/app/MyCourseContentAppV3/EditCourseGroup");
        assertTrue(sent, sent.contains("Java高级程序设计") && sent.contains("3001"));
        // The editor returns result code 2047 to the info screen after a successful rename.
        assertEquals(2047, shadowOf(rename).getResultCode());
    }

    @Test
    public void teacherOpensTeacherData() {
        CourseDetailInfoActivity info = openInfo("teacher");
        info.vTeacherData.performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(X5WebCourseDataActivity.class.getName(), next.getComponent().getClassName());
        // The teacher data page gets the course id in its "courseId" extra.
        assertEquals("3001", next.getStringExtra("courseId"));
    }

    @Test
    public void teacherShowsInviteCode() {
        CourseDetailInfoActivity info = openInfo("teacher");
        info.findViewById(R.id.vCourseGroupCode).performClick();
        // The invite code is looked up in the decor view of the most recent dialog, since it shows
        // in a dialog rather than on the screen.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "JV3001"));
    }
}
