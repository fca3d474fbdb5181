/*
 * Shows the average sign-in rate of the cached course and, below it, one expandable row per
 * student with that student's rate and a count for each sign status. onCreate sets up the header,
 * adapter and refresh listener, then loadData asks CourseDetailPresenter for the statistics, with
 * this activity as the StudentSignStatisticsListView callback. On success, the header rate and the
 * rows are both taken from the same response. Every callback cancels the loading dialog and ends
 * the refresh animation.
 */
package homeCourse.aui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import homeCourse.aui.adapter.RvSingleExpandAdapter;
import homeCourse.model.StudentSignStatisticsRateBean;
import homeCourse.model.StudentSignStatisticsRateItemBean;
import homeCourse.model.StudentSignStatisticsRateMBean;
import homeCourse.view.StudentSignStatisticsListView;

import java.util.ArrayList;
import java.util.List;

import newCourse.presenter.CourseDetailPresenter;

import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;
import utils.OtherUtils;
import utils.ToastUtils;

/**
 * @function: 平均签到率统计
 */
public class SignStatisticsActivity extends BaseActivity implements StudentSignStatisticsListView {


    /**
     * Created once in onCreate and reused by every loadData call.
     */
    public CourseDetailPresenter presenter;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.tvSignRate)
    public TextView tvSignRate;

    /**
     * Starts empty and is refilled only by getStatisticsListSuccess; its menu listener decides how
     * a row looks when expanded or collapsed.
     */
    public RvSingleExpandAdapter<StudentSignStatisticsRateMBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_statistics;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, this.context);
        ToolbarHelper.initWithNormalBack(this.context,
                AcUtils.getResString(this.context, R.string.attendance_rate_avg));
        presenter = new CourseDetailPresenter(this.context);
        initAdapter();
        refreshLayout.setOnRefreshListener(refreshlayout -> loadData(false));
        // Load-more is marked finished, so the whole list comes from one request and only
        // pull-to-refresh reloads it.
        refreshLayout.setLoadmoreFinished(true);
        // Only this first load shows the non-cancelable dialog; pull-to-refresh passes false.
        loadData(true);

    }

    private void initAdapter() {
        adapter = new RvSingleExpandAdapter<StudentSignStatisticsRateMBean>(new ArrayList<>(), R.layout.item_student_sign_statistics) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, StudentSignStatisticsRateMBean model, int position) {
                String name = CheckIsNull.checkString(model.getUserName());
                String number = CheckIsNull.checkString(model.getStudentNumber());
                String img = model.getUserImg();
                // The student's average rate goes through the same getPercentNumber call as the
                // header rate, so both are formatted alike.
                String rate = OtherUtils.getPercentNumber(model.getAvgAttendanceRate());
                ImageView ivStuHeader = holder.imageView(R.id.ivStuHeader);
                int gender = model.getGender();
                DisplayImgUtils.displayImageLoader(ivStuHeader, name, img, gender);
                holder.text(R.id.tvStuName, name);
                holder.text(R.id.tvStuNumber, number);
                holder.text(R.id.tvStuSignRate, rate);

                // Each record writes the TextView for its status, so order matters only when a
                // status repeats: the last record with that status wins.
                holder.text(R.id.tv0, "0");
                holder.text(R.id.tv1, "0");
                holder.text(R.id.tv2, "0");
                holder.text(R.id.tv3, "0");
                holder.text(R.id.tv4, "0");
                holder.text(R.id.tv5, "0");
                List<StudentSignStatisticsRateItemBean> list = model.getAttendanceRecords();
                for (StudentSignStatisticsRateItemBean item : list) {
                    int signStatue = item.getSignStatue();
                    switch (signStatue) {
                        case 5:
                            holder.text(R.id.tv5, CheckIsNull.checkStringZero(item.getTimes()));
                            break;
                        case 4:
                            holder.text(R.id.tv4, CheckIsNull.checkStringZero(item.getTimes()));
                            break;
                        case 3:
                            holder.text(R.id.tv3, CheckIsNull.checkStringZero(item.getTimes()));
                            break;
                        case 2:
                            holder.text(R.id.tv2, CheckIsNull.checkStringZero(item.getTimes()));
                            break;
                        case 1:
                            holder.text(R.id.tv1, CheckIsNull.checkStringZero(item.getTimes()));
                            break;
                        // Every status outside 1 to 5, including 0 and negative values, lands in
                        // tv0; for example, status 7 with times 3 is written to tv0.
                        default:
                            holder.text(R.id.tv0, CheckIsNull.checkStringZero(item.getTimes()));
                            break;
                    }

                }

            }
        };
        // Called with the row's expand state: expanded shows rootLayoutStatistics with an up
        // arrow, and collapsed sets it to GONE so it takes no space and shows a down arrow.
        adapter.setOnInitMenuListener((holder, model, position, isExpand) -> {
            View v = holder.view(R.id.rootLayoutStatistics);
            ImageView ivMore = holder.imageView(R.id.ivMore);
            if (isExpand) {
                v.setVisibility(View.VISIBLE);
                ivMore.setImageResource(R.drawable.arrow_up_);
            } else {
                v.setVisibility(View.GONE);
                ivMore.setImageResource(R.drawable.arrow_down_);
            }
        });
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView,
                adapter);

    }

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            LoadingDialog.show(this.context, "", false);
        }
        // The request depends only on the cached course id, so each load or refresh shows
        // whichever course is cached at that moment.
        presenter.getStudentSignStatisticsList(CacheHelper.getCacheCourseId(), this);
    }


    @Override
    public void getStatisticsListSuccess(StudentSignStatisticsRateBean data) {
        LoadingDialog.cancel();
        // The header rate and the list come from one response, so they always update together.
        tvSignRate.setText(OtherUtils.getPercentNumber(data.getAvgAttendanceRate()));
        adapter.refresh(data.getUserCourseSignRecords());
        refreshLayout.finishRefresh();
    }

    @Override
    public void getStatisticsListFailed(String msg) {
        // On failure the previous rows and rate stay on screen; only the dialog and refresh header
        // are closed.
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
