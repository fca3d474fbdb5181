/*
 * Follows a teacher from a running test on the course dashboard to choosing students who may take
 * it again. The detail screen's redo link is waited on until it becomes visible, then tapped; the
 * intent it starts carries exercise id 5101 into the chooser. The chooser must refuse an empty
 * selection without sending anything. It must then accept one student found through search, post
 * that student's id with the exercise id, and finish.
 */
package homeCourse.aui.activity;

import static classGroup.ClassGroupActivityTest.openCourseFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import classGroup.ClassGroupActivity;
import support.AppTestCase;

public class ChooseStudentRedoActivityTest extends AppTestCase {

    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    @Test
    public void teacherLetsChosenStudentsRedoTheTest() {
        ClassGroupActivity group = openCourseFromHome("teacher");
        clickRow(findText(group, "第一章 随堂测验"));
        CourseGroupActivityListDetailActivity detail = Robolectric.buildActivity(
                CourseGroupActivityListDetailActivity.class, nextScreen(group)).setup().get();
        // The redo link is waited on rather than tapped at once, since it only shows once the
        // detail has loaded.
        waitUntil(() -> detail.detailFragment.tvChooseStudentRedo.getVisibility() == View.VISIBLE);
        detail.detailFragment.tvChooseStudentRedo.performClick();
        Intent toRedo = nextScreen(detail);
        assertEquals("5101", toRedo.getStringExtra("exerciseId"));

        ChooseStudentRedoActivity redo = Robolectric.buildActivity(ChooseStudentRedoActivity.class, toRedo).setup().get();
        ShadowLooper.idleMainLooper();
        // lowest score first
        java.util.List<String> names = new java.util.ArrayList<>();
        // Rows are read by child index, so the list compared below also checks on-screen order;
        // four names means all four students are laid out.
        for (int i = 0; i < redo.rvStudents.getChildCount(); i++) {
            names.add(((TextView) redo.rvStudents.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("刘洋", "陈静", "张伟", "李明"), names);
        redo.tvChoose.performClick();
        // Tapping with nothing chosen only shows a prompt toast and sends no reset request.
        assertEquals("请选择需要重做的学生", ShadowToast.getTextOfLatestToast());
        assertFalse(requested("POST /api/app/MyCourseGroupActivityAppV3/ResetEStuAnswertimes"));

        // Searching "lm" narrows the list so the wanted row can be found and tapped.
        redo.edtSearch.setText("lm");
        ShadowLooper.idleMainLooper();
        clickRow(findText(redo.rvStudents, "李明"));
        // The button label carries the number of chosen students.
        assertEquals("允许1名学生重做", redo.tvChoose.getText().toString());
        redo.tvChoose.performClick();
        waitUntil(redo::isFinishing);
        assertEquals("已允许学生重做", ShadowToast.getTextOfLatestToast());
        String sent = request("POST /api/app/MyCourseGroupActivityAppV3/ResetEStuAnswertimes");
        // userIds goes as a numeric JSON array, while other endpoints here send ids as
        // comma-joined strings.
        assertTrue(sent, sent.contains("\"exerciseId\":\"5101\"") && sent.contains("\"userIds\":[20001]"));
    }
}
