/*
 * Checks the "个人信息" screen. A teacher renames themself through the one-field edit screen and the
 * result flows back. Invalid values are refused with toasts before any Update request. Gender is
 * stored only after the server answers. Tapping the avatar row opens its preview. Each test starts
 * from freshProcess(). startNext() and chooseItem() follow started intents and tap list-dialog
 * rows.
 */
package personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.UserInfo;
import com.jg.cloudapp.utils.GetUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import main.aui.activity.MainHomeActivity;
import support.AppTestCase;

/** "个人信息": editing the profile (J29) and opening the avatar (J30). */
public class PInfoActivityEditTest extends AppTestCase {

    @Before
    public void tapServerLog() throws Exception {
        freshProcess();
    }

    /**
     * The profile is opened for a result from the avatar on the personal tab. For a teacher, the
     * number row is labelled "工号".
     */
    @Test
    public void teacherChangesRealNameFromThePersonalTab() {
        signIn("teacher");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        home.personalFragment.getView().findViewById(R.id.ivUserHeader).performClick();
        Intent toInfo = shadowOf(home).getNextStartedActivityForResult().intent;
        PInfoActivity info = Robolectric.buildActivity(PInfoActivity.class, toInfo).setup().get();
        assertEquals("王建国", info.txtTrueName.getText().toString());
        assertEquals("工号", info.tvNumberHint.getText().toString());

        info.findViewById(R.id.vUserRealName).performClick();
        ChangeOneItemValueActivity edit = startNext(info, ChangeOneItemValueActivity.class);
        // The surrounding spaces are trimmed before sending. The request body carries the name
        // without them.
        edit.editName.setText(" 王建业 ");
        edit.findViewById(R.id.iconToolbarRight).performClick();

        waitUntil(edit::isFinishing);
        assertTrue(requests().contains("POST /api/app/AccountApp/UpdateRealName {\"RealName\":\"王建业\"}"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Hands the edit screen's result to the profile by hand. Both the shown name and the
        // stored true name must update.
        shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("王建业", info.txtTrueName.getText().toString());
        assertEquals("王建业", GetUserInfo.getTrueName());
    }

    @Test
    public void badValuesAreRefusedBeforeAnyRequest() {
        UserInfo user = signIn("student");
        // Clears the major, so the class picker has nothing to list from.
        user.setMajor("");
        user.save();
        PInfoActivity info = Robolectric.buildActivity(PInfoActivity.class).setup().get();

        info.findViewById(R.id.vEmail).performClick();
        ChangeOneItemValueActivity email = startNext(info, ChangeOneItemValueActivity.class);
        // A value without "@" fails the email format check.
        email.editName.setText("li.example.com");
        email.findViewById(R.id.iconToolbarRight).performClick();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.vUserNumber).performClick();
        ChangeOneItemValueActivity number = startNext(info, ChangeOneItemValueActivity.class);
        // Whitespace only counts as empty.
        number.editName.setText("  ");
        number.findViewById(R.id.iconToolbarRight).performClick();
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());

        // classes are listed per major: without one the class picker does not open
        info.findViewById(R.id.vUserClass).performClick();
        assertEquals("请先设置院系信息", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any navigation, so nothing is started.
        assertNull(shadowOf(info).getNextStartedActivity());

        ShadowLooper.idleMainLooper();
        assertFalse(email.isFinishing() || number.isFinishing());
        // No Update request was sent, and the stored email keeps its original value.
        assertFalse(requests().contains("/api/app/AccountApp/Update"));
        assertEquals("student@example.com", GetUserInfo.getEmail());
    }

    /**
     * Picking "女" changes the label only after the server replies, hence the wait. The stored
     * gender then reads 2.
     */
    @Test
    public void genderIsSavedOnceTheServerAgrees() {
        signIn("student");
        PInfoActivity info = Robolectric.buildActivity(PInfoActivity.class).setup().get();
        assertEquals("男", info.tvSexName.getText().toString());

        info.findViewById(R.id.vUserSex).performClick();
        chooseItem(ShadowDialog.getLatestDialog(), "女");

        waitUntil(() -> "女".contentEquals(info.tvSexName.getText()));
        assertTrue(requests().contains("POST /api/app/AccountApp/UpdateUserSex"));
        assertEquals(2, GetUserInfo.getGender());
    }

    @Test
    public void tappingTheAvatarRowOpensItsPreview() {
        signIn("student");
        PInfoActivity info = Robolectric.buildActivity(PInfoActivity.class).setup().get();
        info.findViewById(R.id.vUserHeader).performClick();

        // The preview gets the user's name under "userName" and the boolean "string" set to true.
        // A click on the picture closes it.
        Intent toPreview = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(PHeadPreviewActivity.class.getName(), toPreview.getComponent().getClassName());
        assertEquals("李明", toPreview.getStringExtra("userName"));
        assertTrue(toPreview.getBooleanExtra("string", false));
        PHeadPreviewActivity preview = Robolectric.buildActivity(PHeadPreviewActivity.class, toPreview).setup().get();
        assertNotNull(preview.imgPreview.getDrawable());

        preview.imgPreview.performClick();
        assertTrue(preview.isFinishing());
    }

    private static <T extends Activity> T startNext(Activity from, Class<T> screen) {
        // Fails with a clear class-name mismatch before building, so a wrong target screen is
        // reported rather than built.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Taps the row of a list dialog (action sheet) that shows the text. */
    private static void chooseItem(Dialog dialog, String text) {
        // Idles so the dialog's rows exist, then climbs from the label to the ListView's direct
        // child. Tapping by position and item id goes through the list's item-click listener.
        ShadowLooper.idleMainLooper();
        TextView label = findText(dialog.getWindow().getDecorView(), text);
        View row = label;
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
