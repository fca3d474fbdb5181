/*
 * Drives a teacher's homework screen: the submitted and unsubmitted counts, the list of students
 * yet to submit, grading one answer, and a homework with no submissions. Two openHomework
 * overloads walk home, course and activity list as the teacher and wait for a given unsubmitted
 * label. cardOf climbs from a student's name to the answer card. The grading test checks the form
 * after submit, the recorded SubmitTeacherComment body and the card in the list behind.
 */
package homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import baseHelper.ClickHelper;
import classGroup.ClassGroupActivity;
import homework.view.TeacherCommentView;
import main.aui.activity.MainHomeActivity;
import support.AppTestCase;

/**
 * The teacher's side of a running homework, opened from the course group's activity list:
 * submissions, who has not submitted, and grading one answer.
 */
public class THomeworkDetailActivityTest extends AppTestCase {

    /** A fresh process: no subscribers left by earlier tests' screens; the server's lines recorded. */
    @Before
    public void fresh() throws Exception {
        freshProcess();
        ClickHelper.lastClickTime = 0;
    }

    @Test
    public void teacherSeesWhoHasNotSubmitted() {
        THomeworkDetailActivity detail = openHomework();
        // For the first homework one answer is in and three are not; the label's parent is what
        // gets clicked next.
        assertNotNull(findText(detail, "已提交(1)"));
        ((View) findText(detail, "未提交(3)").getParent()).performClick();

        Intent next = shadowOf(detail).getNextStartedActivity();
        // The unsubmitted list gets the homework id as a string extra.
        assertEquals("6001", next.getStringExtra("homeworkId"));
        HomeworkUnSubmitActivity unSubmitted = Robolectric.buildActivity(HomeworkUnSubmitActivity.class, next).setup().get();
        waitUntil(() -> findText(unSubmitted, "陈静") != null);
        assertNotNull(findText(unSubmitted, "张伟"));
        assertNotNull(findText(unSubmitted, "刘洋"));
    }

    @Test
    public void teacherGradesCommentsAndRecommendsAnAnswer() {
        THomeworkDetailActivity detail = openHomework();
        // The card, not the name text, is clicked, so cardOf first climbs to it.
        cardOf(detail, "李明").performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        TCommentStudentActivity comment = Robolectric.buildActivity(TCommentStudentActivity.class, next).setup().get();
        // The title joins the student's name to the answer heading.
        assertEquals("李明学生答案", comment.tvToolbarTitle.getText().toString());

        TeacherCommentView form = (TeacherCommentView) comment.findViewById(R.id.teacherCommentView);
        ((ViewGroup) form.ratingStarView).getChildAt(3).performClick();
        // Picks the second tag of the comment form; no text is typed anywhere in this test.
        form.tagFlowLayout.getChildAt(1).performClick();
        form.recommendCheckBox.setChecked(true);
        // Submits with the fourth star (child index 3), which the body records as TeacherGrade 4,
        // and with the recommend box ticked, recorded as IsShare 1.
        form.commitView.performClick();

        waitUntil(() -> form.displayCommentView.getVisibility() == View.VISIBLE);
        // After the submit, the form swaps the editor and commit button for the read-only comment.
        assertFalse(form.commentEdit.isShown() || form.commitView.isShown());
        assertTrue(form.commentDisplay.isShown());
        assertEquals("思路正确，注意代码规范。", form.commentDisplay.getText().toString());
        String request = request("SubmitTeacherComment");
        // taskReplayId, the graded answer's id, is sent as a bare number.
        assertTrue(request, request.contains("\"taskReplayId\":6101") && request.contains("\"TeacherGrade\":4")
                && request.contains("\"IsShare\":1") && request.contains("思路正确，注意代码规范。"));

        // the answer list behind shows the grading without reloading
        View card = cardOf(detail, "李明");
        // The card is looked up again on the list screen; its status, comment and recommend mark
        // must match what was just submitted.
        assertEquals("已批阅", ((TextView) card.findViewById(R.id.tvCommentStatus)).getText().toString());
        assertEquals("思路正确，注意代码规范。", ((TextView) card.findViewById(R.id.tvComment)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ivRecommend).getVisibility());
    }

    @Test
    public void homeworkNobodySubmittedShowsNoAnswers() {
        // The third homework has no submissions, so all four students are unsubmitted.
        THomeworkDetailActivity detail = openHomework("第三次作业：异常处理", "未提交(4)");
        waitUntil(() -> findText(detail, "已提交(0)") != null);
        // Both the count label and the "0人已提交" summary show zero.
        assertNotNull(findText(detail, "0人已提交"));
        assertNull(findText(detail, "李明"));
        // The empty view takes the place of the answer list.
        assertEquals(View.VISIBLE, detail.emptyView.getVisibility());

        ((View) findText(detail, "未提交(4)").getParent()).performClick();
        HomeworkUnSubmitActivity unSubmitted = Robolectric.buildActivity(HomeworkUnSubmitActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // With nobody submitted, students who answered the first homework appear here too.
        waitUntil(() -> findText(unSubmitted, "李明") != null);
        assertNotNull(findText(unSubmitted, "陈静"));
    }

    // ---- steps ----

    /** Home → the seed course → tap the running homework in its activity list. */
    private static THomeworkDetailActivity openHomework() {
        // Besides the counts, the answer list must show 李明's card before cardOf can find it.
        THomeworkDetailActivity detail = openHomework("第一次作业：面向对象基础", "未提交(3)");
        waitUntil(() -> findText(detail, "李明") != null);
        return detail;
    }

    /** Home → the seed course → tap the homework in its activity list; waits for its unsubmitted count. */
    private static THomeworkDetailActivity openHomework(String title, String unSubmitted) {
        signIn("teacher");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        waitUntil(() -> findText(home, "Java程序设计") != null);
        clickRow(findText(home, "Java程序设计"));
        ClassGroupActivity group = Robolectric.buildActivity(ClassGroupActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitUntil(() -> findText(group, title) != null);
        clickRow(findText(group, title));
        THomeworkDetailActivity detail = Robolectric.buildActivity(THomeworkDetailActivity.class,
                shadowOf(group).getNextStartedActivity()).setup().get();
        // The unsubmitted label shows once the detail has loaded its counts.
        waitUntil(() -> findText(detail, unSubmitted) != null);
        return detail;
    }

    /**
     * Walks up from the name's text view to the view with id vCardContent; the name must lie
     * inside such a card, since the loop has no other stop.
     */
    private static View cardOf(THomeworkDetailActivity detail, String name) {
        View card = findText(detail, name);
        while (card.getId() != R.id.vCardContent) {
            card = (View) card.getParent();
        }
        return card;
    }
}
