/*
 * Tests the vote web screen as a student reaches it. One path taps the action button of a vote
 * message in a teacher's notification thread. The other taps a vote in the course's vote records.
 * Both build the screen from the intent the tap started. An open vote loads its detail page, an
 * ended one loads its result page, and the timer, redo and submit controls stay hidden for a vote.
 */
package valdeNix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jg.cloudapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import classGroup.ActivityRecordsActivity;
import classGroup.ClassGroupActivity;
import classGroup.ClassGroupActivityTest;
import main.aui.activity.NotificationDetailActivity;
import support.AppTestCase;

public class X5WebS3ActivityTest extends AppTestCase {

    /** The student taps the action of the message in the teacher's thread; returns the vote page. */
    private static X5WebS3Activity voteFromThread(String message) {
        signIn("student");
        Intent thread = new Intent().putExtra("string", "王建国").putExtra("string2", "10001")
                .putExtra("string4", 1).putExtra("string5", 1);
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, thread).setup().get();
        // The thread loads asynchronously, so the wait is for the message text to appear before
        // walking up from it.
        waitUntil(() -> findText(detail, message) != null);
        View row = findText(detail, message);
        // Climbs from the text view through its parents until one holds a vMessageAction view,
        // taken as the message's row; the message must sit inside such a row.
        while (row.findViewById(R.id.vMessageAction) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.vMessageAction).performClick();
        return Robolectric.buildActivity(X5WebS3Activity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void openVoteLoadsItsPage() {
        X5WebS3Activity vote = voteFromThread("王建国老师发起了投票：课程难度调查");
        assertEquals("https://www.learning-platform.example/Vote/Detail?activityId=5101", vote.x5WebView.getUrl());
        // The toolbar title is the vote's name alone, without the text before the colon in the
        // message.
        assertEquals("课程难度调查", vote.toolbarTitle.getText().toString());
        assertEquals(View.GONE, vote.timerLayout.getVisibility());
    }

    @Test
    public void voteNotStartedFromTheRecordsLoadsItsPage() {
        // Signs in as the student and opens the course from the home screen.
        ClassGroupActivity group = ClassGroupActivityTest.openCourseFromHome("student");
        ClassGroupActivityTest.tapRecordMenu(group, "投票记录");
        ActivityRecordsActivity records = Robolectric.buildActivity(ActivityRecordsActivity.class,
                nextScreen(group)).setup().get();
        waitUntil(() -> findText(records, "教学方式意见征集") != null);
        clickRow(findText(records, "教学方式意见征集"));
        X5WebS3Activity vote = Robolectric.buildActivity(X5WebS3Activity.class,
                nextScreen(records)).setup().get();
        // This address comes from the record itself and has a different form from the one the
        // thread path loads.
        assertEquals("http://127.0.0.1/files/vote.html?id=5304", vote.x5WebView.getUrl());
        // neither 重做 nor 交卷 applies to a vote
        assertEquals(View.GONE, vote.findViewById(R.id.tvRedo).getVisibility());
        assertEquals(View.GONE, vote.findViewById(R.id.tvExamEnd).getVisibility());
    }

    @Test
    public void endedVoteLoadsItsResult() {
        X5WebS3Activity vote = voteFromThread("王建国老师发起的投票已结束：期中教学反馈");
        // The ended message for activity 5102 leads to the result page rather than the detail
        // page.
        assertEquals("https://www.learning-platform.example/Vote/Result?activityId=5102", vote.x5WebView.getUrl());
    }
}
