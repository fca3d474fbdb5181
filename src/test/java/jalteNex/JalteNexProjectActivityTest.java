/*
 * Robolectric tests of the training-project list as a teacher with training permission sees it.
 * Each test signs in through the config test's helper, builds the list activity and polls with
 * waitUntil until the server's projects have rendered. The first test follows one project's detail
 * button into TrainProjectDetailActivity and on into the file viewer, checking the resource URL
 * handed over. The second runs a search that matches nothing and checks the empty hint.
 */
package jalteNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jg.cloudapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import support.AppTestCase;
import valdeNix.base.X5FileExplorerActivity;

public class JalteNexProjectActivityTest extends AppTestCase {

    @Test
    public void teacherPreviewsProjectResourcesAndOpensGuide() {
        JalteNexConfigActivityTest.signInWithTrainingPermission("teacher");
        JalteNexProjectActivity projects = Robolectric.buildActivity(JalteNexProjectActivity.class).setup().get();
        waitUntil(() -> findText(projects, "JavaScript 交互实训") != null);
        assertNotNull(findText(projects, "Web 前端开发 (2)"));
        // Checked right after the first load, before any row has been touched.
        assertFalse(projects.vComplete.isEnabled());

        // The detail button is looked up inside the title's parent, so it belongs to this
        // project's row and not to the first row on screen.
        findText((View) findText(projects, "JavaScript 交互实训").getParent(), "详情").performClick();
        TrainProjectDetailActivity detail = Robolectric.buildActivity(TrainProjectDetailActivity.class,
                shadowOf(projects).getNextStartedActivity()).setup().get();
        assertNotNull(findText(detail, "为网页加入表单校验与轮播图交互。"));
        waitUntil(() -> findText(detail, "实训指导书") != null);
        assertNotNull(findText(detail, "页面布局演示"));
        assertEquals(null, findText(detail, "实训报告模板"));

        View guide = findText(detail, "实训指导书");
        // The guide's text view carries no listener itself; climbing its parents reaches the row
        // view that handles the click.
        while (!guide.hasOnClickListeners()) {
            guide = (View) guide.getParent();
        }
        guide.performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(X5FileExplorerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://127.0.0.1/files/course-outline.pdf", viewer.getStringExtra("resourceUrl"));
    }

    @Test
    public void searchWithoutMatchSaysNoProjectFound() {
        JalteNexConfigActivityTest.signInWithTrainingPermission("teacher");
        JalteNexProjectActivity projects = Robolectric.buildActivity(JalteNexProjectActivity.class).setup().get();
        waitUntil(() -> findText(projects, "JavaScript 交互实训") != null);
        projects.vStartSearch.performClick();
        projects.edtSearch.setText("SQL");
        // The toolbar's right icon submits the text typed into edtSearch, after vStartSearch has
        // been clicked.
        projects.findViewById(R.id.iconToolbarRight).performClick();
        waitUntil(() -> projects.tvEmptyHint.getVisibility() == View.VISIBLE);
        assertEquals("没有搜索到相关项目", projects.tvEmptyHint.getText().toString());
    }
}
