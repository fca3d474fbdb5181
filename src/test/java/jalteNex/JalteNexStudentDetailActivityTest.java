/*
 * Robolectric tests of a student's training-task screen: opening resources with the view recorded,
 * a refused resource closing only its own viewer, writing, saving and submitting a photo report,
 * and the graded and awaiting-review states. openTask reaches task 7701 through the course group
 * list and other tasks through a hand-built intent, then waits until the task's data shows.
 * Refusals travel as a sticky UnAuthFinishEvent on the default EventBus, so the bus is reset
 * before each test and the sticky event removed after it. Photo tests point the upload folder at a
 * temp directory through a system property and drop the cached BosUtil instance so it is rebuilt
 * there.
 */
package jalteNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.jg.cloudapp.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import apiserver.ApiServer;
import classGroup.ClassGroupActivity;
import classGroup.ClassGroupActivityTest;
import imgSelector.activity.PhotoSelectorActivity;
import imgSelector.model.PhotoModel;
import jalteNex.event.UnAuthFinishEvent;
import player.NormalPlayer;
import support.AppTestCase;
import sydaZo.BosUtil;
import syteRix.ExamSettingsActivityTest;
import valdeNix.base.X5FileExplorerActivity;

public class JalteNexStudentDetailActivityTest extends AppTestCase {
    /**
     * Records the requests the server received; tests search its text for method, path and JSON
     * body.
     */
    @Rule
    public final ExamSettingsActivityTest.ServerLog requests = new ExamSettingsActivityTest.ServerLog();

    /** A fresh process: no viewer of an earlier test still subscribed to take a refusal. */
    @Before
    public void fresh() throws Exception {
        resetEventBus();
    }

    @After
    public void forgetRefusalAndStorage() {
        // a refusal no viewer took stays for the whole process; tests that follow start a new one
        EventBus.getDefault().removeStickyEvent(UnAuthFinishEvent.class);
        // Photo tests set this property; clearing it keeps their temp folder from reaching the
        // tests that follow.
        System.clearProperty("cloudapp.bos.dir");
    }

    @Test
    public void studentOpensTaskGuideAndViewIsRecorded() {
        JalteNexStudentDetailActivity detail = openTask("7701");
        // Task 7701 has no report yet, so its button offers to write one.
        assertEquals("写报告", detail.tvEditReport.getText().toString());
        assertNotNull(findText(detail, "张伟"));

        // rowOf climbs from the title text to the view that holds the click listener.
        JalteNexTeacherDetailActivityTest.rowOf(detail, "实训指导书").performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(X5FileExplorerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://127.0.0.1/files/course-outline.pdf", viewer.getStringExtra("resourceUrl"));
        // The preview is recorded by a POST that runs after the viewer starts, so the log is
        // polled; its body names the student, the resource and the task.
        waitUntil(() -> requests.text().contains(
                "POST /api/app/ptpack/UpdateUserPreview {\"StuId\":\"20001\",\"PTResourceId\":\"9102\",\"PTTaskId\":\"7701\"}"));
    }

    @Test
    public void refusedResourceClosesTheViewer() {
        JalteNexStudentDetailActivity detail = openTask("7701");
        JalteNexTeacherDetailActivityTest.rowOf(detail, "企业官网设计稿").performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        // Because the event is sticky, the viewer built after it was posted still receives it when
        // it subscribes, and finishes during setup.
        waitUntil(() -> EventBus.getDefault().getStickyEvent(UnAuthFinishEvent.class) != null);
        X5FileExplorerActivity opened = Robolectric.buildActivity(X5FileExplorerActivity.class, viewer).setup().get();
        assertTrue(opened.isFinishing());

        // 只关掉被拒的那个：之后打开的文档留着
        JalteNexTeacherDetailActivityTest.rowOf(detail, "实训指导书").performClick();
        ActivityController<X5FileExplorerActivity> allowed = Robolectric.buildActivity(
                X5FileExplorerActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        assertFalse(allowed.get().isFinishing());
        // its download ends here, not in the next test
        allowed.destroy();
    }

    @Test
    public void refusedVideoClosesOnlyThePlayer() {
        JalteNexStudentDetailActivity detail = openTask("7701");
        JalteNexTeacherDetailActivityTest.rowOf(detail, "企业宣传片").performClick();
        Intent player = shadowOf(detail).getNextStartedActivity();
        waitUntil(() -> EventBus.getDefault().getStickyEvent(UnAuthFinishEvent.class) != null);
        // The same refusal closes the video player as well.
        assertTrue(Robolectric.buildActivity(NormalPlayer.class, player).setup().get().isFinishing());

        JalteNexTeacherDetailActivityTest.rowOf(detail, "实训指导书").performClick();
        ActivityController<X5FileExplorerActivity> allowed = Robolectric.buildActivity(
                X5FileExplorerActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        assertFalse(allowed.get().isFinishing());
        // its download ends here, not in the next test
        allowed.destroy();
    }

    @Test
    public void studentSubmitsPhotoReport() throws Exception {
        // Uploads go to a fresh temp folder; clearing BosUtil.instance makes the next use build a
        // new instance that reads this property.
        System.setProperty("cloudapp.bos.dir", Files.createTempDirectory("bos").toString());
        BosUtil.instance = null;
        JalteNexStudentDetailActivity detail = openTask("7701");
        detail.tvEditReport.performClick();
        Intent toReport = shadowOf(detail).getNextStartedActivity();
        // The default passed is true, so a false reading proves the extra was sent as false.
        assertFalse(toReport.getBooleanExtra("haveReport", true));
        TrainDoReportActivity report = Robolectric.buildActivity(TrainDoReportActivity.class, toReport).setup().get();
        // The report screen first asks for the task's existing images; waiting for that request
        // keeps the picker flow from racing it.
        waitUntil(() -> requests.text().contains("GetReportImg?ptTaskId=7701"));

        // Granted before the add click so that the click can go on to start the picker.
        shadowOf(RuntimeEnvironment.application).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        report.addPicLayout.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(PhotoSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<PhotoModel> photos = new ArrayList<>();
        photos.add(new PhotoModel(photo(report, "report-page-1.png").getPath()));
        photos.add(new PhotoModel(photo(report, "report-page-2.png").getPath()));
        // Answers the picker with two photo models built from files copied into the cache folder.
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("photos", photos));

        report.commitView.performClick();
        // Commit asks for confirmation first; the dialog's positive button starts the upload.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        waitUntil(report::isFinishing);
        assertEquals("报告提交成功", ShadowToast.getTextOfLatestToast());
        // Takes the JSON body that follows the submit request's path, up to the end of its log
        // line.
        String post = requests.text().split("POST /api/app/ptpack/SubmitReportImg ")[1].split("\n")[0];
        // isSubmit 2 marks a submission, against 1 for the saved draft checked in a later test.
        assertTrue(post, post.startsWith("{\"taskId\":\"7701\",\"isSubmit\":2,\"hasPTReport\":0,\"imgUrls\":[\""));
        // each page went up under its own address
        JsonArray urls = new JsonParser().parse(post).getAsJsonObject().getAsJsonArray("imgUrls");
        assertEquals(2, urls.size());
        assertNotEquals(urls.get(0), urls.get(1));
        // More than two pieces after the split means the detail request appears at least twice:
        // the first load and a reload after the submit.
        waitUntil(() -> requests.text().split("GetPTTaskDetailStu").length > 2);
    }

    @Test
    public void studentSavesPhotoReportThenCommitsANewPhoto() throws Exception {
        TrainDoReportActivity report = photoReport();
        pickPhoto(report, "report-page-1.png");
        report.saveView.performClick();
        // The save of the first photo is awaited before the second pick, so the two uploads run
        // one after the other.
        waitUntil(() -> "报告保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // a second upload after the first one went through
        pickPhoto(report, "report-page-2.png");
        report.commitView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        waitUntil(report::isFinishing);
        assertEquals("报告提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(requests.text().contains("\"isSubmit\":2"));
    }

    @Test
    public void photoGoneBeforeCommitEndsInAFailedUpload() throws Exception {
        TrainDoReportActivity report = photoReport();
        pickPhoto(report, "report-page-1.png");
        // Deleting the picked file before commit makes its upload fail, so the screen must stay
        // open and no submit request may be sent.
        new File(report.getCacheDir(), "report-page-1.png").delete();
        report.commitView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());
        assertFalse(requests.text().contains("\"isSubmit\":2"));
    }

    @Test
    public void studentSavesReportDraftAndCanEditItLater() {
        JalteNexStudentDetailActivity detail = openTask("7701");
        detail.tvEditReport.performClick();
        TrainDoReportActivity report = Robolectric.buildActivity(TrainDoReportActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The no-report hint shows once the screen has learned that no report exists yet.
        waitUntil(() -> report.noReportHint.getVisibility() == View.VISIBLE);

        report.saveView.performClick();
        // a viewer of an earlier test may still toast its own failed request
        waitUntil(() -> "报告保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(requests.text().contains("\"isSubmit\":1"));
        assertFalse(report.isFinishing());
        // After the draft is saved, the task screen's button switches to editing the report.
        waitUntil(() -> "修改报告".equals(detail.tvEditReport.getText().toString()));
    }

    @Test
    public void studentSeesGradedReportAndScoreSplit() {
        // Task 7703 is graded: the edit button is hidden and both scores and the teacher's comment
        // are shown.
        JalteNexStudentDetailActivity detail = openTask("7703");
        assertEquals(View.GONE, detail.tvEditReport.getVisibility());
        assertNotNull(findText(detail, "90.0分"));
        assertNotNull(findText(detail, "85.0分"));
        assertNotNull(findText(detail, "页面还原度高"));

        // The row holding the report score opens the report in preview mode.
        JalteNexTeacherDetailActivityTest.rowOf(detail, "90.0分").performClick();
        Intent toReport = shadowOf(detail).getNextStartedActivity();
        assertEquals(TrainDoReportActivity.class.getName(), toReport.getComponent().getClassName());
        assertTrue(toReport.getBooleanExtra("isPreview", false));
    }

    @Test
    public void reportAwaitingReviewOnlySaysSo() {
        JalteNexStudentDetailActivity detail = openTask("7704");
        // Searching only inside rcJalteNex picks the row in that list rather than another view
        // with the same text.
        JalteNexTeacherDetailActivityTest.rowOf(detail.rcJalteNex, "评价中").performClick();
        assertEquals("老师还没有评价报告", ShadowToast.getTextOfLatestToast());
        // The toast takes the place of navigation: nothing is started.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** The training task as the course group's activity list opens it for a student. */
    private static JalteNexStudentDetailActivity openTask(String taskId) {
        Intent toDetail;
        // Only 7701 is reached by a tap in the course's activity list; any other id gets an intent
        // built by hand with that task id, course 3001 and a running status, after signing in and
        // entering the course.
        if ("7701".equals(taskId)) {
            // the seed course's running task, tapped in its activity list
            ClassGroupActivity group = ClassGroupActivityTest.openCourseFromHome("student");
            clickRow(findText(group, "Web 前端实训任务"));
            toDetail = nextScreen(group);
            assertEquals(JalteNexStudentDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        } else {
            signIn("student");
            ExamSettingsActivityTest.enterSeedCourse();
            toDetail = new Intent().putExtra("activityStatus", 1).putExtra("taskID", taskId).putExtra("courseID", "3001")
                    .putExtra("endDate", "2024-12-31").putExtra("taskStatus", 1).putExtra("isCommit", false);
        }
        JalteNexStudentDetailActivity detail = Robolectric.buildActivity(JalteNexStudentDetailActivity.class, toDetail).setup().get();
        // The name appears once the task's data has loaded, so callers get a screen that is ready
        // to use.
        waitUntil(() -> findText(detail, "李明") != null);
        return detail;
    }

    /** The report screen of the running task, with a fresh upload folder and the gallery allowed. */
    private TrainDoReportActivity photoReport() throws Exception {
        System.setProperty("cloudapp.bos.dir", Files.createTempDirectory("bos").toString());
        BosUtil.instance = null;
        JalteNexStudentDetailActivity detail = openTask("7701");
        detail.tvEditReport.performClick();
        TrainDoReportActivity report = Robolectric.buildActivity(TrainDoReportActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        waitUntil(() -> requests.text().contains("GetReportImg?ptTaskId=7701"));
        shadowOf(RuntimeEnvironment.application).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        return report;
    }

    /**
     * Clicks add, takes the picker request and answers it with one photo copied into the cache
     * folder.
     */
    private static void pickPhoto(TrainDoReportActivity report, String name) throws Exception {
        report.addPicLayout.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        ArrayList<PhotoModel> photos = new ArrayList<>();
        photos.add(new PhotoModel(photo(report, name).getPath()));
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
    }

    /**
     * Copies an image from ApiServer's resources into the activity's cache folder under the given
     * name, replacing any earlier copy, so each pick has a real file to upload.
     */
    private static File photo(Activity activity, String name) throws Exception {
        File photo = new File(activity.getCacheDir(), name);
        try (InputStream in = ApiServer.class.getResourceAsStream("data/files/blackboard.png")) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return photo;
    }
}
