/*
 * Drives a screen that creates a new training task for a course or edits an existing one. onCreate
 * reads the course and task IDs from the intent and fills the rows with defaults. When a task ID
 * is present, it asks JalteNexPresenter to load the task, and the result fills the rows. Tapping
 * a row opens an editor: a name screen and a project picker that answer through EventBus events, a
 * bottom date wheel, and dialogs for the score split and the group size. After each edit the rows
 * are copied into the shared jalteNex object, and the Complete button works only while that
 * object reports complete info; tapping it sends the object to the presenter to create or update
 * the task.
 */
package jalteNex;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;
import base.CompleteTextActivity;
import base.view.SettingViewArrow;
import base.view.SettingViewSwitchButton;

import butterknife.BindView;
import butterknife.OnClick;

import classGroup.event.CreateEditJalteNexEvent;
import classGroup.event.CreateEditJalteNexRecordEvent;

import com.itheima.wheelpicker.widgets.WheelDatePicker;
import com.jg.cloudapp.R;

import java.util.Date;

import me.shaohui.bottomdialog.BaseBottomDialog;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import jalteNex.event.ChangeJalteNexNameEvent;
import jalteNex.event.SelectJalteNexProjectEvent;
import jalteNex.presenter.JalteNexPresenter;
import jalteNex.presenter.model.TrainItem;
import jalteNex.presenter.model.JalteNex;
import jalteNex.presenter.view.JalteNexConfigView;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DateUtils;
import utils.DisplayUtils;
import utils.ToastUtils;

/**
 * 创建或编辑训练任务
 */

public class JalteNexConfigActivity extends BaseActivity implements JalteNexConfigView {
    // 传课程 ID
    public static final String COURSE_ID = "courseID";
    /**
     * Whether this extra passes CheckIsNull.checkStringBoolean decides the mode: if it passes, the
     * screen creates a task; otherwise it loads the task with this ID for editing.
     */
    public static final String TASK_ID = "taskID";

    /**
     * Bound by JalteNexConfigActivity_ViewBinding; taps on every row below except tvComplete go
     * to onViewClicked.
     */
    @BindView(R.id.svJalteNexProject) public SettingViewArrow svJalteNexProject;
    @BindView(R.id.svJalteNexName) public SettingViewArrow svJalteNexName;
    @BindView(R.id.svJalteNexDate) public SettingViewArrow svJalteNexDate;
    @BindView(R.id.svJalteNexScoreRate) public SettingViewArrow svJalteNexScoreRate;
    @BindView(R.id.svJalteNexMachine) public SettingViewArrow svJalteNexMachine;
    @BindView(R.id.svbJalteNexStart) public SettingViewSwitchButton svbJalteNexStart;
    @BindView(R.id.tvComplete) public TextView tvComplete;

    // 考核方案默认比率
    public int processRate = 50;
    /**
     * Both rates are kept at 0 or more by formatScoreRate and copied into jalteNex by
     * updateJalteNexFromViews; the 50/50 default shows as "50% + 50%".
     */
    public int reportRate = 50;
    // 分组人数限制
    public int groupLimitCount = 5;

    // 传进来的参数
    public String courseId;
    public String taskId;

    // 保存的数据
    public String selectedProjectId;
    // 本地的实例对象
    public JalteNex jalteNex;
    /**
     * Given this activity as its view, so results come back through the JalteNexConfigView
     * callbacks below.
     */
    public JalteNexPresenter presenter;
    // 是当前是创建模式
    public boolean isCreateMode;

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_train_task;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering before the child screens open lets ChangeJalteNexNameEvent and
        // SelectJalteNexProjectEvent reach the subscribers here.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        presenter = new JalteNexPresenter(context);

        // Must run before initView, because the mode and the toolbar title are derived from
        // taskId.
        initFromData();
        initView();

        loadJalteNex();
    }

    private void initFromData() {
        Intent intent = getIntent();

        // Without an intent both IDs stay null, which sends the screen into create mode.
        if (intent != null) {
            courseId = intent.getStringExtra(COURSE_ID);
            taskId = intent.getStringExtra(TASK_ID);
        }
    }

    private void initView() {
        // 是否属于创建模式
        isCreateMode = CheckIsNull.checkStringBoolean(taskId);
        String toolbarTitle = isCreateMode ? AcUtils.getResString(context, R.string.train_task_create) : AcUtils.getResString(context, R.string.train_task_edit);
        ToolbarHelper.initWithNormalBack(context, toolbarTitle);

        setupViews();
    }

    /**
     * The name, project and date rows start empty, while the score and group rows show the field
     * defaults through the format methods, which also clamp them.
     */
    private void setupViews() {
        svJalteNexProject.name(AcUtils.getResString(context, R.string.train_task_project))
                .defaultContent("")
                .content("");
        svJalteNexName.name(AcUtils.getResString(context, R.string.train_task_name))
                .defaultContent("")
                .content("");
        svJalteNexDate.name(AcUtils.getResString(context, R.string.train_task_date))
                .defaultContent("")
                .content("");
        svJalteNexScoreRate.name(AcUtils.getResString(context, R.string.train_task_score_rate))
                .defaultContent("")
                .content(formatScoreRate(reportRate, processRate));
        svJalteNexMachine.name(AcUtils.getResString(context, R.string.train_task_machine))
                .defaultContent("")
                .content(formatMachineCount(groupLimitCount));
        svbJalteNexStart.name(AcUtils.getResString(context, R.string.train_task_start))
                .check(false);

        // Kept in submitListener so updateCompleteButtonState can detach and reattach it; the rows
        // are copied into jalteNex first, so the request carries the latest edits, and the
        // presenter callbacks close the loading dialog.
        submitListener = v -> {
            LoadingDialog.show(context, "", false);
            updateJalteNexFromViews();
            if (isCreateMode) {
                presenter.createJalteNex(jalteNex, this);
            } else {
                presenter.updateJalteNex(jalteNex, this);
            }
        };

        tvComplete.setOnClickListener(submitListener);

        // Checks the still-empty rows at once, so the button's first state matches what jalteNex
        // reports.
        updateCompleteButtonState();
    }

    /**
     * 更新 complete 的按钮状态
     */
    private void updateCompleteButtonState() {
        // Refreshing from the rows first means the completeness check sees the current screen; it
        // also creates jalteNex if nothing has been loaded yet.
        updateJalteNexFromViews();
        boolean isEnable = jalteNex.isInfoComplete();
        if (isEnable) {
            tvComplete.setAlpha(1.0f);
            tvComplete.setOnClickListener(submitListener);
        } else {
            // A disabled button is shown at half alpha and has no listener, so taps on it do
            // nothing.
            tvComplete.setAlpha(0.5f);
            tvComplete.setOnClickListener(null);
        }
    }

    /**
     * Stores the arguments, clamped to 0 or more, in the fields and returns text built from the
     * arguments as passed; for example, (30, 70) gives "30% + 70%".
     */
    @NonNull
    private String formatScoreRate(int reportRate, int processRate) {
        this.reportRate = Math.max(0, reportRate);
        this.processRate = Math.max(0, processRate);

        return String.format("%s%s%s%s", reportRate, "% + ", processRate, "%");
    }

    /**
     * Clamps the count to at least 1, stores it in groupLimitCount and appends the people-unit
     * string; for example, 0 shows as 1 followed by that string.
     */
    @NonNull
    private String formatMachineCount(int machineCount) {
        groupLimitCount = Math.max(1, machineCount);
        return String.format("%s%s", groupLimitCount, AcUtils.getResString(context, R.string.train_task_people));
    }

    /**
     * 获取实训任务
     */
    private void loadJalteNex() {
        // Loads only in edit mode; getJalteNexSuccess or getJalteNexFailed cancels the loading
        // dialog.
        if (!CheckIsNull.checkStringBoolean(taskId)) {
            LoadingDialog.show(context, "", false);
            presenter.getJalteNex(taskId, this);
        }
    }

    /**
     * 根据 View 的内容更新实例对象
     */
    private void updateJalteNexFromViews() {
        // Reuses the loaded task when editing, so fields this screen never writes keep their
        // loaded values.
        if (jalteNex == null) {
            jalteNex = new JalteNex();
        }
        jalteNex.setCourseId(courseId);
        String taskName = svJalteNexName.getContent();
        String endDate = svJalteNexDate.getContent();

        jalteNex.setName(taskName);
        jalteNex.setEndDate(endDate);
        jalteNex.setStart(svbJalteNexStart.isChecked());
        // Project fields change only after a pick in this session; otherwise a loaded task keeps
        // its project.
        if (selectedTrainItem != null) {
            String projectId = selectedTrainItem.getPtPackDirId();
            String projectName = selectedTrainItem.getPtPackDirName();
            jalteNex.setPtPackDirId(projectId);
            jalteNex.setPtPackDirName(projectName);
        }
        // Rates and count come from the fields, not from the row text, so they are already clamped
        // numbers.
        jalteNex.setPtProcessRate(processRate);
        jalteNex.setPtReportRate(reportRate);
        jalteNex.setGroupLimitCount(groupLimitCount);
    }

    /**
     * 根据实例更新 View
     */
    private void fillFromJalteNex() {
        if (jalteNex != null) {
            String taskName = jalteNex.getName();
            // The row shows this converted text, and updateJalteNexFromViews later reads the row
            // text back as the end date.
            String endDate = CheckIsNull.checkString(jalteNex.getEndDate());
            endDate = DateUtils.getDateFromServiceTimeSimple2(endDate);
            selectedProjectId = jalteNex.getPtPackDirId();
            String projectName = jalteNex.getPtPackDirName();
            boolean isOpenTrain = jalteNex.isStart();
            processRate = jalteNex.getPtProcessRate();
            reportRate = jalteNex.getPtReportRate();

            // These fields are set from the task first; the format calls below clamp them again
            // (rates to 0 or more, count to at least 1).
            groupLimitCount = jalteNex.getGroupLimitCount();

            svJalteNexProject.content(projectName);
            svJalteNexName.content(taskName);
            svJalteNexDate.content(endDate);
            svbJalteNexStart.check(isOpenTrain);
            svJalteNexScoreRate.content(formatScoreRate(reportRate, processRate));
            svJalteNexMachine.content(formatMachineCount(groupLimitCount));
        }
    }

    @OnClick({R.id.svJalteNexProject, R.id.svJalteNexDate, R.id.svJalteNexName, R.id.svJalteNexScoreRate,R.id.svJalteNexMachine
        ,R.id.svbJalteNexStart})
    public void onViewClicked(View view) {
        // The switch row is toggled here, so its state changes only through this click handler.
        switch (view.getId()) {
            case R.id.svJalteNexDate:
                showDatePicker();
                break;
            case R.id.svJalteNexMachine:
                showMachineCountDialog();
                break;
            case R.id.svJalteNexName:
            	openNameEditor();
                break;
            case R.id.svJalteNexProject:
                openProjectPicker();
                break;
            case R.id.svJalteNexScoreRate:
                showScoreRateDialog();
                break;
            case R.id.svbJalteNexStart:
                svbJalteNexStart.check(!svbJalteNexStart.isChecked());
                break;
        }
    }

    /**
     * 打开名称编辑的界面
     */
    private void openNameEditor() {
        // The edited name returns through ChangeJalteNexNameEvent rather than an activity result;
        // the current row text is passed as the starting content, limited to 30 characters.
        Intent toCompleteText = new Intent(context, CompleteTextActivity.class);
        toCompleteText.putExtra("title", AcUtils.getResString(context, R.string.train_task_set_name));
        toCompleteText.putExtra("event", 5);
        toCompleteText.putExtra("content", svJalteNexName.getContent());
        toCompleteText.putExtra("limitTextCount", 30);
        startActivity(toCompleteText);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTrainTitle(ChangeJalteNexNameEvent event) {
        String taskName = event.getTaskName();
        // Empty names are ignored, so clearing the text in the editor keeps the previous name.
        if (!TextUtils.isEmpty(taskName)) {
            svJalteNexName.content(taskName);
            updateCompleteButtonState();
        }
    }

    /**
     * Set only by a project pick; while it is null, updateJalteNexFromViews leaves the project
     * fields of jalteNex untouched.
     */
    public TrainItem selectedTrainItem;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTrainProject(SelectJalteNexProjectEvent event) {
        TrainItem trainItem = event.getSelectedProject();
        selectedTrainItem = trainItem;
        // A null pick is ignored; otherwise the project name also overwrites the task name,
        // replacing any name typed earlier.
        if (selectedTrainItem != null) {
            selectedProjectId = selectedTrainItem.getPtPackDirId();
            svJalteNexProject.content(selectedTrainItem.getPtPackDirName());
            // 覆盖给名称
            svJalteNexName.content(selectedTrainItem.getPtPackDirName());

            updateCompleteButtonState();
        }
    }

    /**
     * 打开项目选择的界面
     */
    private void openProjectPicker() {
        Intent toSelectJalteNexProject = new Intent(context, JalteNexProjectActivity.class);
        // Passes the current project, from a pick or a loaded task, so the picker receives it; the
        // extra is left out when there is none.
        if (selectedProjectId != null) {
            toSelectJalteNexProject.putExtra("selectedProjectID", selectedProjectId);
        }

        startActivity(toSelectJalteNexProject);
    }

    public View.OnClickListener submitListener;
    /**
     * Closes the date dialog shown most recently; it is reassigned on every showDatePicker call.
     */
    public View.OnClickListener dismissListener;

	/**
	 * 显示日期选择的 dialog
	 */
    private void showDatePicker() {
        BaseBottomDialog datePickerDialog = DialogHelper.showBottomDialog(context, R.layout.layout_date_picker, v -> {
            WheelDatePicker wheelDatePicker = (WheelDatePicker) v.findViewById(R.id.wheelPicker);
            wheelDatePicker.setVisibleItemCount(5);
            wheelDatePicker.setAtmospheric(true);
            wheelDatePicker.setCurved(true);
            wheelDatePicker.setCyclic(false);
            wheelDatePicker.setItemTextColor(ContextCompat.getColor(context, R.color.cor_999999));
            wheelDatePicker.setSelectedItemTextColor(ContextCompat.getColor(context, R.color.cor_333333));
            wheelDatePicker.setIndicator(true);
            wheelDatePicker.setIndicatorSize(DisplayUtils.dp2px(context, 0.5f));
            wheelDatePicker.setIndicatorColor(ContextCompat.getColor(context, R.color.cor_666666));
            // The wheel starts on the date parsed from the row text when parsing yields values;
            // otherwise it keeps its own default.
            int[] ymd = DateUtils.parseDateString(svJalteNexDate.getContent());
            if (ymd != null) {
                wheelDatePicker.setSelectedYear(ymd[0]);
                wheelDatePicker.setSelectedMonth(ymd[1]);
                wheelDatePicker.setSelectedDay(ymd[2]);
            }
            View ensureView = v.findViewById(R.id.tvEnsure);
            View cancelView = v.findViewById(R.id.tvCancel);
            // Writes the picked date into the row, rechecks the Complete button, then closes the
            // dialog by clicking cancel, which reuses its dismiss listener.
            ensureView.setOnClickListener(ev -> {
                Date currentDate = wheelDatePicker.getCurrentDate();
                String dateString = DateUtils.convertDateString(currentDate);
                svJalteNexDate.content(dateString);

                updateCompleteButtonState();

                cancelView.performClick();
            });
            cancelView.setOnClickListener(dismissListener);
        });
        dismissListener = v -> datePickerDialog.dismiss();
    }

	/**
	 * 打开分数比例设置的对话框
	 */
    private void showScoreRateDialog() {
        // The dialog starts from reportRate; the callback passes both parts through
        // formatScoreRate, which also stores them in the fields.
        AlertDialog dialog = DialogHelper.showDialogTrainScoreRate(context, AcUtils.getResString(context, R.string.train_task_score_rate_setting), reportRate, (report, process) -> {
            svJalteNexScoreRate.content(formatScoreRate(report, process));
        });
        dialog.show();
    }

	/**
	 * 显示人数限制的对话框
	 */
    private void showMachineCountDialog() {
        AlertDialog dialog = DialogHelper.showDialogNumInput(context, AcUtils.getResString(context, R.string.train_task_machine), groupLimitCount, 1, content -> {
            // The entered text is parsed with Integer.valueOf, and formatMachineCount then raises
            // any value below 1 to 1.
            svJalteNexMachine.content(formatMachineCount(Integer.valueOf(content)));
        });
        dialog.show();
    }

    @Override
    public void getJalteNexSuccess(JalteNex jalteNex) {
        LoadingDialog.cancel();

        // Replaces the local object with the loaded one, fills the rows from it, then rechecks the
        // button, which copies the rows back into that same object.
        this.jalteNex = jalteNex;
        fillFromJalteNex();
        updateCompleteButtonState();
    }

    @Override
    public void getJalteNexFailed(String message) {
        // The screen stays open with the message shown, so the load can be retried only by
        // reopening the screen.
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    @Override
    public void createJalteNexSuccess(String taskID) {
        LoadingDialog.cancel();
        // Posts both events with the new task ID to their subscribers, then closes this screen.
        EventBus.getDefault().post(new CreateEditJalteNexEvent(taskID));

        EventBus.getDefault().post(new CreateEditJalteNexRecordEvent(taskID));

        finish();
    }

    @Override
    public void createJalteNexFailed(String message) {
        // The loading dialog is closed but the screen stays open, so the user can tap Complete
        // again.
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
