/*
 * Drives a course's group members screen as a teacher, starting from the group list.
 * openFirstGroup is the shared entry point. It opens the groups screen and taps the seed group,
 * builds the members activity from the intent that tap started, and checks the screen starts with
 * two members. Each test then goes one of two ways: into the shared add/remove picker, or into the
 * inline rename and dissolve controls. Each test checks both the request body the app posted and
 * how the members screen changes once the picker's result is handed back.
 */
package homeCourse.aui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import support.AppTestCase;

public class AddStudentGroupMemberActivityTest extends AppTestCase {

    /**
     * Set by openFirstGroup to the groups screen that launched the members screen.
     */
    StudentGroupActivity groups;

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    /** The members of the seed group "第一组" (李明, 张伟), as a tap on its row opens them. */
    AddStudentGroupMemberActivity openFirstGroup() {
        // The groups screen is opened as the teacher, since only the teacher path reaches these
        // member controls.
        groups = StudentGroupActivityTest.openGroups("teacher");
        clickListItem(groups.lvGroup, "第一组");
        Intent toMembers = nextScreen(groups);
        // The group id travels in the generic "string" extra; pinning it to 4001 lets later
        // request bodies be checked against the same id.
        assertEquals("4001", toMembers.getStringExtra("string"));
        AddStudentGroupMemberActivity members = Robolectric.buildActivity(AddStudentGroupMemberActivity.class, toMembers).setup().get();
        // The "(2)" member count in the title is the baseline that the add test moves to 3 and the
        // remove test moves to 1.
        assertEquals("小组成员(2)", members.tvToolbarTitle.getText().toString());
        return members;
    }

    @Test
    public void teacherAddsAMemberToAGroup() {
        AddStudentGroupMemberActivity members = openFirstGroup();
        ((View) findText(members, "添加组员").getParent()).performClick();
        Intent toAdd = nextScreen(members);
        // Mode 1 selects the picker's add behaviour; the remove path below expects 2, and
        // course-level removal elsewhere uses 0.
        assertEquals(1, toAdd.getIntExtra("mode", -1));
        CourseAddRemoveGroupStudentActivity add = Robolectric.buildActivity(CourseAddRemoveGroupStudentActivity.class, toAdd).setup().get();
        // Idling the main looper runs the picker's posted list work before its rows are searched.
        ShadowLooper.idleMainLooper();
        clickRow(findText(add.recyclerViewStudent, "陈静"));
        add.tvToolbarRight.performClick();
        // Waiting until the picker finishes orders the request check after the edit call has gone
        // out.
        waitUntil(add::isFinishing);
        String sent = request("POST /api/app/MyCourseGroupStudentAppV3/EditStudentGroup");
        // One student id with operationType 1 is an add; the sent body doubles as the assertion
        // message so a failure shows what was posted.
        assertTrue(sent, sent.contains("\"groupId\":\"4001\"") && sent.contains("\"stuIds\":\"20004\"")
                && sent.contains("\"operationType\":1"));

        // Handing the picker's result back to the members screen is what triggers its refresh;
        // without it the title would still read "(2)".
        returnResult(members, toAdd, add);
        assertEquals("小组成员(3)", members.tvToolbarTitle.getText().toString());
        waitUntil(() -> findText(members, "陈静") != null);
    }

    @Test
    public void addingWithThePickUndoneSendsNothing() {
        AddStudentGroupMemberActivity members = openFirstGroup();
        ((View) findText(members, "添加组员").getParent()).performClick();
        CourseAddRemoveGroupStudentActivity add = Robolectric.buildActivity(CourseAddRemoveGroupStudentActivity.class,
                nextScreen(members)).setup().get();
        ShadowLooper.idleMainLooper();
        clickRow(findText(add.recyclerViewStudent, "陈静"));
        // The done label carries the pick count, so one picked row reads "(1)".
        assertEquals("完成(1)", add.tvToolbarRight.getText().toString());
        ShadowLooper.idleMainLooper();
        // a second tap on the row takes the pick back
        clickRow(findText(add.recyclerViewStudent, "陈静"));
        ShadowLooper.idleMainLooper();
        // With the only pick undone the count suffix disappears entirely rather than reading
        // "(0)".
        assertEquals("完成", add.tvToolbarRight.getText().toString());
        add.tvToolbarRight.performClick();
        ShadowLooper.idleMainLooper();
        // With zero picks the done tap neither closes the picker nor posts the edit request.
        assertFalse(add.isFinishing());
        assertFalse(requested("POST /api/app/MyCourseGroupStudentAppV3/EditStudentGroup"));
    }

    @Test
    public void teacherRemovesAMemberFromAGroup() {
        AddStudentGroupMemberActivity members = openFirstGroup();
        ((View) findText(members, "移除组员").getParent()).performClick();
        Intent toRemove = nextScreen(members);
        assertEquals(2, toRemove.getIntExtra("mode", -1));
        CourseAddRemoveGroupStudentActivity remove = Robolectric.buildActivity(CourseAddRemoveGroupStudentActivity.class, toRemove).setup().get();
        ShadowLooper.idleMainLooper();
        // The remove picker lists only the group's two members, not the course's four students.
        assertEquals("2人", remove.tvTotalCount.getText().toString());
        clickRow(findText(remove.recyclerViewStudent, "张伟"));
        remove.tvToolbarRight.performClick();
        waitUntil(remove::isFinishing);
        String sent = request("POST /api/app/MyCourseGroupStudentAppV3/EditStudentGroup");
        // operationType 2 marks a removal on the same endpoint the add uses, here for student
        // 20002.
        assertTrue(sent, sent.contains("\"stuIds\":\"20002\"") && sent.contains("\"operationType\":2"));

        returnResult(members, toRemove, remove);
        assertEquals("小组成员(1)", members.tvToolbarTitle.getText().toString());
        ShadowLooper.idleMainLooper();
        // The list is read after idling because its rebuild runs on the main looper.
        assertNull(findText(members, "张伟"));
    }

    @Test
    public void refusedRenameKeepsTheSavedName() {
        AddStudentGroupMemberActivity members = openFirstGroup();
        members.ivEdit.performClick();
        members.edtStudentGroupName.setText("第二组");
        // The rename is committed through the keyboard's done action, not a button.
        members.edtStudentGroupName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> "小组名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        // The requested name is already taken by another group, so after the refusal toast the
        // field shows the saved name again.
        assertEquals("第一组", members.edtStudentGroupName.getText().toString());
    }

    @Test
    public void teacherRenamesThenDissolvesAGroup() {
        AddStudentGroupMemberActivity members = openFirstGroup();
        members.ivEdit.performClick();
        members.edtStudentGroupName.setText("学习一组");
        members.edtStudentGroupName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The rename is sent asynchronously, so the test waits until the request is recorded
        // before reading it.
        waitUntil(() -> request("POST /api/app/MyCourseGroupStudentAppV3/EditStudentGroup") != null);
        String sent = request("POST /api/app/MyCourseGroupStudentAppV3/EditStudentGroup");
        // operationType 3 marks a rename on the same edit endpoint used for adding and removing
        // members.
        assertTrue(sent, sent.contains("\"groupName\":\"学习一组\"") && sent.contains("\"operationType\":3"));

        // ButterKnife re-enables clicks on the main looper after the edit tap
        ShadowLooper.idleMainLooper();
        members.btnFireStudentGroup.performClick();
        waitUntil(members::isFinishing);
        // The delete body is matched whole, so it must hold only the group id.
        assertNotNull(request("POST /api/app/MyCourseGroupStudentAppV3/DeleteStudentGroup {\"groupId\":\"4001\"}"));
        // The dissolve reports result code 2013, the same code the course-level removal returns.
        assertEquals(2013, org.robolectric.Shadows.shadowOf(members).getResultCode());
    }
}
