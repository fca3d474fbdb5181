/*
 * Teacher-side detail screen for one task: it reads the task and activity identifiers from the
 * launching Intent and asks JalteNexPresenter for the task detail. The result fills a header view
 * and a RecyclerView that sits inside a sliding-up panel. Groups or individual students appear as
 * list items, and tapping one opens a comment screen. EventBus events posted after commenting
 * replace the changed student or group in the adapter's data in place. A manage menu ends or
 * deletes the activity through CourseDetailPresenter, and the view callbacks close the loading
 * dialog and broadcast the new status.
 */
package jalteNex;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.Color;

import base.BaseActivity;

import butterknife.BindView;

import classGroup.event.UpdateActivityStatusEvent;
import classGroup.event.UpdateActivityStatusRecordEvent;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.sothree.slidinguppanel.ScrollableViewHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import dialog.dialog.widget.ActionSheetDialog;

import homeCourse.view.OperatorActivityView;

import java.util.ArrayList;
import java.util.List;

import newCourse.presenter.CourseDetailPresenter;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import jalteNex.adapter.RcAdapter;
import jalteNex.adapter.JalteNexTeacherDetailAdapter;
import jalteNex.event.ChangeStudentCommentEvent;
import jalteNex.event.EditGroupCommentEvent;
import jalteNex.presenter.JalteNexPresenter;
import jalteNex.presenter.model.ItemStudent;
import jalteNex.presenter.model.StudInfo;
import jalteNex.presenter.model.TrainGroup;
import jalteNex.presenter.model.JalteNexDetail;
import jalteNex.presenter.view.JalteNexDetailView;
import jalteNex.view.JalteNexDetailHeaderView;

import utils.AcUtils;
import utils.AppLog;
import utils.CheckIsNull;
import utils.DisplayUtils;
import utils.ToastUtils;

/**
 * 任务详情 老师版
 */
public class JalteNexTeacherDetailActivity extends BaseActivity implements JalteNexDetailView, OperatorActivityView {

    /**
     * Loads the task detail and reports back through getJalteNexDetailSuccess or
     * getJalteNexDetailFailed.
     */
    public JalteNexPresenter presenter;
    /**
     * Ends and deletes the course activity, reporting through the stop and delete callbacks with
     * this screen as the listener.
     */
    public CourseDetailPresenter coursePresenter;
    /**
     * Read once in onCreate and passed to the header view when it binds the detail and its
     * members.
     */
    public int userRole;

    /**
     * Keys for the Intent extras that initFromData reads.
     */
    public static final String ACTIVITY_ID = "activityID";
    public String activityId;

    public static final String ACTIVITY_TYPE = "activityType";
    public int activityType;

    public static final String ACTIVITY_STATUS = "activityStatus";
    /**
     * Chooses the manage menu: 1 offers ending the activity and 2 offers deleting it. A value of 2
     * also marks the adapter as finished. stopSuccess sets it to 2.
     */
    public int activityStatus;

    public static final String COURSE_ID = "courseID";
    public String courseId;

    public static final String TASK_ID = "taskID";
    public String taskId;

    public static final String END_DATE = "endDate";

    /**
     * reportRate, processRate and defaultComments are copied from the detail in bindTaskDetail and
     * forwarded by putTaskExtras. Until the first load they hold 0, 0 and null.
     */
    public int reportRate;
    public int processRate;
    public ArrayList<String> defaultComments;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tvToolbarRight)
    public TextView tvToolbarRight;

    @BindView(R.id.ivToolbarLeft)
    public ImageView ivToolbarLeft;

    @BindView(R.id.vDivider)
    public View vDivider;

    @BindView(R.id.headerView)
    public JalteNexDetailHeaderView jalteNexDetailHeaderView;

    @BindView(R.id.vShowMore)
    public ImageView vShowMore;

    /**
     * Stays null until the first successful load. showManageMenu and startCommentStudent return
     * early while it is null.
     */
    public JalteNexDetail taskDetail;

    @BindView(R.id.rcJalteNex)
    public RecyclerView rcJalteNex;

    @BindView(R.id.layoutMain)
    public View layoutMain;

    public JalteNexTeacherDetailAdapter adapter;

    @BindView(R.id.slidingUpPanel)
    public SlidingUpPanelLayout slidingUpPanelLayout;

    public float screenHeight;


    @Override
    public int getLayoutId() {
        return R.layout.activity_train_task_detail;
    }

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the first load, so update events posted by the comment screens
        // reach the two @Subscribe methods. onDestroy undoes it.
        EventBus.getDefault().register(this);
        userRole = GetUserInfo.getRole();
        this.coursePresenter = new CourseDetailPresenter(context);
        this.presenter = new JalteNexPresenter(context);
        initFromData();
        initView();
        loadTaskDetail(true);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from being delivered to a screen that
        // is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initFromData() {
        Intent intent = getIntent();
        // Without an Intent every field keeps its default, null strings and 0 ints, and the taskId
        // check below closes the screen.
        if (intent != null) {
            activityId = intent.getStringExtra(ACTIVITY_ID);
            activityType = intent.getIntExtra(ACTIVITY_TYPE,0);
            activityStatus = intent.getIntExtra(ACTIVITY_STATUS,0);
            taskId = intent.getStringExtra(TASK_ID);
            courseId = intent.getStringExtra(COURSE_ID);
        }

        // The detail request is keyed by taskId, so the screen closes when none was passed.
        if (CheckIsNull.checkStringBoolean(taskId)) {
            finish();
        }
    }

    private void initView() {
        // The empty string leaves the title blank. The right-hand text opens the stop or delete
        // menu.
        ToolbarHelper.initWithRightText(context,
                "",
                AcUtils.getResString(context, R.string.manager), v -> {
                    showManageMenu();
                });


        // The text is white, the back arrow is white and the divider is hidden so they match the
        // dark toolbar background.
        tvToolbarRight.setTextColor(Color.WHITE);
        ivToolbarLeft.setImageResource(R.drawable.tool_bar_back_white);
        vDivider.setVisibility(View.GONE);
        toolbar.setBackgroundResource(R.drawable.img_bg_dark);

        // f is a height in pixels reported by the header. The anchor becomes the fraction of the
        // screen below it. For example, a 2000 px screen and f = 500 give an anchor point of 0.75,
        // so the anchored panel leaves about the header's height uncovered.
        jalteNexDetailHeaderView.setAnchorListener(f -> {
            screenHeight = DisplayUtils.getScreenH(context);
            float anchorPoint = 1.0f - (f / screenHeight);
            slidingUpPanelLayout.setAnchorPoint(anchorPoint);
            jalteNexDetailHeaderView.setGetAnchor(true);
            jalteNexDetailHeaderView.adjustDateView(true);
        });

        initSlidingPanel();

        // The panel starts anchored, with the header visible above the list.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        // 设置 ScrollView 页面
        slidingUpPanelLayout.setScrollableView(rcJalteNex);
        slidingUpPanelLayout.setScrollableViewHelper(new ScrollableViewHelper());
        // The footer view adds 5 dp of empty space after the last list row.
        View footer = new View(context);
        footer.setLayoutParams(new ViewGroup.LayoutParams(-1, DisplayUtils.dp2px(context, 5)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rcJalteNex.setLayoutManager(layoutManager);
        // The adapter starts empty and is filled by bindTaskDetail through refresh.
        adapter = new JalteNexTeacherDetailAdapter(context, new ArrayList<>());
        adapter.addFooterView(footer);
        adapter.setListActionListener(new JalteNexTeacherDetailAdapter.ListActionListener() {
            // Forwards the whole group list, the student list and both positions so the comment
            // screen can move between students.
            @Override
            public void onStudentClick(int groupPos, int studPos, ArrayList<TrainGroup> trainGroups, TrainGroup trainGroup,
                                       ArrayList<StudInfo> studInfos, StudInfo studInfo) {
                AppLog.i("ListActionListener", "groupPos:" + groupPos + " studPos:" + studPos + " studName:" + studInfo.getStuName());
                startCommentStudent(trainGroups, trainGroup, studInfos, groupPos, studPos);
            }

            @Override
            public void onGroupClick(int groupPos, TrainGroup trainGroup) {
                AppLog.i("ListActionListener", "groupPos:" + groupPos + " trainGroupName:" + trainGroup.getTaskGroupName());
                startDoComment(trainGroup, groupPos);
            }
        });
        rcJalteNex.setAdapter(adapter);
    }

    private void initSlidingPanel() {
        String TAG = "SpScrollableViewHelper";
        // This is the full height of the show-more arrow, restored when the panel settles anchored
        // or collapsed.
        int moreHeight = DisplayUtils.dp2px(context, 35);
        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            // Kept across callbacks by the anonymous listener so each slide can be compared with
            // the previous one. The direction it yields is only logged.
            float lastSlideOffset = 0f;

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                boolean isSlidingUp = lastSlideOffset < slideOffset;
                lastSlideOffset = slideOffset;

                float anchorPoint = slidingUpPanelLayout.getAnchorPoint();
                AppLog.i(TAG, "anchorPoint:" + anchorPoint
                        + "\nlastSlideOffset:" + lastSlideOffset
                        + " slidingOffset:" + slideOffset
                        + " isSlidingUp:" + isSlidingUp);
                //(b-a)/(1-a)
                if (slideOffset >= anchorPoint) {
                    float scale = 1f / (1f - anchorPoint);
                    float tabScale = (slideOffset - anchorPoint) * scale;
                    vShowMore.setAlpha(1.0f - tabScale);
                    vShowMore.setScaleY(1.0f - tabScale);
                    ViewGroup.LayoutParams layoutParams = vShowMore.getLayoutParams();
                    layoutParams.height = (int) (moreHeight * (1.0f - tabScale));
                    vShowMore.setLayoutParams(layoutParams);
                    AppLog.i(TAG, "moreHeight height:" + (layoutParams.height));
                }
                //计算 起始时间值和截至时间值 的居中新位置  start
                jalteNexDetailHeaderView.adjustDateView(slideOffset >= anchorPoint);
                //计算 起始时间值和截至时间值 的居中新位置 end

                if (slideOffset < anchorPoint) {
                    slidingUpPanelLayout.setParallaxOffset(0);
                }

            }

            // onPanelSlide only resizes the arrow above the anchor, so these settled states set
            // the final icon and height. Reaching anchored or collapsed restores the full height.
            // Collapsed switches to the close arrow and the compact date layout.
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING && newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    AppLog.i(TAG, "onPanelStateChanged1");
                    vShowMore.setImageResource(R.drawable.btn_open_arrow);
                    jalteNexDetailHeaderView.adjustDateView(true);
                }
                if (previousState == SlidingUpPanelLayout.PanelState.EXPANDED && newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    AppLog.i(TAG, "onPanelStateChanged2");
                    vShowMore.setImageResource(R.drawable.btn_open_arrow);
                    jalteNexDetailHeaderView.adjustDateView(true);
                }
                if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING && newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    AppLog.i(TAG, "onPanelStateChanged3");
                    ViewGroup.LayoutParams layoutParams = vShowMore.getLayoutParams();
                    layoutParams.height = moreHeight;
                    vShowMore.setLayoutParams(layoutParams);
                    vShowMore.setImageResource(R.drawable.btn_open_arrow);
                    jalteNexDetailHeaderView.adjustDateView(true);
                }
                if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING && newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    ViewGroup.LayoutParams layoutParams = vShowMore.getLayoutParams();
                    layoutParams.height = moreHeight;
                    vShowMore.setLayoutParams(layoutParams);
                    vShowMore.setImageResource(R.drawable.btn_close_arrow);
                    AppLog.i(TAG, "onPanelStateChanged4");
                    jalteNexDetailHeaderView.adjustDateView(false);
                }
            }
        });
        //点击在停靠和收起之间切换
        vShowMore.setOnClickListener(v -> {
            if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            }
        });

    }

    /**
     * The blocking loading dialog is shown only for the initial load. Both the success callback
     * and the failure callback cancel it.
     */
    private void loadTaskDetail(boolean isInitLoad) {
        if (isInitLoad) {
            LoadingDialog.show(context, "", false);
        }
        // The request is asynchronous, and its result arrives at getJalteNexDetailSuccess or
        // getJalteNexDetailFailed.
        presenter.getJalteNexDetail(taskId, this);
    }

    /**
     * A null result is ignored, so the previous state is left untouched.
     */
    private void bindTaskDetail(JalteNexDetail detail) {
        if (detail == null) {
            return;
        }
        taskDetail = detail;
        processRate = taskDetail.getPtProcessRate();
        reportRate = taskDetail.getPtReportRate();
        defaultComments = taskDetail.getDefaultComments();
        String groupName = detail.getPtTaskGroupName();
        // haveGroup is the task's mode, grouped when the group limit exceeds 1. hasGroup below
        // only says whether any groups exist yet.
        boolean haveGroup = detail.getGroupLimitCount() > 1;
        jalteNexDetailHeaderView.bind(userRole, detail, true);
        jalteNexDetailHeaderView.bindMembers(userRole, haveGroup, groupName, null);
        // 0 adapter添加数据
        List<TrainGroup> trainGroups = detail.getTaskGroups();
        ArrayList<StudInfo> noGroupStuInfo = detail.getNoGroupStuInfoes();
        boolean hasGroup = !CheckIsNull.checkList(trainGroups);
        boolean hasStudent = !CheckIsNull.checkList(noGroupStuInfo);
        ArrayList<Object> itemList = new ArrayList<>();
        // There are three outcomes. With no groups and no ungrouped students, the empty-state
        // adapter is shown. In group mode the list holds the real groups plus one synthetic "no
        // group" group with id "-1000" for ungrouped students. Otherwise a single ItemStudent
        // wraps the ungrouped students. For example, a group limit of 4 with 2 groups and 3
        // ungrouped students gives 3 items.
        if (!hasGroup && !hasStudent) {
            showNoMemberView();
        } else if (haveGroup) {
            //分组模式
            if (hasGroup) {
                itemList.addAll(trainGroups);
            }
            if (hasStudent) {
                TrainGroup g = new TrainGroup();
                g.setTaskGroupId("-1000");
                g.setTaskGroupName(AcUtils.getResString(context, R.string.train_task_group_no_group));
                g.setStuInfoes(noGroupStuInfo);
                itemList.add(g);
            }
        } else {
            //个人模式
            ItemStudent itemStudent = new ItemStudent(detail.getNoGroupStuInfoes());
            itemList.add(itemStudent);
        }
        adapter.setHaveGroup(haveGroup);

        // A status of 2 marks the activity as finished for the adapter.
        adapter.setActivityIsFinish(activityStatus == 2);

        adapter.refresh(itemList);
    }

    /**
     * Swaps the list's adapter for a one-row adapter that shows the "no members" text.
     */
    private void showNoMemberView() {
        ArrayList<String> list = new ArrayList<>();
        list.add(AcUtils.getResString(context, R.string.train_task_member_empty));
        RcAdapter<String> emptyAdapter = new RcAdapter<String>(context, R.layout.layout_train_task_group_empty, list) {
            @Override
            public void bindView(Holder holder, String bean, int pos) {
                TextView content = (TextView) holder.getView(R.id.tvEmpty);
                content.setText(bean);
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        manager.setAutoMeasureEnabled(true);
        rcJalteNex.setAdapter(emptyAdapter);
    }

    /**
     * Runs on the main thread after a student comment screen posts the updated StudInfo. The
     * student with the same stuId is replaced wherever it sits in the current items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afterCommentStudent(ChangeStudentCommentEvent event) {
        StudInfo stuInfo = event.getStudInfo();
        List<Object> itemList = adapter.getData();
        boolean hasTrainGroup = false;
        boolean hasPersonal = false;
        boolean needRefresh = false;
        if (!CheckIsNull.checkList(itemList)) {
            // The view type of the first item after any headers decides how every item is cast.
            // This works because bindTaskDetail fills the list with only TrainGroup items,
            // including the synthetic one, or with a single ItemStudent.
            int itemViewType = adapter.getItemViewType(adapter.getHeadersCount());
            // 3: 分组条目, 2: 个人条目
            hasTrainGroup = itemViewType == 3;
            hasPersonal = itemViewType == 2;
            if (hasTrainGroup) {
                // Only the first student with a matching id is replaced, and the list is redrawn
                // only when a match was found.
                needRefresh = replaceStudentComment(true, stuInfo, itemList);
            }
            if (hasPersonal) {
                needRefresh = replaceStudentComment(false, stuInfo, itemList);
            }
        }
        if (needRefresh) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * groupPos is an index into the adapter's data list. An out-of-range value is ignored, and a
     * valid one swaps in the whole edited TrainGroup before redrawing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void afterCommentGroup(EditGroupCommentEvent event) {
        int groupPos = event.getGroupPos();
        TrainGroup trainGroup = event.getTrainGroup();
        List<Object> itemList = adapter.getData();
        if (!CheckIsNull.checkList(itemList)) {
            if (groupPos >= 0 && groupPos < itemList.size()) {
                itemList.set(groupPos, trainGroup);
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Walks the items in order, casting each one according to isTrainGroup, and scans its
     * students. It returns true as soon as one student's stuId equals the incoming one and false
     * if none does. The incoming stuId must not be null, because equals is called on it.
     */
    private boolean replaceStudentComment(boolean isTrainGroup, StudInfo stuInfo, List<Object> itemList) {
        ArrayList<StudInfo> studInfos = null;
        for (int pos = 0; pos < itemList.size(); pos++) {
            if (isTrainGroup) {
                TrainGroup trainGroup = ((TrainGroup) itemList.get(pos));
                studInfos = trainGroup.getStuInfoes();
            } else {
                ItemStudent itemStudent = ((ItemStudent) itemList.get(pos));
                studInfos = itemStudent.getStudInfos();
            }
            if (!CheckIsNull.checkList(studInfos)) {
                for (int i = 0; i < studInfos.size(); i++) {
                    StudInfo studItem = studInfos.get(i);
                    String id1 = stuInfo.getStuId();
                    String id2 = studItem.getStuId();
                    boolean isSame = id1.equals(id2);
                    if (isSame) {
                        studInfos.set(i, stuInfo);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Ends the initial loading dialog before binding the result.
     */
    @Override
    public void getJalteNexDetailSuccess(JalteNexDetail taskDetail) {
        LoadingDialog.cancel();
        bindTaskDetail(taskDetail);
    }

    @Override
    public void publishSuccess(String activityId) {

    }

    /**
     * Posts status -1 for this activity on both status events so listening screens can update
     * their lists, then closes.
     */
    @Override
    public void deleteSuccess(String activityId) {
        LoadingDialog.cancel();
        EventBus.getDefault().post(new UpdateActivityStatusEvent(activityId, -1));
        EventBus.getDefault().post(new UpdateActivityStatusRecordEvent(activityId, -1));
        finish();
    }

    /**
     * Marks the task as ended (status 2) locally, rebinds the header and redraws the list. It then
     * posts status 2 so other screens match without reloading.
     */
    @Override
    public void stopSuccess(String activityId) {
        LoadingDialog.cancel();
        taskDetail.setCubeStatus(2);
        // 管理菜单按 activityStatus 显示，结束后只剩删除
        activityStatus = 2;
        jalteNexDetailHeaderView.bind(GetUserInfo.getRole(), taskDetail, true);
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new UpdateActivityStatusEvent(activityId, 2));
        EventBus.getDefault().post(new UpdateActivityStatusRecordEvent(activityId, 2));
    }

    /**
     * Shows the server or presenter message as a toast.
     */
    @Override
    public void getJalteNexDetailFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void publishFailed(String msg) {

    }

    @Override
    public void deleteFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void stopFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }


    @Override
    public void onError(String msg) {

    }

    /**
     * Taps are ignored until the detail has loaded, because the room, place, times and status are
     * read from it.
     */
    private void startCommentStudent(ArrayList<TrainGroup> groups, TrainGroup trainGroup, ArrayList<StudInfo> studentList,
                                     int groupPos, int positionInList) {
        if (taskDetail == null) {
            return;
        }
        Intent intent = new Intent(context, TrainCommentStudentActivity.class);
        intent.putExtra("groups", groups);
        intent.putExtra("group", trainGroup);
        intent.putExtra("students", studentList);
        intent.putExtra("groupPos", groupPos);
        intent.putExtra("studPos", positionInList);
        intent.putExtra("classRoom", taskDetail.getClassRoom());
        intent.putExtra("workPlace", taskDetail.getWorkPlace());
        intent.putExtra("startTime", taskDetail.getStartTime());
        intent.putExtra("endTime", taskDetail.getEndTime());
        intent.putExtra("taskStatus", taskDetail.getCubeStatus());
        intent.putExtra("taskStatus", taskDetail.getCubeStatus());
        putTaskExtras(intent);
        startActivity(intent);
    }

    /**
     * The group comment screen gets the group, its list index and the shared task values from
     * putTaskExtras.
     */
    private void startDoComment(TrainGroup trainGroup, int groupPos) {
        Intent intent = new Intent(context, TrainDoCommentActivity.class);
        intent.putExtra("groupInfo", trainGroup);
        intent.putExtra("groupPos", groupPos);
        intent.putExtra("taskId", taskId);
        putTaskExtras(intent);
        startActivity(intent);
    }

    /**
     * Both comment screens receive the same task id, rates and default comments, taken from the
     * last bindTaskDetail.
     */
    private void putTaskExtras(Intent intent) {
        intent.putExtra("taskID", taskId);
        intent.putExtra("reportRate", reportRate);
        intent.putExtra("processRate", processRate);
        intent.putExtra("comments", defaultComments);

    }

    /**
     * The menu has one entry: end when activityStatus is 1, delete when it is 2. Any other status
     * shows an empty sheet.
     */
    private void showManageMenu() {
        if (taskDetail == null) {
            return;
        }
        String activityName = taskDetail.getName();
        String[] menus = new String[]{};
        String stopText = AcUtils.getResString(context, R.string.activity_end);
        String deleteText = AcUtils.getResString(context, R.string.activity_delete);

        if (activityStatus == 1) {
            menus = new String[]{stopText};
        }
        if (activityStatus == 2) {
            menus = new String[]{deleteText};
        }

        ActionSheetDialog dialog = new ActionSheetDialog(context, menus, null);
        dialog.isTitleShow(false).show();
        dialog.setOnItemClickDialog((parent, view, position, id) -> {
            // The tapped entry is identified by the text of the row's second child rather than by
            // its position. A row with fewer than two children just closes the dialog.
            String realText = "";
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = ((ViewGroup) view);
                if (viewGroup.getChildCount() < 2) {
                    dialog.dismiss();
                    return;
                }
                View child = viewGroup.getChildAt(1);
                if (child instanceof TextView) {
                    realText = ((TextView) child).getText().toString();
                    // Ending shows the loading dialog and asks coursePresenter to stop, then falls
                    // through to the dismiss at the end.
                    if (stopText.equals(realText)) {
                        LoadingDialog.show(context, "", false);
                        coursePresenter.stopCourseActivity(activityName, activityId, activityType, JalteNexTeacherDetailActivity.this);
                    }
                    // Delete closes this sheet first and asks for confirmation in a second sheet.
                    if (deleteText.equals(realText)) {
                        dialog.dismiss();
                        deleteActivity(activityName);
                        return;
                    }
                }
            }
            dialog.dismiss();
        });
    }

    /**
     * Only the confirm action of the second sheet shows the loading dialog and deletes. The result
     * arrives at deleteSuccess or deleteFailed.
     */
    private void deleteActivity(String activityName) {
        DialogHelper.showDeleteCourseActivityActionSheetDialog(context, new DialogHelper.OnActionSheetListener[]{() -> {
            LoadingDialog.show(context, "", false);
            coursePresenter.deleteCourseActivity(activityId, activityName,
                    activityType, JalteNexTeacherDetailActivity.this);
        }});

    }
}
