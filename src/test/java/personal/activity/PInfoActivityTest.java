/*
 * Checks log-out end to end: a signed-in teacher goes from the home screen's "个人中心" tab to the
 * profile screen and taps "退出登录". The test then asserts that the stored user and the School rows
 * are gone, that the login screen is started, and that both the profile and home screens finish.
 */
package personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.School;
import com.jg.cloudapp.utils.GetUserInfo;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import login.LoginActivity;
import main.aui.activity.MainHomeActivity;
import support.AppTestCase;

/** J4: log out from the profile screen reached from home tab 2. */
public class PInfoActivityTest extends AppTestCase {

    @Test
    public void logoutEndsSessionClosesHomeAndOpensLogin() {
        signIn("teacher");
        // A saved School row gives log-out local data to delete, so the empty-table check below
        // shows the data was cleared rather than that the table was already empty.
        new School().save();
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ((View) findText(home, "个人中心").getParent()).performClick();
        // Runs the main-looper work queued by the tab click, so personalFragment has a view before
        // its header is clicked.
        ShadowLooper.idleMainLooper();
        home.personalFragment.getView().findViewById(R.id.ivUserHeader).performClick();

        PInfoActivity info = Robolectric.buildActivity(PInfoActivity.class, nextStarted(home, PInfoActivity.class)).setup().get();
        findText(info, "退出登录").performClick();

        assertNull(GetUserInfo.getUserInfo());
        assertTrue(DataSupport.findAll(School.class).isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
        assertTrue(home.isFinishing());
    }
}
