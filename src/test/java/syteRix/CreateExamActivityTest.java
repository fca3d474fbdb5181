/*
 * Drives the exercise editor flow with Robolectric: ExamSettingsActivity starts
 * CreateExamActivity, whose action sheet starts CreateQuestionActivity. Started screens are not
 * run; their intents are captured through the shadow and built by hand. The tests cover question
 * validation, gallery picture uploads and the save request that ServerLog records. The static
 * helpers fill, check and search view trees, and other tests in the package reuse them. The main
 * looper is idled after taps so that posted UI work has run before the assertions.
 */
package syteRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jg.cloudapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import support.AppTestCase;
import syteRix.presenter.model.QuestionBean;

public class CreateExamActivityTest extends AppTestCase {
    @Rule
    public final ExamSettingsActivityTest.ServerLog requests = new ExamSettingsActivityTest.ServerLog();

    @Test
    public void teacherAddsSingleChoiceQuestionAndSavesTheTest() {
        signIn("teacher");
        ExamSettingsActivityTest.enterSeedCourse();
        ExamSettingsActivity settings = Robolectric.buildActivity(ExamSettingsActivity.class,
                new Intent().putExtra("exerciseType", 5)).setup().get();
        settings.tvSetExam.performClick();
        CreateExamActivity exam = Robolectric.buildActivity(CreateExamActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The exercise has no questions yet, so saving is off: the toolbar action has no listener.
        assertFalse(exam.tvToolbarRight.hasOnClickListeners());

        // Position 0 of the type grid is single choice, which the editor confirms with its 添加单选题
        // title.
        CreateQuestionActivity question = openQuestionEditor(exam, 0);
        assertTrue(findText(question, "添加单选题") != null);
        fillChoiceQuestion(question, "Java 中表示字符串的类是？", "int", "String");
        // Option indexes are zero-based, so 1 marks "String" as the correct answer.
        check(question, 1);
        question.tvToolbarRight.performClick();
        assertTrue(question.isFinishing());
        // The saved question reaches the exam list through posted work, so the looper is idled
        // before rcExam is searched.
        ShadowLooper.idleMainLooper();
        assertTrue(showsText(exam.rcExam, "Java 中表示字符串的类是？"));

        exam.tvToolbarRight.performClick();
        // Saving the exercise finishes the settings screen after the request, so waiting for that
        // finish also waits until the request is in the log.
        waitUntil(settings::isFinishing);
        assertTrue(requests.text().contains("POST /api/app/MyCourseGroupActivityAppV3/CreateEditExercise"));
        assertTrue(requests.text().contains("\"quesTitle\":\"Java 中表示字符串的类是？\""));
        // Course 3001 comes from the course cached by enterSeedCourse.
        assertTrue(requests.text().contains("\"cubeCourseId\":3001"));
    }

    @Test
    public void teacherAddsPictureQuestionFromGallery() throws Exception {
        signIn("teacher");
        ExamSettingsActivityTest.enterSeedCourse();
        ExamSettingsActivity settings = Robolectric.buildActivity(ExamSettingsActivity.class,
                new Intent().putExtra("exerciseType", 5)).setup().get();
        settings.tvSetExam.performClick();
        CreateExamActivity exam = Robolectric.buildActivity(CreateExamActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The new-question area opens the action sheet. Its gvOther grid holds the other types,
        // and item 1 there leads to a picture question, which then asks for a source in a dialog.
        exam.examOperator.questionContainer.performClick();
        ShadowLooper.idleMainLooper();
        GridView otherTypes = exam.actionSheetDialog.getView().findViewById(R.id.gvOther);
        otherTypes.performItemClick(null, 1, 0);
        ShadowLooper.idleMainLooper();
        ListView sources = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Choosing item 1 of the source list starts a picker for a result with request code 9801,
        // which the result below must answer.
        sources.performItemClick(sources.getChildAt(1), 1, 0);
        ShadowActivity.IntentForResult pick = shadowOf(exam).getNextStartedActivityForResult();
        assertEquals(9801, pick.requestCode);

        // Copies a server resource into the cache dir under a new name, so the upload request can
        // be matched by that name.
        File picture = new File(exam.getCacheDir(), "circuit.png");
        try (InputStream in = ApiServer.class.getResourceAsStream("data/files/blackboard.png")) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Returning a file Uri as the picker result starts the upload. The question is added only
        // after the reply arrives, hence the wait.
        shadowOf(exam).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> exam.questions.size() == 1);
        assertTrue(requests.text().contains("POST /api/app/MyCourseGroupActivityAppV3/UploadExerciseImg"));
        assertTrue(requests.text().contains("\"name\":\"circuit.png\""));
        assertEquals(5, exam.questions.get(0).getQuesType());
        // The question keeps the URL returned by the server, not the local file path. Having a
        // question also turns saving on.
        assertEquals("http://127.0.0.1/files/blackboard.png", exam.questions.get(0).getImageUrls());
        assertTrue(exam.tvToolbarRight.hasOnClickListeners());
    }

    @Test
    public void teacherAddsAtMostThreePicturesWhenEditingAQuestion() throws Exception {
        signIn("teacher");
        QuestionBean saved = new QuestionBean();
        saved.setQuesId("1");
        saved.setQuesType(0);
        saved.setQuesTitle("Java 中表示字符串的类是？");
        // Opens the editor directly with a saved single-choice question; "questionBeen" is the
        // list extra, passed empty here.
        CreateQuestionActivity question = Robolectric.buildActivity(CreateQuestionActivity.class, new Intent()
                .putExtra("typeId", 0).putExtra("questionBean", saved).putExtra("questionBeen", new ArrayList<>())
                .putExtra("exerciseType", 5)).setup().get();
        ShadowLooper.idleMainLooper();
        View addPicture = question.questionView.findViewById(R.id.ivUploadPic);
        ViewGroup pictures = question.questionView.findViewById(R.id.flowLayout);
        File picture = new File(question.getCacheDir(), "circuit.png");
        try (InputStream in = ApiServer.class.getResourceAsStream("data/files/blackboard.png")) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Each round taps add, picks the gallery entry from the sheet, returns the same file and
        // waits for one more picture in the flow layout. count is a final copy of the loop
        // variable, so the lambda can capture it.
        for (int shown = 1; shown <= 3; shown++) {
            addPicture.performClick();
            chooseFromSheet(question.getString(R.string.upload_from_gallery));
            ShadowActivity.IntentForResult pick = shadowOf(question).getNextStartedActivityForResult();
            shadowOf(question).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            int count = shown;
            waitUntil(() -> pictures.getChildCount() == count);
        }
        // the third picture fills the last slot, so adding is switched off
        assertFalse(addPicture.hasOnClickListeners());
    }

    @Test
    public void questionNeedsTitleOptionTextsAndAnAnswer() {
        signIn("teacher");
        CreateQuestionActivity question = Robolectric.buildActivity(CreateQuestionActivity.class, new Intent()
                .putExtra("typeId", 0).putExtra("questionBeen", new ArrayList<>()).putExtra("exerciseType", 5))
                .setup().get();
        // Checks run in order: title, then each option text, then an answer. Each failed save
        // shows its toast and leaves the editor open.
        question.tvToolbarRight.performClick();
        assertEquals("请输入题目", ShadowToast.getTextOfLatestToast());

        // The empty second option fails the option check even though the title is now filled.
        fillChoiceQuestion(question, "Java 中表示字符串的类是？", "int", "");
        question.tvToolbarRight.performClick();
        assertEquals("请填写选项内容", ShadowToast.getTextOfLatestToast());

        fillChoiceQuestion(question, "Java 中表示字符串的类是？", "int", "String");
        question.tvToolbarRight.performClick();
        assertEquals("请设置正确答案", ShadowToast.getTextOfLatestToast());
        assertFalse(question.isFinishing());
    }

    @Test
    public void voteQuestionNeedsNoAnswer() {
        signIn("teacher");
        // Type 6 is the vote form, which needs no correct answer, so a title and two filled
        // options are enough to finish.
        CreateQuestionActivity question = Robolectric.buildActivity(CreateQuestionActivity.class, new Intent()
                .putExtra("typeId", 0).putExtra("questionBeen", new ArrayList<>()).putExtra("exerciseType", 6))
                .setup().get();
        fillChoiceQuestion(question, "下次课想先讲哪一部分？", "集合", "线程");
        question.tvToolbarRight.performClick();
        assertTrue(question.isFinishing());
    }

    /** Taps 新建题目 and the question type at the position in the dialog, and opens the editor. */
    static CreateQuestionActivity openQuestionEditor(CreateExamActivity exam, int typePosition) {
        exam.examOperator.questionContainer.performClick();
        // Idling lets the action sheet appear before its type grid is looked up.
        ShadowLooper.idleMainLooper();
        GridView types = exam.actionSheetDialog.getView().findViewById(R.id.gv);
        types.performItemClick(null, typePosition, 0);
        ShadowLooper.idleMainLooper();
        // The exam screen's start is captured, so the intent is first checked to target
        // CreateQuestionActivity and then used to build it.
        Intent toQuestion = shadowOf(exam).getNextStartedActivity();
        assertEquals(CreateQuestionActivity.class.getName(), toQuestion.getComponent().getClassName());
        return Robolectric.buildActivity(CreateQuestionActivity.class, toQuestion).setup().get();
    }

    /**
     * Idles first so the option rows exist. Options fill the edtOption fields in view-tree order.
     * Passing more options than there are rows throws IndexOutOfBoundsException, and fewer leaves
     * the remaining rows untouched.
     */
    static void fillChoiceQuestion(CreateQuestionActivity question, String title, String... options) {
        ShadowLooper.idleMainLooper();
        ((EditText) question.questionView.findViewById(R.id.edtQuestion)).setText(title);
        List<View> optionEdits = findAll(question.questionView, R.id.edtOption);
        for (int i = 0; i < options.length; i++) {
            ((EditText) optionEdits.get(i)).setText(options[i]);
        }
    }

    static void check(CreateQuestionActivity question, int option) {
        // The index counts all cbOption views in tree order. The views are fetched again after
        // idling, so the assertion reads them as they are after the posted work.
        findAll(question.questionView, R.id.cbOption).get(option).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((CompoundButton) findAll(question.questionView, R.id.cbOption).get(option)).isChecked());
    }

    /**
     * Depth-first, pre-order search that includes the root. Unlike findViewById, it returns every
     * match, in tree order, and the option helpers rely on that order.
     */
    static List<View> findAll(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /**
     * Returns true as soon as any TextView in the tree, root included, contains the substring.
     * EditText is a TextView, so typed input also counts.
     */
    static boolean showsText(View root, String part) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }
}
