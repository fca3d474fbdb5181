/*
 * Drives the mentor screen: a horizontal strip of courses above a vertical, paged list of mentor
 * items, both filled by MentorPresenter, which calls back into this fragment through its three
 * view interfaces. A refresh fetches courses first, filters them by role, and then fetches the
 * first mentor page. The course strip is repainted only when that page answers, so both lists
 * change together. Role 1 scopes every request by userId, while other roles use courseIds built
 * from the cached joined courses. EventBus events from other screens either patch the list in
 * place or start a reload.
 */
package main.aui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseFragment;
import base.view.DividerItemDecoration;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import cacheData.CacheHelper;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseInfoCache;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import main.model.MainCourseList;

import mentor.CourseMentorActivity;
import mentor.CreateMentorActivity;
import mentor.MentorDetailActivity;
import mentor.MentorSearchActivity;
import mentor.StudentJoinedCourseIdsHelper;
import mentor.adapter.MentorCourseAdapter;
import mentor.adapter.MentorListAdapter;
import mentor.event.CreateMentorEvent;
import mentor.event.DetailDeleteMentorEvent;
import mentor.event.TeacherDeleteCourseEvent;
import mentor.event.UpdateMentorInfoEvent;
import mentor.presenter.MentorPresenter;
import mentor.presenter.model.Mentor;
import mentor.presenter.model.MentorCourse;
import mentor.presenter.model.MentorList;
import mentor.presenter.view.MentorActionView;
import mentor.presenter.view.MentorCourseListView;
import mentor.presenter.view.MentorListView;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import utils.AcUtils;
import utils.ToastUtils;

/**
 * Implements all three presenter callback interfaces, so this one instance is passed as the
 * callback to every presenter request.
 */
public class MainMentorFragment extends BaseFragment implements MentorCourseListView, MentorListView, MentorActionView {

    //<editor-fold desc="变量">
    public MentorPresenter presenter;
    /**
     * courseIds is set only by the role-0 course callback and stays null until then.
     * deletedCourseId comes from the course-delete event and is never cleared here, so that course
     * stays filtered out of every later refresh.
     */
    public String title, courseIds, deletedCourseId;
    public int role, userId;
    public ArrayList<Integer> joinedCourseIds;
    /**
     * Course list held from the course callback until a mentor-list callback hands it to the
     * course adapter.
     */
    public List<MentorCourse> mentorCourses;
    /**
     * Lets firstLoad request the automatic refresh at most once per fragment instance.
     */
    public boolean firstLoadPending = true;
    public MentorCourseAdapter mentorCourseAdapter;
    public MentorListAdapter mentorListAdapter;

    @BindView(R.id.smartRefreshLayout) public SmartRefreshLayout refreshLayout;
    @BindView(R.id.fabCreateMentor) public ImageView fabCreateMentor;
    @BindView(R.id.rcMentorCourse) public RecyclerView rcMentorCourse;
    @BindView(R.id.rcMentor) public RecyclerView rcMentor;
    @BindView(R.id.tvMentorListHint) public TextView tvMentorListHint;
    @BindView(R.id.vEmpty) public View vEmpty;
    //</editor-fold>

    //<editor-fold desc="初始化">
    public static MainMentorFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        MainMentorFragment fragment = new MainMentorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Restyles the divider and title only when a toolbar is found, which assumes the other two
     * views exist whenever it does. The search icon opens the search screen with the courseIds
     * current at click time.
     */
    public void initToolbar(String title) {
        StatusBarHelper.setStatusTextColor(true, context);
        //标题栏
        Toolbar toolbar = context.findViewById(R.id.toolbar);
        TextView tvToolbarTitle = context.findViewById(R.id.tvToolbarTitle);
        View vDivider = context.findViewById(R.id.vDivider);
        if (toolbar != null) {
            vDivider.setVisibility(View.VISIBLE);
            tvToolbarTitle.setTextColor(AcUtils.getResColor(context, R.color.cor_333333));
            toolbar.setBackgroundColor(AcUtils.getResColor(context, R.color.colorPrimary));
        }

        ToolbarHelper.initWithRightIconNoBack(context, title, R.drawable.ic_search_b, v -> openMentorSearch());
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_main_mentor;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the fragment keeps receiving
        // mentor events while it is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Presenter, role and userId are set before the listeners are attached, because every load
     * method branches on role and passes userId.
     */
    @Override
    public void initView() {
        presenter = new MentorPresenter((BaseActivity) getActivity());
        title = getArguments().getString("title");
        role = GetUserInfo.getRole();
        userId = GetUserInfo.getUserId();

        // Role 1 never sees the create button; every other role gets it wired to
        // CreateMentorActivity.
        if (role == 1){
            fabCreateMentor.setVisibility(View.GONE);
        }else{
            fabCreateMentor.setVisibility(View.VISIBLE);
            fabCreateMentor.setOnClickListener(v -> openCreateMentor());
        }

        setupCourseList();
        setupMentorList();

        // Pull-to-refresh reloads courses without a loading dialog and then the first mentor page.
        // Load-more fetches only the next mentor page, reusing the courseIds from the last course
        // load.
        refreshLayout.setOnRefreshListener(refresh -> loadData(false));
        refreshLayout.setOnLoadmoreListener(loadMore -> loadMentorList());
    }

    /**
     * ThreadMode.MAIN delivers these events on the UI thread, so the adapters are changed there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMentorInfo(UpdateMentorInfoEvent event) {
        mentorListAdapter.updateItemInfo(event.getMentor());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createMentor(CreateMentorEvent event) {
        // A newly created item reloads everything and shows the loading dialog, unlike the silent
        // course-delete reload.
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteMentor(DetailDeleteMentorEvent event) {
        mentorListAdapter.deleteItemInfo(event.getMentorQuestionId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteGroup(TeacherDeleteCourseEvent event) {
        // Stored before reloading so the course callback can drop the deleted course from the
        // strip.
        deletedCourseId = event.getCourseId();
        loadData(false);
    }

    /**
     * Clearing the flag after autoRefresh means later calls do nothing, even if the first refresh
     * failed.
     */
    public void firstLoad() {
        if (firstLoadPending) {
            refreshLayout.autoRefresh();
            firstLoadPending = false;
        }
    }
    //</editor-fold>

    //<editor-fold desc="控制">

    private void setupCourseList() {
        //课程列表
        mentorCourseAdapter = new MentorCourseAdapter(context, null);
        // Horizontal divider to match the horizontal strip of courses.
        DividerItemDecoration divider1 = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
        Drawable drawable1 = ContextCompat.getDrawable(context, R.drawable.bg_mentor_course_divider);
        divider1.setDrawable(drawable1);
        rcMentorCourse.addItemDecoration(divider1);
        rcMentorCourse.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rcMentorCourse.setAdapter(mentorCourseAdapter);
        mentorCourseAdapter.setOnItemClickListener((mentorCourse, position) -> {
            openCourseMentor(mentorCourse, position);
        });
    }

    private void setupMentorList() {
        //问题列表
        mentorListAdapter = new MentorListAdapter(context, null);
        DividerItemDecoration divider = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_mentor_list_divider);
        divider.setDrawable(drawable);
        rcMentor.addItemDecoration(divider);
        rcMentor.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rcMentor.setAdapter(mentorListAdapter);
        mentorListAdapter.setOnMoreClickListener((mentor, position) -> showMentorActions(mentor));
        mentorListAdapter.setOnItemClickListener((mentor, position) -> {
            openMentorDetail(mentor, position);
        });
    }

    /**
     * id and recommend are captured when the sheet opens, so the toggle sends the opposite of the
     * state shown at that moment.
     */
    private void showMentorActions(Mentor mentor) {
        String questionTitle = mentor.getQuestionTitle();
        int id = mentor.getId();
        boolean recommend = mentor.isRecommend();
        // The first action toggles the recommend flag and the second deletes the item. Each one
        // shows a blocking dialog that the matching success or failure callback cancels.
        DialogHelper.showMentorActionSheetDialog(context, recommend, role, questionTitle, () -> {
            LoadingDialog.show(context, "", false);
            presenter.updateMentorRecommend(id, !recommend, mentor, this);
        }, () -> {
            LoadingDialog.show(context, "", false);
            presenter.deleteMentor(id, userId, this);
        });
    }

    private void openCourseMentor(MentorCourse mentorCourse, int position) {
        Intent intent = new Intent(context, CourseMentorActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("mentorCourse", mentorCourse);
        startActivity(intent);
    }

    private void openMentorDetail(Mentor mentor, int position) {
        Intent intent = new Intent(context, MentorDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("mentor", mentor);
        startActivity(intent);
    }

    /**
     * courseIds is null for role 1 or before any student course load has run, and it is passed
     * through as it is.
     */
    private void openMentorSearch() {
        Intent intent = new Intent(context, MentorSearchActivity.class);
        intent.putExtra("courseIds", courseIds);
        context.startActivity(intent);
    }

    private void openCreateMentor() {
        Intent intent = new Intent(context, CreateMentorActivity.class);
        startActivity(intent);
    }

    /**
     * Every reload starts with the course list; the mentor list is fetched only from the course
     * success callback.
     */
    private void loadData(boolean loading) {
        if (loading) {
            LoadingDialog.show(context, "", false);
        }
        loadCourseList();
    }

    private void loadCourseList() {
        if (role == 1) {
            presenter.getMentorCourseList(userId, this);
        } else {
            presenter.getAllMentorCourseList(this);
        }
    }

    /**
     * Next-page request used by load-more; refreshMentorList below fetches the first page after
     * courses load.
     */
    private void loadMentorList() {
        if (role == 1) {
            presenter.getAllMentorList(userId, "", this);
        } else {
            presenter.getAllMentorListForStudent(courseIds, "", this);
        }
    }

    private void refreshMentorList() {
        if (role == 1) {
            presenter.refreshAllMentorList(userId, "", this);
        } else {
            presenter.refreshAllMentorListForStudent(courseIds, "", this);
        }
    }
    //</editor-fold>

    //<editor-fold desc="回调">
    @Override
    public void getMentorCourseListSuccess(List<MentorCourse> mentorCourses) {
        // The raw list is kept first, so a role-0 user with an empty or missing course cache keeps
        // the unfiltered list and leaves courseIds unchanged.
        this.mentorCourses = mentorCourses;
        //获取到课程列表后再获取问题列表
        if (role == 0) {
            // Example: cached course ids 12 and 15 and server courses 12 and 20 give a strip
            // holding only course 12, with its cached info attached.
            MainCourseList courseGroupCache = CacheHelper.getCourseGroupCache();
            SparseArray<CourseInfoCache> courseCaches = new SparseArray<>();
            if (courseGroupCache != null && courseGroupCache.getModel() != null && courseGroupCache.getModel().size() > 0) {
                // Rebuilt on every call, so it mirrors the cache as of this load.
                joinedCourseIds = new ArrayList<>();
                for (CourseInfoCache courseInfo : courseGroupCache.getModel()) {
                    Integer id = Integer.valueOf(courseInfo.getCourseId());
                    joinedCourseIds.add(id);
                    courseCaches.put(id, courseInfo);
                }

                List<MentorCourse> newMentorCourses = new ArrayList<>();
                for (MentorCourse mentorCourse : mentorCourses) {
                    // contains compares by value, so a boxed 12 matches the cached Integer 12.
                    if (joinedCourseIds.contains(mentorCourse.getCourseId())) {
                        mentorCourse.setCourseInfo(courseCaches.get(mentorCourse.getCourseId()));
                        newMentorCourses.add(mentorCourse);
                    }
                }

                // Built from every joined id, including courses that returned no mentor entry;
                // student mentor-list requests use this value.
                courseIds = StudentJoinedCourseIdsHelper.generate(joinedCourseIds);
                this.mentorCourses = newMentorCourses;
            }
        }else{
            // Every non-zero role takes this branch. Example: with deletedCourseId "7", a course
            // whose id is 7 is dropped, and a null deletedCourseId keeps every course.
            List<MentorCourse> newMentorCourses = new ArrayList<>();
            for (MentorCourse mentorCourse : mentorCourses) {
                if (!String.valueOf(mentorCourse.getCourseId()).equals(deletedCourseId)) {
                    newMentorCourses.add(mentorCourse);
                }
            }
            this.mentorCourses = newMentorCourses;
        }
        // Runs even when filtering leaves no courses; the mentor-list callbacks then hand the list
        // to the course adapter.
        refreshMentorList();
    }

    @Override
    public void getMentorCourseListFailed(String message) {
        // The mentor list is not requested after a course failure, so both adapters keep their
        // previous contents.
        LoadingDialog.cancel();
        ToastUtils.showString(message);
        refreshLayout.finishRefresh();
    }

    @Override
    public void getMentorListSuccess(MentorList mentorList) {
        LoadingDialog.cancel();
        vEmpty.setVisibility(View.GONE);
        // The course strip is updated only here or in the empty and failed callbacks, once the
        // mentor page has answered.
        mentorCourseAdapter.refresh(mentorCourses);
        mentorListAdapter.refresh(mentorList);
        tvMentorListHint.setVisibility(View.VISIBLE);
        // Resets the load-more state after a fresh first page.
        refreshLayout.finishLoadmore(false);
        refreshLayout.finishRefresh();
    }

    @Override
    public void getMentorListMoreSuccess(MentorList mentorList) {
        // Appends to the existing items instead of replacing them.
        mentorListAdapter.loadMore(mentorList);
        refreshLayout.finishLoadmore();
    }

    @Override
    public void getMentorListEmpty() {
        LoadingDialog.cancel();
        // The course strip still updates when there are no mentor items; only the empty view
        // replaces the list.
        mentorCourseAdapter.refresh(mentorCourses);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        vEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void getMentorListNoMore() {
        // Ends load-more without changing the items already shown.
        refreshLayout.finishLoadmore(true);
    }

    @Override
    public void getMentorListFailed(String message) {
        LoadingDialog.cancel();
        // After a failed load-more the adapter already holds this very list; refresh would clear it.
        if (mentorCourseAdapter.courses != mentorCourses) mentorCourseAdapter.refresh(mentorCourses);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        ToastUtils.showString(message);
    }

    @Override
    public void setMentorRecommendSuccess(boolean recommend, Mentor mentor) {
        LoadingDialog.cancel();
        // Defaults to the cancel message and switches to the set message when the new state is
        // recommended.
        String hintStr = AcUtils.getResString(context, R.string.mentor_cancel_mentor_to_recommend_success);
        if (recommend) {
            hintStr = AcUtils.getResString(context, R.string.mentor_set_mentor_to_recommend_success);
        }
        // Patches the single item in place, with no reload.
        mentorListAdapter.updateItemInfo(mentor);
        ToastUtils.showString(hintStr);
    }

    @Override
    public void setMentorRecommendFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    @Override
    public void deleteMentorSuccess(int mentorQuestionId) {
        LoadingDialog.cancel();
        // Same in-place removal as the DetailDeleteMentorEvent handler, keyed by the question id.
        mentorListAdapter.deleteItemInfo(mentorQuestionId);
        ToastUtils.showRes(R.string.delete_succ);
    }

    @Override
    public void deleteMentorFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }
    //</editor-fold>

}
