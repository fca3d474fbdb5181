/*
 * Shows the students of one exercise on a two-page pager, one page per tab, with submitted and
 * unsubmitted counts, a sort popup and a button that opens ChooseStudentRedoActivity. newInstance
 * puts the exercise id, redo flag and adapter type into the arguments. initView reads them, builds
 * the pager adapter with no data and shows zero counts. refreshData later pushes a
 * CourseActivityDetailBean into the adapter and recomputes the counts and the redo button's
 * visibility. Tab clicks and page changes both go through switchTab, which keeps the highlight,
 * underline, sort icon and adapter filter in step.
 */
package homeCourse.aui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseStudentBean;
import com.shjg.uilibrary.viewPager.SlidingConfigViewPager;

import homeCourse.aui.activity.ChooseStudentRedoActivity;
import homeCourse.aui.adapter.CourseActivityDetailPagerAdapter;
import homeCourse.model.CourseActivityDetailBean;

import java.util.ArrayList;
import java.util.List;

import albeRia.aui.util.PopupWindowHelper;

import utils.AcUtils;

public class CourseActivityDetail1Fragment extends BaseFragment {
    @BindView(R.id.llTab)
    public View llTab;
    @BindView(R.id.rlTabLeft)
    public View rlTabLeft;
    @BindView(R.id.rlTabRight)
    public View rlTabRight;
    @BindView(R.id.tvTabL)
    public TextView tvTabL;
    @BindView(R.id.tvTabR)
    public TextView tvTabR;
    @BindView(R.id.vTabLineL)
    public View vTabLineL;
    @BindView(R.id.vTabLineR)
    public View vTabLineR;
    @BindView(R.id.tvCommitCount)
    public TextView tvCommitCount;
    @BindView(R.id.tvUnCommitCount)
    public TextView tvUnCommitCount;
    @BindView(R.id.ivSort)
    public ImageView ivSort;
    @BindView(R.id.viewPager)
    public SlidingConfigViewPager viewPager;
    @BindView(R.id.tvChoose)
    public TextView tvChooseStudentRedo;

    /**
     * Read from the arguments in initView and sent as a string extra to ChooseStudentRedoActivity;
     * String.valueOf turns a null id into the text "null".
     */
    public String exerciseId;
    /**
     * When true, the sort icon stays hidden, enableSort returns at once and refreshData keeps the
     * redo button hidden.
     */
    public boolean allowRedo;
    public static final String EXTRA_EXERCISE_ID = "exerciseId";
    public static final String EXTRA_IS_ALLOW_REDO = "isAllowRedo";
    private static final String EXTRA_ADAPTER_TYPE = "adapterType";

    /**
     * Match the pager page positions, so onPageSelected can pass its position straight to
     * switchTab.
     */
    public final int tabLeft = 0;
    public final int tabRight = 1;

    public CourseActivityDetailPagerAdapter adapter;
    /**
     * Kept so showCounts can remove the previous listener before adding a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Static, so every instance shares it: newInstance writes it, and initView falls back to it
     * only when the arguments carry no adapter type.
     */
    public static int adapterType;

    /**
     * The exercise id, redo flag and adapter type go into the arguments Bundle.
     */
    public static CourseActivityDetail1Fragment newInstance(int type, String exerciseId, boolean allowRedo) {
        final Bundle args = new Bundle();
        // Written before the fragment exists, so a later call with another type also changes the
        // fallback seen by fragments created earlier.
        adapterType = type;
        args.putInt(EXTRA_ADAPTER_TYPE, type);
        args.putString(EXTRA_EXERCISE_ID, exerciseId);
        args.putBoolean(EXTRA_IS_ALLOW_REDO, allowRedo);
        CourseActivityDetail1Fragment fragment = new CourseActivityDetail1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_activity_detail1;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        int type = adapterType;
        if (bundle != null) {
            exerciseId = bundle.getString(EXTRA_EXERCISE_ID);
            allowRedo = bundle.getBoolean(EXTRA_IS_ALLOW_REDO, false);
            // The argument value wins; the static field is used only when the key is absent.
            type = bundle.getInt(EXTRA_ADAPTER_TYPE, adapterType);
        }

        // Starts with null data; nothing shows until refreshData supplies a bean.
        adapter = new CourseActivityDetailPagerAdapter(context, null, type);
        viewPager.setAdapter(adapter);
        // With swiping off, pages change only through setCurrentItem in switchTab, after a tab
        // click.
        viewPager.setSlidingEnable(false);//ViewPager禁止滑动

        ivSort.setOnClickListener(this::showSortPopup);

        // Hidden until refreshData has counts and a status to decide on.
        tvChooseStudentRedo.setVisibility(View.GONE);
        tvChooseStudentRedo.setOnClickListener(v -> {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), ChooseStudentRedoActivity.class);
                intent.putExtra(EXTRA_EXERCISE_ID, String.valueOf(exerciseId));
                getActivity().startActivity(intent);
            }
        });
        // Shows "0人" for both counts and wires the tab clicks and the page listener before any
        // data arrives.
        showCounts(0, 0);

        // 默认选中tab 1
        tvTabL.setSelected(true);
        tvTabR.setSelected(false);
        vTabLineL.setVisibility(View.VISIBLE);
        vTabLineR.setVisibility(View.GONE);

        if (allowRedo) {//所有学生允许重做的，不能排序
            ivSort.setVisibility(View.GONE);
            // The cast needs llTab's parent to be a RelativeLayout, or it throws
            // ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llTab.getLayoutParams();
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * Called with true for the left tab and false for the right, so sorting is offered only on
     * page 0 and the adapter filter follows the icon.
     */
    public void enableSort(boolean enable) {
        if (allowRedo) {//所有学生允许重做的，不能排序
            return;
        }
        ivSort.setEnabled(enable);
        if (enable) {
            ivSort.setVisibility(View.VISIBLE);
        } else {
            ivSort.setVisibility(View.GONE);
        }
        // The adapter is null until initView has run.
        if (adapter != null) {
            adapter.enableFilter(enable);
        }
    }

    private void showSortPopup(View view) {
        final ArrayList<String> menusName = new ArrayList<>();
        menusName.add(AcUtils.getResString(context, R.string.answer_time_asc));
        menusName.add(AcUtils.getResString(context, R.string.answer_time_desc));
        menusName.add(AcUtils.getResString(context, R.string.answer_score_asc));
        menusName.add(AcUtils.getResString(context, R.string.answer_score_desc));
        // With no adapter the popup highlights the first entry; otherwise it highlights the
        // adapter's current filter.
        int filterSelect = 0;
        if (adapter != null) {
            filterSelect = adapter.getFilter();
        }
        // The listener array must keep the same order as menusName, because entry i calls
        // filterRefreshData(i).
        PopupWindowHelper.showPopupStudentScoreSortWindow(context, view, filterSelect, menusName,
                new View.OnClickListener[]{
                        v -> {
                            adapter.filterRefreshData(0);// 答题时间正序
                        }, v -> {
                    adapter.filterRefreshData(1);// 答题时间逆序
                }, v -> {
                    adapter.filterRefreshData(2);// 分数正序
                }, v -> {
                    adapter.filterRefreshData(3);// 分数逆序
                }
                });
    }

    /**
     * Needs initView to have run, since adapter is used without a check, and a non-null bean. For
     * example, allowRedo false, status 1, 3 submitted and 0 unsubmitted shows the redo button,
     * "3人" and "0人".
     */
    public void refreshData(CourseActivityDetailBean courseActivityDetailBean) {
        adapter.refreshData(courseActivityDetailBean);

        int status = courseActivityDetailBean.getActivityStatus();
        List<CourseStudentBean> subStudentList = courseActivityDetailBean.getSubStudentList();
        List<CourseStudentBean> unSubStudentList = courseActivityDetailBean.getUnSubStudentList();
        // A null list counts as zero students.
        final int submitCount = subStudentList == null ? 0 : subStudentList.size();
        final int unSubmitCount = unSubStudentList == null ? 0 : unSubStudentList.size();
        if (!allowRedo && status != 2
                && (submitCount > 0 || unSubmitCount > 0)) {
            tvChooseStudentRedo.setVisibility(View.VISIBLE);
        } else {
            tvChooseStudentRedo.setVisibility(View.GONE);
        }

        // Also replaces the page listener and tab click handlers on every refresh.
        showCounts(submitCount, unSubmitCount);
    }

    /**
     * Every call replaces the previous page change listener, so each page change runs switchTab
     * once.
     */
    private void showCounts(int submitCount, int unSubmitCount) {
        // The count is followed by 人, for example 5 becomes "5人".
        tvCommitCount.setText(String.format("%s人",submitCount));
        tvUnCommitCount.setText(String.format("%s人",unSubmitCount));
        rlTabLeft.setOnClickListener(v -> switchTab(tabLeft));
        rlTabRight.setOnClickListener(v -> switchTab(tabRight));
        if (pageChangeListener != null) {
            // Without this, each refresh would stack another listener and a page change would run
            // switchTab once per refresh.
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                switchTab(position);
                // Page 0 enables sorting and any other page disables it.
                enableSort(position == 0);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * A position other than tabLeft or tabRight leaves the highlight and sort state unchanged.
     */
    private void switchTab(int position) {
        if (position == tabLeft) {
            tvTabL.setSelected(true);
            tvTabR.setSelected(false);
            vTabLineL.setVisibility(View.VISIBLE);
            vTabLineR.setVisibility(View.GONE);
            enableSort(true);
        } else if (position == tabRight) {
            tvTabL.setSelected(false);
            tvTabR.setSelected(true);
            vTabLineL.setVisibility(View.GONE);
            vTabLineR.setVisibility(View.VISIBLE);
            enableSort(false);
        }

        // getChildCount counts child views now attached to the pager, not adapter pages; the page
        // switches only when position is below that count.
        if (position < viewPager.getChildCount()) {
            viewPager.setCurrentItem(position);
        }
    }
}
