/*
 * Shows one course task in detail: a header with title, type, status and attendance, a bottom bar
 * to publish, end, preview and delete or open a menu, and an expandable list of results. Most task
 * types also get two tabbed fragments, one for submitters and one for non-submitters. A list
 * refresh calls the exercise or train presenter according to taskType, and its callback stores the
 * detail and posts a code to handler, which redraws the header, fragments and list. Start, finish
 * and delete go through the action presenter; their results update the status, post a
 * ClassContentTaskEvent or close the screen.
 */
package course.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import classGroup.resource.event.ClassContentTaskEvent;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseStudentBean;
import com.shjg.braceexpandablelistview.XExpandableListView;
import com.shjg.braceexpandablelistview.XLUtils;

import course.adapter.MCDCourseDirListDetailClassInterActiveExAdapter;
import course.adapter.MCDCourseDirListDetailExerciseExAdapter;
import course.adapter.MCDCourseDirListDetailTrainExAdapter;
import course.fragment.MCDCourseTaskClassInter;
import course.fragment.MCDCourseTaskCommitFrag;
import course.fragment.MCDCourseTaskUnCommitFrag;
import course.inter.MCDCourseDirListDetailExerciseView;
import course.inter.MCDCourseDirListDetailTrainView;
import course.inter.MCDCourseTaskActionView;
import course.model.MCDCourseDirListExerciseDetail;
import course.model.MCDCourseDirListTrainDetail;
import course.model.MCDCourseTask;
import course.model.MCDTaskPublish;
import course.presenter.MCDCourseDirListDetailExercisePresenter;
import course.presenter.MCDCourseDirListDetailTrainPresenter;
import course.presenter.MCDCourseTaskActionPresenter;

import dialog.dialog.listener.OnBtnClickL;
import dialog.dialog.widget.MaterialDialog;

import homeCourse.aui.activity.ChooseStudentRedoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import albeRia.aui.util.PopupWindowHelper;

import okHttp.OkHttpUtils;
import okHttp.util.Exceptions;

import org.greenrobot.eventbus.EventBus;

import other.LoadingDialog;

import valdeNix.X5WebS0Activity;
import valdeNix.X5WebS1Activity;

import utils.AcUtils;
import utils.DisplayUtils;
import utils.FormatterUtil;
import utils.IntentMsg;
import utils.ToastUtils;
import utils.ViewUtils;
import utils.logUtil.AppLog;

import views.BraceTitle;

/**
 * Serves as the view for three presenters. Each callback only stores its result and posts a
 * numbered message, and all view work for those results then runs in handler. taskType, read once
 * from the launch intent, decides which detail object, adapter and fragments are used everywhere
 * below.
 */
public class MCDCourseDirListDetailActivity extends BaseActivity implements XExpandableListView.IXListViewListener,
        MCDCourseDirListDetailExerciseView, MCDCourseDirListDetailTrainView, MCDCourseTaskActionView {
    @BindView(R.id.activity_mcd_course_group_title)
    BraceTitle title;
    @BindView(R.id.activity_mcd_course_group_ex_lv)
    XExpandableListView exLv;
    @BindView(R.id.vLineAssign)
    View vLineAssign;
    @BindView(R.id.vMenuOutSide)
    View vMenuOutSide;
    @BindView(R.id.svMenu)
    ScrollView svMenu;
    @BindView(R.id.rlDelete)
    RelativeLayout rlDelete;
    @BindView(R.id.rlTab)
    RelativeLayout rlTab;
    @BindView(R.id.llTab)
    LinearLayout llTab;
    @BindView(R.id.rlTabLeft)
    RelativeLayout rlTabLeft;
    @BindView(R.id.tvTabL)
    TextView tvTabL;
    @BindView(R.id.vTabLineL)
    View vTabLineL;
    @BindView(R.id.rlTabRight)
    RelativeLayout rlTabRight;
    @BindView(R.id.tvTabR)
    TextView tvTabR;
    @BindView(R.id.vTabLineR)
    View vTabLineR;
    @BindView(R.id.rlAssign)
    RelativeLayout rlAssign;
    @BindView(R.id.rlComment)
    RelativeLayout rlComment;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.ivAssign)
    ImageView ivAssign;
    @BindView(R.id.ivComment)
    ImageView ivComment;
    @BindView(R.id.vTabDivider)
    View vTabDivider;
    @BindView(R.id.tvTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvType)
    TextView tvTopImage;
    @BindView(R.id.tvTag)
    TextView tvTopStatus;
    @BindView(R.id.tvAttendance)
    TextView tvTopAttendance;
    @BindView(R.id.llStart)
    LinearLayout llStart;
    @BindView(R.id.ivStart)
    ImageView ivStart;
    @BindView(R.id.tvStart)
    TextView tvStart;
    @BindView(R.id.llEnd)
    LinearLayout llEnd;
    @BindView(R.id.ivEnd)
    ImageView ivEnd;
    @BindView(R.id.tvEnd)
    TextView tvEnd;
    @BindView(R.id.llPreview)
    LinearLayout llPreview;
    @BindView(R.id.ivPreview)
    ImageView ivPreview;
    @BindView(R.id.tvPreview)
    TextView tvPreview;
    @BindView(R.id.llMore)
    LinearLayout llMore;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.tvCommitCount)
    TextView tvCommitCount;
    @BindView(R.id.tvUnCommitCount)
    TextView tvUnCommitCount;
    @BindView(R.id.ivSort)
    ImageView ivSort;
    @BindView(R.id.tvChoose)
    TextView tvChooseStudentRedo;
    /**
     * Taken from the intent, then set to 1 or 2 by handler after a start or finish. showMenu reads
     * this field, while refreshTaskInfo uses its own local of the same name taken from the loaded
     * detail.
     */
    private int taskStatus = -1;

    /**
     * Chooses every branch in this class: 2 uses trainDetail and trainPresenter; 1 and 4 use
     * exerciseDetail with the two tabs; 3 uses exerciseDetail with classInterFragment and no tabs.
     */
    private int taskType;
    /**
     * codeId is filled from IntentMsg.Id and recordId from IntentMsg.id; these are two separate
     * fields that differ only in case.
     */
    private String codeId;
    private String recordId;
    private String taskId;

    /**
     * fragmentMap is filled only for types other than 3, keyed by commitFragTag and
     * unCommitFragTag. commitFragment and unCommitFragment stay null for type 3, which is why
     * several callers check them before use.
     */
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private HashMap<String, Fragment> fragmentMap;
    private MCDCourseTaskCommitFrag commitFragment;
    private MCDCourseTaskUnCommitFrag unCommitFragment;
    private MCDCourseTaskClassInter classInterFragment;

    /**
     * Only one of these two is loaded for a given taskType. Click listeners choose between them by
     * testing for null, so the one never loaded stays null.
     */
    private MCDCourseDirListExerciseDetail exerciseDetail;
    private MCDCourseDirListTrainDetail trainDetail;
    private MCDCourseDirListDetailExercisePresenter exercisePresenter;
    private MCDCourseDirListDetailTrainPresenter trainPresenter;
    private MCDCourseTaskActionPresenter taskActionPresenter;
    /**
     * Sent in every ClassContentTaskEvent; it is -1 when the intent gave none.
     */
    private int position = -1;
    /**
     * Appended to titles through "(%s分)"; for example, 100.0f formats as "Quiz(100.0分)".
     */
    private float totalScore = 0;
    /**
     * Holds this activity for anonymous classes and lambdas that need a Context.
     */
    private MCDCourseDirListDetailActivity activity;

    private final String commitFragTag = "commitFrag";
    private final String unCommitFragTag = "uncommitFrag";

    /**
     * Only these two values do anything in selectTab; any other index is ignored.
     */
    private final int tabLeftPosition = 1;
    private final int tabRightPosition = 2;

    /**
     * Runs on the looper of the thread that builds the activity. Codes: 0 detail loaded, 1 load
     * failed, 3 no data, 4 finish or delete failed, 5 start succeeded, 6 finish succeeded, 7
     * delete succeeded, 8 start failed. onDestroy removes pending messages so none of these touch
     * views after teardown.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The header is rebuilt first so counts and buttons match the new detail; then
                    // both fragments get the same object and their refresh spinners stop.
                    if (taskType == 2) {
                        refreshTaskInfo();
                        commitFragment.setDetailTrainInfo(trainDetail);
                        commitFragment.stopRefresh();

                        unCommitFragment.setDetailTrainInfo(trainDetail);
                        unCommitFragment.stopRefresh();
                        // A new adapter is set on every load, and a fresh adapter starts
                        // collapsed, so both groups are expanded again afterwards; group 0 holds
                        // the submitted entries the child-click listener opens.
                        exLv.setAdapter(new MCDCourseDirListDetailTrainExAdapter(activity, trainDetail));
                        exLv.expandGroup(0);
                        exLv.expandGroup(1);
                    } else if (taskType == 1 || taskType == 4) {
                        refreshTaskInfo();

                        commitFragment.setDetailExerciseInfo(exerciseDetail);
                        commitFragment.stopRefresh();

                        unCommitFragment.setDetailExerciseInfo(exerciseDetail);
                        unCommitFragment.stopRefresh();

                        exLv.setAdapter(new MCDCourseDirListDetailExerciseExAdapter(activity, exerciseDetail));
                        exLv.expandGroup(0);
                        exLv.expandGroup(1);
                    } else if (taskType == 3) {
                        // Type 3 has no commit fragments, so only the header and the list are
                        // updated, and the groups are left collapsed.
                        refreshTaskInfo();
                        exLv.setAdapter(new MCDCourseDirListDetailClassInterActiveExAdapter(activity, exerciseDetail));
                    }
                    // Ends the pull-to-refresh state and closes any loading dialog opened by a
                    // start, finish, delete or comment reload.
                    XLUtils.onRefreshFinish(exLv);
                    LoadingDialog.cancel();
                    break;
                case 1:
                    // Reached when a load returned null, an unhandled error, or a failure not
                    // handled by AppLog.
                    ToastUtils.showRes(R.string.net_not_good);
                    // type 3 tasks have no commit/uncommit fragments
                    if (commitFragment != null) {
                        commitFragment.stopRefresh();
                    }
                    if (unCommitFragment != null) {
                        unCommitFragment.stopRefresh();
                    }
                    XLUtils.onLoadFinish(exLv);
                    LoadingDialog.cancel();
                    break;
                // Shows the no-data toast and stops the list's loading state.
                case 3:
                    ToastUtils.showRes(R.string.no_data_hint);
                    XLUtils.onLoadFinish(exLv);
                    break;
                // Posted by finish(false) and delete(false).
                case 4:
                    ToastUtils.showRes(R.string.operate_fail);
                    LoadingDialog.cancel();
                    break;
                // Publish succeeded: updateTaskStatus(1) writes status 1 into the loaded detail,
                // and the redraw then disables Start, enables End and hides the delete row.
                case 5:
                    updateTaskStatus(1);
                    Intent data = new Intent();
                    taskStatus = 1;
                    data.putExtra("position", position);
                    data.putExtra("status", taskStatus);

                    // deleteOrUpdate false marks a status change, so this event carries both the
                    // new status and position.
                    ClassContentTaskEvent eventS = new ClassContentTaskEvent();
                    eventS.setDeleteOrUpdate(false);
                    eventS.setStatus(1);
                    eventS.setPosition(position);
                    EventBus.getDefault().post(eventS);

                    LoadingDialog.cancel();
                    break;
                // End succeeded: status 2 dims both Start and End and allows deletion again.
                case 6:
                    updateTaskStatus(2);
                    Intent data1 = new Intent();
                    taskStatus = 2;
                    data1.putExtra("position", position);
                    data1.putExtra("status", taskStatus);

                    ClassContentTaskEvent eventF = new ClassContentTaskEvent();
                    eventF.setDeleteOrUpdate(false);
                    eventF.setStatus(2);
                    eventF.setPosition(position);
                    EventBus.getDefault().post(eventF);

                    // For type 3 the status is also written into the detail the class-interactive
                    // adapter returns, and notifyDataSetChanged redraws its rows.
                    if (taskType == 3) {
                        // The cast expects the adapter that onCreate and case 0 install for type
                        // 3.
                        MCDCourseDirListDetailClassInterActiveExAdapter expandableListAdapter = (MCDCourseDirListDetailClassInterActiveExAdapter) exLv.getExpandableListAdapter();
                        if (expandableListAdapter != null) {
                            MCDCourseDirListExerciseDetail detail =
                                    expandableListAdapter.getData();
                            detail.setTaskStatus(2);

                            expandableListAdapter.notifyDataSetChanged();
                        }
                    }

                    LoadingDialog.cancel();
                    break;
                // The dialog is cancelled before finish() closes the screen. The event has
                // deleteOrUpdate true and carries only the position; its status is not set.
                case 7:
                    LoadingDialog.cancel();
                    Intent putExtra = new Intent();
                    putExtra.putExtra("delete", true);
                    putExtra.putExtra("position", position);
                    putExtra.putExtra("status", taskStatus);

                    ClassContentTaskEvent eventD = new ClassContentTaskEvent();
                    eventD.setDeleteOrUpdate(true);
                    eventD.setPosition(position);
                    EventBus.getDefault().post(eventD);

                    finish();
                    break;
                // The server message, when present, is shown first, and the generic failure toast
                // always follows it.
                case 8:
                    LoadingDialog.cancel();
                    if (taskPublish != null && taskPublish.getMessage() != null) {
                        ToastUtils.showString(taskPublish.getMessage());
                    }
                    ToastUtils.showRes(R.string.operate_fail);
                    break;
            }
        }
    };

    /**
     * The last publish reply; start() stores it before posting 5 or 8, and case 8 reads its
     * message.
     */
    private MCDTaskPublish taskPublish;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mcd_course_dir_list_detail;
    }

    /**
     * Order matters: the intent must be read before initTabs, initFragments and refreshTaskInfo,
     * which all branch on taskType. At this point no detail is loaded, so refreshTaskInfo sees
     * status -1 and leaves Start, End and delete dimmed, with only Preview active.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exercisePresenter = new MCDCourseDirListDetailExercisePresenter(this);
        trainPresenter = new MCDCourseDirListDetailTrainPresenter(this);
        taskActionPresenter = new MCDCourseTaskActionPresenter(this);
        fragmentManager = getSupportFragmentManager();
        activity = this;
        ButterKnife.bind(this);

        // Without extras taskType stays 0, none of the type branches below run and onRefresh never
        // requests data.
        IntentMsg msg = AcUtils.getExtraIntentMsg(this);
        if (msg != null) {
            codeId = msg.Id;
            recordId = msg.id;
            taskId = msg.taskId;
            taskType = msg.taskType;
            position = msg.position;
            totalScore = msg.totalScore;
            titleName = msg.titleName;
            taskStatus = msg.taskStatus;
        }
        title.setTitleRootColor(Color.TRANSPARENT);
        title.setAsBack("");
        title.setBackImg(R.drawable.tool_bar_back_white);
        // The click action for this statistics entry is registered in refreshTaskInfo; its
        // visibility is set in updateMoreVisibility.
        title.setMoreText(activity, "数据统计", R.drawable.task_statistics);

        initTabs();
        initFragments();
        initActions();
        refreshTaskInfo();

        // trainDetail is still null here; the fragments get real data later from handler case 0.
        // setTotalScore is called only here, once.
        if (taskType == 2) {
            tvChooseStudentRedo.setVisibility(View.GONE);
            commitFragment.setDetailTrainInfo(trainDetail);
            commitFragment.setTotalScore(totalScore);

            unCommitFragment.setDetailTrainInfo(trainDetail);
            exLv.setAdapter(new MCDCourseDirListDetailTrainExAdapter(activity, trainDetail));
            // Children of group 0 map by index onto getSubmitGroups(), and the chosen group's
            // reply page opens in X5WebS0Activity. Returning false leaves the list's default click
            // handling in place.
            exLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                            long id) {
                    if (groupPosition == 0) {
                        IntentMsg msg = new IntentMsg();
                        MCDCourseDirListTrainDetail.GroupInfo groupInfo =
                                trainDetail.getSubmitGroups().get(childPosition);
                        msg.url = groupInfo.getReplyUrl();
                        msg.titleName = trainDetail.getTitle() + String.format("(%s分)", totalScore);
                        AcUtils.launchActivity(activity, X5WebS0Activity.class, msg);
                    }
                    return false;
                }
            });
        } else if (taskType == 1 || taskType == 4) {
            commitFragment.setDetailExerciseInfo(exerciseDetail);
            commitFragment.setTotalScore(totalScore);

            unCommitFragment.setDetailExerciseInfo(exerciseDetail);
            exLv.setAdapter(new MCDCourseDirListDetailExerciseExAdapter(activity, exerciseDetail));
            exLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                            long id) {

                    if (groupPosition == 0) {
                        IntentMsg msg = new IntentMsg();
                        // Same mapping as the train branch, but onto getSubStudentList(), so child
                        // index 2 opens the third submitted student's reply.
                        CourseStudentBean info = exerciseDetail.getSubStudentList().get(childPosition);
                        msg.url = info.getReplyUrl();
                        msg.titleName = exerciseDetail.getTitle() + String.format("(%s分)", totalScore);
                        AcUtils.launchActivity(activity, X5WebS0Activity.class, msg);
                    }
                    return false;
                }
            });
            // Type 4 narrows the tab row to 250dp. The params are changed in place before the
            // first layout pass, so that pass already uses the new width.
            if (taskType == 4) {
                ViewGroup.LayoutParams layoutParams = llTab.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = DisplayUtils.dp2px(activity, 250);
                }
                // Starts hidden; showCourseDetailInfo shows it once a type 4 detail with students
                // and a status other than 2 arrives.
                tvChooseStudentRedo.setVisibility(View.GONE);
                tvChooseStudentRedo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ChooseStudentRedoActivity.class);
                        intent.putExtra("exerciseId", String.valueOf(taskId));
                        activity.startActivity(intent);
                    }
                });
            }
            // The listener is set for types 1 and 4, but enableSort keeps ivSort visible only for
            // type 4.
            ivSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSortPopup(v);
                }
            });
        } else if (taskType == 3) {
            // Type 3 has only the class-interactive adapter, built with a still-null
            // exerciseDetail.
            tvChooseStudentRedo.setVisibility(View.GONE);
            exLv.setAdapter(new MCDCourseDirListDetailClassInterActiveExAdapter(activity, exerciseDetail));
        }

        // onCreate makes no data request of its own; the first load is expected from the list's
        // auto refresh, which reaches onRefresh through the listener set here.
        exLv.setXListViewListener(this);
        exLv.setAutoRefreshing();
        exLv.setFooterDividersEnabled(false);
        // Pull-up loading stays off, which is why onLoadMore is empty.
        exLv.setPullLoadEnable(false);
    }

    /**
     * Adds the target on its first use and afterwards only toggles visibility, so each fragment
     * keeps its state across tab switches. currentFragment is updated before the commit, and a
     * call where target and current match does nothing. For example, initFragments sets
     * currentFragment to commitFragment and then calls selectTab(left), which leads to a no-op.
     */
    private void switchFragment(Fragment fromFragment, Fragment toFragment) {
        if (currentFragment != toFragment) {
            currentFragment = toFragment;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!toFragment.isAdded()) {
                // commitAllowingStateLoss lets the switch run even after state has been saved; in
                // that case the transaction may be lost on restore.
                transaction.hide(fromFragment).add(R.id.fl_task_detail, toFragment).commitAllowingStateLoss();
            } else {
                transaction.hide(fromFragment).show(toFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Rebuilds the header from whichever detail matches taskType and re-registers every bottom-bar
     * listener; the lambdas read fields when clicked, so they see later loads. Button states come
     * last, from the detail's status. Called from onCreate, handler case 0 and updateTaskStatus.
     */
    @SuppressLint("SetTextI18n")
    private void refreshTaskInfo() {
        String title = null;
        String joinCount = null;
        String taskStatusStr = null;
        // Shadows the field; it stays -1 when no detail is loaded, which sends updateButtonStates
        // to its default branch.
        int taskStatus = -1;
        int commitCount = 0;
        int uncommitCount = 0;
        tvStart.setText("发布");
        tvEnd.setText("结束");
        tvPreview.setText("预览");
        tvTopImage.setText(MCDCourseTask.getTaskSimpleStr(taskType));

        switch (taskType) {
            case 2:
                tvMore.setText("更多");
                if (trainDetail != null) {
                    title = trainDetail.getTitle();
                    // Type 2 counts groups ("组") and the other types count people ("人"); for
                    // example, 3 submitted and 5 pending groups show "3组" and "5组". When the
                    // detail is null the count texts keep whatever they showed before.
                    joinCount = String.format("%s人参与", trainDetail.getJoinCount());
                    taskStatusStr = trainDetail.getStatusStr();
                    taskStatus = trainDetail.getTaskStatus();
                    ArrayList<MCDCourseDirListTrainDetail.GroupInfo> submitGroups =
                            trainDetail.getSubmitGroups();
                    ArrayList<MCDCourseDirListTrainDetail.GroupInfo> unSubmitGroups =
                            trainDetail.getUnSubmitGroups();
                    if (submitGroups != null) {
                        commitCount = submitGroups.size();
                    }
                    if (unSubmitGroups != null) {
                        uncommitCount = unSubmitGroups.size();
                    }
                    tvCommitCount.setText(String.format("%s组", commitCount));
                    tvUnCommitCount.setText(String.format("%s组", uncommitCount));
                }
                break;
            case 4:
            case 1:
            case 3:
                tvMore.setText("删除");
                if (exerciseDetail != null) {
                    title = exerciseDetail.getTitle();
                    joinCount = String.format("%s人参与", exerciseDetail.getJoinCount());
                    taskStatusStr = exerciseDetail.getTaskStatusStr();
                    taskStatus = exerciseDetail.getTaskStatus();
                    List<CourseStudentBean> subList = exerciseDetail.getSubStudentList();
                    List<CourseStudentBean> unSubList = exerciseDetail.getUnSubStudentList();
                    if (subList != null) {
                        commitCount = subList.size();
                    }
                    if (unSubList != null) {
                        uncommitCount = unSubList.size();
                    }
                    tvCommitCount.setText(String.format("%s人", commitCount));
                    tvUnCommitCount.setText(String.format("%s人", uncommitCount));
                }
                break;
            default:
                tvMore.setText("删除");
                break;
        }
        // These values stay null until a detail loads, hence the notNullStr wrapping.
        tvTopTitle.setText(FormatterUtil.notNullStr(title));
        tvTopAttendance.setText(FormatterUtil.notNullStr(joinCount));
        tvTopStatus.setText(FormatterUtil.notNullStr(taskStatusStr));


        // Chooses by which detail is non-null, not by taskType, and prefers trainDetail if both
        // are loaded.
        this.title.setMoreTextClickListener(v -> {
            if (trainDetail != null) {
                IntentMsg msg = new IntentMsg();
                msg.titleName = trainDetail.getTitle();
                msg.url = trainDetail.getReportUrl();
                AcUtils.launchActivity(activity, X5WebS0Activity.class, msg);
            } else if (exerciseDetail != null) {
                IntentMsg msg = new IntentMsg();
                msg.titleName = exerciseDetail.getTitle();
                msg.url = exerciseDetail.getReportUrl();
                AcUtils.launchActivity(activity, X5WebS0Activity.class, msg);
            }
        });

        // Sends titleName from the intent, not the detail's title. The loading dialog is closed by
        // handler code 5 or 8, or by showFailure.
        llStart.setOnClickListener(v -> {
            LoadingDialog.show(this, "", false);
            taskActionPresenter.startTask(titleName, recordId, taskId, taskType);
        });

        // Ending needs a loaded detail; the request is sent only after the confirmation dialog.
        llEnd.setOnClickListener(v -> {
            if (taskType == 2) {
                if (trainDetail != null) {
                    showFinishDialog(trainDetail.getTitle(), recordId, taskId, taskType);
                }
            } else if (taskType == 4 || taskType == 1 || taskType == 3) {
                if (exerciseDetail != null) {
                    showFinishDialog(exerciseDetail.getTitle(), recordId, taskId, taskType);
                }
            }
        });

        // Preview always opens, even with no detail loaded, in which case the title and url passed
        // are the results of notNullStr on null.
        llPreview.setOnClickListener(v -> {
            String titleS = null, previewUrl = null;
            switch (taskType) {
                case 2:
                    if (trainDetail != null) {
                        titleS = trainDetail.getTitle() + String.format("(%s分)", totalScore);
                        previewUrl = trainDetail.getPreviewUrl();
                    }
                    break;
                case 4:
                case 1:
                case 3:
                    if (exerciseDetail != null) {
                        titleS = exerciseDetail.getTitle() + String.format("(%s分)", totalScore);
                        previewUrl = exerciseDetail.getPreviewUrl();
                    }
                    break;
            }
            IntentMsg msg = new IntentMsg();
            msg.titleName = FormatterUtil.notNullStr(titleS);
            msg.url = FormatterUtil.notNullStr(previewUrl);
            AcUtils.launchActivity(activity, X5WebS0Activity.class, msg);
        });
        //删除
        if (taskType == 2) {
            // For type 2 this button opens the slide-up menu of delete, assign and comment; other
            // types go straight to a delete confirmation.
            llMore.setOnClickListener(v -> {
                showMenu(true);
            });
        } else {
            llMore.setOnClickListener(v -> {
                if (taskType == 2) {
                    if (trainDetail != null) {
                        showDeleteDialog(trainDetail.getTitle(), recordId, taskId, taskType);
                    }
                } else if (taskType == 4 || taskType == 1 || taskType == 3) {
                    if (exerciseDetail != null) {
                        showDeleteDialog(exerciseDetail.getTitle(), recordId, taskId, taskType);
                    }
                }
            });
        }

        // Uses the local status read from the detail, not the taskStatus field.
        updateButtonStates(taskStatus);
    }

    /**
     * Status 0: Start active, End dimmed, delete row shown. Status 1: End active, delete row
     * hidden. Status 2: both dimmed, delete row shown. Any other value: both dimmed and the delete
     * row left as it was. Preview is always active, and alpha 0.5 marks a disabled control.
     */
    private void updateButtonStates(int taskStatus) {
        ivStart.setImageResource(R.drawable.tab_task_start);
        ivEnd.setImageResource(R.drawable.tab_task_end);
        ivPreview.setImageResource(R.drawable.tab_task_preview);
        tvPreview.setSelected(true);
        tvMore.setSelected(true);
        llPreview.setAlpha(1.0f);
        updateMoreVisibility(taskStatus);
        switch (taskStatus) {
            case 0:
                llStart.setAlpha(1.0f);
                llEnd.setAlpha(0.5f);
                llStart.setClickable(true);
                llEnd.setClickable(false);
                updateMoreButton(true);
                vLineAssign.setVisibility(View.VISIBLE);
                rlDelete.setVisibility(View.VISIBLE);
                break;
            case 1:
                llStart.setAlpha(0.5f);
                llEnd.setAlpha(1.0f);
                llStart.setClickable(false);
                llEnd.setClickable(true);
                updateMoreButton(false);
                vLineAssign.setVisibility(View.GONE);
                rlDelete.setVisibility(View.GONE);
                break;
            case 2:
                llStart.setAlpha(0.5f);
                llEnd.setAlpha(0.5f);
                llStart.setClickable(false);
                llEnd.setClickable(false);
                updateMoreButton(true);
                vLineAssign.setVisibility(View.VISIBLE);
                rlDelete.setVisibility(View.VISIBLE);
                break;
            default:
                llStart.setAlpha(0.5f);
                llEnd.setAlpha(0.5f);
                llStart.setClickable(false);
                llEnd.setClickable(false);
                updateMoreButton(false);
                vLineAssign.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Type 2 always keeps the enabled more icon, since it opens the menu. Other types show the
     * delete icon and dim and disable it when more is false, for example during status 1.
     */
    private void updateMoreButton(boolean more) {
        if (taskType == 2) {
            ivMore.setImageResource(R.drawable.tab_task_more);
            llMore.setAlpha(1.0f);
        } else {
            ivMore.setImageResource(R.drawable.tab_task_delete);
            if (more) {
                tvMore.setSelected(true);
                llMore.setClickable(true);
                llMore.setAlpha(1.0f);
            } else {
                tvMore.setSelected(false);
                llMore.setClickable(false);
                llMore.setAlpha(0.5f);
            }
        }
    }

    /**
     * The title's statistics entry is shown for status 2, and for status 1 only for types 1, 3 and
     * 4; status 0, and status 1 with type 2, leave it as it was, and any other value hides it.
     */
    private void updateMoreVisibility(int taskStatus) {
        switch (taskStatus) {
            case 0:
                break;
            case 1:
                if (taskType == 4 || taskType == 1 || taskType == 3) {
                    title.setMoreVisibility(true);
                }
                break;
            case 2:
                title.setMoreVisibility(true);
                break;
            default:
                title.setMoreVisibility(false);
                break;
        }
    }


    /**
     * The listeners are registered even for type 3, where the row is hidden.
     */
    private void initTabs() {
        if (taskType == 3) {
            rlTab.setVisibility(View.GONE);
            vTabDivider.setVisibility(View.GONE);
        } else {
            rlTab.setVisibility(View.VISIBLE);
            vTabDivider.setVisibility(View.VISIBLE);
        }
        rlTabLeft.setOnClickListener(v -> selectTab(tabLeftPosition));
        rlTabRight.setOnClickListener(v -> selectTab(tabRightPosition));
    }

    /**
     * Type 3 adds only classInterFragment, after passing titleName and taskId to showBarcode, so
     * fragmentMap stays empty. Other types add and show commitFragment at once; unCommitFragment
     * is added by switchFragment the first time the right tab is chosen.
     */
    private void initFragments() {
        fragmentMap = new HashMap<>();
        if (taskType == 3) {
            classInterFragment = MCDCourseTaskClassInter.newInstance();
            classInterFragment.showBarcode(titleName, taskId);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_task_detail, classInterFragment);
            transaction.commitAllowingStateLoss();
        } else {
            commitFragment = MCDCourseTaskCommitFrag.newInstance();
            unCommitFragment = MCDCourseTaskUnCommitFrag.newInstance();
            currentFragment = commitFragment;
            fragmentMap.put(commitFragTag, commitFragment);
            fragmentMap.put(unCommitFragTag, unCommitFragment);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_task_detail, commitFragment).show(commitFragment);
            transaction.commitAllowingStateLoss();
            selectTab(tabLeftPosition);
        }
    }

    /**
     * The left tab turns sorting on and the right tab turns it off, because only the submitted
     * list has a sort filter.
     */
    private void selectTab(int index) {
        if (index == tabLeftPosition) {
            tvTabL.setSelected(true);
            tvTabR.setSelected(false);
            vTabLineL.setVisibility(View.VISIBLE);
            vTabLineR.setVisibility(View.GONE);
            enableSort(true);
            switchFragment(currentFragment, fragmentMap.get(commitFragTag));
        } else if (index == tabRightPosition) {
            tvTabL.setSelected(false);
            tvTabR.setSelected(true);
            vTabLineL.setVisibility(View.GONE);
            vTabLineR.setVisibility(View.VISIBLE);
            enableSort(false);
            switchFragment(currentFragment, fragmentMap.get(unCommitFragTag));
        }
    }

    /**
     * The slide-up menu is hidden immediately at start, and tapping the dimmed area outside it
     * closes it.
     */
    private void initActions() {
        ivDelete.setImageResource(R.drawable.task_delete);
        ivAssign.setImageResource(R.drawable.task_assign);
        ivComment.setImageResource(R.drawable.task_comment);
        hideMenu();
        vMenuOutSide.setOnClickListener(v -> {
            showMenu(false);
        });

        rlDelete.setOnClickListener(v -> {
            if (taskType == 2) {
                if (trainDetail != null) {
                    showDeleteDialog(trainDetail.getTitle(), recordId, taskId, taskType);
                }
            } else if (taskType == 4 || taskType == 1 || taskType == 3) {
                if (exerciseDetail != null) {
                    showDeleteDialog(exerciseDetail.getTitle(), recordId, taskId, taskType);
                }
            }
        });

        // Does nothing until trainDetail has loaded; it sends codeId as codeID along with taskId
        // and titleName.
        rlAssign.setOnClickListener(v -> {
            if (trainDetail == null) {
                return;
            }
            IntentMsg msg = new IntentMsg();
            msg.taskId = taskId;
            msg.codeID = codeId;
            msg.titleName = titleName;
            AcUtils.launchActivity(activity, MCDAssignStudentActivity.class, msg);
            hideMenu();
        });

        // Opens the comment page with request code 200; onActivityResult reloads when it returns
        // "confirm". This local int totalScore shadows the field, so the title reads like
        // "Quiz(100分)" without a decimal.
        rlComment.setOnClickListener(v -> {
            if (trainDetail == null) {
                return;
            }
            IntentMsg msg = new IntentMsg();
            int totalScore = trainDetail.getTotalScore();
            msg.titleName = trainDetail.getTitle() + String.format("(%s分)", totalScore);
            msg.url = trainDetail.getDetailUrl();
            msg.isComment = true;
            AcUtils.launchActivityForResult(activity, X5WebS1Activity.class, msg, 200);
            hideMenu();
        });
    }

    /**
     * Assign and comment rows are hidden when the taskStatus field is 2, which handler case 6
     * sets; the slide takes 400 ms in either direction.
     */
    public void showMenu(boolean isShow) {
        if (taskStatus == 2) {
            rlAssign.setVisibility(View.GONE);
            rlComment.setVisibility(View.GONE);
        } else {
            rlAssign.setVisibility(View.VISIBLE);
            rlComment.setVisibility(View.VISIBLE);
        }
        if (isShow) {
            vMenuOutSide.setVisibility(View.VISIBLE);
            ViewUtils.slidingUpShow(svMenu, 400L);
        } else {
            vMenuOutSide.setVisibility(View.GONE);
            ViewUtils.slidingDownHide(svMenu, 400L);
        }
    }

    /**
     * Hides instantly with a zero-length slide, used at start-up and after a menu action.
     */
    public void hideMenu() {
        vMenuOutSide.setVisibility(View.GONE);
        ViewUtils.slidingDownHide(svMenu, 0L);
    }

    /**
     * Only type 4 shows the sort button and passes the switch on to commitFragment's filter; every
     * other type hides it.
     */
    public void enableSort(boolean enable) {
        if (taskType == 4) {
            ivSort.setEnabled(enable);
            if (enable) {
                ivSort.setVisibility(View.VISIBLE);
            } else {
                ivSort.setVisibility(View.GONE);
            }
            if (commitFragment != null) {
                commitFragment.enableFilter(enable);
            }
        } else {
            ivSort.setVisibility(View.GONE);
        }
    }

    /**
     * Popup entries 0 to 3 are time ascending, time descending, score ascending and score
     * descending, and each index is passed as-is to filterRefreshData. The current filter, or 0
     * when commitFragment is null, marks the selected entry.
     */
    private void showSortPopup(View sortClickButton) {
        ArrayList<String> menusName = new ArrayList<>();
        menusName.add(AcUtils.getResString(activity, R.string.answer_time_asc));
        menusName.add(AcUtils.getResString(activity, R.string.answer_time_desc));
        menusName.add(AcUtils.getResString(activity, R.string.answer_score_asc));
        menusName.add(AcUtils.getResString(activity, R.string.answer_score_desc));
        int filter = 0;
        if (commitFragment != null) {
            filter = commitFragment.getFilter();
        }
        PopupWindowHelper.showPopupStudentScoreSortWindow(activity, sortClickButton, filter,
                menusName, new View.OnClickListener[]{v -> {
                    commitFragment.filterRefreshData(0);
                }, v -> {
                    commitFragment.filterRefreshData(1);
                }, v -> {
                    commitFragment.filterRefreshData(2);
                }, v -> {
                    commitFragment.filterRefreshData(3);
                }});

    }

    /**
     * Requests tagged with this activity are cancelled and pending handler messages dropped before
     * the presenters detach and the views go away.
     */
    @Override
    public void onDestroy() {
        OkHttpUtils.getInstance().cancelTag(this);
        handler.removeCallbacksAndMessages(null);
        exercisePresenter.detach();
        trainPresenter.detach();
        taskActionPresenter.detach();
        super.onDestroy();
    }

    /**
     * Type 2 fetches by taskId alone; types 1, 3 and 4 send codeId, recordId, taskId and taskType.
     * Any other type makes no request.
     */
    @Override
    public void onRefresh() {
        if (taskType == 2) {
            trainPresenter.getGroupDetailInfo(taskId);
        } else if (taskType == 4 || taskType == 1 || taskType == 3) {
            exercisePresenter.getCourseDetailInfo(codeId, recordId, taskId, taskType);
        }

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * On success the detail is stored and code 0 posted. On error, Exceptions.dealError gets the
     * first chance, and code 1 is posted only when it returns false.
     */
    @Override
    public void showCourseDetailInfo(MCDCourseDirListExerciseDetail result) {
        if (result != null) {
            if (result.getError() == null) {
                exerciseDetail = result;

                handler.sendEmptyMessage(0);
                int taskStatus = result.getTaskStatus();

                List<CourseStudentBean> subList = result.getSubStudentList();
                List<CourseStudentBean> unSubList = result.getUnSubStudentList();
                int size1 = subList == null ? 0 : subList.size();
                int size2 = unSubList == null ? 0 : unSubList.size();

                // Example: type 4, status 1, 0 submitted and 3 pending shows the redo entry;
                // status 2, or both lists empty, hides it.
                if (taskType == 4
                        && taskStatus != 2 && (size1 > 0 || size2 > 0)) {
                    tvChooseStudentRedo.setVisibility(View.VISIBLE);
                } else {
                    tvChooseStudentRedo.setVisibility(View.GONE);
                }
            } else {
                if (!Exceptions.dealError(getApplicationContext(), result.getError())) {
                    handler.sendEmptyMessage(1);
                }
                if (commitFragment != null) {
                    commitFragment.stopRefresh();
                }
                if (unCommitFragment != null) {
                    unCommitFragment.stopRefresh();
                }
                XLUtils.onRefreshFinish(exLv);
                LoadingDialog.cancel();
            }
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Stores the code in barCode, shows it in a toast and posts 9; a null result posts 10.
     */
    @Override
    public void showBarCode(String result) {
        if (result != null) {
            barCode = result;
            ToastUtils.showString("barCode" + barCode);
            handler.sendEmptyMessage(9);
        } else {
            handler.sendEmptyMessage(10);
        }
    }

    /**
     * On error the list refresh is stopped and the loading dialog closed here as well, because no
     * message is posted when dealError handles the error itself.
     */
    @Override
    public void showGroupDetailInfo(MCDCourseDirListTrainDetail result) {
        if (result != null) {
            if (result.getError() == null) {
                trainDetail = result;
                handler.sendEmptyMessage(0);
            } else {
                if (!Exceptions.dealError(getApplicationContext(), result.getError())) {
                    handler.sendEmptyMessage(1);
                }
                XLUtils.onRefreshFinish(exLv);
                LoadingDialog.cancel();
            }
        } else {
            handler.sendEmptyMessage(1);
        }
    }


    /**
     * barCode holds the last showBarCode result. titleName comes from the intent and is what
     * start, finish and delete requests send.
     */
    private String barCode;
    private String titleName;
    /**
     * When AppLog.eIsDealErr returns true, all spinners and the loading dialog are stopped here
     * and no message is posted; otherwise requestTag 1 posts 10 and any other tag posts 1.
     */
    @Override
    public void showFailure(int code, Exception exception, int requestTag) {
        if (AppLog.eIsDealErr(activity, code, exception.getMessage())) {
            if (commitFragment != null) {
                commitFragment.stopRefresh();
            }
            if (unCommitFragment != null) {
                unCommitFragment.stopRefresh();
            }
            XLUtils.onLoadFinish(exLv);
            LoadingDialog.cancel();
            return;
        }
        switch (requestTag) {
            case 1:
                handler.sendEmptyMessage(10);
                break;
            default:
                handler.sendEmptyMessage(1);
                break;
        }
    }

    /**
     * A reply without error posts 5 when isSuccess() is true and 8 otherwise. Null, or an error
     * that dealError does not handle, also posts 8.
     */
    @Override
    public void start(MCDTaskPublish result) {
        if (result != null) {
            if (result.getError() == null) {
                taskPublish = result;
                if (result.isSuccess()) {
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(8);
                }
            } else if (!Exceptions.dealError(activity, result.getError())) {
                handler.sendEmptyMessage(8);
            }
        } else {
            handler.sendEmptyMessage(8);
        }
    }

    /**
     * Only a boolean comes back, so failure posts the generic code 4 with no server message.
     */
    @Override
    public void finish(boolean success) {
        if (success) {
            handler.sendEmptyMessage(6);
        } else {
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void delete(boolean success) {
        if (success) {
            handler.sendEmptyMessage(7);
        } else {
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * The status is written into both loaded details because refreshTaskInfo reads it from them.
     * refreshTaskInfo runs last and, when a detail is loaded, rewrites tvTopStatus from that
     * detail's status string.
     */
    private void updateTaskStatus(int taskStatus) {
        tvTopStatus.setText(MCDCourseTask.getStatusStr(taskStatus));
        if (exerciseDetail != null) {
            exerciseDetail.setTaskStatus(taskStatus);
        }
        if (trainDetail != null) {
            trainDetail.setTaskStatus(taskStatus);
        }
        refreshTaskInfo();
    }

    /**
     * name is used only as the dialog title; the request sends titleName. The first button only
     * dismisses the dialog, and the second confirms and calls finishTask, whose result comes back
     * through finish(boolean).
     */
    private void showFinishDialog(String name, String id, String taskId, int taskType) {
        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.isTitleShow(true);
        dialog.title(name);
        dialog.content(AcUtils.getResString(activity, R.string.end_remind));
        dialog.show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        LoadingDialog.show(activity, "", false);
                        taskActionPresenter.finishTask(titleName, id, taskId, taskType);
                    }
                });
    }

    /**
     * Same structure as showFinishDialog; the reply comes back through delete(boolean), and
     * handler code 7 closes the screen on success.
     */
    private void showDeleteDialog(String name, String id, String taskId, int taskType) {
        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.isTitleShow(true);
        dialog.title(name);
        dialog.content(AcUtils.getResString(activity, R.string.remove_remind));
        dialog.show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        LoadingDialog.show(activity, "", false);
                        taskActionPresenter.deleteTask(titleName, id, taskId, taskType);
                    }
                });
    }

    /**
     * Back pressed while the menu is visible closes the menu and consumes the key instead of
     * leaving; only ACTION_DOWN is checked.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            int visibility = svMenu.getVisibility();
            if (visibility == View.VISIBLE) {
                showMenu(false);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the 200 request sent by the comment row and needs result code 200 and comment
        // "confirm". The loading dialog opened here can be cancelled and is closed by handler case
        // 0 or 1.
        if (requestCode == 200 && resultCode == 200) {
            if (data != null) {
                String comment = data.getStringExtra("comment");
                if ("confirm".equals(comment)) {
                    LoadingDialog.show(activity, "", true);
                    onRefresh();
                }

            }
        }
    }
}
