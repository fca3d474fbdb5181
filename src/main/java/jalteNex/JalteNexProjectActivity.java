/*
 * Lets the user browse training packages, each shown with a two-column grid of its items, search
 * them by keyword, and pick one item to return. Package pages come from JalteNexPresenter, which
 * answers through this screen's TrainProjectSearchView callbacks. A refresh hands the adapter a
 * new list, and load-more hands it further pages. The selection lives in selectedProjectId2 and
 * selectedItem, which every nested item adapter shares. Each change to it rebinds the whole outer
 * list so all checkboxes follow, then re-runs buttonStateUpdater. The complete button posts the
 * picked item on EventBus and closes the screen.
 */
package jalteNex;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import other.LoadingDialog;

import jalteNex.adapter.RcAdapter;
import jalteNex.event.SelectJalteNexProjectEvent;
import jalteNex.presenter.JalteNexPresenter;
import jalteNex.presenter.model.FilterControl;
import jalteNex.presenter.model.TrainItem;
import jalteNex.presenter.model.TrainPackage;
import jalteNex.presenter.view.TrainProjectSearchView;

import utils.AcUtils;
import utils.DisplayUtils;
import utils.KeyboardHelper;
import utils.ToastUtils;

/**
 * Screen for picking at most one training project item; the pick is posted on EventBus as
 * SelectJalteNexProjectEvent when the complete button is pressed.
 */
public class JalteNexProjectActivity extends BaseActivity implements TrainProjectSearchView {

    /**
     * Intent extra key for the ID of an item to show as already selected when the screen opens.
     */
    public static final String SELECTED_PROJECT_ID = "selectedProjectID";
    @BindView(R.id.tvToolbarRight)
    public TextView tvToolbarRight;
    @BindView(R.id.edtSearch)
    public DownListenerEditText edtSearch;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.vStartSearch)
    public View vStartSearch;
    @BindView(R.id.tvEmptyHint)
    public TextView tvEmptyHint;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tvComplete)
    public View vComplete;
    public JalteNexPresenter presenter;
    /**
     * ID of the selected item, or null when nothing is selected. It can come from the intent
     * before any item object is known, so it may be set while selectedItem is still null.
     */
    public String selectedProjectId2;
    public RcAdapter<TrainPackage> packageAdapter;
    /**
     * The selected item object, set only by a tap or checkbox in the list; it is the payload of
     * the posted event.
     */
    public TrainItem selectedItem;
    public int itemColorSelected;
    public int itemColorUnselected;
    /**
     * Enables or dims the complete button from selectedProjectId2; it must be called after every
     * change to the selection.
     */
    public ButtonStateUpdater buttonStateUpdater;

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_train_task;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before loadProjects below. initFromData runs before initView so
        // that the button's first state reflects any preselected ID.
        presenter = new JalteNexPresenter(context);
        initFromData();
        initView();
        loadProjects();
    }

    private void initFromData() {
        Intent intent = getIntent();
        // Without an intent no preselection is made, and the complete button starts disabled.
        if (intent==null) return;
        selectedProjectId2 = intent.getStringExtra(SELECTED_PROJECT_ID);
    }

    private void initView() {
        itemColorSelected = AcUtils.getResColor(context, R.color.cor_5895ff);
        itemColorUnselected = AcUtils.getResColor(context, R.color.cor_bfbfbf);
        // The right toolbar text acts as a second search trigger besides the keyboard action.
        ToolbarHelper.initWithRightText(
                context,
                "",
                AcUtils.getResString(context, R.string.question_search),
                v -> performSearch());
        setupSearch();
        // Only load-more paging is enabled; a fresh first page comes from loadProjects, on start
        // and on each search.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(load -> loadMoreProjects());
        setupRecyclerView();
        // The complete button is only usable while a project is selected
        buttonStateUpdater = () -> {
            if (selectedProjectId2==null) {
                vComplete.setAlpha(0.5f);
                vComplete.setEnabled(false);
            } else {
                vComplete.setAlpha(1.0f);
                vComplete.setEnabled(true);
            }
        };
        View.OnClickListener completedListener = v -> {
            // Nothing is posted while selectedItem is null, but the screen finishes either way.
            if (selectedItem!=null) {
                EventBus.getDefault().post(new SelectJalteNexProjectEvent(selectedItem));
            }
            finish();
        };
        vComplete.setOnClickListener(completedListener);
        // Sets the initial button state from any ID taken from the intent.
        buttonStateUpdater.updateState();
    }

    private void setupSearch() {
        Drawable searchDrawable = getResources().getDrawable(R.drawable.img_search);
        int searchIconSize = DisplayUtils.dp2px(context, 17);
        // setCompoundDrawables draws the drawable within its own bounds, so they are set here to a
        // 17dp square; with empty bounds the icon would not show.
        searchDrawable.setBounds(0,0,searchIconSize,searchIconSize);
        edtSearch.setCompoundDrawables(searchDrawable, null,null,null);
        edtSearch.setCompoundDrawablePadding(DisplayUtils.dp2px(context, 3));
        edtSearch.setDownListener(this::performSearch);
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false leaves the keyboard action to its default handling after the search
            // has run.
            if (actionId==EditorInfo.IME_ACTION_SEARCH)
                performSearch();
            return false;
        });
        // The overlay view covers the disabled field; tapping it swaps the two, enables the field
        // and opens the keyboard.
        vStartSearch.setOnClickListener(v -> {
            vStartSearch.setEnabled(false);
            vStartSearch.setVisibility(View.GONE);
            edtSearch.setEnabled(true);
            edtSearch.requestFocus();
            KeyboardHelper.getInstance(context).showKeyboard(edtSearch);
        });
        // The field starts disabled, so it can only be reached through the vStartSearch overlay.
        edtSearch.setEnabled(false);
    }

    private void performSearch() {
        // Trims the typed text, returns the editor to its overlay state and stores the text as the
        // presenter filter's keyword, then reloads from the first page. An empty string is stored
        // as it is.
        String searchContent = edtSearch.getText().toString().trim();
        KeyboardHelper.getInstance(context).hiddenKeyboard(edtSearch);
        edtSearch.clearFocus();
        edtSearch.setEnabled(false);
        vStartSearch.setEnabled(true);
        vStartSearch.setVisibility(View.VISIBLE);
        presenter.getFilter().setKeyword(searchContent);
        loadProjects();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false));
        recyclerView.getItemAnimator().setChangeDuration(0);
        packageAdapter = new RcAdapter<TrainPackage>(context, R.layout.layout_train_project, new ArrayList<>()) {
            @Override
            public void bindView(Holder holder, final TrainPackage bean, final int position) {
                TextView tvProjectName = (TextView) holder.getView(R.id.tvProjectName);
                // A new inner adapter is built on each bind of a package row, and its item count
                // feeds the title; for example, a package with 3 items shows its name followed by
                // "(3)".
                RcAdapter<TrainItem> itemAdapter = buildItemAdapter(bean.getPtPackageDirs());
                tvProjectName.setText(String.format("%s (%s)", bean.getName(), itemAdapter.getItemCount()));
                RecyclerView rvProjectDetail = (RecyclerView) holder.getView(R.id.rvProjectDetail);
                // Row holders are reused, so the 10dp transparent spacer is added only on the
                // first bind; adding it on every bind would stack the spacing.
                if (rvProjectDetail.getItemDecorationCount()<=0)
                    rvProjectDetail.addItemDecoration(
                            new HorizontalDividerItemDecoration.Builder(context)
                                    .sizeResId(R.dimen.dip_10)
                                    .colorResId(R.color.transparent)
                                    .build()
                    );
                GridLayoutManager layoutManager = new GridLayoutManager(context,2);
                layoutManager.setAutoMeasureEnabled(true);
                rvProjectDetail.setLayoutManager(layoutManager);
                rvProjectDetail.setAdapter(itemAdapter);
                itemAdapter.setOnItemClickListener((itemBean,listPosition) -> {
                    // Tapping the selected item clears the selection, and tapping any other item
                    // replaces it, so at most one item is selected across all packages.
                    if (selectedProjectId2!=null && selectedProjectId2.equals(itemBean.getPtPackDirId())) {
                        selectedProjectId2 = null;
                        selectedItem = null;
                    } else {
                        selectedProjectId2 = itemBean.getPtPackDirId();
                        selectedItem = itemBean;
                    }
                    // Rebinds every package row, and with it every inner list, so checkboxes of a
                    // previous selection are cleared.
                    packageAdapter.notifyDataSetChanged();
                    buttonStateUpdater.updateState();
                });
            }
        };
        recyclerView.setAdapter(packageAdapter);
    }

    /**
     * Builds the adapter for one package's items; each checkbox both reflects and writes the
     * shared selection.
     */
    private RcAdapter<TrainItem> buildItemAdapter(List<TrainItem> projectItems) {
        return new RcAdapter<TrainItem>(context, R.layout.layout_train_project_item, projectItems) {
            @Override
            public void bindView(Holder holder, final TrainItem bean, int position) {
                final CheckBox cbSelect = (CheckBox) holder.getView(R.id.cbSelect);
                TextView tvItemName = (TextView) holder.getView(R.id.tvItemName);
                View tvItemDetail = holder.getView(R.id.tvItemDetail);
                // The reused holder's old listener is detached before the checked state is set,
                // so it cannot fire here with the previous bean.
                cbSelect.setOnCheckedChangeListener(null);
                // Checked only when this item's ID matches the shared selection.
                cbSelect.setChecked(selectedProjectId2!=null && selectedProjectId2.equals(bean.getPtPackDirId()));
                // Unchecking clears the selection outright, while checking replaces any other
                // selection.
                cbSelect.setOnCheckedChangeListener((view, checked) -> {
                    if (checked) {
                        selectedProjectId2 = bean.getPtPackDirId();
                        selectedItem = bean;
                    } else {
                        selectedProjectId2 = null;
                        selectedItem = null;
                    }
                    packageAdapter.notifyDataSetChanged();
                    buttonStateUpdater.updateState();
                });
                tvItemName.setText(bean.getPtPackDirName());
                // The detail link opens this item's detail screen without changing the selection.
                tvItemDetail.setOnClickListener(v -> openDetail(bean));
            }
        };
    }

    private void openDetail(TrainItem item) {
        Intent toDetail = new Intent(context, TrainProjectDetailActivity.class);
        // Passes the whole item under the extra key "projectItem".
        toDetail.putExtra("projectItem", item);
        startActivity(toDetail);
    }

    private void loadProjects() {
        // Clears a previous no-more state so paging can resume on the new result set.
        refreshLayout.setLoadmoreFinished(false);
        LoadingDialog.show(context, "", false);
        // Results come back through this screen's TrainProjectSearchView callbacks.
        presenter.refreshTrainProjects(this);
    }

    private void loadMoreProjects() {
        // Requests the next page; no loading dialog is shown here.
        presenter.getTrainProjects(this);
    }

    @Override
    public void onGetTrainProjectSuccess(List<TrainPackage> projects) {
        LoadingDialog.cancel();
        // A null or empty list shows the hint.
        if (projects!=null && projects.size()>0)
            tvEmptyHint.setVisibility(View.GONE);
        else
            tvEmptyHint.setVisibility(View.VISIBLE);
        FilterControl filter = presenter.getFilter();
        // The wording depends on whether the filter holds conditions: a search with no hits gets
        // the search-empty text, otherwise the no-projects text. The text is set even while the
        // hint is hidden.
        if (filter!=null && !filter.isConditionalEmpty())
            tvEmptyHint.setText(AcUtils.getResString(context, R.string.train_task_project_search_empty));
        else
            tvEmptyHint.setText(AcUtils.getResString(context, R.string.train_task_projects_empty));
        // First pages go to the adapter's refresh, while load-more pages go to load.
        packageAdapter.refresh(projects);
    }

    @Override
    public void onLoadTrainProjectSuccess(List<TrainPackage> projects) {
        LoadingDialog.cancel();
        // Ends the load-more indicator started by refreshLayout.
        refreshLayout.finishLoadmore();
        packageAdapter.load(projects);
    }

    @Override
    public void onLoadTrainProjectNoMore() {
        // Stops further load-more triggers until loadProjects clears the flag.
        refreshLayout.setLoadmoreFinished(true);
    }

    @Override
    public void onGetTrainProjectFailed(String error) {
        LoadingDialog.cancel();
        // Both the loading dialog and any load-more indicator are stopped, since a failure can
        // follow either kind of request.
        refreshLayout.finishLoadmore();
        ToastUtils.showString(error);
    }

    /**
     * One-method callback, so the button logic can be held in a lambda and called from every
     * selection path.
     */
    public interface ButtonStateUpdater {
        void updateState();
    }
}
