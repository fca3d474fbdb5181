/*
 * Shows a student's view of one training task. onCreate reads the task id from the launching
 * Intent, builds the toolbar, sliding panel and list, and then asks JalteNexPresenter for the
 * detail, which returns through getJalteNexDetailSuccess or getJalteNexDetailFailed. A
 * successful load stores the JalteNexDetail and drives both the header view and the list. The
 * cubeStatus and report state taken from it decide which list items appear, whether tvEditReport
 * shows and which report URL TrainDoReportActivity is opened with. A ChangeReportStateEvent from
 * EventBus overrides the report state and triggers a reload, and pendingReportState carries that
 * override across the reload.
 */
package jalteNex;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;

import classGroup.resource.event.ClassGroupStudentFinishEvent;
import classGroup.resource.event.ClassGroupStudentFinishRecordEvent;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.sothree.slidinguppanel.ScrollableViewHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import jalteNex.adapter.JalteNexStudentDetailAdapter;
import jalteNex.event.ChangeReportStateEvent;
import jalteNex.presenter.JalteNexPresenter;
import jalteNex.presenter.model.ItemProgressResult;
import jalteNex.presenter.model.ItemReportResult;
import jalteNex.presenter.model.ItemResourceList;
import jalteNex.presenter.model.ItemVideoList;
import jalteNex.presenter.model.StudInfo;
import jalteNex.presenter.model.TrainItemDetail;
import jalteNex.presenter.model.JalteNexDetail;
import jalteNex.presenter.model.TrainVideo;
import jalteNex.presenter.view.JalteNexDetailView;
import jalteNex.view.JalteNexDetailHeaderView;

import utils.CheckIsNull;
import utils.DisplayUtils;
import utils.ToastUtils;

public class JalteNexStudentDetailActivity extends BaseActivity implements JalteNexDetailView {

    /**
     * Intent extra keys. This class reads only TASK_ID.
     */
    public static final String TASK_ID = "taskID";
    public static final String COURSE_ID = "courseID";
    public static final String TASK_STATUS = "taskStatus";
    public static final String ACTIVITY_ID = "activityID";
    public static final String ACTIVITY_STATUS = "activityStatus";
    public static final String IS_COMMIT = "isCommit";
    public static final String END_DATE = "endDate";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivToolbarLeft)
    ImageView ivToolbarLeft;
    @BindView(R.id.vDivider)
    View vDivider;
    @BindView(R.id.layoutMain)
    View layoutMain;
    @BindView(R.id.slidingUpPanel)
    SlidingUpPanelLayout slidingUpPanelLayout;
    @BindView(R.id.headerView)
    JalteNexDetailHeaderView jalteNexDetailHeaderView;
    @BindView(R.id.vShowMore)
    ImageView vShowMore;
    @BindView(R.id.rcJalteNex)
    RecyclerView rcJalteNex;
    @BindView(R.id.tvEditReport)
    TextView tvEditReport;
    private JalteNexPresenter presenter;
    /**
     * Re-read from the display on each anchor callback before it is used as the divisor for the
     * anchor fraction.
     */
    private float screenHeight;

    private String taskId;
    /**
     * Null until the first successful load. updateEditReportVisibility, refreshListItems,
     * openReportPage and getReportUrl return early while it is null.
     */
    private JalteNexDetail taskDetail;
    private JalteNexStudentDetailAdapter adapter;
    /**
     * Report state from onChangeReport that must replace the server value in the next loaded
     * detail. It is null when no override is pending and is cleared once applied.
     */
    private Integer pendingReportState;
    /**
     * Role from GetUserInfo, passed to both header bind calls.
     */
    private int userRole;
    /**
     * Copied from each loaded detail. Only 1 and 2 change behaviour: any other value gives an
     * empty list, a null report URL and no change to tvEditReport's visibility.
     */
    private int cubeStatus;

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_task_student_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers so that onChangeReport receives ChangeReportStateEvent on the main thread.
        EventBus.getDefault().register(this);
        userRole = GetUserInfo.getRole();

        // The presenter and taskId must exist before loadTaskDetail, because the request uses
        // taskId and reports back to this activity.
        presenter = new JalteNexPresenter(context);
        initFromData();
        initView();
        loadTaskDetail(true);
    }

    /**
     * Reads only TASK_ID. If the Intent or the extra is absent, taskId stays null and is passed on
     * unchanged to the adapter and the presenter.
     */
    private void initFromData() {
        Intent intent = getIntent();
        if (intent != null) {
            taskId = intent.getStringExtra(TASK_ID);
        }
    }

    private void initView() {
        ToolbarHelper.initWithNormalBack(context, "");
        ivToolbarLeft.setImageResource(R.drawable.tool_bar_back_white);
        vDivider.setVisibility(View.GONE);
        toolbar.setBackgroundResource(R.drawable.img_bg_dark);

        // The anchor point is the fraction of the screen left below the header
        jalteNexDetailHeaderView.setAnchorListener(offset -> {
            screenHeight = DisplayUtils.getScreenH(context);
            // For example, an offset of 600 px on a 2000 px screen gives 1 - 600/2000 = 0.7.
            float anchorPoint = 1 - (offset / screenHeight);
            slidingUpPanelLayout.setAnchorPoint(anchorPoint);
            jalteNexDetailHeaderView.setGetAnchor(true);
            jalteNexDetailHeaderView.adjustDateView(true);
        });
        initSlidingPanel();
        // The panel starts anchored, so the first tap on vShowMore collapses it.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        // Registering rcJalteNex lets the panel pass vertical drags to the list when the list can
        // scroll, instead of moving the panel.
        slidingUpPanelLayout.setScrollableView(rcJalteNex);
        slidingUpPanelLayout.setScrollableViewHelper(new ScrollableViewHelper());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rcJalteNex.setLayoutManager(layoutManager);

        // One listener is shared by the header and the adapter, so browse updates from either one
        // reach presenter.postUpdateUserPreview.
        UpdateBrowseListener listener = (studId, resId, courseId) ->
                presenter.postUpdateUserPreview(studId, resId, courseId);

        jalteNexDetailHeaderView.setUpdateBrowseListener(listener);

        // Blank footer that leaves 100 dp of empty space after the last list item.
        View footerView = new View(context);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 100)));

        // When the header reports that its detail opened, the list jumps back to the first item.
        jalteNexDetailHeaderView.setOpenDetailListener(isOpen -> {
            if (isOpen) {
                rcJalteNex.scrollToPosition(0);
            }
        });

        adapter = new JalteNexStudentDetailAdapter(context, new ArrayList<>());
        adapter.setUpdateBrowseListener(listener);
        adapter.addFooterView(footerView);
        adapter.setTaskId(taskId);
        jalteNexDetailHeaderView.setClickable(false);
        // While a finger is on a video the panel ignores touches. ACTION_UP and ACTION_CANCEL
        // re-enable it, and any other action leaves it disabled. Returning false leaves
        // the event to the video view.
        adapter.setOnVideoTouchListener((view, event) -> {
            slidingUpPanelLayout.setTouchEnabled(event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL);
            return false;
        });
        rcJalteNex.setAdapter(adapter);

        tvEditReport.setOnClickListener(view -> {
            openReportPage();
        });

        // Stays hidden until updateEditReportVisibility runs with loaded data.
        tvEditReport.setVisibility(View.GONE);

    }

    private void initSlidingPanel() {
        // Full height of vShowMore in pixels, used at or below the anchor and scaled down above
        // it.
        int maxScaleHeight = DisplayUtils.dp2px(context, 35);
        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            float lastSlideOffset = 0;

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                boolean isDragging = slideOffset > lastSlideOffset;
                lastSlideOffset = slideOffset;
                float anchorPoint = slidingUpPanelLayout.getAnchorPoint();
                float dragRange = 1 - anchorPoint;
                // Above the anchor, the "show more" arrow shrinks and fades out
                if (slideOffset >= anchorPoint) {
                    // For example, with anchor 0.7 the dragRange is 0.3. A slideOffset of 0.85
                    // gives rate 0.5, alpha 0.5 and an arrow height of half of 35 dp. At 1.0 the
                    // arrow has zero height.
                    float rate = (slideOffset - anchorPoint) * (1 / dragRange);
                    float alpha = 1 - rate;
                    vShowMore.setAlpha(alpha);
                    vShowMore.setScaleY(alpha);
                    ViewGroup.LayoutParams layoutParams = vShowMore.getLayoutParams();
                    layoutParams.height = (int) (maxScaleHeight * alpha);
                    vShowMore.setLayoutParams(layoutParams);
                }

                // Called on every slide frame: true at or above the anchor, false below it.
                boolean isExpanding = slideOffset >= anchorPoint;
                jalteNexDetailHeaderView.adjustDateView(isExpanding);
                // Parallax is switched off whenever the panel is below the anchor.
                if (slideOffset < anchorPoint) {
                    slidingUpPanelLayout.setParallaxOffset(0);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING && newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    updateEditReportVisibility();
                    vShowMore.setImageResource(R.drawable.btn_open_arrow);
                    jalteNexDetailHeaderView.adjustDateView(true);
                }
                if (previousState == SlidingUpPanelLayout.PanelState.EXPANDED && newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    updateEditReportVisibility();
                    vShowMore.setImageResource(R.drawable.btn_open_arrow);
                    jalteNexDetailHeaderView.adjustDateView(true);
                }

                if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING && newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    updateEditReportVisibility();
                    // Restores the alpha that collapsing set to zero. updateEditReportVisibility
                    // also resets it.
                    tvEditReport.setAlpha(1);
                    vShowMore.setImageResource(R.drawable.btn_open_arrow);
                    jalteNexDetailHeaderView.adjustDateView(true);
                }

                // Collapsing hides the edit button whatever the report state. It returns only when
                // updateEditReportVisibility runs again after dragging to EXPANDED or ANCHORED, or
                // on a reload.
                if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING && newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    vShowMore.setImageResource(R.drawable.btn_close_arrow);
                    tvEditReport.setAlpha(0);
                    tvEditReport.setVisibility(View.GONE);
                    jalteNexDetailHeaderView.adjustDateView(false);
                }
            }
        });
        // Toggles only between ANCHORED and COLLAPSED. Taps while the panel is expanded or
        // dragging do nothing.
        vShowMore.setOnClickListener(v -> {
            if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            }
        });
    }

    private boolean isCubeStatusOne() {
        return cubeStatus == 1;
    }

    private boolean isCubeStatusTwo() {
        return cubeStatus == 2;
    }

    /**
     * A null detail is ignored and the previous one is kept. Group members are shown only when
     * CheckIsNull.checkList finds the member list non-empty. The header is bound before the button
     * and the list are updated.
     */
    private void bindTaskDetail(JalteNexDetail taskDetail) {
        if (taskDetail != null) {
            this.taskDetail = taskDetail;
            cubeStatus = this.taskDetail.getCubeStatus();
            String groupName = this.taskDetail.getPtTaskGroupName();
            ArrayList<StudInfo> groupStuInfoes = this.taskDetail.getGroupStuInfoes();
            boolean isShowGroup = !CheckIsNull.checkList(groupStuInfoes);
            jalteNexDetailHeaderView.bind(userRole, taskDetail, true);
            jalteNexDetailHeaderView.bindMembers(userRole, isShowGroup, groupName, groupStuInfoes);
            updateEditReportVisibility();
            refreshListItems();
        }
    }

    /**
     * With cubeStatus 1, report state 0 shows the button with train_task_student_do_report and
     * state 1 with train_task_student_edit_report. Every other state hides it. With cubeStatus 2
     * the button is always hidden.
     */
    private void updateEditReportVisibility() {
        if (taskDetail == null) {
            return;
        }
        tvEditReport.setAlpha(1);
        if (isCubeStatusOne()) {
            int ptReportState = taskDetail.getPtReportState();
            switch (ptReportState) {
                case 0:
                    tvEditReport.setVisibility(View.VISIBLE);
                    tvEditReport.setText(R.string.train_task_student_do_report);
                    break;
                case 1:
                    tvEditReport.setVisibility(View.VISIBLE);
                    tvEditReport.setText(R.string.train_task_student_edit_report);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                default:
                    tvEditReport.setVisibility(View.GONE);
                    break;
            }
        }
        if (isCubeStatusTwo()) {
            tvEditReport.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the whole list. With cubeStatus 1 and report state 0 or 1 it holds resource and
     * video items. With states 2 to 5, or with cubeStatus 2, it holds report and progress results.
     * For example, cubeStatus 1 with state 3 gives [ItemReportResult, ItemProgressResult], and any
     * unmatched combination gives an empty list.
     */
    private void refreshListItems() {
        if (taskDetail == null) {
            return;
        }
        int ptReportState = taskDetail.getPtReportState();
        ArrayList<Object> list = new ArrayList<>();

        if (isCubeStatusOne()) {
            switch (ptReportState) {
                case 0:
                case 1:
                    addResourceItems(list);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    addReportResultItems(list);
                    break;
            }
        }

        if (isCubeStatusTwo()) {
            addReportResultItems(list);
        }

        // Sets the comment flag and report state before refresh so that the new items are drawn
        // with them.
        adapter.setTeacherComment(taskDetail.isTeachComment());
        adapter.setReportState(taskDetail.getPtReportState());

        adapter.refresh(list);
        rcJalteNex.scrollToPosition(0);
    }

    /**
     * Resources and videos each become at most one grouped item, added only when the list is
     * non-empty. If both are empty, nothing is added.
     */
    private void addResourceItems(ArrayList<Object> list) {
        List<TrainItemDetail> resourceList = taskDetail.getPtDirResList();
        List<TrainVideo> videos = taskDetail.getVideos();


        if (!CheckIsNull.checkList(resourceList)) {
            ItemResourceList itemResourceList = new ItemResourceList(resourceList);
            list.add(itemResourceList);
        }

        if (!CheckIsNull.checkList(videos)) {
            ItemVideoList itemVideoList = new ItemVideoList(videos);
            list.add(itemVideoList);
        }

    }

    /**
     * Always adds exactly two items, the report result and then the progress result. It also
     * routes clicks on the report result to openReportPage.
     */
    private void addReportResultItems(ArrayList<Object> list) {
        int rate = taskDetail.getPtReportRate();
        double ptReportScore = taskDetail.getPtReportScore();
        ItemReportResult itemReportResult = new ItemReportResult(rate, ptReportScore);
        list.add(itemReportResult);

        int ptProcessRate = taskDetail.getPtProcessRate();
        double ptScore = taskDetail.getPtScore();
        ItemProgressResult itemProgressResult = new ItemProgressResult(ptProcessRate, ptScore, taskDetail.getVideos(), taskDetail.getPtComment());

        list.add(itemProgressResult);

        adapter.setOnReportResultClickListener(itemReportResult1 -> openReportPage());
    }

    /**
     * The loading dialog is shown before the request, and both presenter callbacks cancel it.
     */
    private void loadTaskDetail(boolean isShowDialog) {
        if (isShowDialog) {
            LoadingDialog.show(context, "", false);
        }
        presenter.getJalteNexStudentDetail(taskId, this);
    }

    @Override
    public void getJalteNexDetailSuccess(JalteNexDetail taskDetail) {
        LoadingDialog.cancel();
        if (pendingReportState != null) {
            taskDetail.setPtReportState(pendingReportState);
            pendingReportState = null;
        }
        bindTaskDetail(taskDetail);
    }

    @Override
    public void getJalteNexDetailFailed(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }

    /**
     * States 0 and 1 open the report for editing. State 3 only shows a toast and opens nothing.
     * Every other state opens a preview. cubeStatus 2 forces preview, so for example cubeStatus 2
     * with state 1 opens the detail URL in preview.
     */
    private void openReportPage() {
        if (taskDetail == null) {
            return;
        }


        int ptReportState = taskDetail.getPtReportState();
        boolean isPreview = true;
        switch (ptReportState) {
            case 0:
            case 1:
                isPreview = false;
                break;
            case 3:
                ToastUtils.showRes(R.string.train_teacher_have_not_comment_report);
                return;
            default:
                break;
        }

        if (isCubeStatusTwo()) {
            isPreview = true;
        }

        Intent intent = new Intent(context, TrainDoReportActivity.class);
        // The haveReport extra is true only when checkStringBoolean finds a non-empty write URL.
        boolean isDoReport = !CheckIsNull.checkStringBoolean(taskDetail.getPtReportWriteUrl());
        String reportUrl = getReportUrl();
        intent.putExtra("url", reportUrl);
        intent.putExtra("taskID", taskDetail.getPtTaskId());
        intent.putExtra("haveReport", isDoReport);
        intent.putExtra("isPreview", isPreview);
        startActivity(intent);
    }

    /**
     * Prefix joined to the relative report paths carried by the detail.
     */
    private static final String baseUrl = "https://api.service.example";

    /**
     * A relative path p becomes baseUrl followed directly by p. The result is null with no detail,
     * when the write URL is empty (both URLs then stay null), or when cubeStatus and report state
     * match no case.
     */
    private String getReportUrl() {
        if (taskDetail == null) {
            return null;
        }

        String ptReportWriteUrl = taskDetail.getPtReportWriteUrl();
        String ptReportDetailUrl = taskDetail.getPtReportDetailUrl();
        int ptReportState = taskDetail.getPtReportState();
        String writeReportUrl = null;
        String detailReportUrl = null;
        boolean haveReport = !CheckIsNull.checkStringBoolean(ptReportWriteUrl);
        if (haveReport) {
            writeReportUrl = String.format("%s%s", baseUrl, ptReportWriteUrl);
        }
        if (haveReport) {
            detailReportUrl = String.format("%s%s", baseUrl, ptReportDetailUrl);
        }

        String reportUrl = null;
        if (isCubeStatusOne()) {
            switch (ptReportState) {
                case 0:
                case 1:
                    reportUrl = writeReportUrl;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    reportUrl = detailReportUrl;
                    break;
            }
        }

        if (isCubeStatusTwo()) {
            reportUrl = detailReportUrl;
        }


        return reportUrl;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeReport(ChangeReportStateEvent event) {
        int reportState = event.getReportState();
        pendingReportState = reportState;
        if (taskDetail != null) {
            taskDetail.setPtReportState(reportState);
        }
        loadTaskDetail(true);
        if (reportState == 2 || reportState == 3 || reportState == 4 || reportState == 5) {
            EventBus.getDefault().post(new ClassGroupStudentFinishEvent(taskId));
            EventBus.getDefault().post(new ClassGroupStudentFinishRecordEvent(taskId));
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
