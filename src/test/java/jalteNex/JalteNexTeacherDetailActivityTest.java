/*
 * Robolectric tests of the teacher's view of training task 7701: ending and deleting the activity
 * from the toolbar menu, scoring one student's or a whole group's process, grading a submitted
 * report through the report page's script bridge, and the refused cases. openTask opens the
 * running task through the course group list and an ended task through a hand-built intent, then
 * waits for the member list. Scores set on later screens are checked back on the detail screen
 * after idling the main looper. rowOf, chooseSheetItem and pageOf are the shared finders, and
 * rowOf is also used by the student tests.
 */
package jalteNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jg.cloudapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import classGroup.ClassGroupActivity;
import classGroup.ClassGroupActivityTest;
import jalteNex.adapter.TrainVideoAdapter;
import jalteNex.presenter.model.jsObject.TrainReportJs;
import support.AppTestCase;
import syteRix.ExamSettingsActivityTest;

public class JalteNexTeacherDetailActivityTest extends AppTestCase {
    @Rule
    public final ExamSettingsActivityTest.ServerLog requests = new ExamSettingsActivityTest.ServerLog();

    @Test
    public void teacherFollowsRunningTaskAndEndsIt() {
        JalteNexTeacherDetailActivity detail = openTask(1);
        assertNotNull(findText(detail, "第一组"));
        assertNotNull(findText(detail, "未分组"));
        // Each member row carries that student's report status and process status.
        assertNotNull(findText(rowOf(detail, "李明"), "报告评价: 待批阅"));
        assertNotNull(findText(rowOf(detail, "刘洋"), "过程评价: 未评价"));

        manage(detail, "结束活动");
        // The header shows the ended state only once the stop request has come back.
        waitUntil(() -> findText(detail.jalteNexDetailHeaderView, "已结束") != null);
        // Stopping goes by the activity id 5006, not by the task id 7701.
        assertTrue(requests.text().contains("GET /api/app/MyCourseGroupActivityAppV3/StopActivity?id=5006"));
    }

    @Test
    public void teacherDeletesTaskRightAfterEndingIt() {
        JalteNexTeacherDetailActivity detail = openTask(1);
        manage(detail, "结束活动");
        waitUntil(() -> findText(detail.jalteNexDetailHeaderView, "已结束") != null);
        manage(detail, "删除活动");
        // Delete opens a second sheet, and its first item confirms the deletion.
        chooseSheetItem(0);
        waitUntil(detail::isFinishing);
        assertTrue(requests.text().contains("GET /api/app/MyCourseGroupActivityAppV3/DeleteActivity?id=5006"));
    }

    @Test
    public void teacherDeletesFinishedTaskAfterConfirming() {
        JalteNexTeacherDetailActivity detail = openTask(2);
        manage(detail, "删除活动");
        chooseSheetItem(0);
        waitUntil(detail::isFinishing);
        assertTrue(requests.text().contains("GET /api/app/MyCourseGroupActivityAppV3/DeleteActivity?id=5006"));
    }

    @Test
    public void teacherScoresStudentProcessWithTemplateComment() {
        JalteNexTeacherDetailActivity detail = openTask(1);
        TrainDoCommentActivity comment = commentOnLiMing(detail);
        // the student's videos: more than two across, the next one peeking in
        TrainVideoAdapter videos = (TrainVideoAdapter) comment.rvVideos.getAdapter();
        // Twice the item width staying below the available width means more than two items fit
        // across; with 1000 available and 400 per item, 800 < 1000 leaves room for a third to show
        // partly.
        assertTrue(videos.itemWidth * 2 < videos.availableWidth);

        comment.tvCommit.performClick();
        // With no score typed, the commit is refused on the spot with a prompt.
        assertEquals("请输入过程成绩", ShadowToast.getTextOfLatestToast());

        comment.edtProcessScore.setText("85");
        ((View) findText(comment.flowLayout, "页面还原度高").getParent()).performClick();
        assertEquals("页面还原度高", comment.edtComment.getText().toString());
        comment.tvCommit.performClick();
        waitUntil(comment::isFinishing);
        assertTrue(requests.text().contains("POST /api/app/ptpack/StuEvaluate"));
        // The typed 85 is sent as 85.0.
        assertTrue(requests.text().contains("85.0"));
        // Runs the pending main-thread work so the detail list has redrawn before the row is read.
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(rowOf(detail, "李明"), "过程评价: 85.0分"));
    }

    @Test
    public void refusedProcessScoreLeavesTheStudentUnscored() {
        JalteNexTeacherDetailActivity detail = openTask(1);
        TrainDoCommentActivity comment = commentOnLiMing(detail);

        // A score of 13 is refused: the comment screen stays open with a failure toast and the row
        // keeps its old status.
        comment.edtProcessScore.setText("13");
        comment.tvCommit.performClick();
        waitUntil(() -> "评价保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(comment.isFinishing());
        ShadowLooper.idleMainLooper();
        assertNull(findText(rowOf(detail, "李明"), "过程评价: 13.0分"));
    }

    @Test
    public void dotTypedFirstInScoreIsCleared() {
        JalteNexTeacherDetailActivity detail = openTask(1);
        TrainDoCommentActivity comment = commentOnLiMing(detail);

        comment.edtProcessScore.setText(".");
        // A lone dot is removed as it is typed, so a score cannot begin with a decimal point.
        assertEquals("", comment.edtProcessScore.getText().toString());
    }

    @Test
    public void teacherScoresWholeGroup() {
        JalteNexTeacherDetailActivity detail = openTask(1);
        View group = findText(detail, "第一组");
        // Climbs from the group name until an ancestor holds the group comment button.
        while (group.findViewById(R.id.vGroupComment) == null) {
            group = (View) group.getParent();
        }
        group.findViewById(R.id.vGroupComment).performClick();
        TrainDoCommentActivity comment = Robolectric.buildActivity(TrainDoCommentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertNotNull(findText(comment, "第一组过程评价"));
        comment.edtProcessScore.setText("90");
        comment.tvCommit.performClick();
        waitUntil(comment::isFinishing);
        assertTrue(requests.text().contains("POST /api/app/ptpack/GroupEvaluate"));
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(rowOf(detail, "李明"), "过程评价: 90.0分"));
        // The group score shows on both member rows checked here.
        assertNotNull(findText(rowOf(detail, "张伟"), "过程评价: 90.0分"));
    }

    @Test
    public void teacherGradesSubmittedReport() {
        JalteNexTeacherDetailActivity detail = openTask(1);
        rowOf(detail, "李明").performClick();
        TrainCommentStudentActivity students = Robolectric.buildActivity(TrainCommentStudentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // Page 0 is the clicked student's page; its report-result view opens the report URL.
        pageOf(students, 0).findViewById(R.id.vTrainReportResult).performClick();
        Intent toReport = shadowOf(students).getNextStartedActivity();
        assertEquals("https://api.report-host.example/PTReport/Detail?stuPTReportId=7901", toReport.getStringExtra("url"));
        TrainDoReportActivity report = Robolectric.buildActivity(TrainDoReportActivity.class, toReport).setup().get();
        // The teacher's report screen asks for the images with the student's user id added.
        waitUntil(() -> requests.text().contains("GetReportImgForTeach?ptTaskId=7701&userid=20001"));

        // the report page's script hands the grade back through the "app" bridge
        TrainReportJs bridge = (TrainReportJs) shadowOf((android.webkit.WebView) report.x5WebView.getView())
                .getJavascriptInterface("app");
        // Calling back with 92 closes the screen, and the list then shows 92.0.
        bridge.back(92);
        assertTrue(report.isFinishing());
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(rowOf(detail, "李明"), "报告评价: 92.0分"));
    }

    @Test
    public void reportNotSubmittedCannotBeOpened() {
        JalteNexTeacherDetailActivity detail = openTask(1);
        rowOf(detail, "张伟").performClick();
        Intent toStudents = shadowOf(detail).getNextStartedActivity();
        TrainCommentStudentActivity students = Robolectric.buildActivity(TrainCommentStudentActivity.class, toStudents)
                .setup().get();
        ShadowLooper.idleMainLooper();
        // The pager opens on the clicked student, so its current item is that student's page.
        pageOf(students, students.vpStudent.getCurrentItem()).findViewById(R.id.vTrainReportResult).performClick();
        assertEquals("该学生还没有提交报告", ShadowToast.getTextOfLatestToast());
        assertEquals(null, startedScreen(students));
    }

    /** 李明's row in the running task, then 开始评价 on his page of the student pager. */
    private static TrainDoCommentActivity commentOnLiMing(JalteNexTeacherDetailActivity detail) {
        rowOf(detail, "李明").performClick();
        TrainCommentStudentActivity students = Robolectric.buildActivity(TrainCommentStudentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        View page = pageOf(students, 0);
        assertNotNull(findText(page, "李明"));
        page.findViewById(R.id.vStartComment).performClick();
        return Robolectric.buildActivity(TrainDoCommentActivity.class,
                shadowOf(students).getNextStartedActivity()).setup().get();
    }

    /** The training task 7701 as the course group's activity list opens it for the teacher. */
    /** The seed training task: running, tapped in the course group's activity list; else (ended) opened as that list opens it. */
    private static JalteNexTeacherDetailActivity openTask(int status) {
        Intent toDetail;
        // Any status other than 1 skips the list and builds the intent by hand, with activity id
        // 5006, type 7 and the given status, after a sign-in with training permission.
        if (status == 1) {
            ClassGroupActivity group = ClassGroupActivityTest.openCourseFromHome("teacher");
            clickRow(findText(group, "Web 前端实训任务"));
            toDetail = nextScreen(group);
            assertEquals(JalteNexTeacherDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        } else {
            JalteNexConfigActivityTest.signInWithTrainingPermission("teacher");
            toDetail = new Intent().putExtra("activityID", "5006").putExtra("activityType", 7).putExtra("activityStatus", status)
                    .putExtra("taskID", "7701").putExtra("courseID", "3001").putExtra("endDate", "2024-12-31");
        }
        JalteNexTeacherDetailActivity detail = Robolectric.buildActivity(JalteNexTeacherDetailActivity.class, toDetail).setup().get();
        // The last member's name appears once the member list has loaded.
        waitUntil(() -> findText(detail, "刘洋") != null);
        return detail;
    }

    private static void manage(JalteNexTeacherDetailActivity detail, String menu) {
        // The toolbar's right icon opens the management sheet; the menu text is only checked to be
        // present, because the item is then chosen by position 0.
        detail.findViewById(R.id.iconToolbarRight).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), menu));
        chooseSheetItem(0);
    }

    public static void chooseSheetItem(int position) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        ListView items = findList(sheet.getWindow().getDecorView());
        // performItemClick with the child at that position runs the list's item listener as a tap
        // would; idling afterwards lets the work it posts run.
        items.performItemClick(items.getChildAt(position), position, 0);
        ShadowLooper.idleMainLooper();
    }

    /** The member row (inside the group card) that shows the name. */
    static View rowOf(android.app.Activity activity, String name) {
        // Searches the whole window, so rows anywhere on the screen can be found.
        return rowOf(activity.getWindow().getDecorView(), name);
    }

    static View rowOf(View root, String name) {
        View row = findText(root, name);
        // The text view itself has no listener, so the loop climbs to the row that handles the
        // click.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static View pageOf(TrainCommentStudentActivity students, int position) {
        // ViewPager keeps only some pages as children and not in adapter order, so the page is
        // found by the student name the adapter holds at that position.
        for (int i = 0; i < students.vpStudent.getChildCount(); i++) {
            View page = students.vpStudent.getChildAt(i);
            if (findText(page, students.vpAdapter.getData().get(position).getStuName()) != null) {
                return page;
            }
        }
        // Reached when no created child shows that position's student.
        throw new AssertionError("no page " + position);
    }
}
