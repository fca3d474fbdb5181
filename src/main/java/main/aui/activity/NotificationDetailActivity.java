/*
 * Shows the notification messages of one thread, either system notifications or a student's
 * activity notifications as picked by an intent flag, loaded through MainPresenter, which answers
 * through the view callbacks at the end. onCreate reads the intent extras, switches the shared
 * ClassicsHeader texts to load-more wording, builds the adapter and starts the first load.
 * onDestroy puts back the refresh wording, so those two calls must stay paired. Each row's action
 * button carries its adapter position as a tag. Tapping it opens the screen for the item's
 * activity type, and screens started with request 1004 can ask for a reload through a refresh
 * extra when they return.
 */
package main.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;
import com.shjg.uilibrary.refreshLayout.header.ClassicsHeader;

import exam.ex.ExamPrepareActivity;

import homeCourse.aui.activity.CreateBarCodeSignStudentActivity;

import homework.SHomeworkDetailActivity;

import java.util.ArrayList;
import java.util.List;

import main.model.StudentNotificationDetailBean;
import main.model.SystemNotificationBean;
import main.presenter.MainPresenter;
import main.view.MainMyNotificationDetailView;
import main.view.MainSystemNotificationView;

import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import valdeNix.X5WebS3Activity;

import jalteNex.JalteNexStudentDetailActivity;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DateUtils;
import utils.DisplayImgUtils;
import utils.ToastUtils;

public class NotificationDetailActivity extends BaseActivity implements MainMyNotificationDetailView, MainSystemNotificationView {

    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout) public SmartRefreshLayout refreshLayout;
    @BindView(R.id.vEmptyView) public View vEmptyView;

    /**
     * Created in onCreate before the first loadData, and used by every load, refresh and record
     * call.
     */
    public MainPresenter presenter;

    /**
     * Toolbar title from the "string" extra; it is also passed to the image loader for every
     * student row.
     */
    public String titleText;
    /**
     * Id sent to the presenter for the student list, for saving the message record and for
     * refreshes after a child screen returns.
     */
    public String detailId;
    /**
     * Action labels are read from resources in onCreate and picked per student row by activity
     * type in onBindViewHolder.
     */
    public String doSignStr;
    public String doHomeworkStr;
    public String doPractiseStr;
    public String doVoteStr;
    public String doTrainReportStr;

    /**
     * Fallback head drawable for student rows; 0 when the "string5" extra is absent.
     */
    public int defaultHeadRes;
    /**
     * True loads system notifications instead of student ones and hides every row's action button.
     */
    public boolean isSystemMode;
    /**
     * Sent back to the caller in the result intent under "string"; -1 when the extra is missing.
     */
    public int resultValue;

    /**
     * Typed as Object so one adapter can hold either bean type; binding tells them apart with
     * instanceof.
     */
    public BaseRecyclerAdapter<Object> adapter;

    @Override public int getLayoutId() {
        return R.layout.activity_notification_detail;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fields and label strings must be set before setupAdapter and loadData, because binding
        // and loading read them.
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusTextColor(true, context);

        // The title stays empty when there is no intent or no "string" extra.
        String title = "";
        Intent intent = getIntent();
        if (null != intent) {
            titleText = intent.getStringExtra("string");
            detailId = intent.getStringExtra("string2");
            defaultHeadRes = intent.getIntExtra("string5", 0);
            isSystemMode = intent.getBooleanExtra("string3", false);
            resultValue = intent.getIntExtra("string4", -1);
            if (titleText != null) {
                title = titleText;
            }
        }

        ToolbarHelper.initWithNormalBack(context, title);

        presenter = new MainPresenter(context);

        doSignStr = AcUtils.getResString(context, R.string.student_do_sign);
        doHomeworkStr = AcUtils.getResString(context, R.string.student_do_homework);
        doPractiseStr = AcUtils.getResString(context, R.string.student_do_practise);
        doVoteStr = AcUtils.getResString(context, R.string.student_do_vote);
        doTrainReportStr = AcUtils.getResString(context, R.string.student_do_train_report);

        // Overwrites static header texts that every ClassicsHeader reads, until onDestroy restores
        // them.
        setLoadMoreHeaderTexts();
        setupAdapter();
        // A pull-down runs the same load as startup but without the blocking dialog.
        refreshLayout.setOnRefreshListener(refreshlayout -> loadData(false));
        // Marks loading from the bottom as finished, so pulling down is the only gesture that
        // fetches data.
        refreshLayout.setLoadmoreFinished(true);
        loadData(true);
    }

    private void setupAdapter() {
        // Binds each row by its runtime type; doActionStr stays null for system rows and for
        // unknown activity types, and a null label hides the action button.
        adapter = new BaseRecyclerAdapter<Object>(new ArrayList<>(), R.layout.item_notification_detail_item) {
            @Override public void onBindViewHolder(final SmartViewHolder holder, Object model, final int position) {
                String date;
                String message;
                String headImg;
                String doActionStr = null;
                if (model instanceof StudentNotificationDetailBean) {
                    StudentNotificationDetailBean studentNotification = (StudentNotificationDetailBean) model;
                    date = CheckIsNull.checkString(studentNotification.getCreateTimeView());
                    date = DateUtils.convertTimeToFormat12(date);
                    headImg = CheckIsNull.checkString(studentNotification.getTeacherHeadImg());
                    int type = studentNotification.getActivityType();
                    message = CheckIsNull.checkString(studentNotification.getContnet());
                    // Type to label: 1 sign, 6 homework, 2 practise, 4 vote, 7 train report.
                    // openNotificationDetail branches on the same numbers, so a new type needs
                    // both places.
                    if (type == 1) {
                        doActionStr = doSignStr;
                    }
                    if (type == 6) {
                        doActionStr = doHomeworkStr;
                    }
                    if (type == 2) {
                        doActionStr = doPractiseStr;
                    }
                    if (type == 4) {
                        doActionStr = doVoteStr;
                    }
                    if (type == 7) {
                        doActionStr = doTrainReportStr;
                    }

                    holder.text(R.id.tvMessage, message);
                    holder.text(R.id.tvDate, date);

                    ImageView ivHeader = holder.imageView(R.id.ivHeader);
                    DisplayImgUtils.displayImageLoader(ivHeader, titleText, headImg, defaultHeadRes);
                }
                // System rows always show the app icon rather than a loaded head image.
                if (model instanceof SystemNotificationBean) {
                    SystemNotificationBean systemNotification = (SystemNotificationBean) model;
                    date = CheckIsNull.checkString(systemNotification.getCreateTimeView());
                    date = DateUtils.convertTimeToFormat12(date);
                    String data = CheckIsNull.checkString(systemNotification.getData());
                    CheckIsNull.checkString(systemNotification.getName());

                    holder.imageView(R.id.ivHeader).setImageResource(R.drawable.img_app_main);
                    holder.text(R.id.tvMessage, data);
                    holder.text(R.id.tvDate, date);
                }

                //判断操作按钮显示
                View vMessageAction = holder.view(R.id.vMessageAction);
                // In system mode the button is hidden even if a label was picked.
                if (isSystemMode) {
                    vMessageAction.setVisibility(View.GONE);
                } else {
                    if (doActionStr != null) {
                        holder.text(R.id.tvMessageAction, doActionStr);
                        // The position tag is how actionClickListener finds the item; it is set on
                        // every bind because recycled views are reused for other positions.
                        vMessageAction.setTag(position);
                        vMessageAction.setVisibility(View.VISIBLE);
                        vMessageAction.setOnClickListener(actionClickListener);
                    } else {
                        vMessageAction.setVisibility(View.GONE);
                        // Clearing the listener keeps a recycled view from firing a handler left
                        // over from an earlier row.
                        vMessageAction.setOnClickListener(null);
                    }
                }

            }
        };
        RecyclerViewHelper.initRecyclerViewWithOutDividerReverseLayout(context, recyclerView, adapter);
    }

    //按钮的点击事件
    public View.OnClickListener actionClickListener = v -> {
        // The listener is attached only to student rows outside system mode, so the cast to
        // StudentNotificationDetailBean matches every view it runs for.
        Integer position = (Integer) v.getTag();
        StudentNotificationDetailBean item = (StudentNotificationDetailBean) adapter.getItem(position);
        openNotificationDetail(item);
    };

    /**
     * Routes by activity type: 1 barcode sign, 2 exam prepare, 4 web page for a vote, 6 homework
     * detail, 7 train task; any other type does nothing. Only 4 and 6 start with request 1004, so
     * only they can lead to refreshData on return.
     */
    private void openNotificationDetail(StudentNotificationDetailBean item) {
        if (item == null) {
            return;
        }
        String activityForeignId = item.getActivityForeignId();
        int activityStatus = item.getActivityStatus();
        String courseId = item.getCourseId();
        int activityId = item.getActivityId();
        boolean isUserfinish = item.isFinish();
        item.isAllowRedo();
        item.getTimeToViewAnswer();
        item.getUrl();
        int activityType = item.getActivityType();
        if(activityType == 1) {
            Intent toCreateBarcodeSign = new Intent(context, CreateBarCodeSignStudentActivity.class);
            toCreateBarcodeSign.putExtra("string3", courseId);
            toCreateBarcodeSign.putExtra("string", item.getActivityName());
            toCreateBarcodeSign.putExtra("string2", String.valueOf(activityForeignId));
            context.startActivity(toCreateBarcodeSign);
        } else if (activityType == 2) {
            Intent toStudentExam = new Intent(context, ExamPrepareActivity.class);
            toStudentExam.putExtra("scanOrMessageIn", true);
            toStudentExam.putExtra("scanOrMessageInId", activityForeignId);
            toStudentExam.putExtra("scanOrMessageInType", activityType);
            startActivity(toStudentExam);
        } else if (activityType == 4) {
            // 投票
            Intent toCrosswalk = new Intent(context, X5WebS3Activity.class);
            // The whole bean goes in as an extra, which requires StudentNotificationDetailBean to
            // be Serializable or Parcelable.
            toCrosswalk.putExtra("string", item);
            toCrosswalk.putExtra("string2", item.getActivityName());
            startActivityForResult(toCrosswalk, 1004);
        }
        if (activityType == 6) {
            Intent toStudentHomeworkDetail = new Intent(context, SHomeworkDetailActivity.class);
            toStudentHomeworkDetail.putExtra("string", activityForeignId);
            toStudentHomeworkDetail.putExtra("activityId", String.valueOf(activityId));
            toStudentHomeworkDetail.putExtra("homeworkStatus", activityStatus);
            toStudentHomeworkDetail.putExtra("courseId", courseId);
            toStudentHomeworkDetail.putExtra("isFinish", isUserfinish);
            startActivityForResult(toStudentHomeworkDetail, 1004);
        }
        if (activityType == 7) {
            Intent intent = new Intent(context, JalteNexStudentDetailActivity.class);
            intent.putExtra("taskID", activityForeignId);
            startActivity(intent);
        }


    }


    /**
     * The dialog shows only on the first load. Every call also saves the message record for
     * detailId and sets result 2069 carrying resultValue, so the caller gets that result even if
     * the user leaves before the data arrives.
     */
    private void loadData(boolean isShowDialog) {
        if (isShowDialog) {
            LoadingDialog.show(context, "", false);
        }
        if (isSystemMode) {
            presenter.getSystemNotificationDetailList(this);
        } else {
            presenter.getStudentNotificationDetailList(detailId, this);
        }
        presenter.saveMessageRecord(detailId);
        Intent intent = new Intent();
        intent.putExtra("string", resultValue);
        setResult(2069, intent);
    }

    /**
     * Uses the student refresh call. It runs only after a 1004 result, and only student rows can
     * start a 1004 screen.
     */
    private void refreshData(boolean isShowDialog) {
        if (isShowDialog) {
            LoadingDialog.show(context, "", false);
        }
        presenter.refreshStudentNotificationDetailList(detailId, this);
    }

    /**
     * Only a 1004 result whose data intent holds refresh=true reloads; a child that returns no
     * data intent changes nothing.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1004 && data != null) {
            boolean isRefresh = data.getBooleanExtra("refresh", false);
            if (isRefresh) {
                refreshData(true);
            }
        }
    }

    /**
     * Restores the shared header texts before teardown so other screens get the refresh wording
     * back.
     */
    @Override public void onDestroy() {
        LoadingDialog.cancel();
        setRefreshHeaderTexts();
        super.onDestroy();
    }

    private void setLoadMoreHeaderTexts() {
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "下拉加载更多消息";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放加载更多消息";
        ClassicsHeader.REFRESH_HEADER_FINISH = "加载完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "加载失败";
        ClassicsHeader.REFRESH_HEADER_LASTTIME = "";
    }

    private void setRefreshHeaderTexts() {
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "下拉刷新";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在刷新...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放刷新";
        ClassicsHeader.REFRESH_HEADER_FINISH = "刷新完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "刷新失败";
        ClassicsHeader.REFRESH_HEADER_LASTTIME = "上次更新时间 y-M-d HH:mm";
    }

    /**
     * The first page replaces the adapter contents and hides the empty view; copying into an
     * Object list matches the adapter's element type.
     */
    @Override public void getFirstPageSuccess(List<StudentNotificationDetailBean> notificationDetailBeen) {
        vEmptyView.setVisibility(View.GONE);
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore(true);
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < notificationDetailBeen.size(); i++) {
            list.add(notificationDetailBeen.get(i));
        }
        adapter.refresh(list);
    }

    /**
     * Appends a further page to the rows already shown and leaves the empty view unchanged.
     */
    @Override public void getMorePageSuccess(List<StudentNotificationDetailBean> notificationDetailBeen) {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < notificationDetailBeen.size(); i++) {
            list.add(notificationDetailBeen.get(i));
        }
        adapter.loadmore(list);
    }

    /**
     * Only stops the dialog and the refresh animation; the rows shown stay as they are.
     */
    @Override public void getPageNoMore() {
        //无数据返回
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
    }

    /**
     * Shows the empty view without touching the adapter.
     */
    @Override public void getPageEmpty() {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        vEmptyView.setVisibility(View.VISIBLE);
    }

    @Override public void getStudentNotificationDetailFailed(String message) {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        ToastUtils.showString(message);
    }

    /**
     * System notifications come as one list that replaces the adapter contents; the empty view is
     * not changed here.
     */
    @Override public void getSystemNotificationListSuccess(List<SystemNotificationBean> notificationBeen) {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < notificationBeen.size(); i++) {
            list.add(notificationBeen.get(i));
        }
        adapter.refresh(list);
    }

    @Override public void getSystemNotificationListFailed(String message) {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        ToastUtils.showString(message);
    }

    /**
     * Shared error path: stops the dialog and the animation, then shows the message.
     */
    @Override public void onError(String message) {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        ToastUtils.showString(message);
    }
}
