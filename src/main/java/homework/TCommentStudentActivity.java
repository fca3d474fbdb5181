/*
 * Lets a teacher page through a list of students' homework answers and comment on each one.
 * onCreate registers with EventBus, reads the list, status and start position from the intent, and
 * builds the pager only if the start position names a student. Comment templates arrive as a
 * sticky event and go into the same adapter that initView configures. A comment submitted from a
 * page goes through the presenter. On success, the page leaves edit mode and a CommentStudentEvent
 * is posted so other screens can update that student.
 */
package homework;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.viewPager.SlidingConfigViewPager;

import homework.adapter.BrowseStudentVPAdapter;
import homework.event.CommentStudentEvent;
import homework.event.GetCommentTemplateEvent;
import homework.presenter.HomeworkDetailPresenter;
import homework.presenter.model.HomeworkStudentBean;
import homework.presenter.view.CommentView;
import homework.view.TeacherCommentView;

import java.io.Serializable;
import java.util.ArrayList;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import utils.AcUtils;
import utils.DateUtils;
import utils.DisplayImgUtils;
import utils.ToastUtils;

import webApi.model.PostTeacherComment;

public class TCommentStudentActivity extends BaseActivity implements CommentView {

    @BindView(R.id.vpStudent)
    public SlidingConfigViewPager vpStudent;
    @BindView(R.id.tvLast)
    public TextView tvLast;
    @BindView(R.id.tvNext)
    public TextView tvNext;
    @BindView(R.id.tvIndicator)
    public TextView tvIndicator;
    @BindView(R.id.tvToolbarTitle)
    public TextView tvToolbarTitle;
    @BindView(R.id.vIndicator)
    public View vIndicator;
    @BindView(R.id.vBottomDivider)
    public View vBottomDivider;
    public HomeworkDetailPresenter presenter;
    public BrowseStudentVPAdapter adapter;
    public ArrayList<HomeworkStudentBean> students;
    public HomeworkStudentBean student;
    /**
     * Index in students of the page to open first, read from the intent with a default of 0.
     */
    public int position;
    /**
     * Passed unchanged to the adapter; it defaults to 1 when the intent has no "status" extra.
     */
    public int status;
    public int enabledColor;
    public int disabledColor;

    /**
     * Comment view of the page whose submit is in flight, kept so the success callback can take it
     * out of edit mode.
     */
    public TeacherCommentView commentView;

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_t_comment_student;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a GetCommentTemplateEvent is already sticky, EventBus delivers it during this call,
        // before readIntent. The adapter is then created with a still-null student list, and
        // initView later hands it the list.
        EventBus.getDefault().register(this);
        presenter = new HomeworkDetailPresenter(context);
        readIntent();
        loadCurrentStudent();
        if (student == null) {
            return;
        }
        initView();

    }

    /**
     * Handles both arrival orders: if the adapter does not exist yet, it is created here and
     * initView reuses it; otherwise the templates replace the old ones and the pager is refreshed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getCommentTemplates(GetCommentTemplateEvent event) {
        ArrayList<String> templateList = event.getCommentTemplates();
        if (adapter == null) {
            adapter = new BrowseStudentVPAdapter(context, students);
            adapter.setCommentTemplates(templateList);
        } else {
            adapter.setCommentTemplates(templateList);
            adapter.notifyDataSetChanged();
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            status = intent.getIntExtra("status", 1);
            Serializable serializable = intent.getSerializableExtra("students");
            position = intent.getIntExtra("position", 0);
            // Only an ArrayList is accepted; the cast does not check element types.
            if (serializable != null && serializable instanceof ArrayList) {
                students = (ArrayList<HomeworkStudentBean>) serializable;
            }
        }
        // finish() does not stop onCreate, so a missing list also yields a null student in
        // loadCurrentStudent, which makes onCreate return before initView.
        if (students == null) {
            finish();
        }

    }

    /**
     * Returns null for a null list or an index outside 0..size-1, which is how a bad start
     * position ends the screen.
     */
    private HomeworkStudentBean getStudent(int position) {
        if (students != null && position >= 0 && position < students.size()) {
            return students.get(position);
        }
        return null;
    }

    private void loadCurrentStudent() {
        student = getStudent(position);
        // As with readIntent, finish() does not stop onCreate, so onCreate skips initView for a
        // null student.
        if (student == null) {
            finish();
        }
    }

    private void initView() {
        ToolbarHelper.initWithNormalBack(context, "");
        // The title is set here because ViewPager does not report a page as selected when the
        // requested item is already current, so the page listener below would not fire for the
        // first page.
        updateTitle(student);
        Resources resources = context.getResources();
        enabledColor = resources.getColor(R.color.cor_5895ff);
        disabledColor = resources.getColor(R.color.cor_999999);
        // Steps from the pager's current item rather than the position field, which only holds the
        // start page; the bounds check leaves the first page as it is.
        tvLast.setOnClickListener(view -> {
            int current = vpStudent.getCurrentItem();
            int pre = current - 1;
            if (pre >= 0 && pre < students.size()) {
                goToPosition(pre);
            }
        });


        tvNext.setOnClickListener(view -> {
            int current = vpStudent.getCurrentItem();
            int next = current + 1;
            if (next >= 0 && next < students.size()) {
                goToPosition(next);
            }
        });

        // The adapter is non-null here when the sticky template event arrived during register in
        // onCreate.
        if (adapter == null) {
            adapter = new BrowseStudentVPAdapter(context, students);
        } else {
            adapter.setStudentBeen(students);
        }
        adapter.setStatus(status);
        adapter.pictureLoader((ivPic, picPath) -> {
            DisplayImgUtils.loadHomeworkPicture(context, ivPic, picPath);
        });
        // The lambda's commentView parameter shadows the field, so this.commentView is needed to
        // keep it.
        adapter.setOnCommitComment((commentView, studId, postTeacherComment) -> {
            this.commentView = commentView;
            submitComment(studId, postTeacherComment);
        });
        vpStudent.setAdapter(adapter);
        // Two listeners are registered on the pager: this one updates the title and the next one
        // updates the navigation buttons for each selected page.
        vpStudent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                HomeworkStudentBean student = adapter.getItem(position);
                updateTitle(student);
            }
        });
        vpStudent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateNavigation(position);
            }
        });
        // goToPosition calls updateNavigation itself because setCurrentItem on the already current
        // item, such as 0, fires no page-selected callback.
        goToPosition(position);

        // For role 0 the indicator and bottom divider are hidden and swiping is turned off, so
        // pages change only through tvLast and tvNext.
        int role = GetUserInfo.getRole();
        if (role == 0) {
            vIndicator.setVisibility(View.GONE);
            vBottomDivider.setVisibility(View.GONE);
            vpStudent.setSlidingEnable(false);
        }

    }

    /**
     * The loading dialog is cancelled by either presenter callback, submitTeacherCommentSuccess or
     * submitTeacherCommentFailed.
     */
    private void submitComment(int stuId, PostTeacherComment submitComment) {
        LoadingDialog.show(context, "", false);
        presenter.submitTeacherComment(stuId, submitComment, this);
    }

    private void goToPosition(int position) {

        vpStudent.setCurrentItem(position);
        updateNavigation(position);
    }

    /**
     * With 3 students, position 0 disables Last and enables Next, position 2 does the reverse, and
     * position 1 enables both; for a single student both are disabled. The indicator shows
     * position + 1 over the count, so position 1 of 3 reads "2/3".
     */
    private void updateNavigation(int position) {
        int count = students.size();
        if (count <= 1) {
            if (position == 0) {
                setNavButton(tvLast, false);
                setNavButton(tvNext, false);
            }
        } else {
            if (position == 0) {
                setNavButton(tvLast, false);
                setNavButton(tvNext, true);
            }
            if (position == count - 1) {
                setNavButton(tvLast, true);
                setNavButton(tvNext, false);
            }
            if (position > 0 && position < count - 1) {
                setNavButton(tvLast, true);
                setNavButton(tvNext, true);
            }
        }
        tvIndicator.setText(String.format("%s/%s", position + 1, count));
    }

    /**
     * Builds the title from the student's name followed by the string resource, with nothing in
     * between.
     */
    private void updateTitle(HomeworkStudentBean student) {
        String stuName = student.getStuName();
        String studentAnswer = AcUtils.getResString(context, R.string.homework_student_answer);
        String title = String.format("%s%s", stuName, studentAnswer);
        tvToolbarTitle.setText(title);
    }

    /**
     * Sets both the colour and the enabled state, so a disabled button looks grey and ignores
     * clicks; a null view is skipped.
     */
    private void setNavButton(TextView textView, boolean enable) {
        if (textView != null) {
            if (enable) {
                textView.setTextColor(enabledColor);
            } else {
                textView.setTextColor(disabledColor);
            }
            textView.setEnabled(enable);
        }
    }

    @Override
    public void submitTeacherCommentSuccess(int stuId, PostTeacherComment submitComment, String submitDate) {
        LoadingDialog.cancel();
        // If no comment view was stored, the dialog is still cancelled, but no edit-mode change
        // happens and no event is posted.
        if (commentView != null) {
            commentView.editMode(false);
            // The server's submit date is converted before it is sent, and receivers store it as
            // the comment time.
            String commentTime = DateUtils.getDateFromServiceCommentTime(submitDate);
            EventBus.getDefault().post(new CommentStudentEvent(stuId, submitComment, commentTime));
        }
    }

    @Override
    public void submitTeacherCommentFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so that no later template event is delivered to this
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
