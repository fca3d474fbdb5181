/*
 * Taps the agreement link on the first registration screen and builds the web screen from the
 * intent that tap started, checking the agreement address it loads and its toolbar title.
 */
package valdeNix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import register.aui.RegisterStep1Activity;
import support.AppTestCase;

public class X5WebS1ActivityTest extends AppTestCase {

    @Test
    public void registrationAgreementLoadsInThePage() {
        RegisterStep1Activity register = Robolectric.buildActivity(RegisterStep1Activity.class).setup().get();
        register.tvReadProtocol.performClick();

        X5WebS1Activity page = Robolectric.buildActivity(X5WebS1Activity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        assertEquals("http://api.example/user_Agreement.html", page.x5WebView.getUrl());
        assertEquals("用户协议", page.toolbarTitle.getText().toString());
    }
}
