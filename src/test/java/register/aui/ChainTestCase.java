package register.aui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayDeque;
import java.util.Deque;

import support.AppTestCase;

/**
 * For the account screens that start each other for a result: follows a screen to the next one,
 * hands results back the way Android does, and keeps the request lines the server logged.
 */
abstract class ChainTestCase extends AppTestCase {
    /** {caller, request intent, started screen}, the last started on top. */
    private final Deque<Object[]> hops = new ArrayDeque<>();

    @Before
    public void recordRequests() throws Exception {
        freshProcess();
    }

    /** The [apiserver] lines so far (METHOD path?query body). */
    /** Waits until the screen starts the next one for a result, checks which, and opens it. */
    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), request.getComponent().getClassName());
        T next = Robolectric.buildActivity(screen, request).setup().get();
        hops.push(new Object[]{from, request, next});
        return next;
    }

    /** Hands the result of the screen opened last to the screen that started it. */
    protected void back() {
        Object[] hop = hops.pop();
        Activity finished = (Activity) hop[2];
        shadowOf((Activity) hop[0]).receiveResult((Intent) hop[1],
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
