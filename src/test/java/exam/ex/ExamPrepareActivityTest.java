/*
 * Walks a student through exams and practices: the prepare screen, the answer screen, submission,
 * and the report or commit screen that follows. The prepare screen is reached several ways: from
 * seed data, from messages, from practice records and from the class group. It is opened either
 * with a groupActivity bean from seedClassTest, or with the scanOrMessageIn extras naming an id
 * and a type. Each later screen is built by hand from the intent the one before started. Requests
 * are checked against the ServerLog rule's text, and the last test checks that leaving and
 * reopening a class test counts one submission.
 */
package exam.ex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.jg.cloudapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import apiserver.ApiServer;
import classGroup.ActivityRecordsActivity;
import classGroup.ClassGroupActivity;
import classGroup.ClassGroupActivityTest;
import homeCourse.model.CourseGroupActivityBean;
import support.AppTestCase;
import syteRix.ExamSettingsActivityTest;

public class ExamPrepareActivityTest extends AppTestCase {
    /**
     * As a JUnit rule, ServerLog wraps every test in this class.
     */
    @Rule
    public final ExamSettingsActivityTest.ServerLog requests = new ExamSettingsActivityTest.ServerLog();

    @Test
    public void studentTakesClassTestAndSeesReport() {
        signIn("student");
        ExamSettingsActivityTest.enterSeedCourse();
        ExamPrepareActivity prepare = Robolectric.buildActivity(ExamPrepareActivity.class,
                new Intent().putExtra("groupActivity", seedClassTest())).setup().get();
        // The exam's name is the load signal, compared with contentEquals because getText returns
        // a CharSequence.
        waitUntil(() -> "第一章 随堂测验".contentEquals(prepare.tvExamName.getText()));
        assertEquals("总分: 20.0分", prepare.tvExamTotalScore.getText().toString());
        assertEquals("开始答题", prepare.tvStartExam.getText().toString());

        prepare.tvStartExam.performClick();
        // Starting a class test asks first. The dialog must ask 是否开始练习, and tvPositive confirms.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(findText(confirm.getWindow().getDecorView(), "是否开始练习"));
        confirm.findViewById(R.id.tvPositive).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still take it.
        waitUntil(() -> shadowOf(prepare).peekNextStartedActivity() != null);
        // The first start sends exerciseId 5101 with diffType 0.
        assertTrue(requests.text().contains("UserFirstStartExercise?exerciseId=5101&diffType=0"));
        ExamContentActivity content = Robolectric.buildActivity(ExamContentActivity.class,
                shadowOf(prepare).getNextStartedActivity()).setup().get();

        // Answering the first question with .class moves the pager to item 1 once the looper runs.
        click(findText(content.vpExam, ".class"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, content.vpExam.getCurrentItem());
        // 正确 answers the second question. With both right, the bottom dialog's commit sends
        // userScore 20.0.
        click(findText(content.vpExam, "正确"));
        ShadowLooper.idleMainLooper();
        content.bottomDialog.getView().findViewById(R.id.tvCommitAnswers).performClick();

        waitUntil(content::isFinishing);
        assertTrue(requests.text().contains("POST /api/app/MyCourseGroupActivityAppV4/UserSubmitExercise2"));
        assertTrue(requests.text().contains("\"userScore\":20.0"));
        Intent toReport = shadowOf(content).getNextStartedActivity();
        assertEquals(ExamReportActivity.class.getName(), toReport.getComponent().getClassName());
        ExamReportActivity report = Robolectric.buildActivity(ExamReportActivity.class, toReport).setup().get();
        assertEquals("20.0", report.tvScore.getText().toString());
        // Two questions with two right, none wrong and none skipped match the score of 20.0 out of
        // 20.0.
        assertEquals("共2道题, 答对2道, 答错0道, 未做0题", report.tvResultDesc.getText().toString());

        // back on the prepare screen: done, no redo, the record can be viewed
        assertEquals(View.GONE, prepare.tvStartExam.getVisibility());
        // The prepare screen is still alive behind the others and now shows the last record
        // instead of the start button.
        assertEquals(View.VISIBLE, prepare.vLastRecord.getVisibility());
        assertEquals("上次成绩：20.0", prepare.tvLastRecord.getText().toString());
    }

    @Test
    public void submittingWithUnansweredQuestionsAsksFirst() {
        signIn("student");
        ExamSettingsActivityTest.enterSeedCourse();
        ExamPrepareActivity prepare = Robolectric.buildActivity(ExamPrepareActivity.class,
                new Intent().putExtra("groupActivity", seedClassTest())).setup().get();
        // exam becomes non-null once loaded, and that replaces the name check as the load signal.
        waitUntil(() -> prepare.exam != null);
        prepare.tvStartExam.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        waitUntil(() -> shadowOf(prepare).peekNextStartedActivity() != null);
        ExamContentActivity content = Robolectric.buildActivity(ExamContentActivity.class,
                shadowOf(prepare).getNextStartedActivity()).setup().get();

        // Only one of the two questions is answered, and the paper is submitted through
        // vExamCommit instead of the bottom dialog.
        click(findText(content.vpExam, ".java"));
        content.vExamCommit.performClick();
        // The commit dialog counts the one unanswered question, and nothing is sent before it is
        // confirmed.
        assertNotNull(findText(content.commitDialog.getWindow().getDecorView(), "你还剩1题未做,确定交卷吗?"));
        assertTrue(!requests.text().contains("UserSubmitExercise2"));
        content.commitDialog.findViewById(R.id.tvPositive).performClick();
        waitUntil(content::isFinishing);
        // Confirming still submits, and the score of 0.0 shows the .java answer earned nothing.
        assertTrue(requests.text().contains("\"userScore\":0.0"));
    }

    @Test
    public void studentOpensFinishedPracticeFromMessageAndReviewsAnswers() {
        signIn("student");
        // Opened as from a message: scanOrMessageIn with id 5102 and type 2 makes the screen load
        // the practice itself.
        ExamPrepareActivity prepare = Robolectric.buildActivity(ExamPrepareActivity.class, new Intent()
                .putExtra("scanOrMessageIn", true).putExtra("scanOrMessageInId", "5102")
                .putExtra("scanOrMessageInType", 2)).setup().get();
        waitUntil(() -> "课后练习：基础语法".contentEquals(prepare.tvExamName.getText()));
        // The practice is already done, so there is no start button, only the last score of 10.0.
        assertEquals(View.GONE, prepare.tvStartExam.getVisibility());
        assertEquals("上次成绩：10.0", prepare.tvLastRecord.getText().toString());

        // tvViewLastRecord opens the report for that record: 10.0 from one right and one wrong out
        // of two.
        prepare.tvViewLastRecord.performClick();
        ExamReportActivity report = Robolectric.buildActivity(ExamReportActivity.class,
                shadowOf(prepare).getNextStartedActivity()).setup().get();
        assertEquals("10.0", report.tvScore.getText().toString());
        assertEquals("共2道题, 答对1道, 答错1道, 未做0题", report.tvResultDesc.getText().toString());

        // tvAnswer opens ExamResultActivity at position 0. After idling, the first question's
        // explanation must be shown.
        report.tvAnswer.performClick();
        Intent toResult = shadowOf(report).getNextStartedActivity();
        assertEquals(0, toResult.getIntExtra("position", -1));
        ExamResultActivity result = Robolectric.buildActivity(ExamResultActivity.class, toResult).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(result, "int 是基本数据类型，String 是类。"));
    }

    @Test
    public void studentSubmitsMultiChoicePracticeWhoseAnswersShowLater() {
        signIn("student");
        ExamPrepareActivity prepare = Robolectric.buildActivity(ExamPrepareActivity.class, new Intent()
                .putExtra("scanOrMessageIn", true).putExtra("scanOrMessageInId", "5103")
                .putExtra("scanOrMessageInType", 1)).setup().get();
        waitUntil(() -> prepare.exam != null);
        // With id 5103 and type 1, no confirm dialog is tapped: the start click alone leads to the
        // answer screen.
        prepare.tvStartExam.performClick();
        waitUntil(() -> shadowOf(prepare).peekNextStartedActivity() != null);
        ExamContentActivity content = Robolectric.buildActivity(ExamContentActivity.class,
                shadowOf(prepare).getNextStartedActivity()).setup().get();

        // Picks List and Set. tvMultiChoiceCommit then commits that multiple-choice answer before
        // the bottom dialog submits the paper.
        click(findText(content.vpExam, "List"));
        click(findText(content.vpExam, "Set"));
        content.vpExam.findViewById(R.id.tvMultiChoiceCommit).performClick();
        ShadowLooper.idleMainLooper();
        content.bottomDialog.getView().findViewById(R.id.tvCommitAnswers).performClick();
        waitUntil(content::isFinishing);
        // This practice scores 10.0 and leads to ExamCommitActivity instead of the report. The
        // prepare button then offers 重做.
        assertTrue(requests.text().contains("\"userScore\":10.0"));
        assertEquals(ExamCommitActivity.class.getName(),
                shadowOf(content).getNextStartedActivity().getComponent().getClassName());
        assertEquals("重做", prepare.tvStartExam.getText().toString());
    }

    @Test
    public void deletedExerciseShowsServerMessage() {
        signIn("student");
        // Only the toast matters here, so the built screen is not kept.
        Robolectric.buildActivity(ExamPrepareActivity.class, new Intent()
                .putExtra("scanOrMessageIn", true).putExtra("scanOrMessageInId", "5199")
                .putExtra("scanOrMessageInType", 2)).setup();
        // Waits for any toast, then requires the deleted-activity text.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该活动已被删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studentOpensTestNotStartedFromTheRecords() {
        // Reached through the class group's 练习记录 menu. nextScreen supplies the intent each screen
        // started.
        ClassGroupActivity group = ClassGroupActivityTest.openCourseFromHome("student");
        ClassGroupActivityTest.tapRecordMenu(group, "练习记录");
        ActivityRecordsActivity records = Robolectric.buildActivity(ActivityRecordsActivity.class,
                nextScreen(group)).setup().get();
        waitUntil(() -> findText(records, "第二章 单元测验") != null);
        click(findText(records, "第二章 单元测验"));
        ExamPrepareActivity prepare = Robolectric.buildActivity(ExamPrepareActivity.class,
                nextScreen(records)).setup().get();
        waitUntil(() -> "第二章 单元测验".contentEquals(prepare.tvExamName.getText()));
        // A test not yet started shows its 10.0 total and offers 开始答题.
        assertEquals("总分: 10.0分", prepare.tvExamTotalScore.getText().toString());
        assertEquals("开始答题", prepare.tvStartExam.getText().toString());
    }

    @Test
    public void classTestLeftAndReopenedCountsOneSubmission() throws Exception {
        // The event bus is reset before any screen is built. The group row then starts from 0人参与.
        resetEventBus();
        ClassGroupActivity group = ClassGroupActivityTest.openCourseFromHome("student");
        assertNotNull(findText(rowOf(findText(group, "第一章 随堂测验")), "0人参与"));
        clickRow(findText(group, "第一章 随堂测验"));
        // The first prepare screen is kept as a controller so its lifecycle can be driven to the
        // end.
        ActivityController<ExamPrepareActivity> left = Robolectric.buildActivity(ExamPrepareActivity.class,
                nextScreen(group)).setup();
        waitUntil(() -> left.get().exam != null);
        left.get().onBackPressed();
        // After onBackPressed, pause, stop and destroy take the first screen through its full
        // teardown before the second is opened.
        left.pause().stop().destroy();

        clickRow(findText(group, "第一章 随堂测验"));
        ExamPrepareActivity prepare = Robolectric.buildActivity(ExamPrepareActivity.class,
                nextScreen(group)).setup().get();
        waitUntil(() -> prepare.exam != null);
        prepare.tvStartExam.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        // A one-element array lets the lambda store the intent it finds, because a lambda cannot
        // assign a captured local.
        Intent[] toContent = {null};
        waitUntil(() -> (toContent[0] = startedScreen(prepare)) != null);
        ExamContentActivity content = Robolectric.buildActivity(ExamContentActivity.class, toContent[0]).setup().get();
        click(findText(content.vpExam, ".class"));
        ShadowLooper.idleMainLooper();
        click(findText(content.vpExam, "正确"));
        ShadowLooper.idleMainLooper();
        content.bottomDialog.getView().findViewById(R.id.tvCommitAnswers).performClick();
        waitUntil(content::isFinishing);
        // Idling lets the group list update after the submission before the count is checked.
        ShadowLooper.idleMainLooper();

        // counted once: the prepare screen left earlier hears the submission no more
        assertNotNull(findText(rowOf(findText(group, "第一章 随堂测验")), "1人参与"));
    }

    /** The class test of the seed course group as the activity list hands it over. */
    static CourseGroupActivityBean seedClassTest() {
        // Reads the stub server's activity-page JSON from ApiServer's resources as UTF-8 and
        // converts the first element of result into the bean. That entry must be 第一章 随堂测验 for the
        // tests waiting on that name.
        return new Gson().fromJson(new JsonParser().parse(new InputStreamReader(ApiServer.class.getResourceAsStream(
                "data/api/app/mycoursegroupactivityappv3/geteducationactivitypage.json"), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("result").get(0), CourseGroupActivityBean.class);
    }
}
