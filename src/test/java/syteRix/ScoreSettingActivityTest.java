/*
 * Checks per-type scoring on existing exercise 5101. The score screen opens from the question list
 * with a total of 10.0. Setting the single-choice score to 8 through CompleteTextActivity raises
 * the total to 13.0. Confirming updates the list headings, and a new single-choice question then
 * starts with a score of 8.
 */
package syteRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import base.CompleteTextActivity;
import support.AppTestCase;

public class ScoreSettingActivityTest extends AppTestCase {

    @Test
    public void teacherSetsSingleChoiceScoreForTheTest() {
        signIn("teacher");
        ExamSettingsActivityTest.enterSeedCourse();
        ExamSettingsActivity settings = Robolectric.buildActivity(ExamSettingsActivity.class, new Intent()
                .putExtra("activityId", "5001").putExtra("exerciseId", 5101).putExtra("exerciseType", 5)).setup().get();
        waitUntil(() -> findText(settings, "第一章 随堂测验") != null);
        settings.tvSetExam.performClick();
        CreateExamActivity exam = Robolectric.buildActivity(CreateExamActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        // The first row of rcExam is the one that opens ScoreSettingActivity.
        exam.rcExam.getChildAt(0).performClick();
        Intent toScores = shadowOf(exam).getNextStartedActivity();
        assertEquals(ScoreSettingActivity.class.getName(), toScores.getComponent().getClassName());
        ScoreSettingActivity scores = Robolectric.buildActivity(ScoreSettingActivity.class, toScores).setup().get();
        assertEquals("确定(总分10.0分)", scores.tvConfirmScore.getText().toString());

        scores.scoreSettingSingle.performClick();
        CompleteTextActivity editor = Robolectric.buildActivity(CompleteTextActivity.class,
                shadowOf(scores).getNextStartedActivity()).setup().get();
        editor.edtContent.setText("8");
        editor.tvToolbarRight.performClick();
        // The total on the confirm button updates as soon as the editor returns, before anything
        // is confirmed.
        assertEquals("确定(总分13.0分)", scores.tvConfirmScore.getText().toString());

        scores.tvConfirmScore.performClick();
        assertTrue(scores.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(CreateExamActivityTest.showsText(exam.rcExam, "总分：13.0分"));
        assertTrue(CreateExamActivityTest.showsText(exam.rcExam, "扩展名是？(8.0分)"));

        // the next new single choice question starts from the saved score
        CreateQuestionActivity question = CreateExamActivityTest.openQuestionEditor(exam, 0);
        // A delta of 0 makes the float comparison exact.
        assertEquals(8f, question.questionView.getScore(), 0);
    }
}
