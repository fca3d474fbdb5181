/*
 * Shows one course-group activity by reading its id, course, type, fallback preview URL and edit
 * flag from the launching intent, asking CourseDetailPresenter for the detail, and filling a
 * header plus an embedded detail fragment. The start, end, preview and delete buttons act on the
 * loaded detail. The presenter answers through the view callbacks, which update activityDetail,
 * redraw through showDetail and post an UpdateActivityStatusEvent with the new status on the
 * default EventBus. Every button handler returns early until the first successful load sets
 * activityDetail, and showDetail relies on initView having set detailFragment first.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;

import cacheData.CacheHelper;

import classGroup.event.UpdateActivityStatusEvent;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;
import com.shjg.uilibrary.refreshLayout.header.ClassicsHeader;

import homeCourse.aui.fragment.CourseActivityDetail1Fragment;
import homeCourse.model.CourseActivityDetailBean;
import homeCourse.view.CourseActivityDetailView;
import homeCourse.view.OperatorActivityView;

import newCourse.presenter.CourseDetailPresenter;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import other.LoadingDialog;

import valdeNix.X5WebS1Activity;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.IntentMsg;
import utils.ToastUtils;

/**
 * @desc    : 课群活动详情页面
 */

public class CourseGroupActivityListDetailActivity extends BaseActivity implements CourseActivityDetailView, OperatorActivityView {

    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.vDivider) public View vDivider;
    @BindView(R.id.tvToolbarTitle) public TextView tvToolbarTitle;
    @BindView(R.id.classicsHeader) public ClassicsHeader refreshHeader;
    @BindView(R.id.smartRefreshLayout) public SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivToolbarLeft) public ImageView ivToolbarLeft;

    // header
    @BindView(R.id.tvType) public TextView tvType;
    @BindView(R.id.tvTitle) public TextView tvTitle;
    @BindView(R.id.tvAttendance) public TextView tvAttendance;
    @BindView(R.id.tvStatus) public TextView tvStatus;

    // operation buttons
    @BindView(R.id.llStart) public View vStart;
    @BindView(R.id.llEnd) public View vEnd;
    @BindView(R.id.llPreview) public View vPreview;
    @BindView(R.id.llMore) public View vMore;

    @BindView(R.id.ivStart) public ImageView ivStart;
    @BindView(R.id.ivPreview) public ImageView ivPreview;
    @BindView(R.id.ivEnd) public ImageView ivEnd;
    @BindView(R.id.ivMore) public ImageView ivMore;

    @BindView(R.id.tvStart) public TextView tvStart;
    @BindView(R.id.tvPreview) public TextView tvPreview;
    @BindView(R.id.tvEnd) public TextView tvEnd;
    @BindView(R.id.tvMore) public TextView tvMore;

    public CourseDetailPresenter presenter;
    public CourseActivityDetail1Fragment detailFragment;

    /**
     * Filled from the extras "string" to "string5"; courseId is sent with publish, stop and
     * delete, while loading uses the cached course id instead.
     */
    public String activityId;
    public String courseId;
    /**
     * Activity kind: 2 gets the "测" label, 4 gets the vote title and the "问" label, and 3 shows a
     * more icon in the delete slot.
     */
    public int activityType;
    public String fallbackUrl;
    public boolean canEdit;
    /**
     * Null until getDetailInfoSuccess; the click handlers check it, and the publish and stop
     * callbacks change its status in place.
     */
    public CourseActivityDetailBean activityDetail;

    @Override public boolean isDartStatusBar() { return false; }
    @Override public int getLayoutId() { return R.layout.activity_activity_list_detail; }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent oldIntent = getIntent();
        if (oldIntent != null) {
            activityId = oldIntent.getStringExtra("string");
            courseId = oldIntent.getStringExtra("string2");
            // A missing extra gives type 2, so the practise title and the "测" label apply.
            activityType = oldIntent.getIntExtra("string3", 2);
            fallbackUrl = oldIntent.getStringExtra("string4");
            canEdit = oldIntent.getBooleanExtra("string5", false);
        }

        // 标题默认为练习，投票类型另取标题
        String title = AcUtils.getResString(context, R.string.exam_practise);
        if (activityType == 4) {
            title = AcUtils.getResString(context, R.string.vote_activity);
        }
        ToolbarHelper.initWithNormalBack(context, title);
        ivToolbarLeft.setImageResource(R.drawable.tool_bar_back_white);
        // Pulling to refresh is off, so the detail is requested only once, by the loadDetail call
        // in onCreate.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.finishLoadmore(true);

        // The presenter must exist before initView wires the click handlers and before loadDetail
        // runs.
        presenter = new CourseDetailPresenter(context);

        // initView comes first so detailFragment is set before any presenter callback reaches
        // showDetail.
        initView();
        setupClickListeners();
        loadDetail(true);
    }



    // 初始化一些View
    private void initView() {
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        vDivider.setVisibility(View.GONE);
        tvToolbarTitle.setTextColor(Color.WHITE);
        refreshHeader.setBackgroundColor(Color.TRANSPARENT);
        refreshHeader.setAccentColorId(R.color.white);

        FragmentManager fManager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the fragment in flPlaceHolder, so a
        // new one is added only when none is found, which avoids a second copy.
        detailFragment = (CourseActivityDetail1Fragment) fManager.findFragmentById(R.id.flPlaceHolder);
        if (detailFragment == null) {
            FragmentTransaction fTransaction = fManager.beginTransaction();
            detailFragment = CourseActivityDetail1Fragment.newInstance(activityType, activityId, canEdit);
            fTransaction.add(R.id.flPlaceHolder, detailFragment);
            fTransaction.commit();
        }
    }

    private void setupClickListeners() {
        // start
        vStart.setOnClickListener(v -> {
            if (activityDetail == null) return;
            LoadingDialog.show(context, "", false);
            // Success comes back in publishSuccess and failure in publishFailed, and both close
            // the loading dialog opened here.
            presenter.publishCourseActivity(activityDetail.getTitle(), courseId, activityType, this);
        });

        // stop
        vEnd.setOnClickListener(v -> {
            if (activityDetail == null) return;
            LoadingDialog.show(context, "", false);
            presenter.stopCourseActivity(activityDetail.getTitle(), courseId, activityType, this);
        });

        // preview
        vPreview.setOnClickListener(v -> {
            if (activityDetail == null) return;
            String titleName = CheckIsNull.checkString(activityDetail.getTitle());
            String activityReviewUrl = CheckIsNull.checkString(activityDetail.getPreviewUrl());

            IntentMsg intentMsg = new IntentMsg();
            intentMsg.titleName = titleName;
            // For example, an empty preview URL with "string4" set opens the "string4" address in
            // X5WebS1Activity under the activity title.
            intentMsg.url = CheckIsNull.checkStringBoolean(activityReviewUrl) ?
                    fallbackUrl : activityReviewUrl;    // 预览地址为空时使用传入的地址
            AcUtils.launchActivity(context, X5WebS1Activity.class, intentMsg);
        });

        vMore.setOnClickListener(v -> {
            if (activityDetail == null) return;
            // Delete is confirmed through an action sheet before any request is sent.
            showDeleteDialog();
        });
    }

    // 加载详情
    private void loadDetail(boolean showDialog) {
        if (showDialog) LoadingDialog.show(context, "", false);
        // The course id comes from CacheHelper, not from the courseId extra that start, stop and
        // delete use.
        presenter.getCourseActivityDetailInfo(activityId, activityType, CacheHelper.getCacheCourseId(), this);
    }

    // 更新页面内容
    private void showDetail(CourseActivityDetailBean detail) {
        if (detail == null) return;

        // 标题type显示的字
        String typeTitle = "";
        // Types other than 2 and 4 leave the type label empty.
        if (activityType == 2) typeTitle = "测";
        if (activityType == 4) typeTitle = "问";

        // 正式开始填充数据
        String name = CheckIsNull.checkString(detail.getTitle());
        tvType.setText(typeTitle);
        tvTitle.setText(name);

        // 0未开始,1进行中,2已结束
        String status = "";
        // Any status outside 0 to 2 leaves tvStatus blank.
        switch (detail.getActivityStatus()) {
            case 0:
                status = "未开始";
                break;

            case 1:
                status = "进行中";
                break;

            case 2:
                status = "已结束";
                break;
        }
        tvStatus.setText(status);
        // The join count is formatted with %s, so a count of 12 shows "12人参与".
        tvAttendance.setText(String.format("%s人参与", detail.getJoinCount()));

        // 操作按钮
        updateButtonState(detail.getActivityStatus());

        // 展示详情
        detailFragment.refreshData(detail);
    }

    private void finishWithResult(boolean refresh) {
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        setResult(2043, intent);
        if (refresh) {
            finish();
        }
    }

    // 删除按钮上的对话框
    private void showDeleteDialog() {
        DialogHelper.showDeleteCourseActivityActionSheetDialog(context, new DialogHelper.OnActionSheetListener[]{() -> {
            LoadingDialog.show(context, "", false);
            // The title is read from tvTitle, so it is whatever showDetail last displayed.
            presenter.deleteCourseActivity(courseId, tvTitle.getText().toString(), activityType, this);
        }});
    }

    /**
     * The detail is stored before showDetail runs so that later button clicks act on it.
     */
    @Override public void getDetailInfoSuccess(CourseActivityDetailBean detail) {
        LoadingDialog.cancel();
        activityDetail = detail;
        showDetail(detail);
        refreshLayout.finishRefresh();
    }

    @Override public void getDetailInfoFailed(String msg) {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        ToastUtils.showString(msg);
    }

    @Override public void onError(String msg) {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        ToastUtils.showString(msg);
    }

    // CourseDetailPresenter回调
    @Override public void publishSuccess(String activityId) {
        // The status is set to 1 locally instead of reloading, and redrawing then dims start and
        // makes end clickable.
        activityDetail.setActivityStatus(1);
        showDetail(activityDetail);
        EventBus.getDefault().post(new UpdateActivityStatusEvent(activityId, 1));
        LoadingDialog.cancel();
        ToastUtils.showRes(R.string.publish_activity_success);
    }

    @Override public void deleteSuccess(String activityId) {
        // A status of -1 is posted for a deleted activity, and then the screen closes through
        // onBackPressed.
        EventBus.getDefault().post(new UpdateActivityStatusEvent(activityId, -1));
        LoadingDialog.cancel();
        onBackPressed();
        ToastUtils.showRes(R.string.delete_activity_success);
    }

    @Override public void stopSuccess(String activityId) {
        // The local status becomes 2, so showDetail disables both start and end and turns delete
        // back on unless the type is 3.
        activityDetail.setActivityStatus(2);
        showDetail(activityDetail);
        LoadingDialog.cancel();
        EventBus.getDefault().post(new UpdateActivityStatusEvent(activityId, 2));
        ToastUtils.showRes(R.string.stop_activity_success);
    }

    @Override public void publishFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override public void deleteFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override public void stopFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    /**
     * The alpha pair marks buttons as active or dimmed, and clickability is set alongside it
     * because alpha alone does not block taps.
     */
    public float enabledAlpha = 1;
    public float disabledAlpha = 0.5F;
    private void updateButtonState(int status) {
        // 恢复成初始可点样子
        tvStart.setText(R.string.start);
        tvEnd.setText(R.string.end);
        tvPreview.setText(R.string.preview);
        tvMore.setText(R.string.delete);

        ivStart.setImageResource(R.drawable.tab_task_start);
        ivEnd.setImageResource(R.drawable.tab_task_end);
        ivPreview.setImageResource(R.drawable.tab_task_preview);
        ivMore.setImageResource(R.drawable.tab_task_delete);

        // 根据状态更新按钮
        switch (status) {
            case 0:   // start 可点，end 不可点
                vStart.setAlpha(enabledAlpha);
                vEnd.setAlpha(disabledAlpha);
                vStart.setClickable(true);
                vEnd.setClickable(false);
                updateDeleteButton(true);
                break;

            // Running: only end is active, and delete is turned off.
            case 1:
                vStart.setAlpha(disabledAlpha);
                vEnd.setAlpha(enabledAlpha);
                vStart.setClickable(false);
                vEnd.setClickable(true);
                updateDeleteButton(false);
                break;

            // Finished: start and end are both dimmed, and delete stays available.
            case 2:
                vStart.setAlpha(disabledAlpha);
                vEnd.setAlpha(disabledAlpha);
                vStart.setClickable(false);
                vEnd.setClickable(false);
                updateDeleteButton(true);
                break;

            // An unknown status disables start, end and delete.
            default:
                vStart.setAlpha(disabledAlpha);
                vEnd.setAlpha(disabledAlpha);
                vStart.setClickable(false);
                vEnd.setClickable(false);
                updateDeleteButton(false);
                break;
        }
    }

    // 类型3显示更多图标，其余类型按是否可删除切换删除按钮状态
    private void updateDeleteButton(boolean activeDelete) {
        // For type 3 vMore keeps whatever alpha and clickability it had, and only its icon
        // changes.
        if (activityType == 3) {
            ivMore.setImageResource(R.drawable.tab_task_more);
        } else {
            if (activeDelete) {
                vMore.setAlpha(enabledAlpha);
                vMore.setClickable(true);
            } else {
                vMore.setAlpha(disabledAlpha);
                vMore.setClickable(false);
            }
        }
    }

}
