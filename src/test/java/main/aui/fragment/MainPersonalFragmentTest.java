/*
 * Tests the "个人中心" tab of home. They cover the profile summary, the VIP and storage views for
 * teacher, non-VIP, inactive and student cases, the purchase page, about us and the update check.
 * Some tests answer a single API path from a local JDK HttpServer instead of the shared test
 * server. serve points ApiServer.PROPERTY at that local server. The helpers that call it restore
 * the property to server.url() in a finally block, so that later requests in the same test reach
 * the shared server again. tap sends real touch events, so it exercises the views' touch handling
 * rather than calling performClick.
 */
package main.aui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.UserInfo;
import com.jg.cloudapp.utils.GetUserInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import apiserver.ApiServer;
import main.aui.activity.MainHomeActivity;
import personal.activity.PAboutUsActivity;
import support.AppTestCase;
import valdeNix.X5WebS2Activity;
import version.DownloadVersionService;

/** Home tab 2 "个人中心": profile summary, VIP upgrade, about us and the update check. */
public class MainPersonalFragmentTest extends AppTestCase {

    @Test
    public void teacherSeesNameStorageAndUpgradeHint() {
        MainHomeActivity home = openPersonalTab(signIn("teacher"));
        View tab = home.personalFragment.getView();

        assertTrue(home.personalFragment.isVisible());
        assertNotNull(findText(tab, "王建国"));
        // home fetches the user's level: the server counts 256 MB used where the login stored 12.5 MB
        waitUntil(() -> findText(tab, "存储空间已用256.00MB/1.00GB") != null);
        assertShown(findText(tab, "存储空间已用256.00MB/1.00GB"));
        assertShown(findText(tab, "查看会员"));
        // The VIP badge stays hidden for the seed teacher, who is shown the "查看会员" hint instead.
        assertEquals(View.GONE, tab.findViewById(R.id.ivUserVip).getVisibility());
    }

    @Test
    public void upgradeHintOnlyForNonVipTeachersOfActiveInstitutions() throws IOException {
        // A VIP teacher at an active institution gets the badge but no upgrade hint.
        View tab = openPersonalTabWithLevel("\"userLevel\":1,\"enterpriseIsActive\":true");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ivUserVip).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tvUpdateVip).getVisibility());

        // A non-VIP teacher at an inactive institution is not offered the upgrade either.
        tab = openPersonalTabWithLevel("\"userLevel\":0,\"enterpriseIsActive\":false");
        assertEquals(View.GONE, tab.findViewById(R.id.tvUpdateVip).getVisibility());

        // The level server has been stopped and the property restored, so this sign-in and home
        // start run against the shared server.
        tab = openPersonalTab(signIn("student")).personalFragment.getView();
        assertEquals(View.GONE, tab.findViewById(R.id.tvUpdateVip).getVisibility());
        // Students see neither the storage line nor the VIP badge.
        assertEquals(View.GONE, tab.findViewById(R.id.tvStorage).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ivUserVip).getVisibility());
    }

    @Test
    public void upgradeOpensThePurchasePageAndLeavesTheUserUnpaid() {
        MainHomeActivity home = openPersonalTab(signIn("teacher"));
        tap(findText(home.personalFragment.getView(), "查看会员"));

        Intent page = nextStarted(home, X5WebS2Activity.class);
        // The purchase URL carries the signed-in teacher's token and type=upgrade as query
        // parameters.
        assertEquals("https://api.learning-platform.example/Account/ClientLogin?token=teacher-10001&type=upgrade",
                page.getStringExtra("string"));
        X5WebS2Activity web = Robolectric.buildActivity(X5WebS2Activity.class, page).setup().get();
        assertNotNull(findText(web, "开通会员"));
        web.finish();

        // the purchase happens on the web; nothing here makes the user VIP
        assertEquals(0, GetUserInfo.getUserLevel());
        assertEquals(View.VISIBLE, home.personalFragment.getView().findViewById(R.id.tvUpdateVip).getVisibility());
    }

    @Test
    public void aboutUsShowsTheVersionAndHelpCentreStaysHidden() {
        MainHomeActivity home = openPersonalTab(signIn("student"));
        assertEquals(View.GONE, home.personalFragment.getView().findViewById(R.id.vHelperCenter).getVisibility());

        tap(findText(home.personalFragment.getView(), "关于我们"));
        PAboutUsActivity about = Robolectric.buildActivity(PAboutUsActivity.class,
                nextStarted(home, PAboutUsActivity.class)).setup().get();
        assertNotNull(findText(about, "版本号：V3.6.5"));
    }

    @Test
    public void checkUpdateWithTheSameVersionSaysLatest() {
        MainHomeActivity home = openPersonalTab(signIn("teacher"));
        tap(findText(home.personalFragment.getView(), "检查更新"));

        waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog appears when the served version equals the app's own.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionOffersTheUpdateAndStartsTheDownloadService() throws IOException {
        MainHomeActivity home = openPersonalTab(signIn("teacher"));
        // isUpdate "false" marks the newer version as an optional update.
        Dialog dialog = checkUpdateAgainst(home, "false");

        assertNotNull(findText(dialog.getWindow().getDecorView(), "修复了若干问题"));
        findText(dialog.getWindow().getDecorView(), "立即更新").performClick();
        assertFalse(dialog.isShowing());
        Intent service = shadowOf(home.getApplication()).getNextStartedService();
        assertEquals(DownloadVersionService.class.getName(), service.getComponent().getClassName());
        // The download service receives the served apk URL and version name as extras.
        assertEquals("https://api.appserver.example/files/cloudapp-3.7.0.apk", service.getStringExtra("url"));
        assertEquals("3.7.0", service.getStringExtra("versionName"));
    }

    @Test
    public void cancellingAForcedUpdateBacksOutOfTheHost() throws IOException {
        MainHomeActivity home = openPersonalTab(signIn("teacher"));
        // isUpdate "true" marks the update as forced.
        Dialog dialog = checkUpdateAgainst(home, "true");

        findText(dialog.getWindow().getDecorView(), "取消").performClick();
        assertFalse(dialog.isShowing());
        // Cancelling a forced update leaves the host's exit prompt as the latest toast, and the
        // next assertion shows that no download starts.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home.getApplication()).getNextStartedService());
    }

    /** Starts home for the stored user and taps the "个人中心" tab. */
    private static MainHomeActivity openPersonalTab(UserInfo user) {
        // The launcher intent starts home the way the system launcher would.
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ((View) findText(home, "个人中心").getParent()).performClick();
        // Draining the main looper lets the posted tab switch and fragment work finish before the
        // caller inspects the view.
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Home for the seed teacher, once a server of the test has answered its level request with these fields. */
    private View openPersonalTabWithLevel(String level) throws IOException {
        // Signing in happens before serve redirects the API, so the sign-in still uses the shared
        // server.
        signIn("teacher");
        HttpServer levelServer = serve("/api/app/AccountAppV3/GetUserLevelInfo", "{\"success\":true,\"unAuthorizedRequest\":false,"
                + "\"error\":null,\"result\":{" + level + ",\"currentStorageSize\":64.0,\"maxStorageSize\":1024.0,\"role\":1,\"trueName\":\"王建国\"}}");
        try {
            MainHomeActivity home = openPersonalTab(null);
            // Waiting for the stored storage size of "64.0" proves the served level answer has
            // been applied before the view is returned.
            waitUntil(() -> "64.0".equals(GetUserInfo.getUserInfo().getCurrentStorageSize()));
            return home.personalFragment.getView();
        } finally {
            // Restoring the shared server's URL before stopping the local one keeps later requests
            // of the same test from reaching a closed port.
            System.setProperty(ApiServer.PROPERTY, server.url());
            levelServer.stop(0);
        }
    }

    /** Taps "检查更新" with a test-served answer of a newer version and returns the update dialog. */
    private Dialog checkUpdateAgainst(MainHomeActivity home, String isUpdate) throws IOException {
        // isUpdate is sent as a quoted JSON string ("true" or "false"), not as a boolean.
        String answer = "{\"success\":true,\"unAuthorizedRequest\":false,\"error\":null,\"result\":{\"version\":\"3.7.0\","
                + "\"description\":\"修复了若干问题\",\"url\":\"https://api.appserver.example/files/cloudapp-3.7.0.apk\","
                + "\"isUpdate\":\"" + isUpdate + "\"}}";
        HttpServer versionServer = serve("/api/app/AccountApp/GetAppVersion", answer);
        try {
            tap(findText(home.personalFragment.getView(), "检查更新"));
            // The dialog appears only after the version request returns, so the test waits for it
            // before the finally block stops the local server.
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            System.setProperty(ApiServer.PROPERTY, server.url());
            versionServer.stop(0);
        }
        // The dialog is read after the property is restored, so anything it triggers talks to the
        // shared server.
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(findText(dialog.getWindow().getDecorView(), "发现新版本"));
        return dialog;
    }

    /** Points the app at a server of the test that answers the one path (and nothing else). */
    private static HttpServer serve(String path, String answer) throws IOException {
        // Port 0 lets the OS pick a free port, and binding to loopback keeps the server local. A
        // backlog of 0 means the system default.
        HttpServer answering = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // HttpServer answers any other path with 404, because only this context is registered.
        answering.createContext(path, exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The exact body length is sent as the content length, so the response is not chunked.
            exchange.sendResponseHeaders(200, body.length);
            // Closing the body stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        answering.start();
        // The real bound port is read back because the port was chosen by the OS.
        System.setProperty(ApiServer.PROPERTY, "http://127.0.0.1:" + answering.getAddress().getPort());
        return answering;
    }

    /** A finger tap on the middle of the view, delivered through the window as a touch would be. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The tap point is the view's centre in window coordinates. For example, a view at (0,
        // 100) that is 200 by 40 is tapped at x = 100, y = 120.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching from the root view makes the hierarchy route the touch by hit testing, just
        // as a finger on the screen would.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows 50 ms after the down at the same point, so it counts as a tap and
        // not a long press or drag.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view runs its click on ACTION_UP by posting it, so the looper is drained to run the
        // click handler before returning.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fails both when the text is absent and when it is present but not visible.
     */
    private static void assertShown(View view) {
        assertNotNull(view);
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
