/*
 * Checks creating a course group from the home screen's create button. openCreate waits for the
 * home course list, then sets and saves the signed-in teacher's userLevel before tapping create,
 * so the create screen opens with the level the test chose. nameGroup enters the name through the
 * separate text screen. Level 0 hides the student picker, while level 1 lets the teacher pick
 * students whose ids are sent as StuIds. A successful create shows the info panel with the
 * server's new id, join code and QR image, sets result 2007, and its enter button opens the new
 * group's dashboard.
 */
package homeCourse.aui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;
import com.jg.cloudapp.sqlModel.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import base.CompleteTextActivity;
import classGroup.ClassGroupActivity;
import main.aui.activity.MainHomeActivity;
import support.AppTestCase;

public class CreateCourseGroupActivityTest extends AppTestCase {

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    /** The create screen as the teacher's home button opens it. */
    public static CreateCourseGroupActivity openCreate(int userLevel) {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        waitUntil(() -> findText(home, "Java程序设计") != null);
        // The level is overwritten and saved only after the home screen has loaded, and before
        // create is tapped. That order means the create screen sees the level given here.
        UserInfo teacher = teacherAfterLevelRefresh();
        teacher.userLevel = userLevel;
        teacher.save();
        home.findViewById(R.id.vCreateClassGroup).performClick();
        return Robolectric.buildActivity(CreateCourseGroupActivity.class, nextScreen(home)).setup().get();
    }

    /** Names the new group through the name screen, as the user does. */
    static void nameGroup(CreateCourseGroupActivity create, String name) {
        create.findViewById(R.id.vCourseGroupName).performClick();
        Intent toName = nextScreen(create);
        assertEquals(CompleteTextActivity.class.getName(), toName.getComponent().getClassName());
        CompleteTextActivity nameScreen = Robolectric.buildActivity(CompleteTextActivity.class, toName).setup().get();
        nameScreen.edtContent.setText(name);
        nameScreen.tvToolbarRight.performClick();
        // The name screen finishes only when the name passes its check. The second test shows a
        // rejected name keeping it open.
        assertTrue(nameScreen.isFinishing());
    }

    @Test
    public void teacherCreatesCourseGroup() {
        signIn("teacher");
        CreateCourseGroupActivity create = openCreate(0);
        // a teacher of level 0 picks no students here
        assertEquals(View.GONE, create.vCourseGroupStudent.getVisibility());
        nameGroup(create, "数据结构");
        // The test hands no result back by hand, yet the name typed on the other screen already
        // shows here.
        assertEquals("数据结构", create.tvCourseGroupName.getText().toString());

        create.findViewById(R.id.tvCommit).performClick();
        waitUntil(() -> create.vInfo.getVisibility() == View.VISIBLE);
        assertEquals("创建班课成功", ShadowToast.getTextOfLatestToast());
        assertTrue(request("POST /api/app/MyCourseContentAppV3/CreateCourseGroup").contains("\"CourseGroupName\":\"数据结构\""));
        // the new group as the server made it: the name entered, its own id and join code
        assertEquals("数据结构", create.tvGroupTitle.getText().toString());
        String id = create.createdCourseInfo.getCourseId();
        // The id comes from the server's create reply, so it differs from the existing course
        // 3001. The join code shown is "JV" followed by that id.
        assertNotEquals("3001", id);
        assertEquals("JV" + id, create.tvJoinCode.getText().toString());
        assertNotNull(create.ivBarcode.getDrawable());
        // The create screen sets result code 2007 for whoever started it.
        assertEquals(2007, shadowOf(create).getResultCode());

        create.findViewById(R.id.tvEnter).performClick();
        Intent toGroup = nextScreen(create);
        assertEquals(ClassGroupActivity.class.getName(), toGroup.getComponent().getClassName());
        assertEquals(id, ((CourseInfoCache) toGroup.getSerializableExtra("string")).getCourseId());
    }

    @Test
    public void nameIsRequiredAndMayNotHoldFileNameCharacters() {
        signIn("teacher");
        CreateCourseGroupActivity create = openCreate(0);
        create.findViewById(R.id.tvCommit).performClick();
        assertEquals("请输入班课名称", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        create.findViewById(R.id.vCourseGroupName).performClick();
        CompleteTextActivity nameScreen = Robolectric.buildActivity(CompleteTextActivity.class, nextScreen(create)).setup().get();
        nameScreen.edtContent.setText("数据/结构");
        nameScreen.tvToolbarRight.performClick();
        // A name containing "/" is rejected. The name screen stays open, the toast starts with
        // "名称不能包含", the create screen's name stays empty, and create never posts.
        assertFalse(nameScreen.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("名称不能包含"));
        assertEquals("", create.tvCourseGroupName.getText().toString());
        assertFalse(requested("POST /api/app/MyCourseContentAppV3/CreateCourseGroup"));
    }

    @Test
    public void levelOneTeacherPicksStudentsForTheNewGroup() {
        signIn("teacher");
        CreateCourseGroupActivity create = openCreate(1);
        nameGroup(create, "数据结构");
        create.vCourseGroupStudent.performClick();
        Intent toPick = nextScreen(create);
        // This picker is opened with mode 0, while the student group screen opens its own picker
        // with mode 3.
        assertEquals(0, toPick.getIntExtra("mode", -1));
        CourseAddStudentActivity pick = Robolectric.buildActivity(CourseAddStudentActivity.class, toPick).setup().get();
        waitUntil(() -> findText(pick, "张伟") != null);
        clickRow(findText(pick, "张伟"));
        // Searching "wang" puts the matches in a separate result list, so 王芳 is clicked in
        // recyclerViewSearchResult instead of the main list.
        pick.edtSearch.setText("wang");
        ShadowLooper.idleMainLooper();
        clickRow(findText(pick.recyclerViewSearchResult, "王芳"));
        pick.tvToolbarRight.performClick();
        // The two screens were built separately, so the picker's result is passed back to the
        // create screen by hand for the toPick request.
        returnResult(create, toPick, pick);

        create.findViewById(R.id.tvCommit).performClick();
        waitUntil(() -> create.vInfo.getVisibility() == View.VISIBLE);
        String sent = request("POST /api/app/MyCourseContentAppV3/CreateCourseGroup");
        // 张伟 and 王芳 are sent as ids 20002 and 20005, joined by a comma with no space.
        assertTrue(sent, sent.contains("\"StuIds\":\"20002,20005\""));
    }
}
