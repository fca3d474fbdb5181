/*
 * Tests the reply screen built from an IntentMsg: an address in url is loaded into the visible web
 * view, and any other text is shown in a text view instead.
 */
package valdeNix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import support.AppTestCase;
import utils.IntentMsg;

public class X5WebS0ActivityTest extends AppTestCase {

    /** The task detail's reply page: the student's reply address and the title with the total score. */
    private static X5WebS0Activity reply(String replyUrl) {
        IntentMsg msg = new IntentMsg();
        msg.url = replyUrl;
        msg.titleName = "第一次作业：面向对象基础(100分)";
        return Robolectric.buildActivity(X5WebS0Activity.class, new Intent().putExtra("IntentMsg", msg)).setup().get();
    }

    @Test
    public void replyAddressLoadsAndPlainTextIsShownAsText() {
        signIn("teacher");
        X5WebS0Activity page = reply("https://www.learning-platform.example/Task/Reply?userId=20001");
        assertEquals("https://www.learning-platform.example/Task/Reply?userId=20001", page.x5WebView.getUrl());
        assertEquals(View.VISIBLE, page.x5WebView.getVisibility());

        // A plain sentence in url instead of an address: the web view is hidden, the sentence is
        // shown as text, and nothing is loaded, so getUrl stays null.
        X5WebS0Activity text = reply("本次作业以纸质形式提交");
        assertEquals(View.GONE, text.x5WebView.getVisibility());
        assertEquals("本次作业以纸质形式提交", text.webViewText.getText().toString());
        assertEquals(null, text.x5WebView.getUrl());
    }
}
