/*
 * Shows one row per group of a task and lets the user pick an agent student for a group in
 * MCDAssignStudentChoiceActivity, then submits the resulting group-to-user list. onCreate reads
 * taskId, codeId and titleName from the intent, adds a confirm footer, and starts a pull refresh
 * whose onRefresh asks CourseDetailPresenter for the groups. Presenter callbacks only post message
 * codes to handler, which rebuilds the adapter and the submit list. confirmItems is kept
 * index-aligned with students, so selectedPosition addresses both when a chosen student comes back
 * through onActivityResult.
 */
package course.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;

import com.brace.bracelistview.XLUtils;
import com.brace.bracelistview.XListView;
import com.jg.cloudapp.R;

import course.adapter.MCDAssignStudentLvAdapter;
import course.inter.AssignStudentView;
import course.inter.MCDAssignStudentsConfirmView;
import course.model.MCDAssignStudent;
import course.model.MCDConfirmAssignStudents;
import course.presenter.MCDAssignStudentsConfirmPresenter;

import java.util.ArrayList;

import newCourse.presenter.CourseDetailPresenter;

import albeRia.aui.util.ToolbarHelper;

import okHttp.OkHttpUtils;
import okHttp.util.Exceptions;

import other.LoadingDialog;

import utils.AcUtils;
import utils.IntentMsg;
import utils.ToastUtils;
import utils.logUtil.AppLog;

/**
 * 代理学生设置页面
 */

public class MCDAssignStudentActivity extends BaseActivity implements XListView.IXListViewListener, MCDAssignStudentsConfirmView, AssignStudentView {

    @BindView(R.id.tvHint)
    public TextView tvHint;
    @BindView(R.id.lv)
    public XListView listView;

    public String taskId, codeId, titleName;
    public CourseDetailPresenter daiLiPresenter;
    public MCDAssignStudentsConfirmPresenter confirmPresenter;
    public MCDAssignStudentActivity activity;
    /**
     * -1 means no group is selected. updateAgentName and updateConfirmItem ignore any position
     * outside their list.
     */
    public int selectedPosition = -1;  // 当前选择分组的position
    public ArrayList<MCDAssignStudent> students;
    public MCDAssignStudentLvAdapter adapter;
    /**
     * The footer button submits this object as a whole. Its agent list is set once to
     * confirmItems, which is afterwards only cleared, filled or edited in place and never
     * reassigned.
     */
    public MCDConfirmAssignStudents confirmData;
    public ArrayList<MCDConfirmAssignStudents.ConfirmItem> confirmItems;
    public TextView confirmButton;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mcd_assign_student;
    }

    public void setCurrentSelectedGroup(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        daiLiPresenter = new CourseDetailPresenter(this);
        confirmPresenter = new MCDAssignStudentsConfirmPresenter(this);
        confirmData = new MCDConfirmAssignStudents();
        confirmItems = new ArrayList<>();
        confirmData.setAgentList(confirmItems);

        IntentMsg intentMsg = AcUtils.getExtraIntentMsg(this);
        if (intentMsg != null) {
            taskId = intentMsg.taskId;
            codeId = intentMsg.codeID;
            titleName = intentMsg.titleName;
        }

        ToolbarHelper.initWithNormalBack(activity, AcUtils.getResString(activity, R.string.assign));

        View confirmView = getLayoutInflater().inflate(R.layout.layout_mcd_assign_lv_footer, null);
        confirmButton = confirmView.findViewById(R.id.tvConfirm);
        // The loading dialog opened here is closed by message 4 or 5 once confirmAssignStudents
        // reports the outcome.
        confirmButton.setOnClickListener(view -> {
            if (confirmPresenter != null) {
                LoadingDialog.show(activity, "", false);
                confirmPresenter.confirmAssignStudents(confirmData, titleName);
            }
        });

        listView.addFooterView(confirmView);
        listView.setAutoLoadMore(false);
        listView.setLoadMoreListener();

        // No groups are loaded yet at this point; handler message 0 replaces this adapter once
        // they arrive.
        adapter = new MCDAssignStudentLvAdapter(activity, students, codeId);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        // Started after setXListViewListener so that the initial refresh can reach onRefresh.
        listView.setAutoRefreshing();

    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with this activity and drops queued handler messages, so no
        // pending callback updates the views after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
        handler.removeCallbacksAndMessages(null);
        confirmPresenter.detach();
        super.onDestroy();
    }

    /**
     * 组装提交数据列表
     *
     * @param data
     */
    private void buildConfirmItems(ArrayList<MCDAssignStudent> data) {
        // Null or empty data returns early and leaves confirmItems as it was, keeping earlier
        // selections.
        if (data == null || data.size() <= 0) {
            return;
        }
        if (confirmItems.size() > 0) {
            confirmItems.clear();
        }
        // Builds one item per group in list order, so index i of confirmItems matches index i of
        // students. For example, three groups give three items, each carrying taskId plus that
        // group's current groupId and userId.
        for (int i = 0; i < data.size(); i++) {
            MCDAssignStudent mcdAssignStudent = data.get(i);
            MCDConfirmAssignStudents.ConfirmItem item = new MCDConfirmAssignStudents.ConfirmItem();
            item.setTaskId(taskId);
            item.setGroupId(mcdAssignStudent.getGroupId());
            item.setUserId(mcdAssignStudent.getUserId());
            confirmItems.add(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are 100 because MCDAssignStudentChoiceActivity finishes with setResult(100,
        // ...), and the extras keys here must match the ones it puts.
        if (requestCode == 100 && resultCode == 100 && data != null) {
            String choiceUserName = data.getStringExtra("choiceUserName");
            String choiceGroupId = data.getStringExtra("choiceGroupId");
            int choiceUserId = data.getIntExtra("choiceUserId", -1);
            updateAgentName(choiceUserName);
            // choiceGroupId arrives as a String and is parsed here; Integer.valueOf throws
            // NumberFormatException if it is missing or not numeric.
            updateConfirmItem(Integer.valueOf(choiceGroupId), choiceUserId);
        }
    }

    /**
     * 修改分组的代理名称
     *
     * @param choiceUserName
     */
    private void updateAgentName(String choiceUserName) {
        // Renames the agent user object inside the selected group in place, then
        // notifyDataSetChanged redraws the row.
        if (selectedPosition >= 0 && selectedPosition < students.size()) {
            if (adapter != null) {
                MCDAssignStudent mcdAssignStudent = students.get(selectedPosition);
                MCDAssignStudent.Student agentUser = mcdAssignStudent.getAgentUser();
                agentUser.setName(choiceUserName);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 修改提交的子项
     *
     * @param choiceGroupId
     * @param choiceUserId
     */
    private void updateConfirmItem(int choiceGroupId, int choiceUserId) {
        MCDConfirmAssignStudents.ConfirmItem confirmItem = new MCDConfirmAssignStudents.ConfirmItem();
        confirmItem.setTaskId(taskId);
        confirmItem.setGroupId(choiceGroupId);
        confirmItem.setUserId(choiceUserId);
        // With no items yet, the choice is appended. Otherwise it replaces the entry at
        // selectedPosition: picking user 42 for the group at position 1 overwrites
        // confirmItems[1]. An out-of-range position changes nothing.
        if (confirmItems.size() <= 0) {
            confirmItems.add(confirmItem);
        } else {
            if (selectedPosition >= 0 && selectedPosition < confirmItems.size()) {
                MCDConfirmAssignStudents.ConfirmItem currentItem = confirmItems.get(selectedPosition);
                // Uses ConfirmItem.equals, so an equal item leaves the existing entry untouched.
                if (!confirmItem.equals(currentItem)) {
                    confirmItems.set(selectedPosition, confirmItem);
                }
            }
        }
    }

    /**
     * xListView 回调接口
     * "学生代理设置页面的刷新接口"
     */
    @Override
    public void onRefresh() {
        if (null != daiLiPresenter) {
            // Results come back through getAssignStudentSuccess, getAssignStudentFailed or
            // showFailure.
            daiLiPresenter.getCourseAgentList(String.valueOf(taskId), this);
        }
    }

    @Override
    public void onLoadMore() {
    }

    // 用户提交分组学生反馈回调接口
    @Override
    public void confirmAssignStudents(boolean success) {
        if (success) {
            handler.sendEmptyMessage(4);
        } else {
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * 网络请求失败回调接口
     *
     * @param code 错误码
     * @param e    错误
     * @param id   数据判断
     */
    @Override
    public void showFailure(int code, Exception e, int id) {
        // When AppLog.eIsDealErr handles the error itself, only the loading state is ended and no
        // message is posted.
        if (AppLog.eIsDealErr(activity, code, e.getMessage())) {
            XLUtils.onLoadFinish(listView);
            return;
        }

        // Every id falls through to default and shows the network hint.
        switch (id) {
            case 0:
            default:
                handler.sendEmptyMessage(1);
                break;
        }

    }

    /**
     * 获取分组中学生列表成功
     *
     * @param data
     */
    @Override
    public void getAssignStudentSuccess(ArrayList<MCDAssignStudent> data) {
        // Null data shows the network hint and an empty list shows the no-data hint. Otherwise, an
        // error on the first element marks the whole response as failed.
        if (data == null) {
            handler.sendEmptyMessage(1);
        } else if (data.size() == 0) {
            handler.sendEmptyMessage(3);
        } else {
            if (data.get(0).getError() == null) {
                students = data;
                handler.sendEmptyMessage(0);
            } else {
                // The network hint appears only if Exceptions.dealError does not handle the error.
                if (!Exceptions.dealError(activity, data.get(0).getError())) {
                    handler.sendEmptyMessage(1);
                }
                XLUtils.onRefreshFinish(listView);
            }
        }
    }

    /**
     * 获取分组中学生列表失败
     *
     * @param msg
     */
    @Override
    public void getAssignStudentFailed(String msg) {
        XLUtils.onLoadFinish(listView);
        ToastUtils.showString(msg);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 0 means loaded, 1 a network problem, 3 no data, and 4 or 5 submit
            // success or failure.
            switch (msg.what) {
                case 0:
                    // A new adapter is built because the old one was constructed with the earlier
                    // list value. confirmItems is rebuilt from the same list so its indices stay
                    // aligned.
                    adapter = new MCDAssignStudentLvAdapter(activity, students, codeId);
                    buildConfirmItems(students);
                    listView.setAdapter(adapter);
                    XLUtils.onRefreshFinish(listView);
                    break;
                case 1:
                    ToastUtils.showRes(R.string.net_not_good);
                    XLUtils.onLoadFinish(listView);
                    break;
                case 3:
                    ToastUtils.showRes(R.string.no_data_hint);
                    XLUtils.onLoadFinish(listView);
                    break;
                case 4:
                    ToastUtils.showRes(R.string.submit_succ);
                    LoadingDialog.cancel();
                    break;
                case 5:
                    ToastUtils.showRes(R.string.submit_fail);
                    LoadingDialog.cancel();
                    break;
            }
        }
    };


}
