/*
 * Follows the membership link from the personal tab of the home screen and checks that the upgrade
 * web screen, built from the started intent, loads the client login address with the signed-in
 * teacher's token and type upgrade.
 */
package valdeNix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import main.aui.activity.MainHomeActivity;
import support.AppTestCase;

public class X5WebS2ActivityTest extends AppTestCase {

    @Test
    public void upgradePageLoadsWithTheUsersToken() {
        signIn("teacher");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        click(findText(home, "个人中心"));
        click(findText(home.personalFragment.getView(), "查看会员"));

        X5WebS2Activity page = Robolectric.buildActivity(X5WebS2Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("https://api.learning-platform.example/Account/ClientLogin?token=teacher-10001&type=upgrade",
                page.x5WebView.getUrl());
    }
}
