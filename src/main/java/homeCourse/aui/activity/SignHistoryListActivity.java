/*
 * Lists the sign-in (roll call) activities of the cached course and lets the user open a row or
 * the statistics screen. onCreate reads the role, sets up the header and adapter, then calls
 * loadData, which asks CourseDetailPresenter for the list and passes this activity as the
 * CourseGroupActivityView callback. The success, failure and error callbacks close the loading
 * dialog and end the pull-to-refresh animation; on success they also replace the rows and the
 * record count. The role decides how rows are drawn and whether a row click opens SignActivity,
 * whose result is forwarded to this activity's caller.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.OnClick;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import homeCourse.model.CourseGroupActivityBean;
import homeCourse.view.CourseGroupActivityView;

import java.util.ArrayList;
import java.util.List;

import newCourse.presenter.CourseDetailPresenter;

import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DateUtils;
import utils.ToastUtils;

/**
 * @function: 签到管理列表
 */
public class SignHistoryListActivity extends BaseActivity implements CourseGroupActivityView {

    /**
     * Created once in onCreate; every loadData call reuses it, and results come back through the
     * getCourseActivity callbacks and onError below.
     */
    public CourseDetailPresenter presenter;
    /**
     * Read from GetUserInfo in onCreate before initAdapter runs; the row binder and the click
     * setup both compare it with 0 and 1, and any other value gets no click listener and only the
     * all-attendance branch when binding.
     */
    public int role;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.vSignStatistics)
    public View vSignStatistics;
    @BindView(R.id.tvRecordCount)
    public TextView tvRecordCount;
    @BindView(R.id.vRecordCountTopDivider)
    public View vRecordCountTopDivider;
    @BindView(R.id.llOptional)
    public View llOptional;

    /**
     * Starts empty and is filled only by refresh in getCourseActivitySuccess, which replaces the
     * whole list each time.
     */
    public BaseRecyclerAdapter<CourseGroupActivityBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_history_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, this.context);
        ToolbarHelper.initWithNormalBack(this.context,
                AcUtils.getResString(this.context, R.string.sign_student_history_list));
        role = GetUserInfo.getRole();
        presenter = new CourseDetailPresenter(this.context);
        // Shows a zero count until the first successful load replaces it with the number of
        // records returned.
        showRollCallCount(0);
        if (role == 0) {
            // 学生
            vRecordCountTopDivider.setVisibility(View.GONE);
            llOptional.setVisibility(View.GONE);
        }
        initAdapter();
        // Pull-to-refresh calls loadData(false), so the blocking dialog is skipped while the
        // refresh header is already animating.
        refreshLayout.setOnRefreshListener(refreshlayout -> loadData(false));
        // Load-more is marked finished up front, so the whole list comes from one request and only
        // pull-to-refresh reloads it.
        refreshLayout.setLoadmoreFinished(true);
        // The first load passes true, so a non-cancelable loading dialog covers the screen until a
        // callback cancels it.
        loadData(true);
    }

    private void initAdapter() {
        // 给老师使用编辑点击
        adapter = new BaseRecyclerAdapter<CourseGroupActivityBean>(new ArrayList<>(), R.layout.item_student_sign_history) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, CourseGroupActivityBean model, int position) {
                String title = CheckIsNull.checkString(model.getName());
                String createTime = model.getCreateTime();
                String updateTime = model.getUpdateTime();
                // A missing update time falls back to the create time, and a missing create time
                // to an empty string, so DateUtils always receives a non-null value; with both
                // null, an empty string is formatted.
                if (createTime == null) {
                    createTime = "";
                }
                if (updateTime == null) {
                    updateTime = createTime;
                }
                updateTime = DateUtils.getDateFromServiceTimeNormal(updateTime);
                int cubeGroups_TotalNumber = model.getCubeGroups_TotalNumber();
                int submitNumber = model.getSubmitNumber();
                int unSubmitNumber = model.getUnSubmitNumber();
                String attendCount = String.valueOf(submitNumber);
                String unAttendCount = String.valueOf(unSubmitNumber);

                // The badge needs at least one group member and no one unsubmitted: a total of 30
                // with 0 unsubmitted shows the badge and hides the counts, while a total of 0 with
                // 0 unsubmitted shows the counts, so an empty group is never shown as fully
                // attended.
                boolean isAllAttendance = cubeGroups_TotalNumber != 0 && unSubmitNumber == 0;
                boolean isStudentAttendance = true;
                if (isAllAttendance) {
                    holder.visible(R.id.ivAllAttend);
                    holder.invisible(R.id.tvRealAttendCountHint);
                    holder.invisible(R.id.tvRealAttendCount);
                    holder.invisible(R.id.tvRealUnAttendCountHint);
                    holder.invisible(R.id.tvRealUnAttendCount);
                } else {
                    holder.gone(R.id.ivAllAttend);
                    holder.visible(R.id.tvRealAttendCountHint);
                    holder.visible(R.id.tvRealAttendCount);
                    holder.visible(R.id.tvRealUnAttendCountHint);
                    holder.visible(R.id.tvRealUnAttendCount);
                }

                if (role == 1) {
                    holder.visible(R.id.llRealUnAttendCount);
                    holder.invisible(R.id.tvStudentAttend);
                }
                // This runs after the all-attendance branch, so for role 0 the badge stays hidden
                // even when isAllAttendance is true.
                if (role == 0) {
                    // 学生 隐藏参与人员
                    holder.invisible(R.id.llRealUnAttendCount);
                    holder.visible(R.id.tvStudentAttend);
                    holder.invisible(R.id.ivAllAttend);
                }
                // 刷新数据
                holder.text(R.id.tvStudentAttend, AcUtils.getResString(context,
                        isStudentAttendance ? R.string.attendance : R.string.attendance_rate_no_zero));
                holder.text(R.id.tvTitle, title);
                holder.text(R.id.tvDate, updateTime);
                holder.text(R.id.tvRealAttendCount, attendCount);
                holder.text(R.id.tvRealUnAttendCount, unAttendCount);

            }
        };
        // Each role-1 row opens SignActivity with the row's name and activity foreign id and waits
        // on request code 2034, which onActivityResult checks for.
        if (role == 1) {
            adapter.setOnItemClickListener((parent, view, position, id) -> {
                CourseGroupActivityBean model = adapter.getItem(position);
                Intent toCreateSign = new Intent(context, SignActivity.class);
                toCreateSign.putExtra("mode", 0);
                toCreateSign.putExtra("string2", model.getName());
                toCreateSign.putExtra("string", model.getActivityForeignId());
                toCreateSign.putExtra("string3", true);
                context.startActivityForResult(toCreateSign, 2034);
            });
        }

        if (role == 0) {
            // 学生点击不做处理
            adapter.setOnItemClickListener((parent, view, position, id) -> {
            });
        }

        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView,
                adapter);
    }

    /**
     * Bound by the generated view binding, which routes clicks on vSignStatistics here through a
     * debounced listener.
     */
    @OnClick(R.id.vSignStatistics)
    public void toSignStatistics() {
        Intent toSignStatistics = new Intent(context, SignStatisticsActivity.class);
        startActivity(toSignStatistics);
    }

    /**
     * Always requests the cached course id with the fixed arguments 1 and 2; the presenter answers
     * through the view callbacks below, each of which cancels the dialog and ends the refresh.
     */
    private void loadData(boolean isRefresh) {
        // 课程活动数据
        if (isRefresh) {
            LoadingDialog.show(this.context, "", false);
        }
        presenter.getCourseGroupActivityList(CacheHelper.getCacheCourseId(),
                1,
                2,
                this);
    }

    /**
     * Formats the label as the have_roll_call text followed by the count in parentheses; a count
     * of 12 gives the label text and then "(12)".
     */
    private void showRollCallCount(int count) {
        tvRecordCount.setText(String.format("%s(%s)",
                AcUtils.getResString(this.context, R.string.have_roll_call),
                count));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the row-click launch of SignActivity uses 2034; a result code of 2033 with a true
        // refresh extra makes this activity set result 2035 carrying refresh=true for its own
        // caller, and this list itself is not reloaded here.
        if (requestCode == 2034 && resultCode == 2033) {
            // A result without an Intent carries no refresh flag, so nothing is forwarded.
            if (data == null) {
                return;
            }
            boolean refresh = data.getBooleanExtra("refresh", false);
            if (refresh) {
                Intent toIntent = new Intent();
                toIntent.putExtra("refresh", true);
                setResult(2035, toIntent);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any dialog still showing before the activity is torn down, for example when the
        // screen is closed during the first load.
        LoadingDialog.cancel();
        super.onDestroy();
    }

    @Override
    public void getCourseActivitySuccess(List<CourseGroupActivityBean> data) {
        LoadingDialog.cancel();
        // refresh replaces all rows, so repeated pull-to-refresh never duplicates entries.
        adapter.refresh(data);
        showRollCallCount(data.size());
        refreshLayout.finishRefresh();
    }

    @Override
    public void getCourseActivityFailed(String msg) {
        // The failure and error paths do the same cleanup as success, so the dialog and refresh
        // header never stay open; rows from the last success stay on screen.
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onError(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
        refreshLayout.finishRefresh();
    }
}
