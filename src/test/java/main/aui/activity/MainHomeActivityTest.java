package main.aui.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Set;

import support.AppTestCase;

/** J34: opening home reports the day's activity once per user and day. */
public class MainHomeActivityTest extends AppTestCase {

    private static final String REPORT = "POST /api/app/AccountApp/SaveDailyActivity {\"clientEdition\":\"Android\"}";
    private static final String VERSION_CHECK = "GET /api/app/AccountApp/GetAppVersion";

    @Before
    public void tapServerLog() throws Exception {
        freshProcess();
    }

    @Test
    public void dailyActivityIsReportedOncePerUserAndDay() {
        signIn("teacher");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        waitUntil(() -> reportedUsers(home).contains("10001"));
        assertEquals(1, count(REPORT));

        // home again the same day: no second report (the version check of the same start is waited for)
        Robolectric.buildActivity(MainHomeActivity.class).setup();
        waitUntil(() -> count(VERSION_CHECK) == 2);
        assertEquals(1, count(REPORT));

        // another user on this device the same day is reported too
        signIn("student");
        MainHomeActivity studentHome = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        waitUntil(() -> reportedUsers(studentHome).contains("20001"));
        assertEquals(2, count(REPORT));
        assertEquals(2, reportedUsers(studentHome).size());
    }

    @SuppressWarnings("unchecked")
    private static Set<String> reportedUsers(MainHomeActivity home) {
        Object users = home.getSharedPreferences("userDailyActiveFlag", 0).getAll().get("users");
        return users == null ? java.util.Collections.emptySet() : (Set<String>) users;
    }
}
