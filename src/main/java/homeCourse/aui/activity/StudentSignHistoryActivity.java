/*
 * Shows the current user's sign-in history for the cached course as a list that supports
 * pull-to-refresh and load-more. Requests go out through CourseDetailPresenter, which answers
 * through the StudentSignRecordListView callbacks below. First-page results replace the list and
 * later pages are appended to it. Every callback closes the loading dialog. The header count
 * always comes from the server's total, not from how many rows are shown.
 */
package homeCourse.aui.activity;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import homeCourse.model.StudentSignRecordBean;
import homeCourse.model.StudentSignRecordsBean;
import homeCourse.view.StudentSignRecordListView;

import java.util.ArrayList;

import newCourse.presenter.CourseDetailPresenter;

import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import utils.AcUtils;
import utils.ToastUtils;

public class StudentSignHistoryActivity extends BaseActivity implements StudentSignRecordListView {


    @BindView(R.id.tvSignRecordCount)
    public TextView tvSignRecordCount;
    
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Starts with an empty list. refresh() replaces its contents and loadmore() appends to them.
     */
    public BaseRecyclerAdapter<StudentSignRecordBean> adapter;

    public CourseDetailPresenter presenter;
    public String courseId;
    public String userId;
    /**
     * Never assigned in this class, so it keeps the int default of 0. It is sent as a string in
     * both presenter calls.
     */
    public int pageIndex;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_student_sign_history;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusTextColor(true, context);
        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.sign_student_history_list));
        presenter = new CourseDetailPresenter(context);

        // Course and user ids are read once here and reused for every refresh and load-more
        // request while the screen is open.
        courseId = CacheHelper.getCacheCourseId();
        userId = GetUserInfo.getUserIdStr();

        // Pull-to-refresh passes false, so the refresh indicator stands in for the loading dialog.
        // getFirstPageSuccess stops that indicator.
        refreshLayout.setOnRefreshListener(refreshlayout -> requestRecords(false));
        // Load-more calls getStudentSignRecords directly, not refreshStudentSignRecords. Its
        // results come back through getMorePageSuccess, getPageNoMore or getPageEmpty.
        refreshLayout.setOnLoadmoreListener(refreshlayout -> presenter.getStudentSignRecords(courseId, userId, String.valueOf(pageIndex), StudentSignHistoryActivity.this));

        // The adapter must exist before the first request, because the success callbacks call
        // adapter.refresh and adapter.loadmore.
        initRecyclerView();
        requestRecords(true);
    }

    private void initRecyclerView() {
        // Shows a count of 0 until the first page reports its total.
        updateRecordCount(0);
        adapter = new BaseRecyclerAdapter<StudentSignRecordBean>(new ArrayList<>(), R.layout.item_student_sign_list) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, StudentSignRecordBean model, int position) {
                String time = model.getSignTimeS();
                int status = model.getSignStatue();

                holder.text(R.id.tvTitle, time);
                TextView tvStatus = holder.textView(R.id.tvStatus);
                // Status codes 0 through 5 each pick a label and color. Any other value skips
                // setStatusStyle, so a recycled row keeps whatever text and color it had before.
                switch (status) {
                    case 0:
                        setStatusStyle(tvStatus, R.string.attendance, R.color.cor_5895ff);
                        break;
                    case 1:
                        setStatusStyle(tvStatus, R.string.attendance_type_three, R.color.attendance_type_three);
                        break;
                    case 2:
                        setStatusStyle(tvStatus, R.string.attendance_type_four, R.color.attendance_type_four);
                        break;
                    case 3:
                        setStatusStyle(tvStatus, R.string.attendance_type_five, R.color.attendance_type_five);
                        break;
                    case 4:
                        setStatusStyle(tvStatus, R.string.attendance_type_six, R.color.attendance_type_six);
                        break;
                    case 5:
                        setStatusStyle(tvStatus, R.string.attendance_type_two, R.color.attendance_type_two);
                        break;
                }

            }
        };
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView, adapter);
    }

    /**
     * Only the first load from onCreate passes true. Both paths then ask the presenter for the
     * first page.
     */
    private void requestRecords(boolean showLoading) {
        if(showLoading) {
            LoadingDialog.show(context, "", false);
        }
        presenter.refreshStudentSignRecords(courseId, userId, String.valueOf(pageIndex), StudentSignHistoryActivity.this);
    }

    private void updateRecordCount(int count) {
        // Puts the count in parentheses after the localized label. For example, a total of 12
        // gives "<label>(12)".
        String textHint = String.format("%s(%s)", AcUtils.getResString(context, R.string.have_sign_record_count), count);
        tvSignRecordCount.setText(textHint);
    }

    //onSuccess
    @Override
    public void getFirstPageSuccess(StudentSignRecordsBean been) {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        
        updateRecordCount(been.getTotalCount());
        adapter.refresh(been.getItems());
    }

    @Override
    public void getMorePageSuccess(StudentSignRecordsBean been) {
        LoadingDialog.cancel();
        refreshLayout.finishLoadmore();

        updateRecordCount(been.getTotalCount());
        adapter.loadmore(been.getItems());
    }

    //onEmpty
    @Override
    public void getPageNoMore() {
        LoadingDialog.cancel();
        refreshLayout.finishLoadmore(false);
    }

    @Override
    public void getPageEmpty() {
        LoadingDialog.cancel();
        refreshLayout.finishLoadmore(false);
    }

    @Override
    public void getStudentSignRecordListFailed(String msg) {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore(false);
        ToastUtils.showString(msg);
    }

    //onError
    @Override
    public void onError(String msg) {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore(false);
        ToastUtils.showString(msg);
    }

    /**
     * Resolves the color resource through the activity's Resources before applying it together
     * with the label.
     */
    private void setStatusStyle(TextView tvStatus, @StringRes int msgRes, @ColorRes int colorRes) {
        tvStatus.setText(msgRes);
        tvStatus.setTextColor(context.getResources().getColor(colorRes));
    }
    
}
