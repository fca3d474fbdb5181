/*
 * Tests the app's handling of an HTTP 401 from a request on the change-password screen. Each test
 * signs the teacher in with a stale token, saves the account under first_login and submits a
 * password change. A local HttpServer, the front, answers the password update path with 401 and
 * the given body, and forwards every other request to the running ApiServer, logging each
 * forwarded one. A type 1 body is expected to bring a dialog: its re-login logs in with the saved
 * account, and its exit clears the user and opens login. A denied authorization goes to login with
 * a toast and no dialog.
 */
package webApi.rxCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.UserInfo;
import com.jg.cloudapp.utils.GetUserInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dialog.dialog.widget.MaterialDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import apiserver.ApiServer;
import login.LoginActivity;
import personal.activity.PChangePswActivity;
import personal.activity.PInfoActivity;
import support.AppTestCase;

/**
 * J3: a request answered 401 (session taken by another device, or authorization denied), seen on the
 * change-password screen: the re-login dialog, re-login with the saved account, or logout.
 */
public class ErrorHandlerTest extends AppTestCase {
    /**
     * Only this path gets the 401; HttpServer picks the longest matching context path, so every
     * other request falls to the "/" context and is forwarded.
     */
    private static final String UPDATE_PASSWORD = "/api/app/AccountApp/UpdatePassword";
    /**
     * Session taken elsewhere: type 1 and a message the re-login dialog must show.
     */
    private static final String KICKED = "{\"type\":1,\"message\":\"您的账号已在其他设备登录\"}";

    private HttpServer front;
    /**
     * The front's handlers run on the server's own thread while the test thread reads the list,
     * hence a thread-safe list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @After
    public void stopFront() {
        // Null when a test failed before startFront ran.
        if (front != null) {
            front.stop(0);
        }
    }

    @Test
    public void sessionTakenElsewhereReloginsWithSavedAccount() throws Exception {
        PChangePswActivity screen = signedInScreenAnswered401(KICKED);
        Dialog dialog = waitForDialog();
        assertTrue(findText(dialog.getWindow().getDecorView(), "您的账号已在其他设备登录") != null);

        findText(dialog.getWindow().getDecorView(), "重新登录").performClick();
        // The re-login goes through the front to the backend's login with the saved account; the
        // token changing from the stale one to the teacher's shows it succeeded.
        waitUntil(() -> "bearer teacher-10001".equals(GetUserInfo.getToken()));
        assertTrue(requests.stream().anyMatch(request -> request.startsWith("POST /api/app/AccountAppv3/Login")
                && request.contains("\"UserName\":\"teacher\"") && request.contains("\"PassWord\":\"123456\"")));
        // Re-login keeps the user on the change-password screen.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void exitFromReloginDialogEndsSessionAndOpensLogin() throws Exception {
        signIn("teacher");
        // Built first so it sits under the change-password screen; the exit must finish it as
        // well.
        PInfoActivity under = Robolectric.buildActivity(PInfoActivity.class).setup().get();
        PChangePswActivity screen = signedInScreenAnswered401(KICKED);
        findText(waitForDialog().getWindow().getDecorView(), "退出").performClick();

        assertNull(GetUserInfo.getUserInfo());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // the screens under it close too
        assertTrue(under.isFinishing());
    }

    @Test
    public void deniedAuthorizationLogsOutWithoutDialog() throws Exception {
        PChangePswActivity screen = signedInScreenAnswered401(
                "{\"type\":0,\"message\":\"Authorization has been denied for this request.\"}");
        // No dialog is expected here, so the test waits for the started login screen; peek leaves
        // the intent in place for the next line to take.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(screen.getString(R.string.login_update), ShadowToast.getTextOfLatestToast());
        assertNull(GetUserInfo.getUserInfo());
        // The latest dialog may be another kind or none, but not the re-login dialog.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof MaterialDialog));
    }

    /**
     * Teacher signed in with a stale token and the account saved as a login saves it; the server
     * answers the password change with 401 and the body; the change is submitted.
     */
    private PChangePswActivity signedInScreenAnswered401(String body) throws IOException {
        UserInfo user = signIn("teacher");
        // The saved token is replaced so the re-login's new token can be told apart from it.
        user.token = "bearer stale";
        user.save();
        // Clears toasts from earlier steps so the latest toast is one this test caused.
        ShadowToast.reset();
        // The front is set up before the screen is built and the change is submitted.
        startFront(body);

        PChangePswActivity screen = Robolectric.buildActivity(PChangePswActivity.class).setup().get();
        // The saved login under first_login is what re-login sends; commit writes it synchronously
        // before the submit.
        screen.getSharedPreferences("first_login", 0).edit()
                .putString("username", "teacher").putString("password", "123456").commit();
        screen.edtOldPassword.setText("123456");
        screen.edtNewPassword.setText("654321");
        screen.edtCheckPassword.setText("654321");
        // The old password matches and the new one is typed twice, so the change is submitted and
        // its request meets the 401.
        screen.findViewById(R.id.iconToolbarRight).performClick();
        return screen;
    }

    private static Dialog waitForDialog() {
        // Waits until the latest dialog is a MaterialDialog that is showing, not just any dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** A server in front of the stand-in: answers the password change itself, passes the rest on. */
    private void startFront(String body401) throws IOException {
        // The ApiServer's own address; forwarded requests go there directly, not through the
        // property set below.
        String backend = server.url();
        // Port 0 takes a free port on the loopback address; backlog 0 uses the system default.
        front = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        front.createContext(UPDATE_PASSWORD, exchange -> {
            // The request body is read in full before the answer is sent.
            read(exchange.getRequestBody());
            send(exchange, 401, body401.getBytes(StandardCharsets.UTF_8));
        });
        front.createContext("/", exchange -> {
            byte[] body = read(exchange.getRequestBody());
            // Logged as method, URI and, if any, the body; a login post, for example, is its path
            // followed by its JSON, which the re-login test matches.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + (body.length == 0 ? "" : " " + new String(body, StandardCharsets.UTF_8)));
            // getRequestURI keeps the path and query, so the backend sees the same request target.
            HttpURLConnection connection = (HttpURLConnection) new URL(backend + exchange.getRequestURI()).openConnection();
            connection.setRequestMethod(exchange.getRequestMethod());
            if (body.length > 0) {
                connection.setDoOutput(true);
                // The content type is copied only when there is a body to send.
                connection.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            // HttpURLConnection throws from getInputStream for an error status, so codes of 400
            // and above are read from the error stream, which can be null and then gives an empty
            // body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            send(exchange, status, in == null ? new byte[0] : read(in));
        });
        front.start();
        // From here on the app's clients use the front instead of the ApiServer.
        System.setProperty(ApiServer.PROPERTY, "http://127.0.0.1:" + front.getAddress().getPort());
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // In HttpServer a length of 0 means a chunked body of any length and -1 means none, so an
        // empty body is sent as -1.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
