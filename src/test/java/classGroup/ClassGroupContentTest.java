/*
 * Exercises the course content tree on the dashboard: project sections listed in rcDir, each with
 * a GridView of folder cells, plus a footer row for creating a project. Teacher tests open the
 * create, rename, delete and publish menus from a section's "more" button, a cell's long press or
 * the footer. They fill the edit dialog, wait for the tree to change, and only then read the
 * recorded request. The private helpers find views by climbing from a cell's text to its cell and
 * grid, so they depend on the item layouts keeping that nesting.
 */
package classGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import baseHelper.ClickHelper;
import cacheData.model.CoursePackageDir;
import classGroup.resource.ClassContentDetailActivity;
import main.aui.activity.MainHomeActivity;
import support.AppTestCase;

/**
 * The course content tree of a course group (the upper part of ClassGroupActivity), opened from
 * the home course list as a user does.
 */
public class ClassGroupContentTest extends AppTestCase {

    /** A fresh process: no subscribers left by earlier tests' screens; the server's lines recorded. */
    @Before
    public void fresh() throws Exception {
        freshProcess();
        // ClickHelper.lastClickTime is static, so zeroing it keeps a test's first click
        // independent of clicks made in an earlier test.
        ClickHelper.lastClickTime = 0;
    }

    @Test
    public void tappingAFolderOpensItsContent() {
        ClassGroupActivity group = openCourseGroup("teacher");
        clickCell(group, "课件资料");

        Intent next = shadowOf(group).getNextStartedActivity();
        assertEquals(ClassContentDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped cell's CoursePackageDir travels in the "string" extra; 7002 is also the id
        // the delete test below expects in its request.
        assertEquals(7002, ((CoursePackageDir) next.getSerializableExtra("string")).getId());
        ClassContentDetailActivity detail = Robolectric.buildActivity(ClassContentDetailActivity.class, next).setup().get();
        waitUntil(() -> findText(detail, "Java程序设计课程大纲") != null);
        assertNotNull(findText(detail, "课件资料"));
    }

    @Test
    public void teacherCreatesAProjectFromTheFooter() {
        ClassGroupActivity group = openCourseGroup("teacher");
        footer(group).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edtInput)).setText(" 第二章 面向对象 ");
        dialog.findViewById(R.id.tvPositive).performClick();

        waitUntil(() -> findText(group, "第二章 面向对象") != null);
        String request = request("CreateCourseDir");
        // Passing the request line as the message shows the actual line when any of the parts is
        // missing.
        assertTrue(request, request.contains("\"ParentId\":0") && request.contains("\"Name\":\"第二章 面向对象\"")
                && request.contains("\"DirectoryType\":2") && request.contains("\"CourseId\":3001"));
    }

    @Test
    public void emptyOrInvalidNamesAreRefusedWithoutRequest() {
        ClassGroupActivity group = openCourseGroup("teacher");
        sectionMore(group, 0).performClick();
        chooseFromSheet("新建资源目录");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) dialog.findViewById(R.id.edtInput);

        // A name of spaces only counts as empty, so trimming happens before the empty check.
        input.setText("   ");
        dialog.findViewById(R.id.tvPositive).performClick();
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("a/b");
        dialog.findViewById(R.id.tvPositive).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("名称不能包含"));
        // After a refused name the dialog is still showing and no create request has been
        // recorded.
        assertTrue(dialog.isShowing());
        assertNull(request("CreateCourseDir"));
    }

    @Test
    public void teacherCreatesAResourceFolderInAProject() {
        ClassGroupActivity group = openCourseGroup("teacher");
        sectionMore(group, 0).performClick();
        chooseFromSheet("新建资源目录");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edtInput)).setText("实验指导");
        dialog.findViewById(R.id.tvPositive).performClick();

        waitUntil(() -> findText(group, "实验指导") != null);
        String request = request("CreateCourseDir");
        // ParentId 7001 is the project of section 0, whose grid also holds "课件资料"; DirectoryType 3
        // differs from the 2 sent for a project from the footer. The grid held 3 cells, so the new
        // folder makes 4.
        assertTrue(request, request.contains("\"ParentId\":7001") && request.contains("\"Name\":\"实验指导\"")
                && request.contains("\"DirectoryType\":3"));
        // the new folder sits in the project's grid beside the old one
        assertEquals(4, gridOf(group, "课件资料").getAdapter().getCount());
    }

    @Test
    public void refusedCreateShowsTheServerMessage() {
        ClassGroupActivity group = openCourseGroup("teacher");
        sectionMore(group, 0).performClick();
        chooseFromSheet("新建资源目录");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edtInput)).setText("课件资料");
        dialog.findViewById(R.id.tvPositive).performClick();

        // The server refuses a duplicate name; its own message is shown as a toast and the grid
        // keeps its 3 cells.
        waitUntil(() -> "目录名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, gridOf(group, "课件资料").getAdapter().getCount());
    }

    @Test
    public void teacherRenamesAFolder() {
        ClassGroupActivity group = openCourseGroup("teacher");
        longClickCell(group, "课件资料");
        chooseFromSheet("重命名目录");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edtInput)).setText("课件");
        dialog.findViewById(R.id.tvPositive).performClick();

        waitUntil(() -> findText(group, "课件") != null);
        assertTrue(request("RenameCourseDir").contains("课件"));
    }

    @Test
    public void teacherDeletesAFolderAfterConfirming() {
        ClassGroupActivity group = openCourseGroup("teacher");
        longClickCell(group, "课件资料");
        chooseFromSheet("删除目录");
        // Choosing delete first shows a confirmation dialog; the folder only goes once "确定删除" is
        // chosen.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除后内容将无法恢复，确定删除吗？"));
        chooseFromSheet("确定删除");

        waitUntil(() -> findText(group, "课件资料") == null);
        assertTrue(request("DeleteCourseDir").contains("7002"));
    }

    @Test
    public void teacherHidesAndPublishesAFolder() {
        ClassGroupActivity group = openCourseGroup("teacher");
        // Shown and hidden folders are told apart here only by text color, so the color before
        // hiding is kept for both comparisons.
        int shown = findText(group, "课件资料").getCurrentTextColor();
        longClickCell(group, "课件资料");
        chooseFromSheet("取消发布");
        waitUntil(() -> findText(group, "课件资料").getCurrentTextColor() != shown);
        // Hiding sends showState 1 to UpdateCPResourceShowState.
        assertTrue(request("UpdateCPResourceShowState").contains("\"showState\":1"));

        // a hidden folder offers "publish" instead
        longClickCell(group, "课件资料");
        assertNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消发布"));
        chooseFromSheet("发布资源");
        waitUntil(() -> findText(group, "课件资料").getCurrentTextColor() == shown);
    }

    @Test
    public void studentGetsNoFolderMenus() {
        ClassGroupActivity group = openCourseGroup("student");
        GridView grid = gridOf(group, "课件资料");
        View cell = (View) findText(group, "课件资料").getParent().getParent();
        // Calling the long-click listener directly returns whether it handled the press; false
        // means a student gets no folder menu.
        assertEquals(false, grid.getOnItemLongClickListener().onItemLongClick(grid, cell, 0, 0));
        // For a student the section "more" button stays in the layout but is INVISIBLE, and footer
        // finds no visible create row.
        assertEquals(View.INVISIBLE, sectionMore(group, 0).getVisibility());
        assertNull(footer(group));
    }

    // ---- steps ----

    /** Signs in, opens home and taps the seed course row, then starts the screen it asks for. */
    private static ClassGroupActivity openCourseGroup(String user) {
        signIn(user);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        waitUntil(() -> findText(home, "Java程序设计") != null);
        View row = findText(home, "Java程序设计");
        // Stops at the row view directly under the RecyclerView, so performClick goes to the whole
        // row rather than to its title text.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ClassGroupActivity group = Robolectric.buildActivity(ClassGroupActivity.class, next).setup().get();
        // Waits for a folder name, so the content tree has loaded and not only the activity list.
        waitUntil(() -> findText(group, "课件资料") != null);
        return group;
    }

    /** Home → the seed course → tap a folder of its content tree; returns the folder's screen. */
    public static ClassContentDetailActivity openFolder(String user, String folder) {
        ClassGroupActivity group = openCourseGroup(user);
        // Zeroed before the cell click and again after the folder screen is built, so a caller can
        // click on the returned screen at once.
        ClickHelper.lastClickTime = 0;
        clickCell(group, folder);
        ClassContentDetailActivity detail = Robolectric.buildActivity(ClassContentDetailActivity.class,
                shadowOf(group).getNextStartedActivity()).setup().get();
        ClickHelper.lastClickTime = 0;
        return detail;
    }

    /** The teacher's "create project" row of the last section, or null. */
    private static View footer(ClassGroupActivity group) {
        View footer = null;
        // Keeps the last visible rlHide among the laid-out section rows, so only the final
        // section's footer is returned; null when none is visible, as for a student.
        for (int i = 0; i < group.rcDir.getChildCount(); i++) {
            View hide = group.rcDir.getChildAt(i).findViewById(R.id.rlHide);
            if (hide != null && hide.getVisibility() == View.VISIBLE) {
                footer = hide;
            }
        }
        return footer;
    }

    private static View sectionMore(ClassGroupActivity group, int section) {
        int n = 0;
        for (int i = 0; i < group.rcDir.getChildCount(); i++) {
            View more = group.rcDir.getChildAt(i).findViewById(R.id.vParentMore);
            // n counts only rows that have vParentMore, so section is a zero-based index among
            // those rows: section 0 is the first such row in view.
            if (more != null && n++ == section) {
                return more;
            }
        }
        throw new AssertionError("no section " + section);
    }

    private static GridView gridOf(ClassGroupActivity group, String name) {
        // The text sits two levels inside its cell and the cell directly inside the GridView,
        // hence three getParent calls.
        return (GridView) findText(group, name).getParent().getParent().getParent();
    }

    private static void clickCell(ClassGroupActivity group, String name) {
        View cell = (View) findText(group, name).getParent().getParent();
        GridView grid = (GridView) cell.getParent();
        // The position passed is the cell's index among the grid's children, which matches the
        // adapter position while the grid shows its cells from the first one.
        grid.performItemClick(cell, grid.indexOfChild(cell), 0);
    }

    private static void longClickCell(ClassGroupActivity group, String name) {
        View cell = (View) findText(group, name).getParent().getParent();
        GridView grid = (GridView) cell.getParent();
        // Calls the listener directly rather than performLongClick, with the same cell and index
        // as clickCell, so the return value is not needed here.
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, grid.indexOfChild(cell), 0);
    }
}
