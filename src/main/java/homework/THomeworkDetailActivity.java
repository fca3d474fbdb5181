/*
 * Shows a homework's details to a teacher: a header with the homework itself, a header with
 * submission counts, and the list of students who submitted. onCreate registers with EventBus,
 * reads the ids from the intent and builds the list. It then sends four presenter requests, and
 * the submitted-student list is requested only after the detail arrives. Tapping a student opens
 * TCommentStudentActivity with the whole list. The comment templates are posted as a sticky event
 * for that screen, and its CommentStudentEvent comes back here to update the matching row.
 * Pull-to-refresh repeats the load without the dialog.
 */
package homework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;
import base.view.SettingViewArrow;

import butterknife.BindView;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

import homeCourse.model.CourseActivityDetailBean;

import homework.adapter.HomeworkAdapter;
import homework.event.CommentStudentEvent;
import homework.event.GetCommentTemplateEvent;
import homework.presenter.HomeworkDetailPresenter;
import homework.presenter.model.HomeworkStudentBean;
import homework.presenter.view.CommentTemplateView;
import homework.presenter.view.HomeworkDetailView;
import homework.view.HomeworkView;

import java.util.ArrayList;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import utils.AcUtils;
import utils.DisplayImgUtils;
import utils.ToastUtils;

import webApi.model.PostTeacherComment;

public class THomeworkDetailActivity extends BaseActivity implements HomeworkDetailView, HomeworkAdapter.OnItemClickListener, CommentTemplateView {

    @BindView(R.id.rcHomework)
    public RecyclerView rcHomework;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;

    public HomeworkDetailPresenter presenter;
    public String homeworkId;
    public String courseId;
    public HomeworkView homeworkView;
    public View submitView;
    public TextView submitAnswerText;
    public View emptyView;
    public HomeworkAdapter adapter;


    public CourseActivityDetailBean courseDetail;
    /**
     * Starts at the intent's value, or -1 if that extra is missing;
     * getHomeworkSubmitStudentsSuccess replaces it on the adapter with the detail's activity
     * status.
     */
    public int homeworkStatus;
    public SettingViewArrow unSubmitSetting;

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_t_homework_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        presenter = new HomeworkDetailPresenter(context);
        readExtras();
        initView();
        loadData(true);
    }

    private void readExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            homeworkId = intent.getStringExtra("homeworkId");
            courseId = intent.getStringExtra("courseId");
            homeworkStatus = intent.getIntExtra("homeworkStatus", -1);
        }
        // A missing courseId extra falls back to the cached course id; a missing homeworkId has no
        // fallback.
        if (courseId == null) {
            courseId = CacheHelper.getCacheCourseId();
        }
    }

    private void initView() {
        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.homework_detail_title));
        homeworkView = new HomeworkView(context);
        homeworkView.pictureLoader((ivPic, picPath) -> {
            DisplayImgUtils.loadHomeworkPicture(context, ivPic, picPath);
        });
        LayoutInflater inflater = LayoutInflater.from(context);
        // The header is inflated without a parent and stays hidden until the unsubmitted count
        // arrives. Its submitted-count text and empty text stay hidden until the student list
        // arrives.
        submitView = inflater.inflate(R.layout.item_homework_submit_student, null);
        submitView.setVisibility(View.GONE);
        unSubmitSetting = submitView.findViewById(R.id.settingUnSubmit);
        unSubmitSetting.nameColor(R.color.cor_666666);
        unSubmitSetting.setOnClickListener(v -> openUnSubmitList());
        submitAnswerText = submitView.findViewById(R.id.tvSubmitAnswer);
        submitAnswerText.setVisibility(View.GONE);
        emptyView = submitView.findViewById(R.id.tvSubmitAnswerEmpty);
        emptyView.setVisibility(View.GONE);
        // The adapter starts with no data; refresh fills it once the submitted students load.
        adapter = new HomeworkAdapter(context, null);
        adapter.setHomeworkStatus(homeworkStatus);
        adapter.setOnItemClickListener(this);
        // Headers appear in the order they are added: the homework view first, then the submission
        // header.
        adapter.addHeaderView(homeworkView);
        adapter.addHeaderView(submitView);
        rcHomework.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rcHomework.setAdapter(adapter);
        // Load-more is marked finished at once, so only pull-to-refresh reloads the list.
        smartRefreshLayout.setLoadmoreFinished(true);
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            loadData(false);
        });
    }

    @Override
    public void onItemClick(HomeworkStudentBean homeworkStudentBean, int listPosition) {
        // Passes the adapter's whole data list together with the student's index in it, which
        // getStudentPosition derives from the tapped list position. The receiver accepts the list
        // only as an ArrayList and finishes otherwise.
        Intent toCommentStudent = new Intent(context, TCommentStudentActivity.class);
        toCommentStudent.putExtra("status", adapter.getHomeworkStatus());
        toCommentStudent.putExtra("students", adapter.getData());
        toCommentStudent.putExtra("position", adapter.getStudentPosition(listPosition));
        startActivity(toCommentStudent);
    }

    /**
     * Not sticky, so only events posted while this screen is registered are applied. A student id
     * with no row, where getStudentListPosition returns -1, changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentStudent(CommentStudentEvent event) {
        int studentId = event.getStudentId();
        String submitDate = event.getSubmitDate();
        PostTeacherComment submitComment = event.getPostTeacherComment();
        if(submitComment != null){
            String comment = submitComment.getTeacherComment();
            // isShare is true only when getIsShare returns 1, and the grade is stored as its
            // decimal string, for example 85 becomes "85".
            boolean isShare = submitComment.getIsShare() == 1;
            int teacherGrade = submitComment.getTeacherGrade();
            int position = adapter.getStudentListPosition(studentId);
            if (position != -1) {
                HomeworkStudentBean homeworkStudentBean = adapter.getItem(position);
                homeworkStudentBean.setTeacherComment(comment);
                homeworkStudentBean.setTeacherGrade(String.valueOf(teacherGrade));
                homeworkStudentBean.setIsShare(isShare);
                homeworkStudentBean.setTeacherCommentTime(submitDate);
                adapter.notifyItemChanged(position);
            }
        }

    }

    private void showUnSubmitCount(int unSubmitCount) {
        submitView.setVisibility(View.VISIBLE);
        setUnSubmitText(unSubmitCount);
    }

    private void setUnSubmitText(int unSubmitCount) {
        // Negative counts are shown as 0; a count of 3 shows the string resource followed by
        // "(3)".
        unSubmitCount = Math.max(0, unSubmitCount);
        unSubmitSetting.name(String.format("%s(%s)", AcUtils.getResString(context, R.string.homework_un_submit), unSubmitCount));
    }

    private void showSubmitCount(int submitCount) {
        submitAnswerText.setVisibility(View.VISIBLE);
        setSubmitAnswerText(submitCount);
    }

    private void setSubmitAnswerText(int submitCount) {
        submitCount = Math.max(0, submitCount);
        submitAnswerText.setText(String.format("%s(%s)", AcUtils.getResString(context, R.string.homework_submit_answer), submitCount));
    }

    private void openUnSubmitList() {
        Intent intent = new Intent(context, HomeworkUnSubmitActivity.class);
        intent.putExtra("homeworkId", homeworkId);
        startActivity(intent);
    }

    /**
     * The dialog and the refresh spinner are closed when the submitted-student request completes,
     * or when the detail request fails, because the submitted students are not requested in that
     * case.
     */
    private void loadData(boolean showLoading) {
        if (showLoading) {
            LoadingDialog.show(context, "", false);
        }
        loadHomeworkDetail();
        loadRecommendStudents();
        loadUnSubmitCount();
        loadTeacherCommentTemplates();
    }

    private void loadTeacherCommentTemplates() {
        presenter.getTeacherCommentTemplate(this);
    }

    private void loadHomeworkDetail() {
        presenter.getHomeworkDetailInfo(homeworkId, courseId, this);
    }

    private void loadSubmitStudents() {
        presenter.getHomeworkSubmitStudents(homeworkId, this);
    }

    private void loadRecommendStudents() {
        presenter.getHomeworkRecommendStudents(homeworkId, this);
    }

    private void loadUnSubmitCount() {
        presenter.getUnSubmitStudentCount(homeworkId, this);
    }

    @Override
    public void getCourseDetailSuccess(CourseActivityDetailBean courseDetail) {
        this.courseDetail = courseDetail;
        homeworkView.bind(courseDetail);
        // The submitted students are requested only here because their success handler reads the
        // activity status from courseDetail, which must be set first.
        loadSubmitStudents();
    }

    @Override
    public void getCourseDetailFailed(String message) {
        LoadingDialog.cancel();
        smartRefreshLayout.finishRefresh();
        ToastUtils.showString(message);
    }

    @Override
    public void getHomeworkSubmitStudentsSuccess(ArrayList<HomeworkStudentBean> homeworkStudentBeen) {
        LoadingDialog.cancel();
        int submitCount = homeworkStudentBeen.size();
        showSubmitCount(submitCount);
        // The empty text is shown when no student has submitted and hidden otherwise, so it stays
        // correct across refreshes.
        if (submitCount <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // The status from the detail replaces the one from the intent before the rows are
        // refreshed, so the rows and later taps use it.
        int status = courseDetail.getActivityStatus();
        adapter.setHomeworkStatus(status);
        adapter.refresh(homeworkStudentBeen);
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void getHomeworkSubmitStudentsFailed(String message) {
        LoadingDialog.cancel();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void getHomeworkRecommendStudentsSuccess(ArrayList<HomeworkStudentBean> homeworkStudentBeen) {

    }

    @Override
    public void getHomeworkRecommendStudentsFailed(String message) {

    }

    @Override
    public void getUnSubmitStudentCountSuccess(int count) {
        // Reveals the submission header, which stays hidden if this request fails.
        showUnSubmitCount(count);
    }

    @Override
    public void getUnSubmitStudentCountFailed(String message) {

    }

    @Override
    public void getTeacherCommentTemplateSuccess(ArrayList<String> commentTemplates) {
        // The event is sticky so that TCommentStudentActivity, which opens later, receives it when
        // it registers. Each load posts it again and replaces the previous one.
        EventBus.getDefault().postSticky(new GetCommentTemplateEvent(commentTemplates));
    }

    @Override
    public void getTeacherCommentTemplateFailed(String message) {

    }

    @Override
    public void onDestroy() {
        // Unregistering stops CommentStudentEvent delivery to this destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
