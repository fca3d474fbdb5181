/*
 * Shows the student groups of the cached course in a pull-to-refresh list. onCreate wires the list
 * and loads the groups under a loading dialog; a pull reloads them without the dialog.
 * MainPresenter answers through the StudentGroupView callbacks, each of which stops both the
 * dialog and the refresh. Role 1 gets a footer that opens group creation, and any row opens that
 * group's members. Both screens return under request 1002 and trigger a reload when their result
 * asks for one, and back returns result 2071 with the group count.
 */
package homeCourse.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

import homeCourse.aui.adapter.CourseStudentGroupListAdapter;
import homeCourse.model.StudentGroupBean;
import homeCourse.view.StudentGroupView;

import java.util.ArrayList;
import java.util.List;

import main.presenter.MainPresenter;

import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import utils.ToastUtils;

public class StudentGroupActivity extends BaseActivity implements StudentGroupView {

    @BindView(R.id.lvGroup)
    public ListView lvGroup;
    @BindView(R.id.emptyView)
    public View emptyView;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;
    public MainPresenter presenter;
    public CourseStudentGroupListAdapter groupAdapter;
    /**
     * Read once at creation: role 1 gets the create footer, and only role 0 uses the empty view.
     */
    public int userRole;

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_group;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        ToolbarHelper.initWithNormalBack(context, "课群小组");
        presenter = new MainPresenter(context);
        groupAdapter = new CourseStudentGroupListAdapter(context, null);
        userRole = GetUserInfo.getRole();
        if (userRole == 1) {
            // Added as a footer, so it sits after the last group and handles its own clicks.
            View headerView = LayoutInflater.from(context).inflate(R.layout.footer_student_group, null);
            headerView.setOnClickListener(v -> openCreateGroup());
            lvGroup.addFooterView(headerView);
        }
        lvGroup.setAdapter(groupAdapter);
        lvGroup.setOnItemClickListener((parent, view, position, id) -> {
            // The row is read back through the list and cast to StudentGroupBean.
            StudentGroupBean groupBean = (StudentGroupBean) lvGroup.getItemAtPosition(position);
            openGroupMembers(groupBean);
        });
        loadGroups(true);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            loadGroups(false);
        });
    }

    private void loadGroups(boolean force) {
        // A pull refresh passes false and relies on finishRefresh in the callbacks instead of the
        // dialog.
        if (force) {
            LoadingDialog.show(context, "", false);
        }
        presenter.getCourseStudentGroupList(CacheHelper.getCacheCourseId(), this);
    }

    public void bindCacheData() {
        List<StudentGroupBean> beans = MainPresenter.getDBTempCourseStudentGroup(CacheHelper.getCacheCourseId());
        groupAdapter.refresh(beans);
    }

    private void openCreateGroup() {
        Intent toCreateClassGroup = new Intent(context, CreateStudentGroupActivity.class);
        context.startActivityForResult(toCreateClassGroup, 1002);
    }

    private void openGroupMembers(StudentGroupBean groupBean) {
        String groupName = groupBean.getTitle();
        String cGroupId = groupBean.getCubeCourseGroupId();
        Intent toCourseGroup = new Intent(context, AddStudentGroupMemberActivity.class);
        toCourseGroup.putExtra("string", cGroupId);
        toCourseGroup.putExtra("string2", groupName);
        context.startActivityForResult(toCourseGroup, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            // Result codes 2011 and 2013 are both accepted, and they reload only when the
            // "refresh" extra is true.
            if (resultCode == 2011 && data != null) {
                boolean reflush = data.getBooleanExtra("refresh", false);
                if (reflush) {
                    loadGroups(true);
                }
            }

            if (resultCode == 2013 && data != null) {
                boolean reflush = data.getBooleanExtra("refresh", false);
                if (reflush) {
                    loadGroups(true);
                }
            }
        }
    }

    private void updateEmptyView(List<StudentGroupBean> teacherBeans) {
        // Other roles never touch the empty view. For role 0 it shows on a null or empty list; for
        // example getGroupListEmpty passes null, so it becomes visible.
        if (userRole != 0) {
            return;
        }
        if (teacherBeans == null || teacherBeans.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getGroupListSuccess(ArrayList<StudentGroupBean> byCacheCourseId) {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        groupAdapter.refresh(byCacheCourseId);
        updateEmptyView(byCacheCourseId);
    }

    @Override
    public void getGroupListEmpty() {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        // Clears any rows left from an earlier load.
        groupAdapter.refresh(new ArrayList<>());
        updateEmptyView(null);
    }

    @Override
    public void getGroupListFailed(String s) {
        // A failure keeps the rows already shown.
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        ToastUtils.showString(s);
    }

    @Override
    public void onError(String s) {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        ToastUtils.showString(s);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Always asks the caller to refresh; "string" carries the adapter's row count, which does
        // not include the footer.
        data.putExtra("refresh", true);
        data.putExtra("string", groupAdapter.getCount());
        setResult(2071, data);
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing if the screen ends before a callback arrives.
        LoadingDialog.cancel();
    }
}
