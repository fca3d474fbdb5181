/*
 * Checks that a signed-in teacher can copy exercise 5101 into a course group. The copy screen
 * loads the groups, and its toolbar action works only after a row is tapped. The POST path and
 * JSON body that reach the local API server are read back through the ServerLog rule.
 */
package syteRix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;

import support.AppTestCase;

public class CopyToGroupActivityTest extends AppTestCase {
    @Rule
    public final ExamSettingsActivityTest.ServerLog requests = new ExamSettingsActivityTest.ServerLog();

    @Test
    public void teacherCopiesTestIntoACourseGroup() {
        signIn("teacher");
        CopyToGroupActivity copy = Robolectric.buildActivity(CopyToGroupActivity.class, new Intent()
                .putExtra("exerciseId", 5101).putExtra("exerciseTitle", "第一章 随堂测验")).setup().get();
        waitUntil(() -> findText(copy, "Java程序设计") != null);
        // No group is chosen yet, so the toolbar button has no click listener and copying cannot
        // start.
        assertFalse(copy.tvToolbarRight.hasOnClickListeners());

        copy.recyclerView.getChildAt(0).performClick();
        copy.tvToolbarRight.performClick();
        waitUntil(copy::isFinishing);
        assertTrue(requests.text().contains("POST /api/app/MyCourseGroupActivityAppV3/CopyExercise"));
        assertTrue(requests.text().contains("{\"exerciseId\":5101,\"targetCourseId\":3001}"));
    }
}
