/*
 * Shows one course's mentor questions in a paginated list that supports pull-to-refresh, and
 * handles the actions on each row. initView reads courseId and type from the arguments set by
 * newInstance, fetches the first page through MentorPresenter, and wires refresh and load-more to
 * the same presenter. The presenter answers through the MentorListView and MentorActionView
 * callbacks at the bottom, which update the adapter, the empty view and the refresh layout.
 * Changes to recommendation or deletion are pushed to the adapter, to the hosting
 * CourseMentorActivity and to other screens over EventBus.
 */
package mentor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import base.BaseActivity;
import base.BaseFragment;
import base.view.DividerItemDecoration;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

import mentor.adapter.MentorListAdapter;
import mentor.event.DetailDeleteMentorEvent;
import mentor.event.SearchUpdateCourseMentorInfoEvent;
import mentor.event.UpdateCourseMentorInfoEvent;
import mentor.presenter.MentorPresenter;
import mentor.presenter.model.Mentor;
import mentor.presenter.model.MentorList;
import mentor.presenter.view.MentorActionView;
import mentor.presenter.view.MentorListView;

import albeRia.aui.util.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import utils.AcUtils;
import utils.ToastUtils;

/**
 * 课程的老师指导列表页面
 */
public class CourseMentorFragment extends BaseFragment implements MentorListView, MentorActionView {

    /**
     * Assigned by CourseMentorFragment_ViewBinding and set back to null on unbind, so these may
     * only be touched while the view exists.
     */
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.vEmpty)
    public View vEmpty;

    public MentorListAdapter adapter;
    public MentorPresenter presenter;

    /**
     * Read from the arguments in initView; courseId and type are passed unchanged to every list
     * request.
     */
    public int courseId;
    public int type;
    public int role;  // 学生还是老师的角色
    public int userId;  // 当前登录的用户ID


    /**
     * Arguments must come through this factory: initView reads them back with getInt, which yields
     * 0 for a missing key.
     */
    public static CourseMentorFragment newInstance(int courseId, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        bundle.putInt("type", type);
        CourseMentorFragment fragment = new CourseMentorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_course_mentor;
    }

    @Override
    public void initView() {
        // Registering here makes the @Subscribe method below receive
        // SearchUpdateCourseMentorInfoEvent on the main thread.
        EventBus.getDefault().register(this);

        courseId = getArguments().getInt("courseId");
        type = getArguments().getInt("type");
        role = GetUserInfo.getRole();
        userId = GetUserInfo.getUserId();
        presenter = new MentorPresenter((BaseActivity) getActivity());

        // Only this first load shows the blocking LoadingDialog; pull-to-refresh calls
        // loadData(false).
        loadData(true);

        initRecyclerView();

        // 刷新和加载更多的代码
        refreshLayout.setOnRefreshListener(refresh -> loadData(false));
        // Refresh restarts through refreshCourseMentorList and load-more calls getCourseMentorList
        // with the same arguments, so the presenter, not this fragment, keeps track of which page
        // comes next.
        refreshLayout.setOnLoadmoreListener(load -> loadMoreData());
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 搜索页面回传的指导信息：刷新指导列表的某一项
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCourseMentorInfo(SearchUpdateCourseMentorInfoEvent event) {
        // Updates the matching row, tells the host activity, then re-posts the mentor as
        // UpdateCourseMentorInfoEvent; context must be a CourseMentorActivity or the cast throws
        // ClassCastException.
        adapter.updateItemInfo(event.getMentor());

        // 回传信息
        ((CourseMentorActivity) context).updateMentors();

        // 刷新其余的界面
        EventBus.getDefault().post(new UpdateCourseMentorInfoEvent(event.getMentor()));
    }

    /**
     * The null check lets callers use this before initView has built the adapter; in that case the
     * update is dropped.
     */
    public void updateItemInfo(Mentor mentor) {
        if (adapter != null) {
            adapter.updateItemInfo(mentor);
        }
    }

    /**
     * 加载数据
     */
    public void loadData(boolean showLoading) {
        if (showLoading) {
            LoadingDialog.show(context, "", false);
        }

        presenter.refreshCourseMentorList(courseId, type, "", this);
    }

    /**
     * 加载下一页数据
     */
    private void loadMoreData() {
        presenter.getCourseMentorList(courseId, type, "", this);
    }

    /**
     * 删除指导问题
     */
    public void deleteMentor(int mentorId) {
        // Removes the row locally only; unlike the delete action, no request goes through
        // presenter.deleteMentor.
        adapter.deleteItemInfo(mentorId);
    }

    private void initRecyclerView() {
        // 使用适配器
        adapter = new MentorListAdapter(context, null);

        DividerItemDecoration divider = new DividerItemDecoration(context, 1);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_mentor_list_divider);
        divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setHideCourseName(true);  // 课程中显示的指导隐藏课程名

        // 查看指导的回答详情
        adapter.setOnItemClickListener((mentor, position) -> openMentorDetail(mentor, position));

        // 更多按钮点击事件：推荐和删除操作
        adapter.setOnMoreClickListener((mentor, position) -> showMentorActions(mentor));
    }

    /**
     * 打开指导的详情页面
     */
    private void openMentorDetail(Mentor mentor, int position) {
        Intent intent = new Intent(context, MentorDetailActivity.class);

        // 传递选择的指导信息
        intent.putExtra("position", position);
        // putExtra accepts a Mentor only if Mentor is Serializable or Parcelable; the row index is
        // sent alongside under "position".
        intent.putExtra("mentor", mentor);

        startActivity(intent);
    }

    /**
     * 展示指导的推荐和删除操作
     */
    private void showMentorActions(Mentor mentor) {
        final String title = mentor.getQuestionTitle();
        final int id = mentor.getId();
        final boolean recommend = mentor.isRecommend();   // 当前是不是推荐问题

        // The two listeners are matched to the dialog actions by array position: the first toggles
        // recommendation, the second deletes. Each opens a LoadingDialog that the matching success
        // or failure callback cancels.
        DialogHelper.showMentorActionSheetDialog(context, recommend, role, title, new DialogHelper.OnActionSheetListener[]{
                () -> {
                    // 推荐操作
                    LoadingDialog.show(context, "", false);
                    // Sends the inverse of the current flag, e.g. a mentor with recommend true is
                    // sent false; the mentor object is passed along so setMentorRecommendSuccess
                    // receives it back.
                    presenter.updateMentorRecommend(id, !recommend, mentor, this);
                },
                () -> {
                    // 删除操作
                    LoadingDialog.show(context, "", false);
                    presenter.deleteMentor(id, userId, this);
                }
        });
    }




    // ---------------- 操作回调的代码 -------------------------------------------------------------
    @Override
    public void getMentorListSuccess(MentorList mentors) {
        // Replaces all rows with the first page, hides the empty view and ends both refresh and
        // load-more; finishLoadmore gets false here but true in getMentorListNoMore.
        LoadingDialog.cancel();
        vEmpty.setVisibility(View.GONE);

        adapter.refresh(mentors);

        refreshLayout.finishLoadmore(false);
        refreshLayout.finishRefresh();
    }

    @Override
    public void getMentorListMoreSuccess(MentorList mentors) {
        LoadingDialog.cancel();
        // Appends the next page to the existing rows; the empty view is left untouched.
        adapter.loadMore(mentors);
        refreshLayout.finishLoadmore();
    }

    @Override
    public void getMentorListEmpty() {
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();

        // Ends both spinners and shows the empty view; the rows already in the adapter are not
        // cleared here.
        vEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void getMentorListNoMore() {
        LoadingDialog.cancel();
        // Only load-more is finished, with true, when the presenter reports no further page.
        refreshLayout.finishLoadmore(true);
    }

    @Override
    public void getMentorListFailed(String msg) {
        // Failure ends both spinners, keeps the current rows and shows the message as a toast.
        LoadingDialog.cancel();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        ToastUtils.showString(msg);
    }


    @Override
    public void setMentorRecommendSuccess(boolean isRecommend, Mentor mentor) {
        LoadingDialog.cancel();

        String hintStr;
        // isRecommend is the new state reported back, so true picks the set-recommended text and
        // false the cancelled text. The row, other screens and the host activity are then updated
        // in the same way as in updateCourseMentorInfo.
        if (isRecommend) {
            hintStr = AcUtils.getResString(context, R.string.mentor_set_mentor_to_recommend_success);
        } else {
            hintStr = AcUtils.getResString(context, R.string.mentor_cancel_mentor_to_recommend_success);  // 取消推荐成功
        }

        // 更新指导信息
        adapter.updateItemInfo(mentor);

        // 发送更新的通知
        EventBus.getDefault().post(new UpdateCourseMentorInfoEvent(mentor));

        // 回传信息
        ((CourseMentorActivity) context).updateMentors();

        ToastUtils.showString(hintStr);
    }

    @Override
    public void setMentorRecommendFailed(String msg) {
        // The row keeps its old state; only the dialog is closed and the message shown.
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }

    @Override
    public void deleteMentorSuccess(int mentorId) {
        // Removes the row and posts DetailDeleteMentorEvent; unlike the recommend path, the host
        // activity is not told.
        LoadingDialog.cancel();

        // 删除指导
        adapter.deleteItemInfo(mentorId);

        // 发送更新的通知
        EventBus.getDefault().post(new DetailDeleteMentorEvent(mentorId));

        ToastUtils.showRes(R.string.delete_succ);
    }

    @Override
    public void deleteMentorFailed(String msg) {
        LoadingDialog.cancel();
        ToastUtils.showString(msg);
    }
}
