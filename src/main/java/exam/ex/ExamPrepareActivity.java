/*
 * Shows the screen before an exercise, practice or exam starts, and decides whether the user may
 * start, redo or only view results. onCreate registers for EventBus and reads the launch source
 * from the intent: a course task, a group activity, or a scan/message id and type. It then labels
 * the toolbar and asks ClassContentPresenter for the exercise and, when that succeeds, for the
 * user's record. The resulting Exam drives the info chips, the last-record row and the start
 * button. Starting clears old answer state, may first call userFirstDoExercise, and then opens
 * ExamContentActivity. A committed Exam posted on EventBus refreshes the screen and marks the
 * launching task or activity finished.
 */
package exam.ex;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import classGroup.presenter.ClassContentPresenter;
import classGroup.presenter.view.GetUserExerciseInfoView;
import classGroup.presenter.view.UserFirstDoExerciseView;
import classGroup.resource.event.ClassGroupPractiseListEvent;

import com.jg.cloudapp.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import exam.model.Exam;
import exam.model.Option;
import exam.model.Question;

import homeCourse.model.CourseGroupActivityBean;

import java.io.Serializable;
import java.util.ArrayList;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;
import albeRia.model.CourseExam;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.FormatterUtil;
import utils.ToastUtils;

public class ExamPrepareActivity extends BaseActivity implements GetUserExerciseInfoView, UserFirstDoExerciseView {
    @BindView(R.id.tvExamName)
    public TextView tvExamName;
    @BindView(R.id.tvExamTotalScore)
    public TextView tvExamTotalScore;
    @BindView(R.id.tvLastRecord)
    public TextView tvLastRecord;
    @BindView(R.id.vLastRecord)
    public View vLastRecord;
    @BindView(R.id.tvViewLastRecord)
    public TextView tvViewLastRecord;
    @BindView(R.id.tvStartExam)
    public TextView tvStartExam;
    @BindView(R.id.flOptions)
    public TagFlowLayout flOptions;

    /**
     * Used as the toolbar title and as the noun in the start confirmation; initView chooses it
     * once.
     */
    public String typeLabel;

    public CourseExam courseExam;
    public CourseGroupActivityBean groupActivity;
    /**
     * When true, scanOrMessageId and scanOrMessageType override both courseExam and groupActivity,
     * for the label and for the exercise id alike.
     */
    public boolean fromScanOrMessage;
    public String scanOrMessageId;
    public int scanOrMessageType;

    public ClassContentPresenter presenter;

    /**
     * Stays null until the record request succeeds or a committed Exam arrives; every view update
     * returns early while it is null.
     */
    public Exam exam;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_prepare;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        // Registration lets AfterStudentCommitExam receive Exam objects posted while this screen
        // exists.
        EventBus.getDefault().register(this);
        // Intent data must be read first, because initView picks the label from these fields and
        // initPresenter builds the exercise id from them.
        initFromData();
        initView();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initFromData() {
        Intent from = getIntent();
        if (from != null) {
            Serializable courseExamSerializable = from.getSerializableExtra("exam");
            Serializable groupActivitySerializable = from.getSerializableExtra("groupActivity");
            fromScanOrMessage = from.getBooleanExtra("scanOrMessageIn", false);
            scanOrMessageId = from.getStringExtra("scanOrMessageInId");
            // The default of -1 matches none of the scan/message cases in initView, so a missing
            // type keeps the label from the earlier checks.
            scanOrMessageType = from.getIntExtra("scanOrMessageInType", -1);
            if (courseExamSerializable != null && courseExamSerializable instanceof CourseExam) {
                courseExam = (CourseExam) courseExamSerializable;
            }
            if (groupActivitySerializable != null
                    && groupActivitySerializable instanceof CourseGroupActivityBean) {
                groupActivity = (CourseGroupActivityBean) groupActivitySerializable;
            }
        }
    }

    private void initView() {
        typeLabel = "";
        String exam = AcUtils.getResString(context, R.string.student_exam);
        String practise = AcUtils.getResString(context, R.string.student_practise);
        final String cls = AcUtils.getResString(context, R.string.student_class);
        AcUtils.getResString(context, R.string.cancel_selected_all);
        // Checks run in order and later matches overwrite earlier ones, so a scan or message type
        // beats a group activity, which beats a course task. For example, task type 4 with scan
        // type 1 ends with the practise label. Types not listed keep whatever label is already
        // set, down to the empty string.
        if (courseExam != null) {
            int courseExamType = courseExam.getTaskType();
            switch (courseExamType) {
                case 1:
                    typeLabel = practise;
                    break;
                case 3:
                    typeLabel = cls;
                    break;
                case 4:
                    typeLabel = exam;
                    break;
            }
        }
        // Only group activity type 2 sets a label; any other type keeps the course task's label.
        if (groupActivity != null && groupActivity.getType() == 2) {
            typeLabel = practise;
        }
        if (fromScanOrMessage) {
            switch (scanOrMessageType) {
                case 1: {
                    typeLabel = practise;
                    break;
                }
                case 2: {
                    typeLabel = exam;
                    break;
                }
                case 3: {
                    typeLabel = cls;
                    break;
                }
                case 4: {
                    typeLabel = exam;
                    break;
                }
            }
        }
        ToolbarHelper.initWithNormalBack(context, typeLabel);
    }

    private void initPresenter() {
        presenter = new ClassContentPresenter(context);
        loadExercise();
    }

    private void loadExercise() {
        // The dialog stays up across both presenter calls. Only the record callback, a failure
        // callback or onError closes it.
        showLoading(true);
        presenter.getUserExercise(context, getExerciseId(), false, this);
    }

    private String getExerciseId() {
        // Follows the same precedence as the label: the scan/message id, then the group activity's
        // foreign id, then the course task id, else "0".
        String exerciseId = "0";
        if (courseExam != null) {
            exerciseId = courseExam.getTaskId();
        }
        if (groupActivity != null) {
            exerciseId = groupActivity.getActivityForeignId();
        }
        if (fromScanOrMessage) {
            exerciseId = scanOrMessageId;
        }
        return exerciseId;
    }

    /**
     * Uses the same id precedence as getExerciseId. The loading dialog appears only when one of
     * the sources is present, and userFirstDoExerciseSuccess later closes it and opens the exam.
     */
    private void userFirstDo() {
        String exerciseId = "0";
        if (courseExam != null) {
            showLoading(true);
            exerciseId = courseExam.getTaskId();
        }
        if (groupActivity != null) {
            showLoading(true);
            exerciseId = groupActivity.getActivityForeignId();
        }
        if (fromScanOrMessage) {
            showLoading(true);
            exerciseId = scanOrMessageId;
        }
        presenter.userFirstDoExercise(context, exerciseId, this);
    }

    /**
     * Receives a committed Exam on the main thread and replaces the one shown. It then copies the
     * result outward: the course task gets the user score and the finished flag, the group
     * activity is marked finished, and each is posted back on EventBus for other listeners.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AfterStudentCommitExam(Exam exam) {
        this.exam = exam;
        refreshExamView();
        updateCourseExamResult();
        finishGroupActivity();
    }

    private void updateCourseExamResult() {
        if (courseExam != null) {
            courseExam.setScore(exam.getUserScore());
            courseExam.setIsFinish(true);
            EventBus.getDefault().post(courseExam);
        }
    }

    private void finishGroupActivity() {
        if (null != groupActivity) {
            groupActivity.setFinish(true);
            EventBus.getDefault().post(groupActivity);
            // The group activity is posted twice: once as itself and once wrapped in a
            // ClassGroupPractiseListEvent.
            EventBus.getDefault().post(new ClassGroupPractiseListEvent(groupActivity));
        }
    }

    private void refreshExamView() {
        if (exam == null) {
            return;
        }
        showExamInfo();
    }

    private void showExamInfo() {
        if (exam == null) {
            return;
        }
        String examTitle = exam.getExerciseTitle();
        float totalScore = exam.getTotalScore();
        tvExamName.setText(CheckIsNull.checkString(examTitle));
        // The total score passes through floatCut2Dot1 and then checkString before it is placed in
        // the score pattern.
        tvExamTotalScore.setText(String.format("总分: %s分", CheckIsNull.checkString(FormatterUtil.floatCut2Dot1(totalScore))));
        int timeLimit = exam.getTimeLimit();
        boolean allowRedo = exam.isAllowRedo();
        int timeToViewAnswer = exam.getTimeToViewAnswer();
        String timeContent;
        String redoContent;
        String timeToViewAnswerContent;
        // A limit of 0 means no time limit. Otherwise the limit text is followed by the minute
        // count and a minutes suffix, so 30 shows the limit text, 30 and the suffix.
        if (timeLimit == 0) {
            timeContent = AcUtils.getResString(context, R.string.student_exam_no_time_limit);
        } else {
            timeContent = String.format("%s%s分钟", AcUtils.getResString(context, R.string.student_exam_time_limit),
                    timeLimit);
        }
        if (allowRedo) {
            redoContent = AcUtils.getResString(context, R.string.student_exam_allow_redo);
        } else {
            redoContent = AcUtils.getResString(context, R.string.student_exam_disallow_redo);
        }
        // A value of 0 uses the view-after-commit text; any other value uses the view-after-finish
        // text.
        if (timeToViewAnswer == 0) {
            timeToViewAnswerContent = AcUtils.getResString(context, R.string.student_exam_commit_to_view);
        } else {
            timeToViewAnswerContent = AcUtils.getResString(context, R.string.student_exam_finish_to_view);
        }
        // Three chips in fixed order: time limit, redo rule and answer-viewing rule.
        final ArrayList<String> tags = new ArrayList<>();
        tags.add(timeContent);
        tags.add(redoContent);
        tags.add(timeToViewAnswerContent);
        flOptions.setAdapter(new TagAdapter<String>(tags) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // The tag layout's root must be a TextView for this cast to hold. Each chip is
                // inflated fresh, with no view reuse.
                TextView tvOption = (TextView) getLayoutInflater().inflate(R.layout.layout_exam_tag, parent, false);
                tvOption.setText(s);
                return tvOption;
            }
        });
        // The last-record row is set up first because its click listener on tvViewLastRecord is
        // what the start button triggers in view-result mode.
        updateLastRecordView();
        updateStartButton();
    }

    private void initLastExam() {
        if (null == exam) {
            return;
        }
        // Prepares the held exam for the report screen before it is passed on in the intent.
        exam.initForLastExam();
    }

    /**
     * Resets the previous attempt's per-question and per-option tags and clears the posted result
     * and temporary questions, so a new attempt does not start with old answers. Null questions
     * and null option lists are skipped.
     */
    private void clearExamTags() {
        if (null == exam) {
            return;
        }
        ArrayList<Question> list = exam.getQuestionLists();
        if (null != list && list.size() > 0) {
            for (Question question : list) {
                if (null == question) {
                    continue;
                }
                question.setQuestionTag(null);
                if (null != question.getQuesOptions()) {
                    for (Option option : question.getQuesOptions()) {
                        option.setOptionTag(null);
                    }
                }
            }
        }
        exam.clearPostUserExerciseResult();
        exam.clearTempQuestions();
    }

    private void updateLastRecordView() {
        if (null == exam) {
            return;
        }
        boolean allowRedo = exam.isAllowRedo();
        int timeToViewAnswer = exam.getTimeToViewAnswer();
        int cubeStatus = exam.getCubeStatus();
        boolean isFinish = exam.isFinish();
        float userScore = exam.getUserScore();
        tvLastRecord.setText(String.format("%s%s", AcUtils.getResString(context, R.string.student_last_record)
                , userScore));
        // The listener is set before the early returns below, so it works even while vLastRecord
        // is hidden; the start button's view-result mode depends on this.
        tvViewLastRecord.setOnClickListener(v -> {
            initLastExam();
            Intent intent = new Intent(context, ExamReportActivity.class);
            intent.putExtra("exam", exam);
            startActivity(intent);
        });
        // A course task or group activity with status 2 always hides the row, whatever the exam's
        // own state.
        if (courseExam != null && courseExam.getTaskStatus() == 2) {
            vLastRecord.setVisibility(View.GONE);
            return;
        }
        if (groupActivity != null && groupActivity.getStatus() == 2) {
            vLastRecord.setVisibility(View.GONE);
            return;
        }
        // An unfinished exam hides the row. A finished one with timeToViewAnswer 0 shows it. A
        // finished one with value 1 shows it only if redo is allowed and cubeStatus is 2. Any
        // other timeToViewAnswer value leaves the visibility as it was.
        if (allowRedo) { //可重做
            if (!isFinish) {
                vLastRecord.setVisibility(View.GONE);
            } else { //考试已完成
                if (timeToViewAnswer == 0) {
                    vLastRecord.setVisibility(View.VISIBLE);
                }
                if (timeToViewAnswer == 1) {
                    if (cubeStatus == 2) {
                        vLastRecord.setVisibility(View.VISIBLE);
                    } else {
                        vLastRecord.setVisibility(View.GONE);
                    }
                }
            }
        } else { //不可重做
            if (!isFinish) {
                vLastRecord.setVisibility(View.GONE);
            } else {
                if (timeToViewAnswer == 0) {
                    vLastRecord.setVisibility(View.VISIBLE);
                }
                if (timeToViewAnswer == 1) {
                    vLastRecord.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateStartButton() {
        if (null == exam) {
            return;
        }
        boolean allowRedo = exam.isAllowRedo();
        int timeToViewAnswer = exam.getTimeToViewAnswer();
        boolean isFinish = exam.isFinish();
        String startContent = AcUtils.getResString(context, R.string.student_exam_start);
        String redoContent = AcUtils.getResString(context, R.string.student_exam_redo);
        String finishContent = AcUtils.getResString(context, R.string.student_exam_ongoing);
        String viewResultContent = AcUtils.getResString(context, R.string.student_exam_look_result);
        String content = "";
        // A cubeStatus of 2 puts the button in view-result mode whether or not the exam is
        // finished. The early return skips the onStartClick listener at the end, so a tap opens
        // the report instead.
        if (!isFinish) {
            if (exam.getCubeStatus() == 2) {
                content = viewResultContent;
                tvStartExam.setText(viewResultContent);
                tvStartExam.setOnClickListener(v -> {
                    tvViewLastRecord.performClick();
                });
                tvStartExam.setVisibility(View.VISIBLE);
                return;
            }
            content = startContent;
            setViewEnabledState(tvStartExam, true);
            tvStartExam.setVisibility(View.VISIBLE);
        } else {
            if (exam.getCubeStatus() == 2) {
                content = viewResultContent;
                tvStartExam.setText(viewResultContent);
                tvStartExam.setOnClickListener(v -> {
                    tvViewLastRecord.performClick();
                });
                tvStartExam.setVisibility(View.VISIBLE);
                return;
            }
            // A finished exam without redo, whose answers are viewable after commit, hides the
            // button and leaves content empty.
            if (timeToViewAnswer == 0) { //提交后查看成绩
                if (allowRedo) {
                    content = redoContent;
                    setViewEnabledState(tvStartExam, true);
                    tvStartExam.setVisibility(View.VISIBLE);
                } else {
                    tvStartExam.setVisibility(View.GONE);
                }
            }
            if (timeToViewAnswer == 1) { //发布后查看成绩
                if (exam.getCubeStatus() == 2) {
                    content = viewResultContent;
                    tvStartExam.setText(viewResultContent);
                    tvStartExam.setOnClickListener(v -> {
                        tvViewLastRecord.performClick();
                    });
                    tvStartExam.setVisibility(View.VISIBLE);
                    return;
                }
                // For a finished exam whose answers show after publishing, redo gives an enabled
                // redo button; otherwise the button shows the ongoing text, dimmed and disabled.
                if (allowRedo) {
                    content = redoContent;
                    setViewEnabledState(tvStartExam, true);
                } else {
                    content = finishContent;
                    setViewEnabledState(tvStartExam, false);
                }
                tvStartExam.setText(content);
                tvStartExam.setVisibility(View.VISIBLE);
            }
        }
        // Every path that gets here points the button at onStartClick, including the path that hid
        // it.
        tvStartExam.setText(content);
        tvStartExam.setOnClickListener(v -> {
            onStartClick();
        });
    }

    private void onStartClick() {
        // Old answers are cleared before either branch, so the content screen gets a fresh exam.
        clearExamTags();
        // An unfinished exam without redo asks for confirmation first. Every other case, including
        // an unfinished exam that allows redo, goes straight to the start path.
        if (!exam.isFinish() && !exam.isAllowRedo()) { //可以做，还没做
            showStartDialog();
        } else {
            if (startFirstDoIfNeeded()) return;
            openExamContent();
        }
    }

    private boolean startFirstDoIfNeeded() {
        // When the exercise came from a known source and is not finished, the first attempt is
        // registered first. Returning true tells the caller that userFirstDoExerciseSuccess will
        // open the content screen, so the caller must not open it too.
        if (courseExam != null || groupActivity != null || fromScanOrMessage) {
            if (!exam.isFinish()) {
                userFirstDo();
                return true;
            }
        }
        return false;
    }

    private void showStartDialog() {
        if (exam != null) {
            // The prompt inserts typeLabel into its pattern. Confirming runs the same
            // first-attempt check and open as a direct start.
            DialogHelper.showDialog(context, String.format("是否开始%s", typeLabel), true, content -> {
                if (startFirstDoIfNeeded()) return;
                openExamContent();
            });
        }
    }

    private void openExamContent() {
        Intent toDoExam = new Intent(context, ExamContentActivity.class);
        // The Exam travels under the "examDesc" key here, unlike the "exam" key used for the
        // report screen.
        toDoExam.putExtra("examDesc", exam);
        startActivity(toDoExam);
    }

    /**
     * Disabling dims the view to half opacity and turns off its clicks, so a disabled start button
     * ignores taps; enabling restores full opacity.
     */
    private void setViewEnabledState(View view, boolean state) {
        if (state) {
            view.setAlpha(1);
            view.setEnabled(true);
        } else {
            view.setAlpha(0.5f);
            view.setEnabled(false);
        }
    }

    private void showLoading(boolean show) {
        if (show) {
            LoadingDialog.show(context, "", false);
        } else {
            LoadingDialog.cancel();
        }
    }
    @Override
    public void getExerciseInfoSuccess(Exam exam) {
        // The exercise request succeeded, so the record request follows, reusing the same exercise
        // id plus the exam's detail id and diff type. The loading dialog stays shown.
        String exerciseId = getExerciseId();
        String majorId = exam.getDetailId();
        int diffType = exam.getDiffType();
        presenter.getUserExerciseRecord(context, exam, exerciseId, majorId, diffType, this);
    }

    @Override
    public void getExerciseInfoFailed(String msg) {
        showLoading(false);
        ToastUtils.showString(msg);
    }

    @Override
    public void getExerciseRecordsSuccess(Exam exam) {
        showLoading(false);
        // A null result keeps the exam held before. The activity type is then taken from the
        // launch source, and a group activity overrides a course task.
        if (exam != null) {
            this.exam = exam;
        }
        if (this.exam == null) {
            return;
        }
        if (courseExam != null) {
            this.exam.setActivityType(courseExam.getTaskType());
        }
        if (groupActivity != null) {
            this.exam.setActivityType(groupActivity.getType());
        }
        refreshExamView();
    }

    @Override
    public void getExerciseRecordsFailed(String msg) {
        showLoading(false);
        ToastUtils.showString(msg);
    }

    @Override
    public void userFirstDoExerciseSuccess() {
        showLoading(false);
        openExamContent();
    }

    @Override
    public void userFirstDoExerciseFailed(String msg) {
        showLoading(false);
        ToastUtils.showString(msg);
    }

    /**
     * Only closes the loading dialog; no message is shown.
     */
    @Override
    public void onError(String msg) {
        showLoading(false);
    }
}
