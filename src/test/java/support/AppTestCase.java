package support;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jg.cloudapp.sqlModel.UserInfo;
import com.jg.cloudapp.utils.GetUserInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import utils.AcCollector;

/**
 * Base of the tests that run the app under Robolectric against the API server stand-in:
 * the server runs in-process and the cloudapp.server setting points the app's HTTP clients at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {
    protected ApiServer server;

    /** The request lines the server logged during this test ("METHOD path?query body"). */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    static {
        // Nothing leaves this machine: requests to any host but this one (libraries' own
        // servers, image hosts) go to a closed local port instead of being looked up.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())
                        ? Proxy.NO_PROXY : new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @Before
    public void startServer() throws Exception {
        ShadowLog.stream = System.out;
        // FileProvider keeps the roots of the first test's storage folder in a static cache
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // the screens of earlier tests are still registered for logout (a new process has none)
        AcCollector.activities.clear();
        server = ApiServer.start(0);
        System.setProperty(ApiServer.PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        // runs what clicks left on the main thread (ButterKnife re-enables its clicks there)
        ShadowLooper.idleMainLooper();
        System.clearProperty(ApiServer.PROPERTY);
        server.stop();
    }

    /** Stores the seed account's user row as the session, as a login does. */
    protected static UserInfo signIn(String userName) {
        JsonArray accounts = new JsonParser().parse(new InputStreamReader(
                ApiServer.class.getResourceAsStream("data/accounts.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement account : accounts) {
            UserInfo user = new Gson().fromJson(account.getAsJsonObject().get("user"), UserInfo.class);
            if (userName.equals(user.userName)) {
                DataSupport.deleteAll(UserInfo.class);
                user.save();
                return user;
            }
        }
        throw new IllegalArgumentException(userName);
    }

    /**
     * The stored seed teacher once home's refresh of the user's level has stored the server's values
     * (its storage count), so that a test may then give it a level or quota of its own.
     */
    protected static UserInfo teacherAfterLevelRefresh() {
        waitUntil(() -> "256.0".equals(GetUserInfo.getUserInfo().getCurrentStorageSize()));
        return GetUserInfo.getUserInfo();
    }

    /** Drags the refresh layout down (dy > 0, refresh) or up (dy < 0, more) and lets go. */
    protected static void pull(View layout, float dy) {
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y + dy / 4, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Runs the main looper (and so the answers of background requests) until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** The first view under root that shows the text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Each test starts as a fresh app process would: no subscribers or sticky events left from
     * screens of earlier tests; the server's request lines are recorded.
     */
    public static void freshProcess() throws Exception {
        resetEventBus();
        requests.clear();
        if (!(System.out instanceof Recorder)) {
            System.setOut(new Recorder(System.out));
        }
    }

    /** No subscribers or sticky events left from earlier tests' screens, without recording the server's lines. */
    public static void resetEventBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    // each Robolectric sandbox has its own Recorder class and list, so recorders may stack: they pass lines on as bytes
    private static class Recorder extends PrintStream {
        Recorder(PrintStream out) {
            super(out, true);
        }

        @Override
        public void println(String line) {
            if (line != null && line.startsWith("[apiserver] ")) {
                requests.add(line.substring(12));
            }
            super.println(line);
        }
    }

    /**
     * The first request that starts with the text (e.g. "POST /api/app/CourseApp/CourseEnd") or, for a
     * bare path part without a space (e.g. "CourseEnd"), whose line holds "/" and the text; or null.
     */
    public static String request(String start) {
        synchronized (requests) {
            for (String request : requests) {
                if (start.contains(" ") ? request.startsWith(start) : request.contains("/" + start)) {
                    return request;
                }
            }
        }
        return null;
    }

    /** The recorded request lines as one text, a line each. */
    public static String requests() {
        synchronized (requests) {
            return String.join("\n", requests);
        }
    }

    public static boolean requested(String start) {
        return request(start) != null;
    }

    /** The number of requests that start with the text. */
    public static int count(String start) {
        int n = 0;
        synchronized (requests) {
            for (String request : requests) {
                if (request.startsWith(start)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The next screen the activity started (runtime-permission prompts left out). */
    public static Intent nextScreen(Activity activity) {
        Intent next = startedScreen(activity);
        assertNotNull("no screen started", next);
        return next;
    }

    /** Like nextScreen, but null when the activity started no screen. */
    public static Intent startedScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() != null
                && next.getComponent().getClassName().startsWith("com.yanzhenjie.permission")) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The next screen of that class the activity started (screens of other classes before it are passed over). */
    public static Intent nextStarted(Activity from, Class<?> screen) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** Hands the finished screen's result back to the screen that started it, as Android does. */
    public static void returnResult(Activity caller, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Taps the row of a ListView that shows the text (as the list's item click does). */
    public static void clickListItem(ListView list, String text) {
        ShadowLooper.idleMainLooper();
        View row = findText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The list row that holds the view. */
    public static View rowOf(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Clicks the list row that holds the view. */
    public static void clickRow(View view) {
        rowOf(view).performClick();
    }

    /** Clicks the nearest view that takes clicks, from the given view upwards. */
    public static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the item of the latest action sheet that shows the text. */
    public static void chooseFromSheet(String item) {
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no item " + item + " in " + sheetItems());
    }

    /** The texts of the latest action sheet's items. */
    public static List<String> sheetItems() {
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    /** The first ListView under root, or null. */
    public static ListView findList(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
