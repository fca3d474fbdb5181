/*
 * Screen for browsing a paged question bank, narrowing it down and importing the chosen questions.
 * The presenter owns one FilterControl that the search bar, the two sort headers and the side
 * drawer all write into. After each change, refreshQuestionBank asks the presenter for the first
 * page again. Results come back through the GetQuestionBankPageListView callbacks: first page,
 * more, no more, empty and error. The question config is loaded once at start to fill the drawer
 * adapter. The adapter reports selection counts to the bottom bar, and the import button posts the
 * selected QuestionBeans on EventBus, then goes back.
 */
package syteRix;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

import syteRix.adapter.QuestionBankAdapter;
import syteRix.adapter.QuestionFilterAdapter;
import syteRix.event.SelectQuestionEvent;
import syteRix.presenter.SyteRixPresenter;
import syteRix.presenter.model.FilterBean;
import syteRix.presenter.model.FilterControl;
import syteRix.presenter.model.QuestionBankDisplayBean;
import syteRix.presenter.model.QuestionBean;
import syteRix.presenter.model.QuestionConfigBean;
import syteRix.presenter.view.GetQuestionBankPageListView;
import syteRix.presenter.view.GetQuestionConfigView;
import syteRix.view.QuestionFilterView;

import java.util.ArrayList;
import java.util.List;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

import other.LoadingDialog;

import utils.AcUtils;
import utils.DisplayUtils;
import utils.KeyboardHelper;
import utils.ToastUtils;

/**
 * 试题导入页面
 */
public class ImportQuestionActivity extends BaseActivity implements GetQuestionConfigView, GetQuestionBankPageListView {

    /**
     * The bound view fields are assigned by ImportQuestionActivity_ViewBinding and set back to
     * null by its unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.drawerLayout)
    public DrawerLayout drawerLayout;// 抽屉
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tvToolbarRight)
    public TextView tvToolbarRight;
    @BindView(R.id.dateFilter)
    public QuestionFilterView dateFilter;// 更新时间筛选
    @BindView(R.id.countFilter)
    public QuestionFilterView countFilter;// 导入次数筛选
    @BindView(R.id.edtSearch)
    public DownListenerEditText edtSearch;
    @BindView(R.id.vStartSearch)
    public View vStartSearch;
    @BindView(R.id.drawerFilter)
    public TextView drawerFilter;// 选择筛选
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcContent)
    public RecyclerView rcContent;
    @BindView(R.id.tvHint)
    public TextView tvHint;
    @BindView(R.id.subLayout)
    public RelativeLayout subLayout;
    @BindView(R.id.rcFilter)
    public RecyclerView rcFilter;// 侧边栏筛选内容
    @BindView(R.id.tvTotalSelected)
    public TextView tvTotalSelected;
    @BindView(R.id.tvImportSelected)
    public TextView tvImportSelected;

    /**
     * Created on first use by showItemDialog and reused for later dialogs.
     */
    public LayoutInflater inflater;
    public QuestionBankAdapter bankAdapter;
    public View.OnClickListener itemClickListener;
    public QuestionFilterAdapter filterAdapter;
    /**
     * Kept from getQuestionConfigSuccess so that a later knowledge-list result can be merged into
     * it; it stays null until the first config arrives.
     */
    public QuestionConfigBean questionConfig;
    public SyteRixPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_import_question;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here. The presenter must exist before initView, because initFilters reads
        // presenter.getFilter(). initFilters also sets displayorder 0 before the first page is
        // requested. updateSelectedCount(0) starts with the import button disabled.
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        presenter = new SyteRixPresenter(context);
        initView();
        loadQuestionConfig();
        loadQuestionBankPage(true);
        updateSelectedCount(0);
    }

    private void initView() {
        // 配置标题栏
        ToolbarHelper.initWithRightText(context, "", AcUtils.getResString(context, R.string.question_search), null);
        // 配置顶部搜索
        initSearchBar();
        // 配置顶部筛选
        initFilters();
        // 配置侧边栏
        initSideFilter();
        // 配置导入按钮
        initImportButton();
        // 配置试题列表
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Starts with no data; the first call to getFirstPageSuccess or getPageEmpty fills it.
        bankAdapter = new QuestionBankAdapter(context, null);
        bankAdapter.setOnClickListener((displayBean, position) -> {
            // 点击试题, 弹出详情对话框
            showItemDialog(displayBean, position);
        });
        bankAdapter.setOnQuestionSelectedListener((selected, question, totalSelectedCount) -> {
            // 改变底部显示的已选条数
            updateSelectedCount(totalSelectedCount);
        });
        rcContent.setLayoutManager(layoutManager);
        rcContent.setAdapter(bankAdapter);
        // 上拉加载更多
        refreshLayout.setOnLoadmoreListener(load -> {
            loadQuestionBankPage(false);
        });
    }

    /**
     * 指定共通的筛选样式
     */
    private QuestionFilterView styleFilter(QuestionFilterView filter) {
        return filter.selectedTextColor(R.color.cor_5895ff).unSelectedTextColor(R.color.cor_999999)
                .iconAsc(R.drawable.ic_filter_up).iconDesc(R.drawable.ic_filter_down)
                .iconDefault(R.drawable.ic_filter_d);
    }

    /**
     * 初始化搜索栏为默认状态
     */
    private void initSearchBar() {
        // setCompoundDrawables draws using the drawable's own bounds, so they are set first, as an
        // 18dp square.
        Drawable drawableSearch = getResources().getDrawable(R.drawable.icon_search);
        int iconW = DisplayUtils.dp2px(context, 18);
        drawableSearch.setBounds(0, 0, iconW, iconW);
        edtSearch.setCompoundDrawables(drawableSearch, null, null, null);
        tvToolbarRight.setOnClickListener(v -> {
            search();
        });
        edtSearch.setDownListener(() -> {
            search();
        });
        // Returning false leaves the editor action unconsumed, so default IME handling still runs
        // after search().
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
            }
            return false;
        });
        // 点击后启用输入框
        vStartSearch.setOnClickListener(v -> {
            vStartSearch.setEnabled(false);
            vStartSearch.setVisibility(View.GONE);
            edtSearch.setEnabled(true);
            edtSearch.requestFocus();
            // 弹出键盘
            KeyboardHelper.getInstance(context).showKeyboard(edtSearch);
        });
        edtSearch.setEnabled(false);
    }

    /**
     * 进行搜索
     */
    private void search() {
        // The keyword is trimmed, and an empty result is still stored, which removes any earlier
        // keyword from the filter.
        String keyword = edtSearch.getText().toString().trim();
        // 先收起键盘，取消光标
        KeyboardHelper.getInstance(context).hiddenKeyboard(edtSearch);
        // 输入框禁止操作
        edtSearch.clearFocus();
        edtSearch.setEnabled(false);
        vStartSearch.setEnabled(true);
        vStartSearch.setVisibility(View.VISIBLE);
        // 保留其他筛选条件，只更新关键字
        presenter.getFilter().setKeyword(keyword);
        // 重新进行搜索
        refreshQuestionBank(true);
    }

    /**
     * 初始化顶部筛选类型
     */
    private void initFilters() {
        // 更新时间
        styleFilter(dateFilter).name(AcUtils.getResString(context, R.string.question_update_time))
                .setOnFilterChangeListener((preFilterSort, currentFilterSort) -> {
            // 点击的筛选排序
            countFilter.clearFilter();
            FilterControl filter = presenter.getFilter();
            // Date sort 0 maps to displayorder 0 and sort 1 maps to 1. The count header below maps
            // 0 to 2 and 1 to 3. Any other sort value leaves the filter and the list unchanged.
            switch (currentFilterSort) {
                case 0: {
                    filter.setDisplayorder(0);
                    refreshQuestionBank(true);
                    break;
                }
                case 1: {
                    filter.setDisplayorder(1);
                    refreshQuestionBank(true);
                    break;
                }
            }
        }).defaultSort(0);
        // 导入次数
        styleFilter(countFilter).name(AcUtils.getResString(context, R.string.question_import_count))
                .setOnFilterChangeListener((preFilterSort, currentFilterSort) -> {
            // 点击的筛选排序
            dateFilter.clearFilter();
            FilterControl filter = presenter.getFilter();
            switch (currentFilterSort) {
                case 0: {
                    filter.setDisplayorder(2);
                    refreshQuestionBank(true);
                    break;
                }
                case 1: {
                    filter.setDisplayorder(3);
                    refreshQuestionBank(true);
                    break;
                }
            }
        }).defaultSort(-1);
        // Sets the filter to match the date header's default sort 0 before onCreate loads the
        // first page.
        FilterControl filter = presenter.getFilter();
        filter.setDisplayorder(0);
        // 侧边筛选
        Drawable drawableFilter = getResources().getDrawable(R.drawable.ic_exam_filter);
        // A 12dp icon with 3dp padding, drawn to the right of the drawer label.
        int iconW = DisplayUtils.dp2px(context, 12);
        int iconPadding = DisplayUtils.dp2px(context, 3);
        drawableFilter.setBounds(0, 0, iconW, iconW);
        drawerFilter.setCompoundDrawables(null, null, drawableFilter, null);
        drawerFilter.setCompoundDrawablePadding(iconPadding);
    }

    /**
     * 初始化侧边栏
     */
    private void initSideFilter() {
        ViewGroup.LayoutParams layoutParams = subLayout.getLayoutParams();
        // The drawer is four fifths of the screen width; for example, a 1080px screen gives an
        // 864px drawer.
        layoutParams.width = DisplayUtils.getScreenW(context) * 4 / 5;
        filterAdapter = new QuestionFilterAdapter(context, null);
        // position[0] is the section index, and only section 2 reacts at once. It sends the tapped
        // item's code to getQuestionConfig, whose result arrives in
        // getQuestionConfigByStructSuccess or getQuestionConfigByStructFailed. Choices in other
        // sections only change adapter state until the confirm button is pressed.
        filterAdapter.setFilterListener((filter, position) -> {
            // 点击的分组位置
            int sectionIndex = position[0];
            // id
            int code = filter.getCode();
            switch (sectionIndex) {
                case 2: {
                    // 按所选项重新获取知识点列表
                    presenter.getQuestionConfig(code, this);
                    break;
                }
            }
        });
        rcFilter.setLayoutManager(new StickyHeaderLayoutManager());
        rcFilter.setAdapter(filterAdapter);
    }

    /**
     * 切换侧边栏开关
     */
    private void toggleDrawer(boolean open) {
        // The current state is checked first so that open or close is called only when it would
        // change something.
        boolean isOpen = drawerLayout.isDrawerOpen(subLayout);
        if (open) {
            if (!isOpen) {
                drawerLayout.openDrawer(subLayout);
            }
        } else {
            if (isOpen) {
                drawerLayout.closeDrawer(subLayout);
            }
        }
    }

    /**
     * 显示试题详情对话框
     */
    private void showItemDialog(QuestionBankDisplayBean displayBean, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog reuses the list row's layout for this position and builds its holder from the
        // adapter's inner class, which needs the adapter instance. The holder is bound with the
        // final flag false and wrapped in a ScrollView so long content can scroll.
        int layoutId = bankAdapter.getItemLayoutId(position);
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // With a null parent, the layout_ attributes of the inflated root are not applied.
        final View view = inflater.inflate(layoutId, null);
        QuestionBankAdapter.QuestionChoiceHolder holder = bankAdapter.new QuestionChoiceHolder(view);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(view);
        bankAdapter.bindView(holder, displayBean, position, false);
        builder.setView(scrollView);
        // On dismiss, the row is rebound so the list shows any state the dialog changed.
        builder.show().setOnDismissListener(dialog -> {
            // 关闭对话框后刷新该条目
            bankAdapter.notifyItemChanged(position);
        });
    }

    /**
     * 创建导入按钮事件
     */
    private void initImportButton() {
        // onViewClicked has no case for this view, so importing happens only through this
        // listener. Setting it takes the place of any click listener set on the view earlier.
        itemClickListener = v -> {
            // 导入选中的试题
            ArrayList<QuestionBean> questionBeen = bankAdapter.buildQuestionBeen();
            EventBus.getDefault().post(new SelectQuestionEvent(questionBeen));
            // If the drawer is open, onBackPressed only closes it, and the screen stays open after
            // posting.
            onBackPressed();
        };
        tvImportSelected.setOnClickListener(itemClickListener);
    }

    /**
     * 显示已选题数
     */
    private void updateSelectedCount(int count) {
        // Text is prefix, count, unit in that order. The import button is enabled only when count
        // is above zero, so 0 disables it.
        tvTotalSelected.setText(String.format("%s%s%s", AcUtils.getResString(context, R.string.question_all_selected),
                count, AcUtils.getResString(context, R.string.question_all_selected_unit)));
        tvImportSelected.setEnabled(count > 0);
    }

    @OnClick({R.id.tvResetFilter, R.id.tvEnsureFilter, R.id.drawerFilter, R.id.tvImportSelected, R.id.tvTotalSelected})
    public void onViewClicked(View view) {
        // Reset and confirm both make the adapter write into the shared FilterControl, then
        // refresh with a dialog. The drawer closes only when the page result is success or empty;
        // on error it stays open. Clicks on tvTotalSelected and tvImportSelected reach this method
        // but match no case.
        switch (view.getId()) {
            case R.id.tvResetFilter: {
                // 重置筛选
                filterAdapter.resetFilterControlData(presenter.getFilter());
                refreshQuestionBank(true);
                break;
            }
            case R.id.tvEnsureFilter: {
                // 确认筛选
                filterAdapter.changeFilterControlData(presenter.getFilter());
                refreshQuestionBank(true);
                break;
            }
            case R.id.drawerFilter: {
                toggleDrawer(true);
                break;
            }
        }
    }

    /**
     * 加载题库题型信息
     */
    private void loadQuestionConfig() {
        presenter.getQuestionConfig(this);
    }

    /**
     * 刷新试题列表
     */
    private void refreshQuestionBank(boolean showLoading) {
        // Reopening load-more is needed because an earlier getPageNoMore or getPageEmpty turned it
        // off.
        if (showLoading) {
            LoadingDialog.show(context, "", false);
        }
        FilterControl filter = presenter.getFilter();
        presenter.refreshQuestionBankPageList(filter, this);
        refreshLayout.setLoadmoreFinished(false);
    }

    /**
     * 加载试题分页列表
     */
    private void loadQuestionBankPage(boolean showLoading) {
        if (showLoading) {
            LoadingDialog.show(context, "", false);
        }
        FilterControl filter = presenter.getFilter();
        presenter.getQuestionBankPageList(filter, this);
    }

    /**
     * 获取题库题型信息结果
     *
     * @param bean 题型配置信息
     */
    @Override
    public void getQuestionConfigSuccess(QuestionConfigBean bean) {
        questionConfig = bean;
        filterAdapter.refreshData(bean);
    }

    /**
     * 按所选项刷新知识点列表
     *
     * @param knowledgeBeen 新的知识点列表
     */
    @Override
    public void getQuestionConfigByStructSuccess(List<FilterBean> knowledgeBeen) {
        LoadingDialog.cancel();
        // If the knowledge list arrives before the base config, it is dropped.
        if (questionConfig != null) {
            // 刷新知识数据
            questionConfig.resetKnowledgeList(knowledgeBeen);
            filterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 题型配置加载失败
     */
    @Override
    public void getQuestionConfigFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    /**
     * 刷新知识点列表失败
     */
    @Override
    public void getQuestionConfigByStructFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }

    /**
     * 加载第一页数据
     */
    @Override
    public void getFirstPageSuccess(List<QuestionBankDisplayBean> displayBeen) {
        // Hides the empty hint and replaces the adapter data rather than appending to it.
        LoadingDialog.cancel();
        tvHint.setVisibility(View.GONE);
        bankAdapter.refresh(displayBeen);
        // 刷新结束, 收缩侧边栏
        if (drawerLayout.isDrawerOpen(subLayout)) {
            toggleDrawer(false);
        }
    }

    /**
     * 加载更多数据
     */
    @Override
    public void getMorePageSuccess(List<QuestionBankDisplayBean> questionBeen) {
        refreshLayout.finishLoadmore();
        bankAdapter.loadMore(questionBeen);
    }

    /**
     * 没有更多试题数据
     */
    @Override
    public void getPageNoMore() {
        // Turns off further load-more until the next refreshQuestionBank.
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(true);
    }

    /**
     * 试题列表为空
     */
    @Override
    public void getPageEmpty() {
        // Clears the list, shows the hint and turns off load-more, so later pages are not
        // requested for an empty result.
        LoadingDialog.cancel();
        refreshLayout.finishLoadmore();
        refreshLayout.setLoadmoreFinished(true);
        // 显示没有数据
        showEmptyHint();
        // 清空数据
        bankAdapter.refresh(new ArrayList<>());
        // 刷新结束, 收缩侧边栏
        if (drawerLayout.isDrawerOpen(subLayout)) {
            toggleDrawer(false);
        }
    }

    /**
     * 显示没有数据的提示
     */
    private void showEmptyHint() {
        FilterControl filter = presenter.getFilter();
        // A null filter counts as non-default, so the search-empty text is shown.
        boolean filterEmpty = filter != null ? filter.isDefaultFilter() : false;
        if (filterEmpty) {
            tvHint.setText(AcUtils.getResString(context, R.string.question_import_repository_empty));
        } else {
            tvHint.setText(AcUtils.getResString(context, R.string.question_import_search_empty));
        }
        tvHint.setVisibility(View.VISIBLE);
    }

    /**
     * 请求试题失败
     */
    @Override
    public void getPageError(String message) {
        // The dialog and the load-more spinner are stopped and the message is shown; the list
        // keeps its current data.
        LoadingDialog.cancel();
        refreshLayout.finishLoadmore();
        ToastUtils.showString(message);
    }

    /**
     * Back closes an open drawer first; a second back leaves the screen.
     */
    @Override
    public void onBackPressed() {
        // 侧边栏打开时先关闭侧边栏
        if (drawerLayout.isDrawerOpen(subLayout)) {
            toggleDrawer(false);
        } else {
            super.onBackPressed();
        }
    }
}
