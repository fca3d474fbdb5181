/*
 * Shows two pages in a ViewPager under a SlidingTabLayout, one CommitExamFragment and one
 * UnCommitExamFragment. onCreate builds the fragment list first and then wires the pager, adapter
 * and tabs. Listeners on both sides keep the selected tab and the visible page in step.
 */
package albeRia.aui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import base.BaseActivity;
import base.adapter.SimplePagerAdapter;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jg.cloudapp.R;

import java.util.ArrayList;

import albeRia.aui.fragment.CommitExamFragment;
import albeRia.aui.fragment.UnCommitExamFragment;

import views.BraceTitle;

public class CourseExamDetailActivity extends BaseActivity{

    @BindView(R.id.title)
    public BraceTitle title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_exam_detail;
    }

    @BindView(R.id.tabLayout)
    public SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * Title i labels fragments.get(i), so this array and the add order in initFragments must keep
     * the same length and order.
     */
    public String[] tabTitles = {"已提交","未提交"};
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public CommitExamFragment commitFragment;
    public UnCommitExamFragment unCommitFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView, which hands the fragments list to the adapter.
        initFragments();

        initView();
    }

    private void initFragments() {
        commitFragment = CommitExamFragment.newInstance();
        unCommitFragment = UnCommitExamFragment.newInstance();

        fragments.add(commitFragment);
        fragments.add(unCommitFragment);
    }

    private void initView() {
        viewPager.setAdapter(new SimplePagerAdapter(
                getSupportFragmentManager(),fragments));
        // Swiping the pager selects the matching tab, and the tab listener below does the reverse,
        // so either control drives the other.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                //需要在onPageSelected()监听ViewPager的滑动，从而切换对应的Tab。
                tabLayout.setCurrentTab(position);
            }
        });

        // Attaches the tabs to the pager with the titles above, after the adapter has been set.
        tabLayout.setViewPager(viewPager,tabTitles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager to the same index.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
