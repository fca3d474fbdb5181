/*
 * Checks creating a student group from the teacher's group list. The create screen's add-student
 * button opens a picker in mode 3, which offers only students in no group. The picked student
 * comes back through returnResult. The name is entered after tapping the edit icon, and completing
 * posts CreateStudentGroup with the course, the name and the picked id. Handing the create
 * screen's result back to the list makes the list reload. The second test checks that a name and
 * then members are required, and that nothing is posted while either is missing.
 */
package homeCourse.aui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import support.AppTestCase;

public class CreateStudentGroupActivityTest extends AppTestCase {

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    @Test
    public void teacherCreatesStudentGroup() {
        StudentGroupActivity groups = StudentGroupActivityTest.openGroups("teacher");
        ((View) findText(groups, "创建小组").getParent()).performClick();
        Intent toCreate = nextScreen(groups);
        CreateStudentGroupActivity create = Robolectric.buildActivity(CreateStudentGroupActivity.class, toCreate).setup().get();

        // only students in no group are offered
        create.vAddStudent.performClick();
        Intent toPick = nextScreen(create);
        assertEquals(3, toPick.getIntExtra("mode", -1));
        CourseAddRemoveGroupStudentActivity pick = Robolectric.buildActivity(CourseAddRemoveGroupStudentActivity.class, toPick).setup().get();
        ShadowLooper.idleMainLooper();
        // Only one student is offered, and 张伟 is not among them.
        assertEquals("1人", pick.tvTotalCount.getText().toString());
        assertNull(findText(pick.recyclerViewStudent, "张伟"));
        clickRow(findText(pick.recyclerViewStudent, "陈静"));
        pick.tvToolbarRight.performClick();
        // The picker was built separately, so its result is handed to the create screen by hand.
        returnResult(create, toPick, pick);

        create.findViewById(R.id.ivEdit).performClick();
        create.edtGroupName.setText("第三组");
        ShadowLooper.idleMainLooper();
        create.btnComplete.performClick();
        waitUntil(create::isFinishing);
        String sent = request("POST /api/app/MyCourseGroupStudentAppV3/CreateStudentGroup");
        assertTrue(sent, sent.contains("\"CourseId\":\"3001\"") && sent.contains("\"GroupName\":\"第三组\"")
                && sent.contains("\"StuIds\":\"20004\""));

        // The create screen's own result is passed back to the list screen, which then requests
        // the group list again, bringing the count to 3.
        returnResult(groups, toCreate, create);
        waitUntil(() -> count("GET /api/app/MyCourseGroupStudentAppV3/GetStudentManageGroupList") == 3);
    }

    @Test
    public void groupNeedsANameAndMembers() {
        StudentGroupActivity groups = StudentGroupActivityTest.openGroups("teacher");
        ((View) findText(groups, "创建小组").getParent()).performClick();
        CreateStudentGroupActivity create = Robolectric.buildActivity(CreateStudentGroupActivity.class, nextScreen(groups)).setup().get();
        create.btnComplete.performClick();
        // With no name the name check fires first; with a name but no members the member check
        // fires, and neither case posts.
        assertEquals("请输入小组名称", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.ivEdit).performClick();
        create.edtGroupName.setText("第三组");
        ShadowLooper.idleMainLooper();
        create.btnComplete.performClick();
        assertEquals("请添加小组成员", ShadowToast.getTextOfLatestToast());
        assertFalse(requested("POST /api/app/MyCourseGroupStudentAppV3/CreateStudentGroup"));
    }
}
