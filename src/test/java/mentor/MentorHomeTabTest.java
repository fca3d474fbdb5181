/*
 * Tests mentor Q&A (答疑) end to end, starting from the home tab. They cover listing and paging,
 * course tabs, search, asking with a photo, replying, liking, recommending and deleting. Each test
 * goes through mentorTab or teacherSearch to sign in and reach the list, then drives the screens
 * one after another. next builds each following screen from the intent the previous one started.
 * Server calls are checked through request, which searches the request lines recorded by the
 * shared server. Asynchronous results are awaited with waitUntil before anything is asserted.
 */
package mentor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jg.cloudapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import homeCourse.aui.activity.SelectCourseContentActivity;
import imgSelector.model.PhotoModel;
import main.aui.activity.MainHomeActivity;
import main.aui.fragment.MainMentorFragment;
import mentor.presenter.model.Mentor;
import mentor.presenter.model.Reply;
import support.AppTestCase;

/** Mentor Q&A (答疑), reached from its home tab: browse, course questions, search, ask, reply, recommend and delete. */
public class MentorHomeTabTest extends AppTestCase {

    /** No subscribers left by earlier tests' screens; the server's lines recorded. */
    @Before
    public void fresh() throws Exception {
        freshProcess();
    }

    @Test
    public void teacherBrowsesTheQuestionsOfOwnCourses() {
        // The teacher's first page holds 20 questions across the teacher's own courses.
        MainHomeActivity home = mentorTab("teacher");
        MainMentorFragment tab = home.mentorFragment;
        assertEquals("答疑", ((TextView) home.findViewById(R.id.tvToolbarTitle)).getText().toString());
        assertNotNull(findText(tab.rcMentorCourse, "Java程序设计"));
        assertNotNull(findText(tab.rcMentorCourse, "数据结构"));
        // Teachers get no create button, whereas students do.
        assertEquals(View.GONE, tab.fabCreateMentor.getVisibility());
        assertEquals(20, tab.mentorListAdapter.getItemCount());
        // A count of 1 means the first request line holding this text, so the course list was
        // asked for exactly as shown.
        assertNotNull(request("GetMentorCourseList?teacherId=10001", 1));

        // A positive pull distance refreshes. It issues a second page=0 request (the second
        // matching line), and the list stays at 20, so a refresh replaces the rows instead of
        // appending them.
        pull(tab.refreshLayout, 400);
        waitUntil(() -> request("GetAllMentorList?teacherId=10001&filter=&page=0", 2) != null);
        waitUntil(() -> !tab.refreshLayout.isRefreshing());
        assertEquals(20, tab.mentorListAdapter.getItemCount());

        // A negative pull loads more. Page 1 adds 2 rows, taking 20 to 22.
        pull(tab.refreshLayout, -400);
        waitUntil(() -> tab.mentorListAdapter.getItemCount() == 22);
        assertNotNull(request("GetAllMentorList?teacherId=10001&filter=&page=1", 1));
        // an empty page after the last one adds nothing
        pull(tab.refreshLayout, -400);
        // The wait checks both that the page 2 request went out and that loading has finished, so
        // the unchanged count is read only after the empty answer is handled.
        waitUntil(() -> request("GetAllMentorList?teacherId=10001&filter=&page=2", 1) != null && !tab.refreshLayout.isLoading());
        assertEquals(22, tab.mentorListAdapter.getItemCount());
    }

    @Test
    public void picturesOnASecureAddressAreShown() {
        MainHomeActivity home = mentorTab("teacher");
        // The question's row in the list shows its image strip.
        assertEquals(View.VISIBLE, rowOf(findText(home.mentorFragment.rcMentor, "接口和抽象类怎么选？")).findViewById(R.id.rcImages).getVisibility());
        clickRow(findText(home.mentorFragment.rcMentor, "接口和抽象类怎么选？"));
        MentorDetailActivity detail = next(home, MentorDetailActivity.class);
        // Draining the looper lets the detail screen bind its images before the strip is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rcImages).getVisibility());
    }

    @Test
    public void studentSeesTheQuestionsOfJoinedCoursesOnly() {
        MainHomeActivity home = mentorTab("student");
        MainMentorFragment tab = home.mentorFragment;
        assertNotNull(findText(tab.rcMentorCourse, "Java程序设计"));
        // Courses the student hasn't joined don't appear in the course strip.
        assertNull(findText(tab.rcMentorCourse, "数据结构"));
        assertNull(findText(tab.rcMentorCourse, "高等数学"));
        assertEquals(3, tab.mentorListAdapter.getItemCount());
        // The student's list is requested by joined course ids, not by teacher id.
        assertNotNull(request("GetAllMentorListForStudent?courseIds=3001&filter=&page=0", 1));
        assertEquals(View.VISIBLE, tab.fabCreateMentor.getVisibility());
    }

    @Test
    public void courseQuestionsInAllAndRecommendedTabs() {
        MainHomeActivity home = mentorTab("teacher");
        clickRow(findText(home.mentorFragment.rcMentorCourse, "Java程序设计"));
        CourseMentorActivity course = next(home, CourseMentorActivity.class);
        waitUntil(() -> course.allMentorFragment.adapter != null && course.allMentorFragment.adapter.getItemCount() == 3);
        assertEquals("Java程序设计", ((TextView) course.findViewById(R.id.tvToolbarTitle)).getText().toString());
        // The all tab requests the course's questions with type=-1.
        assertNotNull(request("GetCourseMentorList?courseid=3001&type=-1&filter=&page=0", 1));

        ((View) findText(course.tabLayout, "推荐答疑").getParent()).performClick();
        // Tapping the second tab item moves the pager to index 1.
        assertEquals(1, course.viewPager.getCurrentItem());
        waitUntil(() -> course.recommendMentorFragment.adapter != null && course.recommendMentorFragment.adapter.getItemCount() == 1);
        assertNotNull(findText(course.recommendMentorFragment.recyclerView, "接口和抽象类怎么选？"));
        // The recommended tab requests type=1 and lists just the one recommended question.
        assertNotNull(request("GetCourseMentorList?courseid=3001&type=1&filter=&page=0", 1));
    }

    @Test
    public void aCourseListsItsOwnQuestions() {
        MainHomeActivity home = mentorTab("teacher");
        clickRow(findText(home.mentorFragment.rcMentorCourse, "数据结构"));
        CourseMentorActivity course = next(home, CourseMentorActivity.class);
        waitUntil(() -> course.allMentorFragment.adapter != null && course.allMentorFragment.adapter.getItemCount() > 0);
        assertEquals(2, course.allMentorFragment.adapter.getItemCount());
        assertNotNull(findText(course.allMentorFragment.recyclerView, "链表反转的递归写法看不懂"));

        // none of its questions is recommended
        ((View) findText(course.tabLayout, "推荐答疑").getParent()).performClick();
        // The wait covers the recommended fragment's view being created and its empty view being
        // shown.
        waitUntil(() -> course.recommendMentorFragment.vEmpty != null && course.recommendMentorFragment.vEmpty.getVisibility() == View.VISIBLE);
        assertEquals(0, course.recommendMentorFragment.adapter.getItemCount());
    }

    @Test
    public void searchInsideACourseKeepsOnlyItsMatches() {
        MainHomeActivity home = mentorTab("teacher");
        clickRow(findText(home.mentorFragment.rcMentorCourse, "数据结构"));
        CourseMentorActivity course = next(home, CourseMentorActivity.class);
        // Search opened from inside a course applies that course's scope.
        course.findViewById(R.id.iconToolbarRight).performClick();
        MentorSearchActivity search = next(course, MentorSearchActivity.class);
        search(search, "红黑");
        waitUntil(() -> search.rcMentor.getAdapter().getItemCount() > 0);
        // Only the one question of this course that matches the word is found.
        assertEquals(1, search.rcMentor.getAdapter().getItemCount());
        assertNotNull(findText(search, "红黑树一定要学吗"));
    }

    @Test
    public void studentSearchesQuestions() {
        MainHomeActivity home = mentorTab("student");
        home.findViewById(R.id.iconToolbarRight).performClick();
        MentorSearchActivity search = next(home, MentorSearchActivity.class);

        search(search, "泛型擦除");
        // The wait ends when the no-results hint text is set. The header is then hidden.
        waitUntil(() -> "没有找到相关结果".contentEquals(search.tvSearchHint.getText()));
        assertEquals(View.GONE, search.tvSearchHeader.getVisibility());
        // The keyword is sent percent-encoded as UTF-8 in the filter parameter.
        assertNotNull(request("GetAllMentorListForStudent?courseIds=3001&filter=%E6%B3%9B%E5%9E%8B%E6%93%A6%E9%99%A4&page=0", 1));

        search(search, "String");
        waitUntil(() -> findText(search, "为什么String是不可变的？") != null);
        // A search with results shows the header and hides the no-results hint.
        assertEquals(View.VISIBLE, search.tvSearchHeader.getVisibility());
        assertEquals(View.GONE, search.tvSearchHint.getVisibility());
    }

    @Test
    public void teacherSearchesAWordThenOneWithoutMatch() {
        // the one match stands on the list's second page
        MentorSearchActivity search = teacherSearch("红黑树");
        assertEquals(1, search.rcMentor.getAdapter().getItemCount());
        assertNotNull(findText(search, "红黑树一定要学吗"));

        // the rows of the word before go
        search(search, "多线程死锁");
        waitUntil(() -> "没有找到相关结果".contentEquals(search.tvSearchHint.getText()));
        // The rows of the earlier keyword are cleared, leaving 0, instead of staying in the list.
        assertEquals(0, search.rcMentor.getAdapter().getItemCount());
    }

    @Test
    public void deletingOneFoundQuestionKeepsTheOthersListed() {
        MentorSearchActivity search = teacherSearch("排序");
        // Both matches are needed, so that deleting one leaves another row behind.
        assertEquals(2, search.rcMentor.getAdapter().getItemCount());
        questionMore(search.rcMentor, "快速排序最坏情况是什么时候");
        ShadowLooper.idleMainLooper();
        chooseFromSheet("删除");
        waitUntil(() -> search.rcMentor.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(findText(search.rcMentor, "堆排序是稳定的吗"));
        // The header stays visible while at least one result remains.
        assertEquals(View.VISIBLE, search.tvSearchHeader.getVisibility());
        assertEquals(View.GONE, search.tvSearchHint.getVisibility());
        // the row that moved up opens its own question
        clickRow(findText(search.rcMentor, "堆排序是稳定的吗"));
        // The remaining row now sits in the first position, and the asserted id 5017 shows that
        // the intent carries that row's own question.
        assertEquals(5017, ((Mentor) nextScreen(search).getSerializableExtra("mentor")).getId());
    }

    @Test
    public void cancelRestoresTheLastKeyword() {
        MentorSearchActivity search = teacherSearch("递归");
        // A new search is started and a new word typed, but the word is never submitted.
        search.vStartSearch.performClick();
        search.edtSearch.setText("链表");
        ((View) findText(search, "取消").getParent()).performClick();
        assertEquals("递归", search.edtSearch.getText().toString());
        // After cancelling, the field holds the last submitted word and is locked again until
        // vStartSearch is tapped.
        assertFalse(search.edtSearch.isEnabled());
        assertEquals(View.VISIBLE, search.vStartSearch.getVisibility());
    }

    @Test
    public void studentAsksAQuestionWithAPhoto() throws Exception {
        MainHomeActivity home = mentorTab("student");
        home.mentorFragment.fabCreateMentor.performClick();
        CreateMentorActivity create = next(home, CreateMentorActivity.class);
        pickCourse(create, "Java程序设计");
        assertEquals("Java程序设计", create.tvCourseName.getText().toString());

        // Granting the storage permission up front lets tapping the grid go straight to the
        // picture sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // This clicks the grid's first cell, with no view and an id of 0.
        create.gridView.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        chooseFromSheet("从相册选择");
        // The gallery is opened for a result, and the test delivers that result itself with a list
        // of PhotoModel entries.
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        ArrayList<PhotoModel> photos = new ArrayList<>();
        // The picture is a PNG written into the cache directory, so the path points at a real
        // image file.
        photos.add(new PhotoModel(picture(create).getAbsolutePath()));
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        create.edtTitle.setText("抽象类能有构造方法吗");
        create.edtContent.setText("抽象类不能实例化，那它的构造方法给谁用？");
        // The toolbar's right icon publishes the question.
        create.findViewById(R.id.iconToolbarRight).performClick();

        // The screen finishes once publishing succeeds.
        waitUntil(create::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The image is uploaded before the question is added, and the imgUrls checked below ends
        // in the picked file's name.
        assertNotNull(request("UploadExerciseImg", 1));
        String ask = request("AddMentorQuestion", 1);
        assertTrue(ask, ask.contains("\"courseId\":3001") && ask.contains("\"askUserId\":20001")
                && ask.contains("抽象类能有构造方法吗") && ask.contains("\"imgUrls\":\"http://127.0.0.1/files/blackboard.png\""));
        // the Q&A tab loads again
        waitUntil(() -> request("GetAllMentorListForStudent", 2) != null);
    }

    @Test
    public void askingNeedsACourseAndSomeContent() {
        MainHomeActivity home = mentorTab("student");
        home.mentorFragment.fabCreateMentor.performClick();
        CreateMentorActivity create = next(home, CreateMentorActivity.class);
        View publish = create.findViewById(R.id.iconToolbarRight);
        create.edtTitle.setText("抽象类能有构造方法吗");
        publish.performClick();
        // The missing-course check runs synchronously, so the toast is read with no wait.
        assertEquals("请选择班课", ShadowToast.getTextOfLatestToast());

        pickCourse(create, "Java程序设计");
        // A title made of a single space counts as no content.
        create.edtTitle.setText(" ");
        publish.performClick();
        waitUntil(() -> "请输入答疑内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());
        // A null result means the add request was never sent.
        assertNull(request("AddMentorQuestion", 1));
    }

    @Test
    public void teacherRepliesAndLikesInQuestionDetail() {
        MainHomeActivity home = mentorTab("teacher");
        MentorDetailActivity detail = openQuestion(home, "为什么String是不可变的？");
        assertNotNull(findText(detail.hotReplyView, "s = s + \"a\" 让s指向了一个新的字符串对象，原来的对象没有变。"));
        // The question has 2 replies, and its hot reply is shown above the list.
        assertEquals(2, detail.adapter.getReplyCount());

        replyRow(detail, 6002).findViewById(R.id.vZanCount).performClick();
        // The like is confirmed by the row's like count turning to "3".
        waitUntil(() -> "3".contentEquals(((TextView) replyRow(detail, 6002).findViewById(R.id.tvZanCount)).getText()));
        String zan = request("ZanMentorReply", 1);
        assertTrue(zan, zan.contains("\"replyId\":6002") && zan.contains("\"userId\":10001"));

        detail.edtReply.setText("对，String的内容放在不可修改的数组里。");
        detail.tvPublishReply.performClick();
        waitUntil(() -> detail.adapter.getReplyCount() == 3);
        assertNotNull(findText(detail.recyclerView, "对，String的内容放在不可修改的数组里。"));
        String reply = request("CreateMentorReply", 1);
        // A reply made from the question page is top level (parentId 0) and flagged as a teacher's
        // reply.
        assertTrue(reply, reply.contains("\"mentorQuestionId\":5001") && reply.contains("\"parentId\":0")
                && reply.contains("\"isTeacherReply\":true"));
        // the Q&A tab counts the new reply
        View row = rowOf(findText(home.mentorFragment.rcMentor, "为什么String是不可变的？"));
        // The row for the question in the Q&A tab, found before the wait, shows the new reply
        // count of 5.
        waitUntil(() -> "5".contentEquals(((TextView) row.findViewById(R.id.tvReplyCount)).getText()));
    }

    @Test
    public void teacherAnswersAReplyInTheReplyDetail() {
        MainHomeActivity home = mentorTab("teacher");
        MentorDetailActivity detail = openQuestion(home, "为什么String是不可变的？");
        // Tapping a reply row opens that reply's floor.
        replyRow(detail, 6001).performClick();
        MentorReplyDetailActivity floor = next(detail, MentorReplyDetailActivity.class);
        waitUntil(() -> containing(floor.recyclerView, "那StringBuilder为什么可以改？") != null);
        containing(floor.recyclerView, "那StringBuilder为什么可以改？").performClick();
        // Tapping a sub-reply points the input at its author, as the hint shows.
        assertEquals("回复李明", floor.edtReply.getHint().toString());

        floor.edtReply.setText("它可以扩容，改的是同一个对象。");
        floor.tvPublishReply.performClick();
        waitUntil(() -> containing(floor.recyclerView, "它可以扩容，改的是同一个对象。") != null);
        String reply = request("CreateMentorReply", 1);
        // baseId is the floor's reply (6001) and parentId the sub-reply being answered (6003),
        // together with that sub-reply's author name.
        assertTrue(reply, reply.contains("\"baseId\":6001") && reply.contains("\"parentId\":6003")
                && reply.contains("\"parentUserName\":\"李明\""));
        // the question's page counts it under that floor (two replies shown, then the count)
        waitUntil(() -> findText(replyRow(detail, 6001), "共3条回复") != null);
    }

    @Test
    public void likingTheHotReplyInTheListCountsAboveToo() {
        MentorDetailActivity detail = openQuestion(mentorTab("teacher"), "为什么String是不可变的？");
        replyRow(detail, 6001).findViewById(R.id.vZanCount).performClick();
        // Liking reply 6001 in the list changes its count to 13.
        waitUntil(() -> "13".contentEquals(((TextView) replyRow(detail, 6001).findViewById(R.id.tvZanCount)).getText()));
        // The hot reply is the same reply as 6001, so its copy above the list shows the same
        // count.
        assertEquals("13", ((TextView) detail.hotReplyView.findViewById(R.id.tvZanCount)).getText().toString());
    }

    @Test
    public void answeringAnotherFloorLeavesTheHotReply() {
        MentorDetailActivity detail = openQuestion(mentorTab("teacher"), "为什么String是不可变的？");
        replyRow(detail, 6002).performClick();
        MentorReplyDetailActivity floor = next(detail, MentorReplyDetailActivity.class);
        floor.edtReply.setText("对，用 == 比较的是引用。");
        floor.tvPublishReply.performClick();
        waitUntil(() -> containing(floor.recyclerView, "对，用 == 比较的是引用。") != null);
        // The new sub-reply also shows up under floor 6002 in the question's list.
        waitUntil(() -> containing(replyRow(detail, 6002), "对，用 == 比较的是引用。") != null);
        assertNotNull(findText(detail.hotReplyView, "s = s + \"a\" 让s指向了一个新的字符串对象，原来的对象没有变。"));
        // The hot reply still shows its own text, not floor 6002's.
        assertNull(findText(detail.hotReplyView, "可以用 == 比较一下前后两个对象。"));
    }

    @Test
    public void openingAQuestionReportsTheView() {
        openQuestion(mentorTab("student"), "为什么String是不可变的？");
        // Opening a question sends a view-count request whose body carries the question id under
        // the key spelled metorQuestionId.
        waitUntil(() -> request("UpdateMentorQuesViewCount {\"metorQuestionId\":5001}", 1) != null);
    }

    @Test
    public void teacherRecommendsAndDeletesFromTheList() {
        MainHomeActivity home = mentorTab("teacher");
        RecyclerView list = home.mentorFragment.rcMentor;
        questionMore(list, "为什么String是不可变的？");
        ShadowLooper.idleMainLooper();
        // The same more sheet offers "设为推荐" here and "取消推荐" the second time, so it reflects the
        // recommendation state.
        chooseFromSheet("设为推荐");
        waitUntil(() -> "设为推荐成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(request("UpdateMentorQuestionToCream {\"MentorQuestionId\":5001,\"IsCream\":true}", 1));
        questionMore(list, "为什么String是不可变的？");
        ShadowLooper.idleMainLooper();
        chooseFromSheet("取消推荐");
        waitUntil(() -> "取消推荐成功".equals(ShadowToast.getTextOfLatestToast()));

        questionMore(list, "接口和抽象类怎么选？");
        ShadowLooper.idleMainLooper();
        chooseFromSheet("删除");
        // A successful delete removes the row, taking 20 to 19.
        waitUntil(() -> home.mentorFragment.mentorListAdapter.getItemCount() == 19);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(request("DelMentorQuestion {\"MentorQuestionId\":5002,\"UserId\":10001}", 1));
    }

    @Test
    public void aRefusedDeleteKeepsTheQuestion() {
        MainHomeActivity home = mentorTab("teacher");
        questionMore(home.mentorFragment.rcMentor, "链表反转的递归写法看不懂");
        ShadowLooper.idleMainLooper();
        chooseFromSheet("删除");
        // The server refuses this delete, the toast says so, and all 20 rows remain.
        waitUntil(() -> "您没有权限删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, home.mentorFragment.mentorListAdapter.getItemCount());
    }

    // ---- steps ----

    /** Home for the user with the Q&A tab picked and its first page listed. */
    private static MainHomeActivity mentorTab(String user) {
        signIn(user);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        // the course tab's list is what a student's joined courses are read from
        waitUntil(() -> findText(home, "Java程序设计") != null);
        ((View) findText(home.tabLayout, "答疑").getParent()).performClick();
        // The wait ends when the first page of questions is in the adapter.
        waitUntil(() -> home.mentorFragment.mentorListAdapter.getItemCount() > 0);
        return home;
    }

    private static MentorDetailActivity openQuestion(MainHomeActivity home, String title) {
        clickRow(findText(home.mentorFragment.rcMentor, title));
        MentorDetailActivity detail = next(home, MentorDetailActivity.class);
        // The wait ends when the question's replies have loaded, so callers can look up reply
        // rows.
        waitUntil(() -> detail.adapter.getReplyCount() > 0);
        return detail;
    }

    /** The teacher's search screen, opened from the Q&A tab, with the rows found for the word. */
    private static MentorSearchActivity teacherSearch(String keyword) {
        MainHomeActivity home = mentorTab("teacher");
        home.findViewById(R.id.iconToolbarRight).performClick();
        MentorSearchActivity search = next(home, MentorSearchActivity.class);
        search(search, keyword);
        // The wait ends only when rows appear, so callers must pass a word that has at least one
        // match.
        waitUntil(() -> search.rcMentor.getAdapter().getItemCount() > 0);
        return search;
    }

    private static void pickCourse(CreateMentorActivity create, String courseName) {
        // The course picker is started for a result, and the picker screen is then built from that
        // same intent.
        create.fabSelectCourse.performClick();
        ShadowActivity.IntentForResult started = shadowOf(create).getNextStartedActivityForResult();
        SelectCourseContentActivity select = Robolectric.buildActivity(SelectCourseContentActivity.class, started.intent).setup().get();
        clickRow(findText(select, courseName));
        // The picker's result code and intent are handed back to the create screen by hand, as a
        // result from the system would be.
        shadowOf(create).receiveResult(started.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    private static void search(MentorSearchActivity search, String keyword) {
        // The field is locked until vStartSearch is tapped (see cancelRestoresTheLastKeyword), so
        // the tap has to come before the text is set.
        search.vStartSearch.performClick();
        search.edtSearch.setText(keyword);
        // This fires the keyboard's search action, the way a search is submitted.
        search.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void questionMore(RecyclerView list, String title) {
        // Opens the more sheet of the row that shows the title.
        rowOf(findText(list, title)).findViewById(R.id.vMore).performClick();
    }

    /** The reply's row in the question's list (the hot reply above the list is a copy). */
    private static View replyRow(MentorDetailActivity detail, int replyId) {
        RecyclerView list = detail.recyclerView;
        // Only the rows currently laid out are scanned, so a reply scrolled off screen ends in the
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child is mapped to its adapter position and then to its item. The null check
            // skips positions that hold no reply.
            Reply reply = detail.adapter.getItem(list.getChildAdapterPosition(list.getChildAt(i)));
            if (reply != null && reply.getId() == replyId) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no reply " + replyId);
    }

    /**
     * Checks the started intent's target class, then creates and resumes a new instance from that
     * intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static File picture(Activity activity) throws Exception {
        File picture = new File(activity.getCacheDir(), "blackboard.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The picture is a 40 by 30 bitmap. PNG is lossless, so the quality of 100 has no
            // effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** The nth request line that holds the text, or null. */
    private String request(String text, int nth) {
        // The loop runs over a copy of the recorded lines, so lines added while it runs don't
        // disturb it.
        for (String line : new ArrayList<>(requests)) {
            // nth is counted down only on lines that hold the text. For example, with nth 2 the
            // first match brings it to 1 and the second match reaches 0 and is returned.
            if (line.contains(text) && --nth == 0) {
                return line;
            }
        }
        return null;
    }

    /** The first text view under root whose text holds the part, or null. */
    private static TextView containing(View root, String part) {
        // The match is a substring test, so text around the part is allowed.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        // The search is depth first, taking children in order and returning the first match.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = containing(((ViewGroup) root).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
