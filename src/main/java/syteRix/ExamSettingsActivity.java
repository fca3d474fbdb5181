/*
 * Settings screen for a quiz (type 5) or a vote (type 6), shown before its questions are edited.
 * It reads the activity id, exercise id and type from the intent and builds a default
 * ExerciseBean. When an exercise id is given, it swaps in the bean loaded through
 * SyteRixPresenter, whose results come back through the GetExerciseView callbacks. Every
 * switch, picker and title change writes into exerciseBean, the one shared state, which goes whole
 * to CreateExamActivity when tvSetExam is tapped. Title and question changes arrive as EventBus
 * events, and a CreateEditExamEvent closes the screen after reposting an update event.
 */
package syteRix;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;
import base.CompleteTextActivity;
import base.view.SettingViewArrow;
import base.view.SettingViewSwitchButton;

import butterknife.BindView;
import butterknife.OnClick;

import cacheData.CacheHelper;

import com.itheima.wheelpicker.WheelPicker;
import com.jg.cloudapp.R;

import syteRix.event.ChangeExamQuestionEvent;
import syteRix.event.ChangeExamTitleEvent;
import syteRix.event.CreateEditExamEvent;
import syteRix.event.CreateEditExamUpdateEvent;
import syteRix.presenter.SyteRixPresenter;
import syteRix.presenter.model.ExerciseBean;
import syteRix.presenter.view.GetExerciseView;

import java.util.ArrayList;

import me.shaohui.bottomdialog.BaseBottomDialog;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import utils.AcUtils;
import utils.DateUtils;
import utils.DisplayUtils;
import utils.ToastUtils;

/**
 * Implements GetExerciseView so the presenter can hand the loaded exercise, or an error text, back
 * to this screen.
 */
public class ExamSettingsActivity extends BaseActivity implements GetExerciseView {

    @BindView(R.id.titleSetting)
    public SettingViewArrow titleSetting;
    @BindView(R.id.anonymousSetting)
    public SettingViewSwitchButton anonymousSetting;
    @BindView(R.id.llDepartSetting)
    public View llDepartSetting;
    @BindView(R.id.vDepartSetting)
    public View vDepartSetting;
    @BindView(R.id.llCommit)
    public View llCommit;
    @BindView(R.id.timeSetting)
    public SettingViewArrow timeSetting;
    @BindView(R.id.allowRedoSetting)
    public SettingViewSwitchButton allowRedoSetting;
    @BindView(R.id.disOrderSetting)
    public SettingViewSwitchButton disOrderSetting;
    @BindView(R.id.viewAnswerSetting)
    public SettingViewArrow viewAnswerSetting;
    @BindView(R.id.tvAnonymousDesc)
    public TextView tvAnonymousDesc;
    @BindView(R.id.tvSetExam)
    public TextView tvSetExam;

    /**
     * Created with defaults in initView and replaced by the loaded bean in getExerciseSuccess; the
     * switch listeners read this field rather than a captured copy, so they follow the
     * replacement.
     */
    public ExerciseBean exerciseBean;
    /**
     * Each set is built the first time its direction is needed and then reused, so the animators
     * are created at most once per screen.
     */
    public AnimatorSet showAnimatorSet, hideAnimatorSet;
    /**
     * Resource strings cached in initView; the description is always built as part 1, type text,
     * part 2, type text.
     */
    public String anonymousAllowText1, anonymousAllowText2, anonymousDisallowText1, anonymousDisallowText2, examDescText, voteDescText;

    public int activityId;//活动id
    public int exerciseId;//通过主键id获取问卷和习题详情(默认为-1表示创建问卷,非-1表示编辑问卷)
    public int exerciseType;//类型：测验为5 投票为6
    public SyteRixPresenter syteRixPresenter;

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_settings;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the child screens can be opened, so the title, question and finish
        // events they post reach this instance.
        EventBus.getDefault().register(this);
        syteRixPresenter = new SyteRixPresenter(context);
        // Must run before initView, which branches on exerciseType and exerciseId.
        readIntentExtras();
        initView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            String activityIdStr = intent.getStringExtra("activityId");
            // An empty or missing string becomes 0; a non-numeric one makes Integer.valueOf throw
            // NumberFormatException.
            activityId = TextUtils.isEmpty(activityIdStr) ? 0 : Integer.valueOf(activityIdStr);// 活动ID
            // -1 is both the default and the create-mode marker, so a missing extra opens the
            // screen in create mode.
            exerciseId = intent.getIntExtra("exerciseId", -1);//居然是int
            exerciseType = intent.getIntExtra("exerciseType", -1); // 类型，5-测验，6-投票
        }
    }
    /**
     * Does nothing while exerciseBean is null. Otherwise it copies the bean's title, time limit,
     * anonymous flag, redo flag, disorder flag and answer time into the rows, and wires each
     * switch to write back to the bean.
     */
    private void refreshSettings() {//根据习题信息,刷新各个选项的状态

        if (exerciseBean != null) {
            titleSetting.name(AcUtils.getResString(context, R.string.setting_name1)).defaultContent("").content(exerciseBean.getExerciseTitle());
            //设置标签 设置默认文本为"" 设置标签对应的文本
            timeSetting.name(AcUtils.getResString(context, R.string.setting_name2)).defaultContent("").content(formatTimeLimit(exerciseBean.getTimeLimit()));
            // Besides flipping isValidate, switching anonymity on runs animateAnonymousSettings,
            // which resets the time limit, redo flag and answer time to their defaults.
            anonymousSetting.checkListener((buttonView, isChecked) -> {//checkListener是设置用户打开关闭这个switch时调用此处
                animateAnonymousSettings(isChecked);
                exerciseBean.setIsValidate(!isChecked);//是否匿名,直接用isValidate的反向值
            });
            anonymousSetting.name(AcUtils.getResString(context, R.string.setting_name3)).check(!exerciseBean.isIsValidate());
            allowRedoSetting.name(AcUtils.getResString(context, R.string.setting_name4)).check(exerciseBean.isIsAllowRedo());
            allowRedoSetting.checkListener((buttonView, isChecked) -> exerciseBean.setIsAllowRedo(isChecked));
            disOrderSetting.name(AcUtils.getResString(context, R.string.setting_dis_order));
            // Disorder is stored as an int flag: 1 for on, 0 for off. It is read back with == 1.
            disOrderSetting.checkListener((buttonView, isChecked) -> exerciseBean.setIsDisorder(isChecked ? 1 : 0));
            disOrderSetting.check(exerciseBean.isIsDisorder() == 1);
            viewAnswerSetting.name(AcUtils.getResString(context, R.string.setting_name5)).defaultContent("").content(formatViewAnswerTime(exerciseBean.getTimeToViewAnswer()));
        }
    }

    private void initView() {
        // Fallback title is the bare time string; types 5 and 6 replace it with their own label
        // followed by the time.
        String title = DateUtils.getResourceTime();
        anonymousAllowText1 = AcUtils.getResString(context, R.string.setting_anonymous_desc_allow1);
        anonymousAllowText2 = AcUtils.getResString(context, R.string.setting_anonymous_desc_allow2);
        anonymousDisallowText1 = AcUtils.getResString(context, R.string.setting_anonymous_desc_disallow1);
        anonymousDisallowText2 = AcUtils.getResString(context, R.string.setting_anonymous_desc_disallow2);
        examDescText = AcUtils.getResString(context, R.string.setting_anonymous_desc_exam);
        voteDescText = AcUtils.getResString(context, R.string.setting_anonymous_desc_vote);
        // Type 6 hides the time, redo, disorder and answer-time rows. Any type other than 5 or 6
        // gets an empty toolbar title and keeps the bare time as its title.
        switch (exerciseType) {
            case 5:
                ToolbarHelper.initWithNormalBack(context, exerciseId == -1 ? AcUtils.getResString(context, R.string.create_exam_practise) : AcUtils.getResString(context, R.string.edit_exam_practise));
                title = String.format("%s%s", AcUtils.getResString(context, R.string.c_exam_practise), DateUtils.getResourceTime());
                break;
            case 6:
                timeSetting.setVisibility(View.GONE);
                allowRedoSetting.setVisibility(View.GONE);
                disOrderSetting.setVisibility(View.GONE);
                viewAnswerSetting.setVisibility(View.GONE);
                ToolbarHelper.initWithNormalBack(context, exerciseId == -1 ? AcUtils.getResString(context, R.string.create_exam_vote) : AcUtils.getResString(context, R.string.edit_exam_vote));
                String prefix = AcUtils.getResString(context, R.string.c_exam_vote);
                title = String.format("%s%s", prefix, DateUtils.getResourceTime());
                break;
            default:
                ToolbarHelper.initWithNormalBack(context, "");
                break;
        }
        exerciseBean = new ExerciseBean();

        // A null cached id leaves the course id unset and an empty one becomes 0; a non-numeric
        // value throws on Integer.valueOf.
        if (CacheHelper.getCacheCourseId() != null) {//把缓存的课程id传进bean
            String cachedCourseId = CacheHelper.getCacheCourseId();
            if (TextUtils.isEmpty(cachedCourseId)) {
                cachedCourseId = "0";
            }
            Integer courseId = Integer.valueOf(cachedCourseId);
            exerciseBean.setCubeCourseId(courseId);//获取保存的课程ID
        }
        exerciseBean.setActivityId(activityId);
        exerciseBean.setTaskType(exerciseType);//设置类型
        exerciseBean.setExerciseTitle(title);//设置默认的题目名称
        exerciseBean.setIsActivity(true);//设置为活动练习
        exerciseBean.setIsValidate(true);//默认需要验证,即不匿名
        // Order matters: the defaults go into the bean before refreshSettings copies them into the
        // rows, and updateAnonymousDesc runs last to show the non-anonymous text.
        resetDefaults();
        refreshSettings();
        updateAnonymousDesc();

        // Edit mode dims the button and gives it no direct listener until getExerciseSuccess, so
        // the questions screen cannot open with the default bean. In create mode the lambda below
        // replaces the click listener set by the binding, so taps go straight to openCreateExam.
        if (exerciseId != -1) {
            tvSetExam.setAlpha(0.5f);
            LoadingDialog.show(context, "", false);
            syteRixPresenter.getExercise(exerciseId, this);
        } else {
            tvSetExam.setAlpha(1.0f);
            tvSetExam.setOnClickListener(v -> openCreateExam());
        }
    }

    /**
     * Switch rows are flipped by checking the inverse of their current state; arrow rows open the
     * title editor or a wheel picker.
     */
    @OnClick({R.id.titleSetting, R.id.anonymousSetting, R.id.timeSetting, R.id.allowRedoSetting, R.id.disOrderSetting, R.id.viewAnswerSetting, R.id.tvSetExam})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleSetting:
                openTitleEditor();
                break;
            case R.id.anonymousSetting://点击后翻转
                anonymousSetting.check(!anonymousSetting.isChecked());
                break;
            case R.id.timeSetting:
                showTimeLimitPicker();
                break;
            case R.id.allowRedoSetting:
                allowRedoSetting.check(!allowRedoSetting.isChecked());
                break;
            case R.id.disOrderSetting:
                disOrderSetting.check(!disOrderSetting.isChecked());
                break;
            case R.id.viewAnswerSetting:
                showViewAnswerPicker();
                break;
        }
    }

    private void openTitleEditor() {
        Intent toCompleteText = new Intent(context, CompleteTextActivity.class);
        toCompleteText.putExtra("title", AcUtils.getResString(context, R.string.question_setting_title));
        // The editor gets a 30-character limit and the current title. startActivity returns no
        // result, so the title changes here only through onChangeExamTitle.
        toCompleteText.putExtra("limitTextCount", 30);
        if (exerciseBean != null) {
            toCompleteText.putExtra("content", exerciseBean.getExerciseTitle());
        }
        startActivity(toCompleteText);
    }

    private void animateAnonymousSettings(boolean isAnonymous) {//匿名时上移并淡化部门设置,取消匿名时还原
        // The offset is 160dp converted to pixels. The show set moves llDepartSetting and llCommit
        // up by that offset, shrinks vDepartSetting to 0.9 of its width and fades llDepartSetting
        // to alpha 0.8. The hide set plays the exact reverse.
        int transY = DisplayUtils.dp2px(context, 160);
        if (isAnonymous) {
            if (showAnimatorSet == null) {
                showAnimatorSet = new AnimatorSet();
                ObjectAnimator traY = ObjectAnimator.ofFloat(llDepartSetting, "translationY", 0, -transY);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(vDepartSetting, "scaleX", 1f, 0.90f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(llDepartSetting, "alpha", 1f, 0.8f);
                ObjectAnimator traYCommit = ObjectAnimator.ofFloat(llCommit, "translationY", 0, -transY);
                showAnimatorSet.setDuration(500);
                showAnimatorSet.playTogether(traY, scaleX, alpha, traYCommit);
            }
        } else {
            if (hideAnimatorSet == null) {
                hideAnimatorSet = new AnimatorSet();
                ObjectAnimator traY = ObjectAnimator.ofFloat(llDepartSetting, "translationY", -transY, 0);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(vDepartSetting, "scaleX", 0.90f, 1f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(llDepartSetting, "alpha", 0.8f, 1f);
                ObjectAnimator traYCommit = ObjectAnimator.ofFloat(llCommit, "translationY", -transY, 0);
                hideAnimatorSet.setDuration(500);
                hideAnimatorSet.playTogether(traY, scaleX, alpha, traYCommit);
            }
        }
        String text = "";
        if (isAnonymous) {
            // Only a quiz (type 5) starts the show animation; a vote only changes the text, and
            // any other type leaves it empty.
            if (exerciseType == 5) {
                text = String.format("%s%s%s%s", anonymousAllowText1, examDescText, anonymousAllowText2, examDescText);
                showAnimatorSet.start();
            }
            if (exerciseType == 6) {
                text = String.format("%s%s%s%s", anonymousAllowText1, voteDescText, anonymousAllowText2, voteDescText);
            }
            tvAnonymousDesc.setText(text);
            // Going anonymous sets the time limit to 0, redo to allowed and answer time to 0, then
            // redraws the rows from the bean.
            resetDefaults();//恢复
            refreshSettingViews();//刷新
        } else {
            updateAnonymousDesc();
        }
    }

    /**
     * Shows the non-anonymous description. For a quiz it also plays the hide animation if one has
     * been built, undoing the upward shift.
     */
    private void updateAnonymousDesc() {
        String text = "";
        if (exerciseType == 5) {
            text = String.format("%s%s%s%s", anonymousDisallowText1, examDescText, anonymousDisallowText2, examDescText);
            if (hideAnimatorSet != null) {
                hideAnimatorSet.start();
            }
        }
        if (exerciseType == 6) {
            text = String.format("%s%s%s%s", anonymousDisallowText1, voteDescText, anonymousDisallowText2, voteDescText);
        }
        tvAnonymousDesc.setText(text);
    }

    /**
     * A time limit of 0 is shown as unlimited by formatTimeLimit, and an answer time of 0 maps to
     * the first label in formatViewAnswerTime; the disorder flag and title are left untouched.
     */
    private void resetDefaults() {
        exerciseBean.setTimeLimit(0);
        exerciseBean.setIsAllowRedo(true);
        exerciseBean.setTimeToViewAnswer(0);
    }
    /**
     * Unlike refreshSettings it only sets content and check state and attaches no listeners, so it
     * can run after a reset without rewiring.
     */
    private void refreshSettingViews() {//通知所有的view
        timeSetting.content(formatTimeLimit(exerciseBean.getTimeLimit()));
        allowRedoSetting.check(exerciseBean.isIsAllowRedo());
        disOrderSetting.check(exerciseBean.isIsDisorder() == 1);
        viewAnswerSetting.name(AcUtils.getResString(context, R.string.setting_name5)).content(formatViewAnswerTime(exerciseBean.getTimeToViewAnswer()));
    }

    /**
     * Items follow the order of question_setting_time_items, so showTimeLimitPicker can map a
     * wheel position back to the value at the same index.
     */
    private ArrayList<String> getTimeLimitItems() {//把时间限制选项(分钟)转换为显示用的字符串
        ArrayList<String> items = new ArrayList<>();
        int[] timeItems = getResources().getIntArray(R.array.question_setting_time_items);
        for (int i = 0; i < timeItems.length; i++) {
            int timeItem = timeItems[i];
            String text = formatTimeLimit(timeItem);
            items.add(text);
        }
        return items;
    }
    /**
     * Minutes to text. 0 gives the unlimited string; 45 gives 45 plus the minute unit; 120 gives 2
     * plus the hour unit; 90 gives 1, the hour unit, 30, the minute unit.
     */
    private String formatTimeLimit(int timeLimit) {//根据时间单位更改显示
        String text;
        if (timeLimit == 0) {
            return AcUtils.getResString(context, R.string.question_setting_time_un_limit);
        } else {
            if (timeLimit < 60) {
                text = String.format("%s%s", timeLimit, AcUtils.getResString(context, R.string.question_time_minute));//数字-字符串
            } else {
                int h = timeLimit / 60;
                int m = timeLimit % 60;
                if (m == 0) {
                    text = String.format("%s%s", h, AcUtils.getResString(context, R.string.question_time_hour));//数字-字符串
                } else {
                    text = String.format("%s%s%s%s", h, AcUtils.getResString(context, R.string.question_time_hour), m, AcUtils.getResString(context, R.string.question_time_minute));//数字1-字符串-数字2-字符串
                }
            }
        }
        return text;
    }

    //把查看答案时间 转换为字符串
    private ArrayList<String> getViewAnswerItems() {
        ArrayList<String> items = new ArrayList<>();
        int[] viewAnswerTimes = getResources().getIntArray(R.array.question_view_answer_time_times);
        for (int i = 0; i < viewAnswerTimes.length; i++) {
            int item = viewAnswerTimes[i];
            String text = formatViewAnswerTime(item);
            items.add(text);
        }
        return items;
    }
    /**
     * Only 0 and 1 have labels; any other value yields an empty string.
     */
    private String formatViewAnswerTime(int viewAnswerTimes) {
        String text = "";
        if (viewAnswerTimes == 0) {
            text = AcUtils.getResString(context, R.string.question_view_answer_commit_view);
        }
        if (viewAnswerTimes == 1) {
            text = AcUtils.getResString(context, R.string.question_view_answer_finish_view);
        }
        return text;
    }

    /**
     * Overwritten each time a time dialog is opened. The cancel button receives whatever this
     * field holds when the dialog's view callback runs.
     */
    public View.OnClickListener timeDialogDismissListener;
    private void showTimeLimitPicker() {
        BaseBottomDialog wheelDialog = DialogHelper.showBottomDialog(context, R.layout.layout_wheel_picker, v -> {

            ArrayList<String> items = getTimeLimitItems();
            int[] timeLimits = getResources().getIntArray(R.array.question_setting_time_items);
            WheelPicker wheelPicker = v.findViewById(R.id.wheelPicker);
            View ensure = v.findViewById(R.id.tvEnsure);
            View cancel = v.findViewById(R.id.tvCancel);
            wheelPicker.setData(items);
            int timeLimit = exerciseBean.getTimeLimit();
            // Preselects the row whose value equals the current limit; if none matches, the wheel
            // keeps its own default position.
            for (int i = 0; i < timeLimits.length; i++) {
                if (timeLimit == timeLimits[i]) {
                    wheelPicker.setSelectedItemPosition(i);//选中当前的时间限制
                    break;
                }
            }
            ensure.setOnClickListener(ve -> {
                // Dismisses through the cancel listener first, then applies the chosen index.
                // items and timeLimits come from the same array, so one index serves both the row
                // text and the bean value.
                cancel.performClick();
                int index = wheelPicker.getCurrentItemPosition();
                String text = items.get(index);
                int value = timeLimits[index];
                timeSetting.content(text);
                exerciseBean.setTimeLimit(value);
            });
            cancel.setOnClickListener(timeDialogDismissListener);//取消即关闭dialog
        });
        timeDialogDismissListener = view -> wheelDialog.dismiss();
    }
    public View.OnClickListener viewAnswerDialogDismissListener;
    private void showViewAnswerPicker() {//选择查看答案时间
        BaseBottomDialog viewAnswerDialog = DialogHelper.showBottomDialog(context, R.layout.layout_wheel_picker, v -> {
            ArrayList<String> items = getViewAnswerItems();
            int[] viewAnswerTimes = getResources().getIntArray(R.array.question_view_answer_time_times);
            WheelPicker wheelPicker = v.findViewById(R.id.wheelPicker);
            View ensure = v.findViewById(R.id.tvEnsure);
            View cancel = v.findViewById(R.id.tvCancel);
            wheelPicker.setData(items);
            int viewAnswerTime = exerciseBean.getTimeToViewAnswer();
            // Same preselect-by-value as the time picker; an unmatched value leaves the wheel
            // where it starts.
            for (int i = 0; i < viewAnswerTimes.length; i++) {
                if (viewAnswerTime == viewAnswerTimes[i]) {
                    wheelPicker.setSelectedItemPosition(i);
                    break;
                }
            }

            ensure.setOnClickListener(ve -> {
                // Dismisses, then stores the value at the selected index. For example, position 1
                // shows items[1] and stores viewAnswerTimes[1].
                cancel.performClick();
                int currentIndex = wheelPicker.getCurrentItemPosition();
                String text = items.get(currentIndex);
                int viewAnswerTimesValue = viewAnswerTimes[currentIndex];
                viewAnswerSetting.content(text);
                exerciseBean.setTimeToViewAnswer(viewAnswerTimesValue);
            });
            cancel.setOnClickListener(viewAnswerDialogDismissListener);
        });
        viewAnswerDialogDismissListener = v -> viewAnswerDialog.dismiss();
    }

    /**
     * An empty title is ignored, so the previous title stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeExamTitle(ChangeExamTitleEvent event) {
        String changedExamTitle = event.getExamTitle();
        if (!TextUtils.isEmpty(changedExamTitle)) {
            exerciseBean.setExerciseTitle(changedExamTitle);
            titleSetting.content(changedExamTitle);
        }
    }

    /**
     * Score and question list are replaced whole and travel in exerciseBean on the next
     * openCreateExam.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeExamContent(ChangeExamQuestionEvent event) {
        exerciseBean.setTotalScore(event.getScore());
        exerciseBean.setQuestionsList(event.getQuestionsList());
    }

    /**
     * Forwards the exercise id as a CreateEditExamUpdateEvent for other subscribers, then closes
     * this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishSetting(CreateEditExamEvent event) {
        EventBus.getDefault().post(new CreateEditExamUpdateEvent(event.getExerciseId()));
        finish();
    }

    private void openCreateExam() {//跳转到创建试题页
        Intent createExam = new Intent(context, CreateExamActivity.class);
        createExam.putExtra("exerciseId", exerciseId);
        // Intent only accepts a Parcelable or Serializable bean as an extra. exerciseId lets the
        // next screen tell create (-1) from edit.
        createExam.putExtra("exerciseBean", exerciseBean);
        startActivity(createExam);
    }

    @Override
    public void getExerciseSuccess(ExerciseBean exerciseBean) {
        LoadingDialog.cancel();
        // The loaded bean replaces the local one and only activityId is carried over. The course
        // id, task type and default title set in initView are not applied to it.
        this.exerciseBean = exerciseBean;
        this.exerciseBean.setActivityId(activityId);
        tvSetExam.setAlpha(1.0f);
        tvSetExam.setOnClickListener(v -> openCreateExam());//把创建问题的功能赋给按钮
        // Redraws every row from the loaded values.
        refreshSettings();
    }

    @Override
    public void getExerciseFailed(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
        // Keeps the button dimmed and clears its listener, so the questions screen cannot be
        // opened after a failed load.
        tvSetExam.setAlpha(0.5f);
        tvSetExam.setOnClickListener(null);
    }
}
