package syteRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jg.cloudapp.sqlModel.CourseInfoCache;

import org.junit.Test;
import org.robolectric.Robolectric;

import base.CompleteTextActivity;
import cacheData.CacheHelper;
import syteRix.presenter.model.ExerciseBean;
import support.AppTestCase;

public class ExamSettingsActivityTest extends AppTestCase {

    @Test
    public void teacherSetsUpTestAndOpensQuestionList() {
        signIn("teacher");
        enterSeedCourse();
        ExamSettingsActivity settings = Robolectric.buildActivity(ExamSettingsActivity.class,
                new Intent().putExtra("exerciseType", 5)).setup().get();
        assertNotNull(findText(settings, "创建练习"));

        settings.titleSetting.performClick();
        Intent toTitle = shadowOf(settings).getNextStartedActivity();
        assertEquals(CompleteTextActivity.class.getName(), toTitle.getComponent().getClassName());
        CompleteTextActivity editor = Robolectric.buildActivity(CompleteTextActivity.class, toTitle).setup().get();
        editor.edtContent.setText("第二章 单元测验");
        editor.tvToolbarRight.performClick();
        assertNotNull(findText(settings, "第二章 单元测验"));

        settings.tvSetExam.performClick();
        Intent toQuestions = shadowOf(settings).getNextStartedActivity();
        assertEquals(CreateExamActivity.class.getName(), toQuestions.getComponent().getClassName());
        assertEquals(-1, toQuestions.getIntExtra("exerciseId", 0));
        ExerciseBean bean = (ExerciseBean) toQuestions.getSerializableExtra("exerciseBean");
        assertEquals("第二章 单元测验", bean.getExerciseTitle());
        assertEquals(3001, bean.getCubeCourseId());
        assertEquals(5, bean.getTaskType());
        assertTrue(bean.isIsValidate());
    }

    @Test
    public void voteHidesTimeRedoShuffleAndAnswerRows() {
        signIn("teacher");
        enterSeedCourse();
        ExamSettingsActivity settings = Robolectric.buildActivity(ExamSettingsActivity.class,
                new Intent().putExtra("exerciseType", 6)).setup().get();
        assertNotNull(findText(settings, "创建投票"));
        assertEquals(View.GONE, settings.timeSetting.getVisibility());
        assertEquals(View.GONE, settings.allowRedoSetting.getVisibility());
        assertEquals(View.GONE, settings.disOrderSetting.getVisibility());
        assertEquals(View.GONE, settings.viewAnswerSetting.getVisibility());
    }

    /** The seed course group 3001, cached as the course list does when it is tapped. */
    static void enterSeedCourse() {
        CourseInfoCache course = new CourseInfoCache();
        course.courseId = "3001";
        course.courseName = "Java程序设计";
        CacheHelper.saveCourseInfoCache(course);
    }
}
