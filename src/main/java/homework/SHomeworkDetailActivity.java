/*
 * Homework detail screen for the signed-in user. One list shows the task, the user's own answer
 * and, when allowed, teacher-recommended answers, with the task view and the own-answer card as
 * headers. Loading is chained: the detail callback stores activityStatus and requests the own
 * answer, whose callback sets the button visibility, binds the card and decides whether to fetch
 * recommendations. activityStatus, hasSelfAnswer and selfAnswer are shared across these callbacks,
 * so the detail must arrive before the answer is evaluated. Writing an answer opens
 * StudentDoHomeworkActivity with request 2060, and a created answer triggers a reload.
 */
package homework;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;

import cacheData.CacheHelper;

import classGroup.resource.event.ClassGroupStudentFinishEvent;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;

import homeCourse.aui.activity.StudentDoHomeworkActivity;
import homeCourse.model.CourseActivityDetailBean;

import homework.adapter.HomeworkAdapter;
import homework.presenter.HomeworkDetailPresenter;
import homework.presenter.model.HomeworkStudentBean;
import homework.presenter.model.JobImgsBean;
import homework.presenter.view.HomeworkDetailView;
import homework.presenter.view.StudentSelfAnswerView;
import homework.view.HomeworkView;

import java.util.ArrayList;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import other.LoadingDialog;

import utils.AcUtils;
import utils.DisplayImgUtils;

/**
 * Implements the detail, self-answer and item-click callbacks so that both the presenter and the
 * adapter report back to this one screen.
 */
public class SHomeworkDetailActivity extends BaseActivity implements HomeworkDetailView, StudentSelfAnswerView, HomeworkAdapter.OnItemClickListener {
    @BindView(R.id.rcAnswer)
    public RecyclerView rcAnswer;
    @BindView(R.id.tvToolbarRight)
    public TextView tvToolbarRight;
    @BindView(R.id.tvDoHomework)
    public TextView tvDoHomework;

    public LayoutInflater inflater;
    public HomeworkView homeworkView;
    public HomeworkAdapter adapter;

    public HomeworkDetailPresenter presenter;


    /**
     * Read from the intent extra named "string", not "taskId". It keys every presenter request and
     * is forwarded to the editor as "string2".
     */
    public String taskId;
    public String activityId;
    public String courseId;

    public boolean hasSelfAnswer;//是否有自己的答案
    /**
     * Taken from the detail bean, or 0 when the bean is null. Status 2 hides the write and edit
     * buttons, status 1 enables editing, and other values leave the toolbar as it was.
     */
    public int activityStatus;//任务的状态

    public CourseActivityDetailBean courseDetail;//作业详情----数据更新
    /**
     * The last answer returned for the current user, possibly null. It supplies the prefilled text
     * and images when editing.
     */
    public HomeworkStudentBean selfAnswer;

    /**
     * Inflated at most once, on the first non-empty recommended list, so repeated loads don't
     * stack label headers.
     */
    public View recommendHeader;
    /**
     * Kept so that later answer reloads rebind the same header card instead of adding another.
     */
    public HomeworkAdapter.Holder selfAnswerHolder;

    @Override
    public boolean isDartStatusBar() {
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_s_homework_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before loadData, which uses it immediately.
        presenter = new HomeworkDetailPresenter(context);

        loadIntentData();
        initView();
        loadData();
    }

    private void loadIntentData() {
        Intent data = getIntent();
        if (data != null) {
            activityId = data.getStringExtra("activityId");
            taskId = data.getStringExtra("string");
            courseId = data.getStringExtra("courseId");
        }
        // TextUtils.isEmpty covers both null and "", so a missing intent also falls back to the
        // cached course id.
        if (TextUtils.isEmpty(courseId)) {
            courseId = CacheHelper.getCacheCourseId();
        }
    }

    private void initView() {
        ToolbarHelper.initWithRightText(context,
                AcUtils.getResString(context, R.string.homework_detail_title),
                AcUtils.getResString(context, R.string.homework_edit_answer),
                null);
        // The toolbar's right text opens the editor prefilled with the current answer. It starts
        // hidden and appears only at status 1 with an answer the teacher hasn't commented on.
        tvToolbarRight.setOnClickListener(v -> openCreateAnswer());
        tvToolbarRight.setVisibility(View.GONE);
        // The bottom button opens the same editor without prefilled content.
        tvDoHomework.setOnClickListener(v -> openEditAnswer());

        inflater = LayoutInflater.from(context);

        homeworkView = new HomeworkView(context);
        homeworkView.pictureLoader((ivPic, picPath) -> {
            DisplayImgUtils.loadHomeworkPicture(context, ivPic, picPath);
        });

        // Created with null data; rows arrive later through loadRecommendStudents.
        adapter = new HomeworkAdapter(context, null);
        adapter.pictureLoader((iv, path) -> {
            DisplayImgUtils.loadHomeworkPicture(context, iv, path);
        });
        adapter.setOnItemClickListener(this);
        // The task view becomes the first header; the own-answer card and the recommendation label
        // are added after it.
        adapter.addHeaderView(homeworkView);
        rcAnswer.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rcAnswer.setAdapter(adapter);
    }

    @Override
    public void onItemClick(HomeworkStudentBean studentBean, int listPosition) {
        // Passes the homework status, the adapter's whole student list and the row's index within
        // that list, which the adapter converts from the list position.
        Intent intent = new Intent(context, TCommentStudentActivity.class);
        intent.putExtra("status", adapter.getHomeworkStatus());
        intent.putExtra("students", adapter.getData());
        intent.putExtra("position", adapter.getStudentPosition(listPosition));
        startActivity(intent);
    }

    private void openCreateAnswer() {
        Intent intent = new Intent(context, StudentDoHomeworkActivity.class);
        // Extras use positional keys: string2 is the task id, string6 the activity id, string5 the
        // task name, string3 the answer text and string4 the image paths.
        intent.putExtra("string", courseId);
        intent.putExtra("string2", taskId);
        intent.putExtra("string6", activityId);
        if (courseDetail != null) {
            intent.putExtra("string5", courseDetail.getTaskName());
        }
        if (selfAnswer != null) {
            intent.putExtra("string3", selfAnswer.getJobContent());
            // The cast requires getJobImgs to hold an ArrayList at runtime.
            intent.putExtra("string4", (ArrayList<JobImgsBean>) selfAnswer.getJobImgs());
        }
        // Both editor paths share request code 2060, so onActivityResult handles them alike.
        startActivityForResult(intent, 2060);
    }

    private void openEditAnswer() {
        Intent intent = new Intent(context, StudentDoHomeworkActivity.class);
        if (courseDetail != null) {
            intent.putExtra("string5", courseDetail.getTaskName());
        }
        intent.putExtra("string", courseId);
        intent.putExtra("string2", taskId);
        intent.putExtra("string6", activityId);
        startActivityForResult(intent, 2060);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result flagged isCreate reloads the own answer and posts a
        // ClassGroupStudentFinishEvent with the task id to EventBus subscribers. An OK result
        // without the flag changes nothing.
        if ((resultCode == RESULT_OK)) {
            if (requestCode == 2060) {//学生写好答案提交回来刷新页面
                if (data != null && data.getBooleanExtra("isCreate", false)) {
                    hasSelfAnswer = true;
                    // hasSelfAnswer is set before the reload, but bindSelfAnswer recomputes it
                    // from the answer that comes back.
                    presenter.getStudentSelfAnswer(taskId, GetUserInfo.getUserIdStr(), this);
                    EventBus.getDefault().post(new ClassGroupStudentFinishEvent(taskId));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 是否显示写答案
     */
    private void updateDoHomeworkVisibility(boolean isComment) {
        // Status 2 always hides the button. Otherwise it shows only when isComment is true, which
        // is how getSelfAnswerSuccess signals that no answer exists yet.
        if (activityStatus == 2) {
            tvDoHomework.setVisibility(View.GONE);
        } else {
            tvDoHomework.setVisibility(View.VISIBLE);
            if (!isComment) {
                tvDoHomework.setVisibility(View.GONE);
            }
        }
    }

    private void updateToolbarEditVisibility(boolean toolbarEnable) {
        if (!toolbarEnable) {//不可编辑
            tvToolbarRight.setEnabled(false);
            tvToolbarRight.setVisibility(View.GONE);
            return;
        }
        // With editing allowed, status 1 shows the edit text and status 2 hides it. Any other
        // status keeps the previous state, which starts hidden.
        if (activityStatus == 1) {
            tvToolbarRight.setEnabled(true);
            tvToolbarRight.setVisibility(View.VISIBLE);
        }
        if (activityStatus == 2) {
            tvToolbarRight.setEnabled(false);
            tvToolbarRight.setVisibility(View.GONE);
        }
    }

    private void bindSelfAnswer(HomeworkStudentBean selfAnswer) {
        if (adapter == null) {
            return;
        }

        // Recomputed from the argument, so a null answer also clears the flag.
        hasSelfAnswer = selfAnswer != null;
        // The card is inflated and added as a header only once. Later calls reuse it, so the
        // header count stays stable across reloads.
        if (selfAnswerHolder == null || selfAnswerHolder.itemView == null) {
            // Holder is an inner class of HomeworkAdapter, which is why it is built with
            // adapter.new.
            RecyclerView.ViewHolder myViewHolder = adapter.new Holder(inflater.inflate(R.layout.layout_homework_student_self, null));
            selfAnswerHolder = (HomeworkAdapter.Holder) myViewHolder;
            selfAnswerHolder.selfAnswerHide();
            adapter.addHeaderView(selfAnswerHolder.itemView);
        }
        View vMyAnswerContent = selfAnswerHolder.itemView.findViewById(R.id.vMyAnswerContent);
        View vMyAnswerEmpty = selfAnswerHolder.itemView.findViewById(R.id.vMyAnswerEmpty);
        // With an answer, both branches show the card and bind it with Integer.MAX_VALUE as its
        // position. Without one, status 2 shows the empty placeholder, while other statuses hide
        // the whole card.
        if (activityStatus == 2) {
            if (hasSelfAnswer) {
                vMyAnswerContent.setVisibility(View.VISIBLE);
                vMyAnswerEmpty.setVisibility(View.GONE);
                selfAnswerHolder.itemView.setVisibility(View.VISIBLE);
                adapter.bindView(selfAnswerHolder, selfAnswer, Integer.MAX_VALUE, true, true);
            } else {
                vMyAnswerContent.setVisibility(View.GONE);
                vMyAnswerEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            if (hasSelfAnswer) {
                vMyAnswerContent.setVisibility(View.VISIBLE);
                vMyAnswerEmpty.setVisibility(View.GONE);
                selfAnswerHolder.itemView.setVisibility(View.VISIBLE);
                adapter.bindView(selfAnswerHolder, selfAnswer, Integer.MAX_VALUE, true, true);
            } else {
                selfAnswerHolder.itemView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Single entry point for loading: only the detail is requested here, and the rest follows from
     * its callbacks.
     */
    private void loadData() {
        loadDetailInfo();
    }

    private void loadDetailInfo() {
        LoadingDialog.show(context, "", false);
        presenter.getHomeworkDetailInfo(taskId, courseId, this);
    }

    /**
     * 加载学生自己的答案
     */
    private void loadSelfAnswer() {
        presenter.getStudentSelfAnswer(taskId, GetUserInfo.getUserIdStr(), this);
    }

    /**
     * 加载老师推荐的答案
     *
     * @param loadFlag 是否加载推荐答案
     */
    private void loadRecommendStudents(boolean loadFlag) {
        if (loadFlag) {
            presenter.getHomeworkRecommendStudents(taskId, this);
        } else {
            // Passes an empty list so that no recommended rows are shown.
            adapter.refresh(new ArrayList<>());
        }
    }

    /**
     * 加载详情返回
     *
     * @param detailBean 详情返回
     */
    @Override
    public void getCourseDetailSuccess(CourseActivityDetailBean detailBean) {
        LoadingDialog.cancel();
        courseDetail = detailBean;
        // A null detail yields status 0, which matches neither the status-1 nor the status-2
        // branches.
        activityStatus = detailBean == null ? 0 : detailBean.getActivityStatus();
        homeworkView.bind(detailBean);
        adapter.setHomeworkStatus(activityStatus);
        // The own answer is requested only after the detail, because its callback reads
        // activityStatus.
        loadSelfAnswer();
    }

    @Override
    public void getCourseDetailFailed(String errorInfo) {
        // On failure only the dialog closes. The own answer and the recommendations are then never
        // requested, leaving just the task header.
        LoadingDialog.cancel();
    }

    /**
     * 加载自己答案返回
     *
     * @param studentBean 学生答案
     */
    @Override
    public void getSelfAnswerSuccess(HomeworkStudentBean studentBean) {
        selfAnswer = studentBean;
        boolean teacherCommentMyAnswer = false;
        // An answer counts as absent when the bean is null or has neither text nor images, for
        // example empty content with a null or empty image list.
        if (studentBean == null || (TextUtils.isEmpty(studentBean.getJobContent()) && (studentBean.getJobImgs() == null || studentBean.getJobImgs().size() <= 0))) {
            updateDoHomeworkVisibility(true);
        } else {
            // Recommendations unlock when the teacher has commented (any non-null comment time) or
            // the status is 2. The same flag disables the toolbar edit text.
            teacherCommentMyAnswer = studentBean.getTeacherCommentTime() != null || activityStatus == 2;
            updateDoHomeworkVisibility(false);
            updateToolbarEditVisibility(teacherCommentMyAnswer ? false : true);
        }
        bindSelfAnswer(studentBean);
        // With no answer the flag stays false, so the list is cleared instead of loading
        // recommendations.
        loadRecommendStudents(teacherCommentMyAnswer);
    }

    /**
     * Failure is ignored: the card, the buttons and the list keep their previous state and no
     * message is shown.
     */
    @Override
    public void getSelfAnswerFailed(String errorInfo) {
    }

    @Override
    public void getHomeworkRecommendStudentsSuccess(ArrayList<HomeworkStudentBean> studentBeen) {
        // The label header is added only for the first non-empty result and is never removed. The
        // adapter is refreshed with the list even when it is empty.
        if (recommendHeader == null && studentBeen != null && studentBeen.size() > 0) {
            recommendHeader = LayoutInflater.from(context).inflate(R.layout.layout_homework_student_recommend_text, null);
            adapter.addHeaderView(recommendHeader);
        }
        adapter.refresh(studentBeen);
    }

    /**
     * Failure leaves the recommended rows untouched and shows no message.
     */
    @Override
    public void getHomeworkRecommendStudentsFailed(String errorInfo) {
    }

    @Override
    public void getHomeworkSubmitStudentsSuccess(ArrayList<HomeworkStudentBean> studentBeen) {
        //未使用
    }

    @Override
    public void getHomeworkSubmitStudentsFailed(String errorInfo) {
        //未使用
    }

    @Override
    public void getUnSubmitStudentCountSuccess(int unSubmitStudentCount) {
        //未使用
    }

    @Override
    public void getUnSubmitStudentCountFailed(String errorInfo) {
        //未使用
    }
}
