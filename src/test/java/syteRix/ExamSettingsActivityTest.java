/*
 * Exercises the exercise settings screen with Robolectric: creating and editing an exercise, a
 * failed load, and how the anonymous and vote options change the other rows. Screens started from
 * it are captured through the shadow and rebuilt from their intents. Two helpers here are shared
 * across the package: enterSeedCourse caches course 3001 as the current course before the settings
 * screen is built. ServerLog is a JUnit rule that wraps System.out for one test and keeps lines
 * starting with "[apiserver] ", so tests can assert on the requests sent.
 */
package syteRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.itheima.wheelpicker.WheelPicker;
import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;

import base.CompleteTextActivity;
import cacheData.CacheHelper;
import classGroup.ClassGroupActivity;
import classGroup.ClassGroupActivityTest;
import syteRix.presenter.model.ExerciseBean;
import support.AppTestCase;

public class ExamSettingsActivityTest extends AppTestCase {
    @Rule
    public final ServerLog requests = new ServerLog();

    @Test
    public void teacherSetsUpTestAndOpensQuestionList() {
        signIn("teacher");
        enterSeedCourse();
        ExamSettingsActivity settings = Robolectric.buildActivity(ExamSettingsActivity.class,
                new Intent().putExtra("exerciseType", 5)).setup().get();
        assertNotNull(findText(settings, "创建练习"));

        settings.titleSetting.performClick();
        // The title row opens CompleteTextActivity. Confirming there writes the text back, which
        // shows as the new title on the settings screen.
        Intent toTitle = shadowOf(settings).getNextStartedActivity();
        assertEquals(CompleteTextActivity.class.getName(), toTitle.getComponent().getClassName());
        CompleteTextActivity editor = Robolectric.buildActivity(CompleteTextActivity.class, toTitle).setup().get();
        editor.edtContent.setText("第二章 单元测验");
        editor.tvToolbarRight.performClick();
        assertNotNull(findText(settings, "第二章 单元测验"));

        settings.tvSetExam.performClick();
        Intent toQuestions = shadowOf(settings).getNextStartedActivity();
        assertEquals(CreateExamActivity.class.getName(), toQuestions.getComponent().getClassName());
        // A new exercise hands -1 as exerciseId to the question list. Its bean carries the typed
        // title, course 3001 from the cache, type 5 and isValidate true.
        assertEquals(-1, toQuestions.getIntExtra("exerciseId", 0));
        ExerciseBean bean = (ExerciseBean) toQuestions.getSerializableExtra("exerciseBean");
        assertEquals("第二章 单元测验", bean.getExerciseTitle());
        assertEquals(3001, bean.getCubeCourseId());
        assertEquals(5, bean.getTaskType());
        assertTrue(bean.isIsValidate());
    }

    @Test
    public void teacherEditsTestThatHasNotStarted() {
        ClassGroupActivity group = ClassGroupActivityTest.openCourseFromHome("teacher");
        clickRow(findText(group, "第二章 单元测验"));
        // Opening an existing exercise from the course group passes its ids. The details load from
        // the server, so seeing 20分钟 means the loaded time limit has been applied.
        Intent toSettings = nextScreen(group);
        assertEquals(ExamSettingsActivity.class.getName(), toSettings.getComponent().getClassName());
        ExamSettingsActivity settings = Robolectric.buildActivity(ExamSettingsActivity.class, toSettings).setup().get();
        assertNotNull(findText(settings, "编辑练习"));
        waitUntil(() -> findText(settings, "20分钟") != null);
        assertNotNull(findText(settings, "第二章 单元测验"));

        settings.tvSetExam.performClick();
        Intent toQuestions = shadowOf(settings).getNextStartedActivity();
        assertEquals(5104, toQuestions.getIntExtra("exerciseId", 0));
        CreateExamActivity exam = Robolectric.buildActivity(CreateExamActivity.class, toQuestions).setup().get();
        assertTrue(CreateExamActivityTest.showsText(exam.rcExam, "下列哪个关键字用于定义类？"));
        exam.tvToolbarRight.performClick();
        waitUntil(settings::isFinishing);
        // An edit resends the existing exerciseId and activityId instead of -1.
        assertTrue(requests.text().contains("\"exerciseId\":5104"));
        assertTrue(requests.text().contains("\"activityId\":5005"));
    }

    @Test
    public void failedLoadKeepsQuestionListClosed() {
        signIn("teacher");
        enterSeedCourse();
        ExamSettingsActivity settings = Robolectric.buildActivity(ExamSettingsActivity.class, new Intent()
                .putExtra("activityId", "5009").putExtra("exerciseId", 5199).putExtra("exerciseType", 5)).setup().get();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该活动已被删除", ShadowToast.getTextOfLatestToast());
        settings.tvSetExam.performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void anonymousTestDropsTimeLimitAndAllowsRedo() {
        signIn("teacher");
        enterSeedCourse();
        ExamSettingsActivity settings = Robolectric.buildActivity(ExamSettingsActivity.class,
                new Intent().putExtra("exerciseType", 5)).setup().get();
        settings.timeSetting.performClick();
        ShadowLooper.idleMainLooper();
        // The time picker is a BottomDialog fragment. Wheel position 5 yields a 30-minute limit,
        // as the assertions below show.
        View picker = settings.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView();
        ((WheelPicker) picker.findViewById(R.id.wheelPicker)).setSelectedItemPosition(5);
        picker.findViewById(R.id.tvEnsure).performClick();
        // One tap turns redo off, so the anonymous tap below can be seen switching it back on.
        settings.allowRedoSetting.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(settings.exerciseBean.isIsAllowRedo());
        assertEquals(30, settings.exerciseBean.getTimeLimit());
        assertNotNull(findText(settings, "30分钟"));

        // Anonymous mode overrides earlier choices: the limit drops to 0 (shown as 不限时), redo
        // becomes allowed and isValidate is turned off.
        settings.anonymousSetting.performClick();
        assertEquals(0, settings.exerciseBean.getTimeLimit());
        assertTrue(settings.exerciseBean.isIsAllowRedo());
        assertFalse(settings.exerciseBean.isIsValidate());
        assertNotNull(findText(settings, "不限时"));
        assertEquals("学生可匿名参与练习，老师无法看到是谁提交的练习", settings.tvAnonymousDesc.getText().toString());
    }

    @Test
    public void voteHidesTimeRedoShuffleAndAnswerRows() {
        signIn("teacher");
        enterSeedCourse();
        ExamSettingsActivity settings = Robolectric.buildActivity(ExamSettingsActivity.class,
                new Intent().putExtra("exerciseType", 6)).setup().get();
        assertNotNull(findText(settings, "创建投票"));
        // For type 6 all four rows are hidden with GONE.
        assertEquals(View.GONE, settings.timeSetting.getVisibility());
        assertEquals(View.GONE, settings.allowRedoSetting.getVisibility());
        assertEquals(View.GONE, settings.disOrderSetting.getVisibility());
        assertEquals(View.GONE, settings.viewAnswerSetting.getVisibility());
    }

    /** The seed course group 3001, cached as the course list does when it is tapped. */
    public static void enterSeedCourse() {
        CourseInfoCache course = new CourseInfoCache();
        course.courseId = "3001";
        course.courseName = "Java程序设计";
        // The cubeCourseId 3001 that new exercises carry comes from this cache entry.
        CacheHelper.saveCourseInfoCache(course);
    }

    /** The server's request lines of the test ("[apiserver] METHOD path?query body"). */
    public static class ServerLog extends ExternalResource {
        /**
         * StringBuffer appends are synchronized, so prints from other threads do not corrupt the
         * buffer.
         */
        private final StringBuffer lines = new StringBuffer();
        private PrintStream console;

        @Override
        protected void before() {
            // Keeps the real stream so after() can restore it. The autoflushing wrapper forwards
            // every line unchanged, and only println(String) calls are inspected for the prefix.
            console = System.out;
            System.setOut(new PrintStream(console, true) {
                @Override
                public void println(String line) {
                    if (line != null && line.startsWith("[apiserver] ")) {
                        lines.append(line).append('\n');
                    }
                    super.println(line);
                }
            });
        }

        @Override
        protected void after() {
            // Restoring the stream stops the wrappers from stacking up across tests.
            System.setOut(console);
        }

        /**
         * JUnit makes a new rule instance for each test, so this holds only the current test's
         * requests.
         */
        public String text() {
            return lines.toString();
        }
    }
}
