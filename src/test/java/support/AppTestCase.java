package support;

import android.app.Activity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jg.cloudapp.sqlModel.UserInfo;
import com.jg.cloudapp.utils.GetUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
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
}
