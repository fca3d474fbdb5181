/*
 * Shows a course's student ranking in two tabs, today's score and total score, each backed by its
 * own ClassCommentSortingFragment in a ViewPager. onCreate reads the course id and sorting mode
 * from the intent, builds the tabs, and makes one presenter request. On success the today tab gets
 * the list as received, and the total tab gets a copy sorted by total score, highest first. The
 * tab strip and the pager each follow the other through listeners.
 */
package classComment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import base.BaseActivity;
import base.adapter.SimplePagerAdapter;

import butterknife.BindView;

import classComment.presenter.ClassCommentPresenter;
import classComment.presenter.model.ClassCommentSortBean;
import classComment.presenter.view.ClassCommentSortView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jg.cloudapp.R;
import com.shjg.uilibrary.navigationTab.TabEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import utils.AcUtils;
import utils.ToastUtils;

public class ClassCommentSortingActivity extends BaseActivity implements ClassCommentSortView {
    @BindView(R.id.tabLayout)
    public CommonTabLayout tabLayout;
    @BindView(R.id.vp)
    public ViewPager vp;

    public ClassCommentPresenter presenter;
    /**
     * Fragment references are kept so the single result can be pushed into both tabs.
     */
    public ClassCommentSortingFragment todayFragment;
    public ClassCommentSortingFragment totalFragment;
    public SimplePagerAdapter pagerAdapter;

    public int courseId;
    /**
     * Read from the "sorting" extra, defaulting to 0, and sent unchanged with the ranking request.
     */
    public int sorting;

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_comment_sorting;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ClassCommentPresenter(context);
        readIntentExtras();
        initView();
        // Only one request is made; both tabs are filled from its result list.
        loadRanking(true);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            courseId = intent.getIntExtra("courseId", 0);
            sorting = intent.getIntExtra("sorting", 0);
        }
    }

    private void initView() {
        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.class_comment));

        ArrayList<Fragment> fragments = new ArrayList<>();
        todayFragment = ClassCommentSortingFragment.newInstance();
        totalFragment = ClassCommentSortingFragment.newInstance();
        // Only the second fragment gets type 1; the first keeps the fragment's default type.
        totalFragment.setType(1);
        fragments.add(todayFragment);
        fragments.add(totalFragment);
        pagerAdapter = new SimplePagerAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(pagerAdapter);
        // A swipe in the pager selects the matching tab.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabLayout.setCurrentTab(position);
            }
        });

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(AcUtils.getResString(context, R.string.class_comment_today_score), 0, 0));
        tabEntities.add(new TabEntity(AcUtils.getResString(context, R.string.class_comment_total_score), 0, 0));
        tabLayout.setTabData(tabEntities);
        // A tab tap moves the pager; reselecting the current tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Both views start on the first tab, today's score.
        tabLayout.setCurrentTab(0);
    }

    private void loadRanking(boolean showDialog) {
        // The dialog is optional; a call with false refreshes without blocking the screen.
        if (showDialog)
            LoadingDialog.show(context, "", false);
        presenter.getCourseStudentsRanking(courseId, sorting, this);
    }

    @Override
    public void getCommentSortSuccess(List<ClassCommentSortBean> commentSortBeans) {
        LoadingDialog.cancel();
        // A null list leaves both fragments unchanged. The total tab ranks by row position, so it
        // gets the list ordered by total score.
        if (commentSortBeans != null) {
            if (todayFragment != null)
                todayFragment.refresh(commentSortBeans);
            if (totalFragment != null) {
                // Sorts a copy, so the order the today fragment received is not changed.
                List<ClassCommentSortBean> byTotal = new ArrayList<>(commentSortBeans);
                // Descending by total score: totals 80, 95 and 60 become 95, 80, 60.
                Collections.sort(byTotal, (a, b) -> b.getTotalScore() - a.getTotalScore());
                totalFragment.refresh(byTotal);
            }
        }
    }

    @Override
    public void getCommentSortFailed(String hint) {
        // On failure both tabs keep their earlier content and the hint is shown as a toast.
        LoadingDialog.cancel();
        ToastUtils.showString(hint);
    }
}
