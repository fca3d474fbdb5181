/*
 * Shows the mentor questions of one course in two tabs, all questions and recommended ones, each
 * held by a CourseMentorFragment in a ViewPager. The course arrives as a MentorCourse extra;
 * without it the screen finishes and builds no views. EventBus events are forwarded to whichever
 * fragments exist: edits and deletes go to both lists, a new question reloads the all list, and a
 * change in recommendation reloads the recommend list. The toolbar search icon and the create
 * button open other activities for the same course, and the create button is hidden when the user
 * role is 1.
 */
package mentor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import base.BaseActivity;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.navigationTab.TabEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mentor.adapter.CourseMentorPageAdapter;
import mentor.event.CreateCourseMentorEvent;
import mentor.event.DetailDeleteMentorEvent;
import mentor.event.UpdateCourseMentorInfoEvent;
import mentor.event.UpdateCourseRecommendEvent;
import mentor.presenter.model.MentorCourse;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.AcUtils;

/**
 * 课程导师Activity
 */

public class CourseMentorActivity extends BaseActivity {

    @BindView(R.id.fabCreateMentor)
    public ImageView fabCreateMentor;
    @BindView(R.id.tabLayout)
    public CommonTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * Stays null when the extra is missing or of another type. In that case initView never runs
     * and the fragment fields stay null too.
     */
    public MentorCourse mentorCourse;
    /**
     * Page 0 of the pager and tab 0; this field and recommendMentorFragment are set only in
     * initView.
     */
    public CourseMentorFragment allMentorFragment;
    public CourseMentorFragment recommendMentorFragment;
    /**
     * Read from GetUserInfo when the activity starts; role 1 hides the create button.
     */
    public int userRole;
    public int initialPosition;//Intent中传递过来的初始位置

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_mentor;
    }

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the course is checked, so the handlers below can run while
        // the fragments are still null, which is why each handler checks them.
        EventBus.getDefault().register(this);
        readIntentExtras();
        // Returns early when there is no course; readIntentExtras has already called finish() in
        // that case if an Intent was present.
        if (mentorCourse == null) {
            return;
        }
        initView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // The position defaults to 0 when the extra is absent.
            initialPosition = intent.getIntExtra("position", 0);
            Serializable value = intent.getSerializableExtra("mentorCourse");
            // The instanceof test turns a missing extra, or one of another type, into a null
            // course instead of a ClassCastException.
            if (value instanceof MentorCourse) {
                mentorCourse = (MentorCourse) value;
            }
            if (mentorCourse == null) {
                finish();
            }
        }
        userRole = GetUserInfo.getRole();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMentorInfo(UpdateCourseMentorInfoEvent event) {
        // The same question can appear in both lists, so the updated mentor is applied to each.
        if (allMentorFragment != null) {
            allMentorFragment.updateItemInfo(event.getMentor());
        }
        if (recommendMentorFragment != null) {
            recommendMentorFragment.updateItemInfo(event.getMentor());
        }
    }

    /**
     * 修改是否推荐问题时，更新Fragment
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMentorRecommend(UpdateCourseRecommendEvent event) {
        if (recommendMentorFragment != null) {
            // Only the recommend list is reloaded; the all list keeps its current items.
            recommendMentorFragment.loadData(false);
        }
    }

    /**
     * 创建新的问题成功后，刷新全部问题列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createMentor(CreateCourseMentorEvent event) {
        if (allMentorFragment != null) {
            // Only the all list is reloaded here, and it is the only call in this class that
            // passes true.
            allMentorFragment.loadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteMentor(DetailDeleteMentorEvent event) {
        if (allMentorFragment != null) {
            allMentorFragment.deleteMentor(event.getMentorQuestionId());
        }
        if (recommendMentorFragment != null) {
            recommendMentorFragment.deleteMentor(event.getMentorQuestionId());
        }
    }

    /**
     * Reloads both lists with loadData(false) and skips any fragment not yet created.
     */
    public void updateMentors() {
        if (allMentorFragment != null) {
            allMentorFragment.loadData(false);
        }
        if (recommendMentorFragment != null) {
            recommendMentorFragment.loadData(false);
        }
    }


    private void initView() {
        // The toolbar shows the course name and a search icon that opens MentorSearchActivity for
        // this course id.
        ToolbarHelper.initWithRightIcon(context, mentorCourse.getCourseName(), R.drawable.ic_search_b, v -> openMentorSearch());

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Tab order must match fragmentList below: index 0 is the all list and index 1 is the
        // recommend list.
        tabEntities.add(new TabEntity(AcUtils.getResString(context, R.string.all_mentor), 0, 0));
        tabEntities.add(new TabEntity(AcUtils.getResString(context, R.string.recommend_mentor), 0, 0));
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // getChildCount() counts the page views the ViewPager has attached, not the
                // adapter's pages, so a tap on a tab whose page view is not attached is ignored.
                if (position < viewPager.getChildCount()) {
                    viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        int courseId = mentorCourse.getCourseId();
        List<Fragment> fragmentList = new ArrayList<>();
        // The second argument is -1 for the all list and 1 for the recommend list; both fragments
        // use the same course id.
        allMentorFragment = CourseMentorFragment.newInstance(courseId, -1);
        recommendMentorFragment = CourseMentorFragment.newInstance(courseId, 1);
        fragmentList.add(allMentorFragment);
        fragmentList.add(recommendMentorFragment);

        CourseMentorPageAdapter pageAdapter = new CourseMentorPageAdapter(getSupportFragmentManager());
        pageAdapter.setFragments(fragmentList);
        viewPager.setAdapter(pageAdapter);
        // Swiping updates the tab strip, mirroring the tab listener above so that tabs and pages
        // stay in step.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
        // Role 1 cannot create questions: the button is hidden and gets no click listener.
        if (userRole == 1) {
            fabCreateMentor.setVisibility(View.GONE);
        } else {
            fabCreateMentor.setVisibility(View.VISIBLE);
            fabCreateMentor.setOnClickListener(v -> openCreateMentor());
        }
    }

    private void openCreateMentor() {
        Intent intent = new Intent(context, CreateMentorActivity.class);
        // CreateMentorActivity receives the course info under the key "course", not the
        // MentorCourse itself.
        intent.putExtra("course", mentorCourse.getCourseInfo());
        startActivity(intent);
    }

    private void openMentorSearch() {
        Intent intent = new Intent(context, MentorSearchActivity.class);
        intent.putExtra("courseId", mentorCourse.getCourseId());
        startActivity(intent);
    }
}
