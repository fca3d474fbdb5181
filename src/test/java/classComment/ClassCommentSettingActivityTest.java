/*
 * Robolectric tests of the point-item settings, reached as a teacher from the home screen through
 * the course group and the class comments screen. They create an item through the name screen and
 * the score picker, delete one after confirming, and open settings before the items have loaded.
 * Each test checks the list shown and the request lines the server recorded. openSettings holds
 * the shared navigation; sectionOf limits a search to the add or deduct block.
 */
package classComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.itheima.wheelpicker.WheelPicker;
import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import base.CompleteTextActivity;
import baseHelper.ClickHelper;
import classGroup.ClassGroupActivity;
import classGroup.ClassGroupActivityTest;
import main.aui.activity.MainHomeActivity;
import support.AppTestCase;

/** The teacher's point items (add / deduct levels), from the settings icon of the class comments. */
public class ClassCommentSettingActivityTest extends AppTestCase {

    /** A fresh process: no subscribers left by earlier tests' screens; the server's lines recorded. */
    @Before
    public void fresh() throws Exception {
        freshProcess();
        // Resets the static click time so clicks from an earlier test do not affect this one.
        ClickHelper.lastClickTime = 0;
    }

    @Test
    public void teacherCreatesAPointItemWithNameAndScore() {
        // The settings list opens with 迟到 loaded.
        ClassCommentSettingActivity setting = openSettings();
        // "add" under the add-point items
        rowOf(findText(sectionOf(setting, "加分项"), "添加")).findViewById(R.id.cardView).performClick();
        // The add card opens the create screen.
        Intent toCreate = shadowOf(setting).getNextStartedActivity();
        assertEquals(ClassCommentCreateEditActivity.class.getName(), toCreate.getComponent().getClassName());
        ClassCommentCreateEditActivity create = Robolectric.buildActivity(ClassCommentCreateEditActivity.class, toCreate).setup().get();
        assertNotNull(findText(create, "新建点评项"));
        // not complete without a name and a score
        create.tvComplete.performClick();
        // Tapping complete with no name and no score sends no CreateScoreLevel request.
        assertNull(request("CreateScoreLevel"));

        create.settingName.performClick();
        Intent toName = shadowOf(create).getNextStartedActivity();
        // The name screen is started with event 3.
        assertEquals(3, toName.getIntExtra("event", 0));
        CompleteTextActivity name = Robolectric.buildActivity(CompleteTextActivity.class, toName).setup().get();
        name.edtContent.setText("回答正确");
        // The toolbar's right button confirms the text. The create screen's item then holds the
        // new name, checked on the next line.
        name.tvToolbarRight.performClick();
        assertEquals("回答正确", create.commentBean.getName());

        create.settingScore.performClick();
        ShadowLooper.idleMainLooper();
        // The score picker is a fragment tagged BottomDialog; its view holds the wheel and the
        // ensure button.
        View picker = create.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView();
        ((WheelPicker) picker.findViewById(R.id.wheelPicker)).setSelectedItemPosition(2);
        // The wheel is at position 2, which the request below records as score 3.
        picker.findViewById(R.id.tvEnsure).performClick();
        ShadowLooper.idleMainLooper();
        create.tvComplete.performClick();

        // The create screen finishes once the server has answered.
        waitUntil(create::isFinishing);
        String request = request("CreateScoreLevel");
        // A new item is sent with levelId 0.
        assertTrue(request, request.contains("{\"levelId\":0,\"courseId\":3001,\"score\":3,\"name\":\"回答正确\"}"));
        // the settings list holds the item the server made, as entered
        waitUntil(() -> findText(sectionOf(setting, "加分项"), "回答正确") != null);
        // The new row shows its score with a plus sign, 3 as +3.
        assertNotNull(findText(rowOf(findText(sectionOf(setting, "加分项"), "回答正确")), "+3"));
    }

    @Test
    public void teacherDeletesAPointItemAfterConfirming() {
        ClassCommentSettingActivity setting = openSettings();
        // Each row has its own delete icon.
        rowOf(findText(setting, "迟到")).findViewById(R.id.ivDelete).performClick();
        // Nothing is deleted until the sheet's confirm choice is picked.
        chooseFromSheet("确定删除");

        waitUntil(() -> findText(setting, "迟到") == null);
        // 迟到 is level 3 in the data.
        assertTrue(request("DelScoreLevel").contains("{\"levelId\":3}"));
    }

    @Test
    public void settingsOpenedBeforeThePointItemsArriveShowThemWhenTheyDo() {
        // Uses the group test's shared step to reach the course group as the teacher.
        ClassGroupActivity group = ClassGroupActivityTest.openCourseFromHome("teacher");
        group.classToolView.commentButton.performClick();
        // the settings icon is tapped while the screen is still loading the point items
        ClassCommentActivity comment = Robolectric.buildActivity(ClassCommentActivity.class,
                shadowOf(group).getNextStartedActivity()).create().start().resume().get();
        // No wait between building the screen and this tap, so commentBeans may still be null when
        // settings opens.
        comment.findViewById(R.id.iconToolbarRight).performClick();
        ClassCommentSettingActivity setting = Robolectric.buildActivity(ClassCommentSettingActivity.class,
                shadowOf(comment).getNextStartedActivity()).setup().get();

        // The settings screen still fills in once the point items arrive.
        waitUntil(() -> findText(setting, "迟到") != null);
        assertNotNull(findText(sectionOf(setting, "加分项"), "积极发言"));
    }

    // ---- steps ----

    private ClassCommentSettingActivity openSettings() {
        // The same path as the class comment tests, ending on the settings screen.
        signIn("teacher");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        waitUntil(() -> findText(home, "Java程序设计") != null);
        clickRow(findText(home, "Java程序设计"));
        ClassGroupActivity group = Robolectric.buildActivity(ClassGroupActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitUntil(() -> findText(group, "第一次作业：面向对象基础") != null);
        group.classToolView.commentButton.performClick();
        ClassCommentActivity comment = Robolectric.buildActivity(ClassCommentActivity.class,
                shadowOf(group).getNextStartedActivity()).setup().get();
        // Waits for the point items before opening settings.
        waitUntil(() -> findText(comment, "张伟") != null && comment.commentBeans != null);
        comment.findViewById(R.id.iconToolbarRight).performClick();
        Intent next = shadowOf(comment).getNextStartedActivity();
        assertEquals(3001, next.getIntExtra("courseId", 0));
        ClassCommentSettingActivity setting = Robolectric.buildActivity(ClassCommentSettingActivity.class, next).setup().get();
        waitUntil(() -> findText(setting, "迟到") != null);
        return setting;
    }

    /** The block of the settings list under the title ("加分项" or "减分项"). */
    private static View sectionOf(ClassCommentSettingActivity setting, String title) {
        // The title's parent is taken as the block holding that section's items.
        return (View) findText(setting, title).getParent();
    }
}
