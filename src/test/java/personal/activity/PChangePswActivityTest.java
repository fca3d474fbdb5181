/*
 * Checks changing the password while logged in, reached from home's personal tab. A successful
 * change closes the screen and rewrites the saved login in the "first_login" preferences. Invalid
 * input is refused locally with a toast. A server rejection keeps the screen open and leaves the
 * saved password alone. openFromPersonalTab() seeds the saved account and opens the screen, and
 * submit() fills the three fields and taps the toolbar button.
 */
package personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.jg.cloudapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import main.aui.activity.MainHomeActivity;
import support.AppTestCase;

/** J8: change the password while logged in, from home tab 2 "修改密码". */
public class PChangePswActivityTest extends AppTestCase {

    /**
     * The old password "123456" matches the seeded login and both new fields agree. The saved
     * password must follow to "654321" while the username stays.
     */
    @Test
    public void teacherChangesPasswordAndTheSavedLoginFollows() {
        PChangePswActivity screen = openFromPersonalTab();
        submit(screen, "123456", "654321", "654321");

        waitUntil(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        SharedPreferences saved = screen.getSharedPreferences("first_login", 0);
        assertEquals("teacher", saved.getString("username", null));
        assertEquals("654321", saved.getString("password", null));
    }

    /**
     * Three refusals in a row: an empty old password, a new one of 5 characters (below the 6 to 16
     * range), and a mismatched confirmation. Each shows its own toast.
     */
    @Test
    public void badInputIsRefusedWithoutRequest() {
        PChangePswActivity screen = openFromPersonalTab();
        submit(screen, "", "654321", "654321");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        submit(screen, "123456", "12345", "12345");
        assertEquals("密码长度为6到16位", ShadowToast.getTextOfLatestToast());
        submit(screen, "123456", "654321", "654322");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // Idling runs any posted work first, so the screen still being open and the seeded
        // password still being saved prove that no change went through.
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        assertEquals("123456", screen.getSharedPreferences("first_login", 0).getString("password", null));
    }

    /**
     * The server rejects the old password. Its message arrives asynchronously as a toast, so the
     * test waits for it before checking that nothing changed.
     */
    @Test
    public void wrongOldPasswordShowsServerMessageAndKeepsScreen() {
        PChangePswActivity screen = openFromPersonalTab();
        submit(screen, "wrong", "654321", "654321");

        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("123456", screen.getSharedPreferences("first_login", 0).getString("password", null));
    }

    /** Teacher logged in (session and saved account), home tab 2, taps "修改密码". */
    private static PChangePswActivity openFromPersonalTab() {
        // Home is started with a launcher intent. The saved account is written with commit(), so
        // it is on disk before the change screen reads or rewrites it.
        signIn("teacher");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        home.getSharedPreferences("first_login", 0).edit()
                .putString("username", "teacher").putString("password", "123456").commit();
        ((View) findText(home, "个人中心").getParent()).performClick();
        // Runs the tab switch, so personalFragment has its view when "修改密码" is searched. Both taps
        // go to the label's parent, the clickable row.
        ShadowLooper.idleMainLooper();
        ((View) findText(home.personalFragment.getView(), "修改密码").getParent()).performClick();

        return Robolectric.buildActivity(PChangePswActivity.class, nextStarted(home, PChangePswActivity.class)).setup().get();
    }

    /**
     * The toolbar's right icon is the submit button, and each call overwrites all three fields
     * first.
     */
    private static void submit(PChangePswActivity screen, String old, String password, String again) {
        screen.edtOldPassword.setText(old);
        screen.edtNewPassword.setText(password);
        screen.edtCheckPassword.setText(again);
        screen.findViewById(R.id.iconToolbarRight).performClick();
    }
}
