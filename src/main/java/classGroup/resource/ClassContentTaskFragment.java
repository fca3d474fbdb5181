/*
 * Shows the tasks of one course-package directory as a pull-to-refresh, paged list whose behaviour
 * depends on the user's role: 1 gets the teacher adapter and a per-row action sheet, and 0 gets
 * the student adapter. newInstance stores the directory in the arguments. initView registers with
 * EventBus, builds the adapter, wires refresh and load-more to the presenter, and loads the stored
 * directory through updateData. The presenter reports back through the list callbacks (first page,
 * more, no more, empty, error) and the action callbacks (publish, end, delete). Other screens post
 * EventBus events that reload the list, remove or restatus one row, or update a task's score.
 */
package classGroup.resource;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseFragment;

import baseHelper.ClickHelper;

import butterknife.BindView;

import cacheData.model.CoursePackageDir;

import classGroup.resource.event.ClassContentTaskEvent;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;
import com.shjg.uilibrary.refreshLayout.api.RefreshLayout;

import course.activity.MCDAssignStudentActivity;
import course.activity.MCDCourseDirListDetailActivity;

import exam.ex.ExamPrepareActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.RecyclerViewHelper;
import albeRia.model.CourseExam;
import albeRia.presenter.CourseExamPresenter;
import albeRia.view.CourseExamActionView;
import albeRia.view.CourseExamListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import valdeNix.X5WebS0Activity;
import valdeNix.X5WebS1Activity;
import valdeNix.X5WebS2Activity;

import utils.AcUtils;
import utils.IntentMsg;
import utils.ToastUtils;

public class ClassContentTaskFragment extends BaseFragment implements ContentTaskListAdapter.MoreClickListener, CourseExamListView, CourseExamActionView, AdapterView.OnItemClickListener {

    /**
     * Bundle key under which newInstance stores the directory and initData reads it back.
     */
    public static final  String BASE_DIR_KEY = "baseDir";

    @BindView(R.id.rcContent)
    public RecyclerView rcContent; //主内容区

    @BindView(R.id.layout_empty_root)
    public View emptyView;

    @BindView(R.id.layout_empty_center_txt)
    public TextView tvEmpty; //空布局提示文字

    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;//刷新容器

    /**
     * Holds the course and package ids set in updateData and the exam chosen in onMoreClick, which
     * the action handlers and deleteTaskSuccess read back.
     */
    public CourseExamPresenter presenter; //课程作业Presenter

    /**
     * Built only for the teacher role in initActionSheetListeners. Every handler works on the
     * presenter's current exam, so onMoreClick must set that exam before the sheet opens.
     */
    public DialogHelper.OnActionSheetListener[] actionSheetListeners; //Item更多单击事件
    public ContentTaskListAdapter adapter; //作业列表Adapter
    /**
     * Read once from GetUserInfo in initView; 1 selects the teacher adapter and 0 the student
     * adapter.
     */
    public int role; //角色：教师、学生
    /**
     * Optional; notifyTitle does nothing while this is null.
     */
    public UpdateTitleListener titleListener;

    public void setUpdateTitleListener(UpdateTitleListener titleListener) {
        this.titleListener = titleListener;
    }

    /**
     * The directory travels as a Serializable fragment argument, so Android restores it with the
     * fragment and initData can read it again when the view is rebuilt.
     */
    public static ClassContentTaskFragment newInstance(CoursePackageDir baseDir){

        Bundle bundle = new Bundle();
        bundle.putSerializable(BASE_DIR_KEY, baseDir);
        ClassContentTaskFragment fragment = new ClassContentTaskFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initView; without it the next initView would register a
        // second time, which EventBus rejects, and events would keep reaching a destroyed view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_class_resource;
    }

    @Override
    public void initView() {
        // Registered before any data loads, so refresh and row events posted by screens opened
        // from this list are received.
        EventBus.getDefault().register(this);
        initRole();
        // The cast means the host activity must be a BaseActivity.
        presenter = new CourseExamPresenter((BaseActivity) getActivity());
        // Only the teacher path gets the more-click listener and action handlers, so students
        // never see the action sheet.
        if (role == 1) {
            adapter = new ContentTaskListTeacherAdapter(new ArrayList<>(), R.layout.layout_course_task_lv_item_0);
            adapter.setMoreClickListener(this);
            initActionSheetListeners();
        }
        if (role == 0) {
            adapter = new ContentTaskListStudentAdapter(new ArrayList<>(), R.layout.layout_course_task_lv_item_stu);
        }
        // Empty-state text also depends on role: teachers and students see different no-task
        // strings.
        if (role == 1) {
            tvEmpty.setText(AcUtils.getResString(context, R.string.no_task2));
        }

        if (role == 0) {
            tvEmpty.setText(AcUtils.getResString(context, R.string.no_task));
        }
        // Must come after the role checks, which are the only places the adapter is assigned.
        adapter.setOnItemClickListener(this);
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, rcContent, adapter);
        // Pull-to-refresh restarts the list through refreshCourseExamList, while load-more calls
        // getCourseExamList; both answer through the page callbacks below.
        refreshLayout.setOnRefreshListener((RefreshLayout rl) -> refreshData());
        refreshLayout.setOnLoadmoreListener((RefreshLayout rl) -> presenter.getCourseExamList(this));
        initData();
    }

    private void initRole() {
        role = GetUserInfo.getRole();
    }

    private void initData(){
        // With no arguments, or an argument that is not a CoursePackageDir, nothing loads and the
        // list stays empty until updateData is called.
        if(getArguments()!=null){
            Serializable serializable = getArguments().getSerializable(BASE_DIR_KEY);
            if(serializable instanceof CoursePackageDir){
                CoursePackageDir baseDir = (CoursePackageDir) serializable;
                updateData(baseDir);
            }
        }
    }
    /**
     * Always passes the name and type to the title listener, but only directory type 4 sets the
     * presenter ids and reloads. For example, a type 2 directory changes the title while the
     * previous list and ids stay in place.
     */
    public void updateData(CoursePackageDir coursePackageDir) {
        notifyTitle(coursePackageDir.getName(), coursePackageDir.getDirectoryType());
        if (coursePackageDir.getDirectoryType() == 4) {
            presenter.setCourseId(String.valueOf(coursePackageDir.getCubeCourseId()));
            presenter.setCoursePackageId(String.valueOf(coursePackageDir.getId()));
            refreshData();
        }
    }

    private void refreshData() {
        presenter.refreshCourseExamList(this);
    }

    private void notifyTitle(String title, int directoryType) {
        if (titleListener != null) {
            titleListener.updateTitle(title, directoryType);
        }
    }

    @Override//主列表单击事件
    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
        // Drops rapid repeat taps so one task screen is not opened twice.
        if (ClickHelper.isFastClick()) return;
        CourseExam task = adapter.getItem(position);
        if (role == 1) {
            openTeacherTask(task, position);
        }
        if (role == 0) {
            openStudentTask(task, position);
        }
    }

    @Override//teacher-更多事件单击事件
    public void onMoreClick(CourseExam courseExam, int position) {
        // Saved before the dialog opens because the action handlers take no arguments and read the
        // exam from the presenter.
        presenter.setCurrentCourseExam(courseExam);
        DialogHelper.showCourseExamActionSheetDialog(context,courseExam,actionSheetListeners);
    }

    private void openTeacherTask(CourseExam task, int position) {
        boolean isClassInteractive; //是否是互动课堂
        boolean isAnonymousPractise; //是否是匿名练习
        // Type 3 tasks, and type 1 tasks that are not validated, open a web report page with the
        // report URL and name as extras. Everything else opens the detail screen with request code
        // 100. For example, a type 1 task with validate true goes to the detail screen.
        isClassInteractive = task.getTaskType() == 3;
        isAnonymousPractise = task.getTaskType() == 1 && !task.isValidate();
        if (isClassInteractive || isAnonymousPractise) { //互动课堂&匿名练习报告
            Intent toReport = new Intent(context,X5WebS2Activity.class);
            toReport.putExtra("string",task.getReportUrl());
            toReport.putExtra("string2",task.getName());
            startActivity(toReport);
        } else { //其余情况进入课程目录详情页
            IntentMsg msg = new IntentMsg();
            msg.titleName=task.getName();
            msg.Id = presenter.getCourseId();
            msg.id = task.getId();
            msg.taskId = task.getTaskId();
            msg.taskType=task.getTaskType();
            msg.position=position;
            msg.totalScore = task.getTotalScore();
            msg.taskStatus = task.getTaskStatus();
            AcUtils.launchActivityForResult(context, MCDCourseDirListDetailActivity.class, msg, 100);
        }
    }

    /**
     * A refresh event reloads the whole list. Otherwise the position must fall inside the adapter;
     * for example, position 5 with 3 rows is ignored. The flag then chooses between removing that
     * row, which also updates the empty view, and setting its status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void taskDetailChanged(ClassContentTaskEvent event) {
        if (event.isRefresh()) {
            refreshData();
        } else {
            int pos = event.getPosition();
            if (pos >= 0 && pos < adapter.getItemCount()) {
                CourseExam task = adapter.getItem(pos);
                if (adapter.getAdapterData() != null && task != null) {
                    if (event.isDeleteOrUpdate()) { //删除
                        adapter.getAdapterData().remove(task);
                        updateEmptyView(adapter.getAdapterData().size() == 0);
                    } else { //状态修改
                        task.setTaskStatus(event.getStatus());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void openStudentTask(CourseExam task, int position) {
        int taskType = task.getTaskType();
        IntentMsg msg = new IntentMsg();

        float scoreTotal = task.getTotalScore();
        // Appends the total score to the title; a name of "Quiz" with a total of 10 gives
        // "Quiz(10.0分)", because %s prints the boxed float.
        msg.titleName = task.getName() + String.format("(%s分)", scoreTotal);
        msg.taskStatus = task.getTaskStatus();

        msg.taskType = task.getTaskType();
        msg.time = task.getTimeLimit();
        msg.isCanReplay = task.isIsCanReply();
        msg.isTrainAgent = task.isIsTraingAgent();
        msg.isViewResultScore = task.isIsCanViewScore();
        // Types 1, 3 and 4 go to exam preparation, and type 2 opens web pages chosen by status.
        // Any other type does nothing.
        switch (taskType) {
            case 1:
            case 3:
            case 4:
                // A type 4 task with status 1 that is finished and does not allow a redo is
                // refused with a hint instead of being opened again.
                if (taskType == 4) {
                    if (task.getTaskStatus() == 1 && task.isIsFinish() && !task.isIsAllowRedo()) {
                        ToastUtils.showRes(R.string.student_do_practise_hint);
                        return;
                    }
                }

                startExam(task);

                break;
            case 2:
                // For type 2: status 1 opens the detail URL only when the training flag is set and
                // otherwise shows a hint; status 2 opens the result URL with request code 100.
                // Other statuses open the page without setting a URL.
                switch (task.getTaskStatus()) {//课程任务状态
                    case 1:
                        if (task.isIsTraingAgent()) {
                            msg.redo = false;
                            msg.url = task.getDetailUrl();
                            AcUtils.launchActivity(context, X5WebS1Activity.class, msg);
                        } else {
                            ToastUtils.showRes(R.string.student_do_group_exam_hint);
                        }
                        break;
                    case 2:
                        msg.redo = false;
                        msg.url = task.getViewResultUrl();
                        AcUtils.launchActivityForResult(context, X5WebS1Activity.class, msg, 100);
                        break;
                    default:
                        AcUtils.launchActivityForResult(context, X5WebS1Activity.class, msg, 100);
                        break;
                }
                break;
        }
    }

    /**
     * Receives CourseExam objects posted on the bus and copies score and finish state onto the row
     * with the same task id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afterStudentDoExam(CourseExam newCourseExam) {
        adapter.updateCourseExam(newCourseExam);
    }

    /**
     * Returns false and starts nothing for a null exam; otherwise it passes the whole exam to the
     * preparation screen under the key "exam".
     */
    private boolean startExam(CourseExam exam) {
        if (exam != null) {
            Intent toDoExam = new Intent(context, ExamPrepareActivity.class);
            toDoExam.putExtra("exam", exam);
            startActivity(toDoExam);
            return true;
        }
        return false;
    }

    private void initActionSheetListeners() {
        actionSheetListeners = new DialogHelper.OnActionSheetListener[] {
                () -> { //发布作业
                    // Publish, end and delete show a loading dialog that the matching success or
                    // failure callback cancels.
                    LoadingDialog.show(context, "", false);
                    presenter.startCourseExam(ClassContentTaskFragment.this);
                },

                () -> { //结束作业
                    LoadingDialog.show(context, "", false);
                    presenter.endCourseExam(ClassContentTaskFragment.this);
                },

                () -> { //查看作业
                    // View, assign and details only launch screens, using fields of the current
                    // exam, so they need no loading dialog or callback.
                    IntentMsg msg = new IntentMsg();
                    msg.totalScore = presenter.getCurrentCourseExam().getTotalScore();
                    msg.titleName = presenter.getCurrentCourseExam().getName();
                    msg.url = presenter.getCurrentCourseExam().getPreviewUrl();
                    AcUtils.launchActivity(context, X5WebS0Activity.class, msg);
                },

                () -> { //删除作业
                    LoadingDialog.show(context, "", false);
                    presenter.deleteCourseExam(ClassContentTaskFragment.this);
                },

                () -> { //指派学生
                    IntentMsg msg = new IntentMsg();
                    msg.codeID = presenter.getCourseId();
                    msg.taskId = presenter.getCurrentCourseExam().getTaskId();
                    msg.titleName = presenter.getCurrentCourseExam().getName();
                    AcUtils.launchActivity(context, MCDAssignStudentActivity.class, msg);
                },

                () -> { //作业详情
                    IntentMsg msg = new IntentMsg();
                    msg.titleName = presenter.getCurrentCourseExam().getName();
                    msg.url = presenter.getCurrentCourseExam().getDetailUrl();
                    AcUtils.launchActivity(context, X5WebS1Activity.class, msg);
                }
        };
    }

    /**
     * true shows the empty layout and false hides it.
     */
    private void updateEmptyView(boolean flag) {
        if (flag) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the rows and turns load-more back on, since an earlier empty or no-more result may
     * have switched it off.
     */
    @Override //第一页
    public void getFirstPageSuccess(List<CourseExam> courseExams) {
        LoadingDialog.cancel();
        updateEmptyView(false);
        adapter.refresh(courseExams);
        refreshLayout.finishRefresh();
        refreshLayout.setLoadmoreFinished(false);
    }

    @Override //加载更多
    public void getMorePageSuccess(List<CourseExam> courseExams) {
        // Appends the next page and stops only the load-more spinner.
        adapter.loadmore(courseExams);
        refreshLayout.finishLoadmore();
    }

    /**
     * Turns load-more off until the next first page turns it on again.
     */
    @Override //没有更多
    public void getPageNoMore() {
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(true);
    }

    /**
     * Clears any old rows so the empty layout is not drawn over stale data, and turns load-more
     * off.
     */
    @Override //Empty
    public void getPageEmpty() {
        LoadingDialog.cancel();
        updateEmptyView(true);
        adapter.refresh(new ArrayList<>());
        refreshLayout.finishRefresh();
        refreshLayout.setLoadmoreFinished(true);
    }

    /**
     * Only redraws; the list is not reloaded, so rows show whatever state their exam objects hold.
     */
    @Override
    public void publishTaskSuccess() {
        LoadingDialog.cancel();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void publishTaskFailed(String errorMsg) {
        LoadingDialog.cancel();
        ToastUtils.showString(errorMsg);
    }

    /**
     * Like publishTaskSuccess: cancels the dialog and redraws without a reload.
     */
    @Override
    public void endTaskSuccess() {
        LoadingDialog.cancel();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void endTaskFailed(String errorMsg) {
        LoadingDialog.cancel();
        ToastUtils.showString(errorMsg);
    }

    /**
     * Removes the exam chosen in onMoreClick from the adapter's list, then updates the empty view
     * from the remaining size.
     */
    @Override
    public void deleteTaskSuccess() {
        LoadingDialog.cancel();
        List<CourseExam> courseExams = adapter.getAdapterData();
        if (courseExams != null && presenter.getCurrentCourseExam() != null) {
            courseExams.remove(presenter.getCurrentCourseExam());
            adapter.notifyDataSetChanged();
            updateEmptyView(courseExams.size() == 0);
        }
    }

    @Override
    public void deleteTaskFailed(String errorMsg) {
        LoadingDialog.cancel();
        ToastUtils.showString(errorMsg);
    }

    /**
     * Stops both spinners so a failed refresh or load-more does not leave the layout waiting.
     */
    @Override //错误信息
    public void onError(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }
}
