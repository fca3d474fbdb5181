/*
 * Searches mentor questions by keyword, either across all questions or within one course, and lets
 * the user change a question's recommend flag or delete it from the results. A courseId of 0
 * selects the all-questions mode. In that mode, role 1 queries by userId and other roles by
 * courseIds; otherwise course queries are used with userId -1. The IME search action refreshes
 * from page one using the box text. Load-more pages use searchKeyword, which only a successful
 * refresh updates, so paging continues the query being shown. List results come back through the
 * MentorListView callbacks and actions through MentorActionView, and successful actions are posted
 * on EventBus.
 */
package mentor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import base.BaseActivity;
import base.listener.SimpleTextWatcher;
import base.view.DividerItemDecoration;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

import mentor.adapter.MentorListAdapter;
import mentor.event.DetailDeleteMentorEvent;
import mentor.event.SearchUpdateCourseMentorInfoEvent;
import mentor.presenter.MentorPresenter;
import mentor.presenter.model.Mentor;
import mentor.presenter.model.MentorList;
import mentor.presenter.view.MentorActionView;
import mentor.presenter.view.MentorListView;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import other.LoadingDialog;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayUtils;
import utils.KeyboardHelper;
import utils.ToastUtils;

public class MentorSearchActivity extends BaseActivity implements MentorListView, MentorActionView {
    // 标题栏取消
    @BindView(R.id.tvToolbarRight)
    TextView tvToolbarRight;

    // 搜索栏
    @BindView(R.id.vStartSearch)
    View vStartSearch;
    /**
     * The llRight container; setCancelButtonEnabled toggles its enabled state together with the
     * colour of tvToolbarRight.
     */
    @BindView(R.id.llRight)
    View cancelSearch;
    @BindView(R.id.edtSearch)
    DownListenerEditText edtSearch;

    // 刷新上拉更多
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tvSearchHeader)
    TextView tvSearchHeader;
    @BindView(R.id.tvSearchHint)
    TextView tvSearchHint;

    // 数据
    @BindView(R.id.recyclerView)
    RecyclerView rcMentor;

    private MentorPresenter presenter;
    // 用户权限
    private int userRole;
    // 用户id
    private int userId;
    // 课程id
    private int courseId;
    /**
     * Used only for non-teacher searches in the all-questions mode; stays null when the intent has
     * no such extra.
     */
    private String courseIds;

    // 列表适配器
    private MentorListAdapter adapter;
    // 当前搜索关键字
    private String searchKeyword;


    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mentor_search;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new MentorPresenter(context);
        loadIntentExtras();
        initView();
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // 课程id不为0表示课程查询模式
            courseId = intent.getIntExtra("courseId", 0);
            courseIds = intent.getStringExtra("courseIds");
        }

        userRole = GetUserInfo.getRole();
        userId = GetUserInfo.getUserId();
    }

    private void initView() {
        // The toolbar has an empty title and the cancel string as its right text.
        ToolbarHelper.initWithRightText(context, "",
                AcUtils.getResString(context, R.string.cancel), null);

        setupSearchBar();

        // Chooses the same mode as performSearch through courseId, so a course search pages
        // through course results only.
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            if (courseId == 0) {
                loadNextAllPage();
            } else {
                loadNextCoursePage();
            }
        });

        setupList();
    }

    private void setupSearchBar() {
        Drawable searchDrawable = getResources().getDrawable(R.drawable.ic_search_g);
        int drawableSize = DisplayUtils.dp2px(context, 18);
        int padding = DisplayUtils.dp2px(context, 2);
        // Bounds must be set before setCompoundDrawables, which draws the icon at the drawable's
        // own bounds (18 dp square).
        searchDrawable.setBounds(0, 0, drawableSize, drawableSize);
        edtSearch.setCompoundDrawablePadding(padding);
        edtSearch.setCompoundDrawables(searchDrawable, null, null, null);

        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
            }

            // Returning false lets the default editor action handling run as well.
            return false;
        });

        edtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // Any edit re-enables cancel, so the user can revert to the last keyword.
                setCancelButtonEnabled(true);
            }
        });

        // The search box starts disabled behind vStartSearch. Tapping that overlay hides it,
        // enables the box and opens the keyboard.
        vStartSearch.setOnClickListener(v -> {
            edtSearch.setEnabled(true);
            vStartSearch.setVisibility(View.GONE);
            KeyboardHelper.getInstance(context).showKeyboard(edtSearch);
        });

        cancelSearch.setOnClickListener(v -> {
            // Restores the box to searchKeyword, the last keyword that returned items, then locks
            // the box again behind the overlay.
            edtSearch.setText(CheckIsNull.checkString(searchKeyword));
            setCancelButtonEnabled(false);
            vStartSearch.setVisibility(View.VISIBLE);
            edtSearch.setEnabled(false);
            KeyboardHelper.getInstance(context).hiddenKeyboard(edtSearch);
        });

        // Initial state: the box is locked and cancel is greyed out until the user starts editing.
        edtSearch.setEnabled(false);
        setCancelButtonEnabled(false);
    }

    private void setupList() {
        // 列表
        setupAdapter();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                context, LinearLayoutManager.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context,
                R.drawable.bg_mentor_list_divider);
        dividerItemDecoration.setDrawable(drawable);
        rcMentor.addItemDecoration(dividerItemDecoration);
        rcMentor.setLayoutManager(new LinearLayoutManager(context,
                OrientationHelper.VERTICAL, false));
        rcMentor.setAdapter(adapter);
    }

    private void setupAdapter() {
        // Starts with no data; getMentorListSuccess fills it through refresh.
        adapter = new MentorListAdapter(context, null);
        adapter.setOnMoreClickListener((mentor, position) -> {
            // 点击更多
            showMentorActions(mentor);
        });

        adapter.setOnItemClickListener((mentor, position) -> {
            // 点击item，进入详情
            openMentorDetail(mentor, position);
        });
    }

    private void setCancelButtonEnabled(boolean enable) {
        if (enable) {
            cancelSearch.setEnabled(true);
            tvToolbarRight.setTextColor(AcUtils.getResColor(context, R.color.cor_5895ff));
        } else {
            cancelSearch.setEnabled(false);
            tvToolbarRight.setTextColor(AcUtils.getResColor(context, R.color.cor_999999));
        }
    }

    /**
     * 显示操作
     *
     * @param mentor
     */
    private void showMentorActions(Mentor mentor) {
        String questionTitle = mentor.getQuestionTitle();
        final int id = mentor.getId();
        final boolean recommend = mentor.isRecommend();

        // In the listener array, the first entry toggles the recommend flag and the second deletes
        // the question.
        DialogHelper.showMentorActionSheetDialog(context, recommend, userRole, questionTitle,
                new DialogHelper.OnActionSheetListener[]{
                        () -> {
                            LoadingDialog.show(context, "", false);
                            // Passes !recommend, so each use flips the current state. The mentor
                            // object is handed back in setMentorRecommendSuccess.
                            presenter.updateMentorRecommend(id, !recommend, mentor, this);
                        },
                        // 删除提问
                        () -> {
                            LoadingDialog.show(context, "", false);
                            presenter.deleteMentor(id, userId, this);
                        }
                });
    }

    /**
     * 进入详情
     *
     * @param mentor
     */
    private void openMentorDetail(Mentor mentor, int position) {
        Intent intent = new Intent(context,
                MentorDetailActivity.class);
        // The list position goes along with the mentor so the detail screen can refer back to the
        // row.
        intent.putExtra("position", position);

        // 直接传入
        intent.putExtra("mentor", mentor);
        startActivity(intent);
    }

    private String getSearchText() {
        return edtSearch.getText().toString().trim();
    }

    private void performSearch() {
        // 从首页开始检索
        if (courseId == 0) {
            // Refresh loads from the first page using the current box text, not searchKeyword.
            refreshList();
        } else {
            refreshCourseList();
        }

        // Once a search is sent, cancel is greyed out and the keyboard is closed.
        setCancelButtonEnabled(false);
        KeyboardHelper.getInstance(context).hiddenKeyboard(edtSearch);
    }

    private void refreshList() {
        // Role 1 searches by its own userId; every other role searches by courseIds.
        if (userRole == 1) {
            // 老师
            presenter.refreshAllMentorList(userId, CheckIsNull.checkString(getSearchText()), this);
        } else {
            // 学生
            presenter.refreshAllMentorListForStudent(courseIds, CheckIsNull.checkString(getSearchText()), this);
        }
    }

    /**
     * 加载下一页全部
     */
    private void loadNextAllPage() {
        // Uses searchKeyword rather than the box text, so edits made after the last search do not
        // change the pages being appended.
        if (userRole == 1) {
            // 老师
            presenter.getAllMentorList(userId, CheckIsNull.checkString(searchKeyword), this);
        } else {
            // 学生
            presenter.getAllMentorListForStudent(courseIds, CheckIsNull.checkString(searchKeyword), this);
        }
    }

    /**
     * 刷新当前课程
     */
    private void refreshCourseList() {
        // userId 填充-1
        presenter.refreshCourseMentorList(courseId, -1,
                CheckIsNull.checkString(getSearchText()), this);
    }

    /**
     * 读取下一课程列表
     */
    private void loadNextCoursePage() {
        // userId 填充-1
        presenter.getCourseMentorList(courseId, -1,
                CheckIsNull.checkString(searchKeyword), this);
    }

    @Override
    public void getMentorListSuccess(MentorList mentorList) {
        LoadingDialog.cancel();

        // The only place searchKeyword is set. An empty result leaves it unchanged, so paging and
        // cancel keep referring to the last query that returned items.
        searchKeyword = getSearchText();
        refreshLayout.finishLoadmore(false);
        // 清空数据
        adapter.refresh(mentorList);

        // Locks the box behind the overlay again until the user taps vStartSearch.
        edtSearch.setEnabled(false);
        vStartSearch.setVisibility(View.VISIBLE);

        // 显示空白文案
        updateEmptyHint(mentorList);
    }

    @Override
    public void getMentorListMoreSuccess(MentorList mentorList) {
        refreshLayout.finishLoadmore();
        // Appends the next page to the rows already shown.
        adapter.loadMore(mentorList);
    }

    @Override
    public void getMentorListEmpty() {
        // The rows of an earlier search are cleared, so only the no-result hint shows.
        LoadingDialog.cancel();
        // 清空数据
        adapter.refresh(null);

        edtSearch.setEnabled(false);
        vStartSearch.setVisibility(View.VISIBLE);

        // 显示空白文案
        updateEmptyHint(null);
    }

    @Override
    public void getMentorListNoMore() {
        // Called when paging reaches the end, instead of appending anything.
        refreshLayout.finishLoadmore(true);
    }

    @Override
    public void getMentorListFailed(String message) {
        LoadingDialog.cancel();
        refreshLayout.finishLoadmore();
        ToastUtils.showString(message);
    }

    /**
     * 更新空白提示
     *
     * @param mentorList
     */
    private void updateEmptyHint(MentorList mentorList) {
        // A null list, null items or an empty items list all show the no-result text and hide the
        // result header.
        if (mentorList == null || mentorList.getItems() == null ||
                mentorList.getItems().size() == 0) {
            // 空白
            tvSearchHeader.setVisibility(View.GONE);
            tvSearchHint.setText(R.string.no_suitable_search_result);
            tvSearchHint.setVisibility(View.VISIBLE);
        } else {
            // 有数据
            tvSearchHeader.setVisibility(View.VISIBLE);
            tvSearchHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMentorRecommendSuccess(boolean recommend, Mentor mentor) {
        LoadingDialog.cancel();
        String hintStr = AcUtils.getResString(context,
                R.string.mentor_cancel_mentor_to_recommend_success);
        // The toast follows the new state: true shows the set-recommend message, false the
        // cancel-recommend message.
        if (recommend) {
            hintStr = AcUtils.getResString(context,
                    R.string.mentor_set_mentor_to_recommend_success);
        }
        // Other screens receive the updated mentor through this event.
        EventBus.getDefault().post(new SearchUpdateCourseMentorInfoEvent(mentor));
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
        ToastUtils.showRes(R.string.delete_succ);
        // 删除成功
        adapter.deleteItemInfo(mentorQuestionId);
        EventBus.getDefault().post(
                new DetailDeleteMentorEvent(mentorQuestionId));

        // 显示空白文案
        if (adapter.getItemCount() == 0) {
            updateEmptyHint((MentorList) null);
        }
    }

    @Override
    public void deleteMentorFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }
}
