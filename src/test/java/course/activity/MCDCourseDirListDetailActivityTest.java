package course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import baseHelper.ClickHelper;
import cacheData.CacheHelper;
import cacheData.model.CoursePackageDir;
import classGroup.resource.ClassContentDetailActivity;
import support.AppTestCase;
import utils.IntentMsg;

/** A course-package task's detail (submitted / not submitted), opened from a task folder. */
public class MCDCourseDirListDetailActivityTest extends AppTestCase {
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private PrintStream stdout;

    /** A fresh process: no subscribers left by earlier tests' screens; the server's lines recorded. */
    @Before
    public void freshProcess() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ClickHelper.lastClickTime = 0;
        stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                serverLog.write(b);
            }
        }, true));
    }

    @After
    public void restoreStdout() {
        System.setOut(stdout);
    }

    @Test
    public void teacherSeesWhoSubmittedAndEndsTheTask() {
        ClassContentDetailActivity folder = openTaskFolder();
        rowOf(folder, "第二章 课后练习").performClick();
        Intent next = shadowOf(folder).getNextStartedActivityForResult().intent;
        MCDCourseDirListDetailActivity task = Robolectric.buildActivity(MCDCourseDirListDetailActivity.class, next).setup().get();

        waitUntil(() -> "1人".equals(task.tvCommitCount.getText().toString()));
        assertEquals("3人", task.tvUnCommitCount.getText().toString());
        assertNotNull(findText(task, "第二章 课后练习"));
        assertNotNull(findText(task, "进行中"));
        assertTrue(request("GetExerciseDetail").contains("courseId=3001&id=8102&taskId=5302&taskType=1"));

        task.findViewById(R.id.llEnd).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitUntil(() -> findText(task, "已结束") != null);
        assertNotNull(request("FinishTask"));
        // the task folder behind shows the ended task
        waitUntil(() -> findText(rowOf(folder, "第二章 课后练习"), "已结束") != null);
    }

    @Test
    public void teacherOpensATrainingTasksGroupsAndCommentPage() {
        ClassContentDetailActivity folder = MCDAssignStudentActivityTest.openTrainingFolder();
        rowOf(folder, "Java 项目实训").performClick();
        Intent next = shadowOf(folder).getNextStartedActivityForResult().intent;
        MCDCourseDirListDetailActivity task = Robolectric.buildActivity(MCDCourseDirListDetailActivity.class, next).setup().get();

        waitUntil(() -> "1组".equals(task.tvCommitCount.getText().toString()));
        assertEquals("1组", task.tvUnCommitCount.getText().toString());
        assertTrue(request("GetTrainDetail").contains("taskId=5401"));
        task.llMore.performClick();
        task.rlComment.performClick();
        IntentMsg msg = (IntentMsg) shadowOf(task).getNextStartedActivityForResult().intent.getSerializableExtra("IntentMsg");
        assertEquals("http://127.0.0.1/train/5401/evaluate", msg.url);
        assertEquals("Java 项目实训(20分)", msg.titleName);
    }

    // ---- steps ----

    /** The task folder 7003 (child of chapter 7001), opened as the content tree opens a child. */
    private static ClassContentDetailActivity openTaskFolder() {
        signIn("teacher");
        CacheHelper.saveCourseInfoCache(new Gson().fromJson("{\"courseId\":\"3001\",\"courseName\":\"Java程序设计\"}",
                CourseInfoCache.class));
        CoursePackageDir chapter = new Gson().fromJson("{\"id\":7001,\"name\":\"第一章 Java语言概述\",\"parentId\":0,"
                + "\"cubeCourseId\":3001,\"directoryType\":2,\"isView\":true,\"order\":1,\"childDirs\":["
                + "{\"id\":7003,\"name\":\"随堂任务\",\"parentId\":7001,\"cubeCourseId\":3001,\"directoryType\":4,"
                + "\"isView\":true,\"order\":2,\"childDirs\":[]}]}", CoursePackageDir.class);
        ArrayList<CoursePackageDir> dirs = new ArrayList<>();
        dirs.add(chapter);
        ClassContentDetailActivity folder = Robolectric.buildActivity(ClassContentDetailActivity.class, new Intent()
                .putExtra("string", chapter.getChildDirs().get(0)).putExtra("string2", dirs)
                .putExtra("string3", new int[]{0, 0})).setup().get();
        waitUntil(() -> findText(folder, "第二章 课后练习") != null);
        return folder;
    }

    private String request(String path) {
        for (String line : serverLog.toString().split("\n")) {
            if (line.startsWith("[apiserver]") && line.contains("/" + path)) {
                return line;
            }
        }
        return null;
    }

    private static View rowOf(ClassContentDetailActivity detail, String name) {
        View row = findText(detail, name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
