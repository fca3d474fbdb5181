/*
 * Login screen tests: a correct sign-in that lands on the home screen and stores account settings,
 * a wrong password answered by the server with an error toast, and an empty password stopped
 * before any request is sent.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import main.aui.activity.MainHomeActivity;
import support.AppTestCase;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void loginLandsOnHomeWithTheSeedCourseGroup() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edtAccount.setText("teacher");
        login.edtPassword.setText("123456");
        login.findViewById(R.id.btnLogin).performClick();

        // Login runs asynchronously, so the test polls until an activity start is recorded; peek
        // leaves it queued for getNextStartedActivity below.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("teacher", GetUserInfo.getUserName());
        // The -1 fallback makes a missing sort key fail the check instead of passing by chance.
        assertEquals("123456", login.getSharedPreferences("first_login", 0).getString("password", null));
        assertEquals(1, login.getSharedPreferences("contentSort", 0).getInt("methodSelected", -1));

        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class, next).setup().get();
        // Building home from the recorded intent checks that the course group list loads for the
        // signed-in user.
        waitUntil(() -> findText(home, "Java程序设计") != null);
    }

    @Test
    public void wrongPasswordStaysOnLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edtAccount.setText("teacher");
        login.edtPassword.setText("wrong");
        login.findViewById(R.id.btnLogin).performClick();

        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The failed attempt leaves the stored user id at 0.
        assertEquals(0, GetUserInfo.getUserId());
    }

    @Test
    public void emptyPasswordIsRefusedWithoutRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edtAccount.setText("teacher");
        login.findViewById(R.id.btnLogin).performClick();

        // No waitUntil here: the toast must already be showing right after the click, which shows
        // the check runs before any request.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
