/*
 * Each test signs in as the teacher, enters the "Java程序设计" dashboard from the home screen and
 * waits for its homework list. It then reaches the homework screen in one of two ways. The create
 * menu's "布置作业" entry gives mode false. Going through "作业记录" and the not-started second homework
 * gives mode true, which means edit. The create path fills in title and content, adds one album
 * picture through a faked picker reply and checks the TaskCreate request. The edit path checks
 * that TaskEdit keeps the stored picture URL, including after a first save that reached no server.
 * The local request helper returns the nth recorded line for a path.
 */
package homeCourse.aui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import apiserver.ApiServer;
import baseHelper.ClickHelper;
import classGroup.ActivityRecordsActivity;
import classGroup.ClassGroupActivity;
import imgSelector.model.PhotoModel;
import main.aui.activity.MainHomeActivity;
import other.LoadingDialog;
import support.AppTestCase;

/** The teacher creates or edits a homework, starting from the course group's tool bar. */
public class CreateHomeworkActivityTest extends AppTestCase {

    /** A fresh process: no subscribers left by earlier tests' screens; the server's lines recorded. */
    @Before
    public void fresh() throws Exception {
        freshProcess();
        // lastClickTime is static and outlives each test, so it is zeroed along with the rest of
        // the process state.
        ClickHelper.lastClickTime = 0;
    }

    @Test
    public void teacherCreatesHomeworkWithAPhoto() throws Exception {
        ClassGroupActivity group = openCourseGroup();
        group.classToolView.createButton.performClick();
        ShadowLooper.idleMainLooper();
        clickRow(findText(group.classToolView.menuRecycler, "布置作业"));
        Intent next = shadowOf(group).getNextStartedActivity();
        // The default given here is true, so reading false proves the create menu sets mode to
        // false explicitly.
        assertFalse(next.getBooleanExtra("mode", true));
        CreateHomeworkActivity create = Robolectric.buildActivity(CreateHomeworkActivity.class, next).setup().get();
        // Once loaded, the screen fills the title with a default beginning "作业", so the test waits
        // for that before overwriting it.
        waitUntil(() -> create.editTitle.getText().toString().startsWith("作业"));
        assertEquals("3001", create.courseId);

        create.editTitle.setText("第三次作业：异常处理");
        create.editContent.setText("写一个读取文件的方法，处理文件不存在的异常。");
        create.twoCheckClick();
        // add a picture from the album (the user has allowed reading pictures)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView grid = create.rvImage;
        // The add-picture cell is the grid's last child, and tapping it opens the sheet containing
        // "从相册选择".
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        chooseFromSheet("从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        ArrayList<PhotoModel> photos = new ArrayList<>();
        photos.add(new PhotoModel(picture(create).getAbsolutePath()));
        // The picker's reply is faked. It is a "photos" list holding one PhotoModel for the PNG
        // that picture() wrote, and it is delivered with RESULT_OK against the intent the screen
        // started for result.
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        // One picture gives two grid items here, just as the single stored picture does in the
        // edit test.
        assertEquals(2, create.gridItems.size());

        create.findViewById(com.jg.cloudapp.R.id.tvCommit).performClick();

        waitUntil(create::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // This is the first TaskCreate line. It must carry course 3001, both texts, and "stauts"
        // set to "0" exactly as written here.
        String request = request("TaskCreate", 1);
        assertTrue(request, request.contains("\"courseId\":\"3001\"") && request.contains("第三次作业：异常处理")
                && request.contains("写一个读取文件的方法") && request.contains("\"stauts\":\"0\""));
        // the picture went to the file store first, and its address goes with the homework
        assertTrue(request, request.contains("\"taskImgUrls\":[\"file:"));
        // the course group reloads its activities
        waitUntil(() -> request("GetEducationActivityPage", 2) != null);
    }

    @Test
    public void titleAndContentAreRequired() {
        ClassGroupActivity group = openCourseGroup();
        group.classToolView.createButton.performClick();
        ShadowLooper.idleMainLooper();
        clickRow(findText(group.classToolView.menuRecycler, "布置作业"));
        CreateHomeworkActivity create = Robolectric.buildActivity(CreateHomeworkActivity.class,
                shadowOf(group).getNextStartedActivity()).setup().get();
        View commit = create.findViewById(com.jg.cloudapp.R.id.tvCommit);

        // A title of only a space counts as missing, so the title check fires first. Once a title
        // is set, the content check fires. Neither case sends TaskCreate.
        create.editTitle.setText(" ");
        commit.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        create.editTitle.setText("第三次作业");
        commit.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertNull(request("TaskCreate", 1));
    }

    @Test
    public void teacherEditsANotStartedHomework() {
        Intent next = openSecondHomeworkForEdit();
        // The default here is false, so reading true proves the records screen sets edit mode.
        assertTrue(next.getBooleanExtra("mode", false));
        CreateHomeworkActivity edit = Robolectric.buildActivity(CreateHomeworkActivity.class, next).setup().get();
        waitUntil(() -> "第二次作业：继承与多态".equals(edit.editTitle.getText().toString()));
        // The edit screen loads the stored homework: its title, checkTwo checked, and one picture,
        // which gives two grid items.
        assertTrue(edit.checkTwo.isChecked());
        assertEquals(2, edit.gridItems.size());
        edit.editContent.setText("设计“动物”父类和猫、狗两个子类。");
        edit.findViewById(com.jg.cloudapp.R.id.tvCommit).performClick();

        waitUntil(edit::isFinishing);
        String request = request("TaskEdit", 1);
        // The stored picture keeps its http address in the edit request instead of being uploaded
        // again, and taskId 6002 names the homework being edited.
        assertTrue(request, request.contains("\"taskId\":\"6002\"") && request.contains("猫、狗")
                && request.contains("\"taskImgUrls\":[\"http://127.0.0.1/files/blackboard.png\"]"));
    }

    @Test
    public void editSavedAgainAfterAFailedSaveKeepsItsPictureOnce() {
        CreateHomeworkActivity edit = Robolectric.buildActivity(CreateHomeworkActivity.class,
                openSecondHomeworkForEdit()).setup().get();
        waitUntil(() -> "第二次作业：继承与多态".equals(edit.editTitle.getText().toString()));
        View commit = edit.findViewById(com.jg.cloudapp.R.id.tvCommit);

        // the first save finds no server
        System.setProperty(ApiServer.PROPERTY, "http://127.0.0.1:9");
        commit.performClick();
        // The loading dialog closing marks the failed save as finished before the real address is
        // restored.
        waitUntil(() -> !LoadingDialog.haveDialogShow());
        assertFalse(edit.isFinishing());

        System.setProperty(ApiServer.PROPERTY, server.url());
        commit.performClick();
        waitUntil(edit::isFinishing);
        String request = request("TaskEdit", 1);
        // The list must hold exactly the one stored URL, so the failed attempt added no second
        // copy of the picture.
        assertTrue(request, request.contains("\"taskImgUrls\":[\"http://127.0.0.1/files/blackboard.png\"]"));
    }

    // ---- steps ----

    /** Dashboard → 作业记录 → taps the not-started 第二次作业; returns the edit screen's intent. */
    private static Intent openSecondHomeworkForEdit() {
        ClassGroupActivity group = openCourseGroup();
        group.classToolView.activityRecordsButton.performClick();
        clickRow(findText(group.classToolView.recordRecycler, "作业记录"));
        ActivityRecordsActivity records = Robolectric.buildActivity(ActivityRecordsActivity.class,
                shadowOf(group).getNextStartedActivity()).setup().get();
        waitUntil(() -> findText(records, "第二次作业：继承与多态") != null);
        clickRow(findText(records, "第二次作业：继承与多态"));
        // The records screen opens the homework for result, so the intent is taken from the
        // for-result queue and not from the plain started-activity queue.
        return shadowOf(records).getNextStartedActivityForResult().intent;
    }

    private static ClassGroupActivity openCourseGroup() {
        signIn("teacher");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        waitUntil(() -> findText(home, "Java程序设计") != null);
        clickRow(findText(home, "Java程序设计"));
        ClassGroupActivity group = Robolectric.buildActivity(ClassGroupActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Waiting for the first homework title makes sure the dashboard's activity list has loaded
        // before any tool bar button is used.
        waitUntil(() -> findText(group, "第一次作业：面向对象基础") != null);
        return group;
    }

    private static File picture(Activity activity) throws Exception {
        // Writes a 40 by 30 ARGB bitmap as a PNG at quality 100 to "blackboard.png" in the
        // activity's cache directory and returns that file for the faked picker reply.
        File picture = new File(activity.getCacheDir(), "blackboard.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** The nth request line to the path, or null. */
    private String request(String path, int nth) {
        // The loop runs over a copy, so lines recorded while it runs do not change the list it
        // walks.
        for (String line : new ArrayList<>(requests)) {
            // The path must be followed by a space or "?", so it has to end the URL path. For
            // example, "TaskEdit" does not match "/TaskEditX ". nth is decremented only on a
            // match, so with nth 2 the second matching line is returned.
            if ((line.contains("/" + path + " ") || line.contains("/" + path + "?")) && --nth == 0) {
                return line;
            }
        }
        // Returns null when fewer than nth lines match, which is what the negative check in the
        // required-fields test relies on.
        return null;
    }
}
