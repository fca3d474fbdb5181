/*
 * Shows the users of one course resource split across two pager pages, those who have not viewed
 * it and those who have, with a tab strip kept in step with the pager. onCreate reads the course
 * and resource ids from the intent, builds both tabs, then shows a loading dialog and asks the
 * presenter for the view details. The success callback installs an adapter built from those
 * details, and that adapter calls back through the tab-text listener to relabel a tab. Any failure
 * cancels the dialog and shows a toast.
 */
package main.aui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import base.BaseActivity;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jg.cloudapp.R;
import com.shjg.uilibrary.navigationTab.TabEntity;

import java.util.ArrayList;
import java.util.List;

import main.aui.adapter.ViewUsersDetailVpAdapter;
import main.model.ResUsersViewDetail;
import main.view.GetResUsersViewDetailsView;

import albeRia.aui.util.ToolbarHelper;
import albeRia.presenter.CourseResourcePresenter;

import other.LoadingDialog;

import utils.AcUtils;
import utils.ToastUtils;

/**
 * 资源查看学生详情activity
 */
public class CourseResourceViewUsersDetailActivity extends BaseActivity implements GetResUsersViewDetailsView, ViewUsersDetailVpAdapter.OnUpdateTabTextListener {
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tab)
    CommonTabLayout tab;

    private CourseResourcePresenter presenter;

    /**
     * Both ids come from the launching intent and are passed, resource id first, to the
     * presenter's details request.
     */
    private String courseId;
    private String resId;
    /**
     * The current entity of each tab is kept so that relabeling one tab can rebuild the full tab
     * list with the other tab left unchanged.
     */
    private CustomTabEntity unViewTabEntity;
    private CustomTabEntity viewTabEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_resource_view_users_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(true);
        // Created before the request is sent, since loadUsersViewDetails calls through it.
        presenter = new CourseResourcePresenter(this);
        readIntentExtras();
        initView();
        loadUsersViewDetails();
    }

    /**
     * 读取前一页传递过来的参数
     */
    private void readIntentExtras() {
        Intent data = getIntent();
        if (data != null){
            courseId = data.getStringExtra("courseId");
            resId = data.getStringExtra("resId");
        }
        // A missing intent or either missing id closes the activity.
        if (courseId == null || resId == null){
            finish();
        }
    }

    private void initView() {
        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.course_resource_view_student_title));
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        unViewTabEntity = createUnViewTab();
        viewTabEntity = createViewTab();
        // Order matters: the not-viewed tab is position 0 and the viewed tab is position 1,
        // matching the pager pages that the listeners below switch between.
        tabList.add(unViewTabEntity);
        tabList.add(viewTabEntity);
        tab.setTabData(tabList);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Mirrors swipes back to the tab strip, while onTabSelect moves the pager, so both
                // stay on the same position.
                tab.setCurrentTab(position);
            }
        });
    }

    private CustomTabEntity createUnViewTab() {
        return new TabEntity(AcUtils.getResString(context, R.string.resource_view_users_un_view), 0, 0);
    }

    private CustomTabEntity createViewTab() {
        return new TabEntity(AcUtils.getResString(context, R.string.resource_view_users_view), 0, 0);
    }

    private CustomTabEntity createTab(String text) {
        return new TabEntity(text, 0, 0);
    }

    private void loadUsersViewDetails() {
        LoadingDialog.show(context, "", false);
        presenter.getResUsersViewDetails(resId, courseId, this);
    }

    @Override
    public void onUpdateUnViewTabText(String tabText) {
        // setTabData takes the whole list, so both entries are rebuilt in the fixed order and only
        // the not-viewed label is replaced.
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        unViewTabEntity = createTab(tabText);
        tabList.add(unViewTabEntity);
        tabList.add(viewTabEntity);
        tab.setTabData(tabList);
    }

    @Override
    public void onUpdateViewTabText(String tabText) {
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        viewTabEntity = createTab(tabText);
        tabList.add(unViewTabEntity);
        tabList.add(viewTabEntity);
        tab.setTabData(tabList);
    }

    @Override
    public void getResUsersViewDetailsSuccess(List<ResUsersViewDetail> details) {
        LoadingDialog.cancel();
        ViewUsersDetailVpAdapter vpAdapter = new ViewUsersDetailVpAdapter(context, details);
        vpAdapter.setOnUpdateTabTextListener(this);
        // The adapter gets this activity as its tab-text listener before it is attached, so its
        // label callbacks reach the tab strip.
        vp.setAdapter(vpAdapter);
    }

    @Override
    public void getResUsersViewDetailsFailed(String error) {
        // Routed through onError so the loading dialog is also cancelled.
        onError(error);
    }

    @Override
    public void onError(String error) {
        LoadingDialog.cancel();
        ToastUtils.showString(error);
    }
}
