/*
 * Lists students the user can pick as agent for one group, optionally filtered by search text, and
 * returns the pick to the caller. onCreate binds the views, reads codeId and groupId from the
 * intent, and starts an automatic refresh whose listener calls loadStudents; a confirmed search
 * runs the same load. The presenter answers through showStudentChoiceList or showFailure, and both
 * close the loading dialog and stop the refresh. Tapping a row ends the activity with result code
 * 100, the chosen user's id and name, and the unchanged groupId.
 */
package course.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jg.cloudapp.R;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

import course.adapter.ChooseAssignStudentAdapter;
import course.inter.MCDAssignStudentChoiceView;
import course.model.MCDAssignStudentChoice;
import course.presenter.MCDAssignStudentChoicePresenter;

import java.util.ArrayList;

import albeRia.aui.util.RecyclerViewHelper;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.IntentMsg;
import utils.SystemBarManager;
import utils.ToastUtils;

import views.BraceTitle;

/**
 * 选择代理学生页面
 */

public class MCDAssignStudentChoiceActivity extends BaseActivity implements MCDAssignStudentChoiceView {

    @BindView(R.id.title)
    public BraceTitle title;
    @BindView(R.id.searchBar)
    public MaterialSearchBar searchBar;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    public RecyclerView rv;

    public MCDAssignStudentChoicePresenter presenter;
    public ChooseAssignStudentAdapter adapter;
    public MCDAssignStudentChoiceActivity activity;
    /**
     * groupId stays "-1" when the intent carries no message. It is only passed back to the caller
     * and is never parsed here.
     */
    public String codeId, groupId = "-1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_mcd_assign_choice_student;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        presenter = new MCDAssignStudentChoicePresenter(this);
        // Binding must happen before title and searchBar are used below, since those fields are
        // null until then.
        ButterKnife.bind(this);
        SystemBarManager.setTopState(this, title.getStatusView());
        IntentMsg extraIntentMsg = AcUtils.getExtraIntentMsg(this);
        if (extraIntentMsg != null) {
            codeId = extraIntentMsg.codeID;
            groupId = extraIntentMsg.id;
        }

        // 设置标题
        title.setTitleText("选择代理学生");
        // searchBar setting
        searchBar.setNavButtonEnabled(true);
        searchBar.setPlaceHolder("搜索");
        searchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean enabled) {

            }

            @Override
            public void onSearchConfirmed(CharSequence text) {
                LoadingDialog.show(activity, "", false);
                // Closes the search field, then starts a load that uses the current search bar
                // text as its filter.
                searchBar.disableSearch();
                loadStudents();
            }

            @Override
            public void onButtonClicked(int buttonCode) {

            }
        });

        // 初始化列表
        adapter = new ChooseAssignStudentAdapter(activity, new ArrayList<>());
        RecyclerViewHelper.initRecyclerView(activity, rv, adapter);
        adapter.setItemClickListener((data, section, offset) -> {
            if (data != null) {
                // 数据回传
                Intent intent = new Intent();
                // These keys and the code 100 are exactly what
                // MCDAssignStudentActivity.onActivityResult checks before applying the choice.
                intent.putExtra("choiceUserId", Integer.valueOf(data.getUserId()));
                intent.putExtra("choiceGroupId", groupId);
                intent.putExtra("choiceUserName", data.getName());
                activity.setResult(100, intent);
                finish();
            }
        });

        // 设置刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadStudents();
        });
        // 刷新
        refreshLayout.autoRefresh();
    }

    /**
     * 加载列表数据
     */
    private void loadStudents() {
        if (presenter != null) {
            // The search text passes through CheckIsNull.checkString before it is sent along with
            // codeId.
            String careString = CheckIsNull.checkString(searchBar.getText());
            presenter.getStudentChoiceDataList(codeId, careString, this);
        }
    }

    // 展示表格数据
    @Override
    public void showStudentChoiceList(ArrayList<MCDAssignStudentChoice> studentList) {
        LoadingDialog.cancel();
        // Each result replaces the adapter's data rather than appending to it.
        adapter.refreshData(studentList);
        refreshLayout.finishRefresh();
        // A toast appears when CheckIsNull.checkList is true for the returned list.
        if (CheckIsNull.checkList(studentList)) {
            ToastUtils.showString("没有搜索到内容");
        }
    }

    @Override
    public void showFailure(int code, Exception e, int id) {
        // A failure shows no message; it only closes the dialog and the refresh indicator.
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
    }
}
