/*
 * Robolectric tests that sign in as teacher or student and open the Java course group from the
 * home screen. From there, the comment button leads to the class comments screen, its ranking and
 * the point history. Each test checks both what the screens show and the request lines the server
 * recorded. Each next screen is built from the intent the previous one started. openClassComment
 * and openCourseGroup hold the shared navigation.
 */
package classComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import baseHelper.ClickHelper;
import classGroup.ClassGroupActivity;
import main.aui.activity.MainHomeActivity;
import support.AppTestCase;

/** Class comments (behaviour points), opened with the comment button of the course group. */
public class ClassCommentActivityTest extends AppTestCase {

    /** A fresh process: no subscribers left by earlier tests' screens; the server's lines recorded. */
    @Before
    public void fresh() throws Exception {
        freshProcess();
        // Cleared so the static click time left by an earlier test does not carry over into this
        // test's clicks.
        ClickHelper.lastClickTime = 0;
    }

    @Test
    public void teacherGivesAndDeductsPoints() {
        ClassCommentActivity comment = openClassComment();
        // Tapping a student's row opens a dialog of point items; it is the latest alert dialog.
        clickRow(findText(comment, "张伟"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Runs the tasks queued on the main looper so the dialog's pages are filled before its
        // rows are searched.
        ShadowLooper.idleMainLooper();

        clickRow(findText(dialog.getWindow().getDecorView(), "积极发言"));
        // After the +2 item the score view reads 2.
        waitUntil(() -> "2".equals(comment.scoreView.getText().toString()));
        String request = request("InsertStudentCourseScore");
        // stuId 20002 is 张伟, and the level's name travels with its score.
        assertTrue(request, request.contains("{\"courseId\":3001,\"stuId\":20002,\"score\":2,\"name\":\"积极发言\"}"));

        ((ViewPager) dialog.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The pager was just moved to its second page, which holds the deduction items.
        clickRow(findText(dialog.getWindow().getDecorView(), "迟到"));
        // The score drops from 2 to 1, so 迟到 takes away one point.
        waitUntil(() -> "1".equals(comment.scoreView.getText().toString()));
        // the class grid shows the new total without reloading
        assertNotNull(findText(rowOf(comment, "张伟"), "得分：1"));
    }

    @Test
    public void teacherOpensThePointsRanking() {
        ClassCommentActivity comment = openClassComment();
        comment.findViewById(R.id.iconToolbarRight2).performClick();
        Intent next = shadowOf(comment).getNextStartedActivity();
        // The ranking is opened for the same course, 3001.
        assertEquals(3001, next.getIntExtra("courseId", 0));
        ClassCommentSortingActivity ranking = Robolectric.buildActivity(ClassCommentSortingActivity.class, next).setup().get();
        waitUntil(() -> findText(ranking, "李明") != null);
        // The ranking request carries the course as a courseid query value.
        assertTrue(request("GetCourseStudentsRanking").contains("courseid=3001"));
        // today's tab shows today's points, the total tab the total
        assertNotNull(findText(ranking.todayFragment.getView(), "2分"));
        // Totals in the data: 李明 4, 陈静 3, 张伟 2.
        assertNotNull(findText(ranking.totalFragment.getView(), "4分"));
        // the total tab ranks by total: 陈静's 3 points come second
        assertEquals("2", ((TextView) rowOf(findText(ranking.totalFragment.getView(), "陈静")).findViewById(R.id.tvSort)).getText().toString());
    }

    @Test
    public void teacherOpensAStudentsPointHistory() {
        ClassCommentActivity comment = openClassComment();
        clickRow(findText(comment, "李明"));
        // The detail entry sits in the dialog opened by tapping the student's row.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.vClassCommentDetail).performClick();

        Intent next = shadowOf(comment).getNextStartedActivity();
        ClassCommentDetailActivity detail = Robolectric.buildActivity(ClassCommentDetailActivity.class, next).setup().get();
        // The title is the student's name followed by 的点评.
        assertEquals("李明的点评", detail.tvToolbarTitle.getText().toString());
        waitUntil(() -> findText(detail, "积极发言") != null);
        // 李明's total is 4, matching the total tab of the ranking.
        assertEquals("4", detail.tvScore.getText().toString());
        // userid 20001 is 李明.
        assertTrue(request("GetCourseScoreDetail").contains("courseid=3001&userid=20001"));
    }

    @Test
    public void teacherOpensAHistoryFromTheRanking() {
        ClassCommentActivity comment = openClassComment();
        comment.findViewById(R.id.iconToolbarRight2).performClick();
        ClassCommentSortingActivity ranking = Robolectric.buildActivity(ClassCommentSortingActivity.class,
                shadowOf(comment).getNextStartedActivity()).setup().get();
        // Waits for the total tab's list before tapping a row in it.
        waitUntil(() -> findText(ranking.totalFragment.getView(), "张伟") != null);
        // A ranking row leads to the detail screen, like the dialog's detail entry.
        clickRow(findText(ranking.totalFragment.getView(), "张伟"));

        ClassCommentDetailActivity detail = Robolectric.buildActivity(ClassCommentDetailActivity.class,
                shadowOf(ranking).getNextStartedActivity()).setup().get();
        assertEquals("张伟的点评", detail.tvToolbarTitle.getText().toString());
        waitUntil(() -> findText(detail, "积极发言") != null);
        // the total matches the ranking's total for 张伟
        assertEquals("2", detail.tvScore.getText().toString());
        // userid 20002 is 张伟, the same stuId as in the score body of the first test.
        assertTrue(request("GetCourseScoreDetail").contains("courseid=3001&userid=20002"));
    }

    @Test
    public void studentSeesHisOwnPointHistory() {
        ClassGroupActivity group = openCourseGroup("student");
        // For a student, the comment button skips the class comments screen and opens the detail
        // screen directly.
        group.classToolView.commentButton.performClick();

        Intent next = shadowOf(group).getNextStartedActivity();
        assertEquals(ClassCommentDetailActivity.class.getName(), next.getComponent().getClassName());
        ClassCommentDetailActivity detail = Robolectric.buildActivity(ClassCommentDetailActivity.class, next).setup().get();
        assertEquals("我的点评", detail.tvToolbarTitle.getText().toString());
        // The student gets no link to the comment screen.
        assertEquals(View.GONE, detail.tvToComment.getVisibility());
        waitUntil(() -> findText(detail, "积极发言") != null);
        String request = request("GetCourseScoreDetail");
        // The signed-in student is user 20001, the id the teacher's view of 李明 also requests.
        assertTrue(request, request.contains("courseid=3001&userid=20001"));
    }

    // ---- steps ----

    private ClassCommentActivity openClassComment() {
        // Signs in as the teacher and ends on the class comments screen of course 3001.
        ClassGroupActivity group = openCourseGroup("teacher");
        group.classToolView.commentButton.performClick();
        Intent next = shadowOf(group).getNextStartedActivity();
        assertEquals(3001, next.getIntExtra("courseId", 0));
        ClassCommentActivity comment = Robolectric.buildActivity(ClassCommentActivity.class, next).setup().get();
        // Waits for both the student grid and commentBeans, so the point-item dialog has items to
        // show.
        waitUntil(() -> findText(comment, "张伟") != null && comment.commentBeans != null);
        return comment;
    }

    private static ClassGroupActivity openCourseGroup(String user) {
        // Signs in before the home screen is built, so it loads that user's courses.
        signIn(user);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        waitUntil(() -> findText(home, "Java程序设计") != null);
        clickRow(findText(home, "Java程序设计"));
        ClassGroupActivity group = Robolectric.buildActivity(ClassGroupActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The first homework title appearing marks that the group screen has loaded.
        waitUntil(() -> findText(group, "第一次作业：面向对象基础") != null);
        return group;
    }

    /**
     * Climbs from the name's text view to the direct child of the RecyclerView, the row's root.
     * The name must sit inside a RecyclerView row.
     */
    private static ViewGroup rowOf(ClassCommentActivity comment, String name) {
        View row = findText(comment, name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return (ViewGroup) row;
    }
}
