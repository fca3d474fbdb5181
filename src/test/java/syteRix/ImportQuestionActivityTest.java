/*
 * Covers the question-bank import screen, opened from the exercise editor. An empty bank shows a
 * hint, and filtering by course structure reloads with a structId. Selecting and importing a
 * question returns it to the editor, and a search with no hits shows its own hint. ServerLog is
 * used to check the query strings that were sent.
 */
package syteRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jg.cloudapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;

import support.AppTestCase;

public class ImportQuestionActivityTest extends AppTestCase {
    @Rule
    public final ExamSettingsActivityTest.ServerLog requests = new ExamSettingsActivityTest.ServerLog();

    @Test
    public void teacherImportsQuestionFromBankFilteredByCourseStructure() {
        signIn("teacher");
        ExamSettingsActivityTest.enterSeedCourse();
        ExamSettingsActivity settings = Robolectric.buildActivity(ExamSettingsActivity.class,
                new Intent().putExtra("exerciseType", 5)).setup().get();
        settings.tvSetExam.performClick();
        CreateExamActivity exam = Robolectric.buildActivity(CreateExamActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        exam.examOperator.repositoryContainer.performClick();
        ImportQuestionActivity bank = Robolectric.buildActivity(ImportQuestionActivity.class,
                shadowOf(exam).getNextStartedActivity()).setup().get();
        // The bank loads asynchronously, and the visible hint marks that the first, empty page has
        // arrived.
        waitUntil(() -> bank.tvHint.getVisibility() == View.VISIBLE);
        assertEquals("题库中暂无题目", bank.tvHint.getText().toString());

        bank.drawerFilter.performClick();
        waitUntil(() -> findText(bank.rcFilter, "Java程序设计") != null);
        findText(bank.rcFilter, "Java程序设计").performClick();
        waitUntil(() -> findText(bank.rcFilter, "面向对象") != null);
        // Confirming the filter only after the course's structure entries have loaded sends
        // structId=1.
        bank.findViewById(R.id.tvEnsureFilter).performClick();
        waitUntil(() -> CreateExamActivityTest.showsText(bank.rcContent, "下列哪个关键字用于定义类？"));
        assertTrue(requests.text().contains("GetQuestionBankPageList?structId=1&"));

        View firstQuestion = bank.rcContent.getChildAt(0);
        findText(firstQuestion, "选择").performClick();
        // Selecting updates the counter and turns the row's button into 取消选择.
        assertEquals("已选1题", bank.tvTotalSelected.getText().toString());
        assertTrue(findText(firstQuestion, "取消选择") != null);
        bank.tvImportSelected.performClick();
        assertTrue(bank.isFinishing());
        waitUntil(() -> CreateExamActivityTest.showsText(exam.rcExam, "下列哪个关键字用于定义类？"));
        assertTrue(exam.tvToolbarRight.hasOnClickListeners());
    }

    @Test
    public void searchWithoutResultsSaysNothingFound() {
        signIn("teacher");
        ImportQuestionActivity bank = Robolectric.buildActivity(ImportQuestionActivity.class).setup().get();
        waitUntil(() -> bank.tvHint.getVisibility() == View.VISIBLE);
        bank.vStartSearch.performClick();
        bank.edtSearch.setText("泛型");
        bank.tvToolbarRight.performClick();
        waitUntil(() -> "没有搜索到相关题目".equals(bank.tvHint.getText().toString()));
        // The keyword travels URL-encoded as UTF-8 in the query string.
        assertTrue(requests.text().contains("keyword=%E6%B3%9B%E5%9E%8B"));
    }
}
