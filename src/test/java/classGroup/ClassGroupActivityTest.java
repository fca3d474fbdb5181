package classGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.aui.activity.MainHomeActivity;
import support.AppTestCase;

public class ClassGroupActivityTest extends AppTestCase {

    /** The request lines the server logged during this test ("METHOD path?query body"). */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /**
     * Each test starts as a fresh app process would: no subscribers or sticky events left from
     * screens of earlier tests; the server's request lines are recorded.
     */
    public static void freshProcess() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        requests.clear();
        if (!(System.out instanceof Recorder)) {
            System.setOut(new Recorder(System.out));
        }
    }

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

    /** The first request that starts with the text (e.g. "POST /api/app/CourseApp/CourseEnd"), or null. */
    public static String request(String start) {
        synchronized (requests) {
            for (String request : requests) {
                if (request.startsWith(start)) {
                    return request;
                }
            }
        }
        return null;
    }

    public static boolean requested(String start) {
        return request(start) != null;
    }

    /** Signs in, opens home and taps the seed course row, as the user does; returns the loaded dashboard. */
    public static ClassGroupActivity openCourseFromHome(String user) {
        signIn(user);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        waitUntil(() -> findText(home, "Java程序设计") != null);
        clickRow(findText(home, "Java程序设计"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ClassGroupActivity.class.getName(), next.getComponent().getClassName());
        ClassGroupActivity group = Robolectric.buildActivity(ClassGroupActivity.class, next).setup().get();
        waitUntil(() -> findText(group, "第一周课堂签到") != null);
        return group;
    }

    /** Clicks the list row that holds the view. */
    public static void clickRow(View view) {
        View row = view;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Taps the item of the latest action sheet that shows the text. */
    public static void chooseInSheet(String item) {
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

    private static ListView findList(View root) {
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

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    @Test
    public void teacherOpensCourseGroupFromHome() {
        ClassGroupActivity group = openCourseFromHome("teacher");
        assertEquals("Java程序设计", group.tvToolbarTitle.getText().toString());
        assertNotNull(findText(group, "第一章 随堂测验"));
        assertNotNull(findText(group, "第一次作业：面向对象基础"));
    }
}
