/*
 * Shows a sectioned filter panel for questions: each configuration entry becomes one section with
 * a title header and a single row holding a grid of filter tags. Each grid gets a synthetic "all"
 * entry at position 0, and the chosen position per section is kept in the shared selectedIndexes
 * array. The array survives rebinds, so a freshly built grid restores its highlight from it. Tag
 * clicks update that array and notify the FilterListener. changeFilterControlData later maps the
 * stored positions back onto the bean's type lists and writes the chosen codes or title into a
 * FilterControl. resetFilterControlData zeroes everything and empties the knowledge section.
 */
package syteRix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import base.adapter.SimpleBaseAdapter;

import com.jg.cloudapp.R;

import syteRix.presenter.model.FilterBean;
import syteRix.presenter.model.FilterControl;
import syteRix.presenter.model.QuestionConfigBean;
import syteRix.view.SelectorView;

import java.util.ArrayList;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

import utils.AcUtils;
import utils.CheckIsNull;

/**
 * 筛选适配器
 */
public class QuestionFilterAdapter extends SectioningAdapter {

    public Activity activity;
    public QuestionConfigBean configBean;//标题和子项对应的实体
    /**
     * One position per section, and position 0 is the prepended "all" entry, so a freshly created
     * array means no filter is chosen anywhere.
     */
    public int[] selectedIndexes;//子项选中状态位值
    public FilterListener filterListener;//筛选监听

    /**
     * Rebuilds the four type lists with a placeholder bean at index 0 so their positions line up
     * with the grids, which also start with "all". Each stored position then picks one bean from
     * them. Example: selectedIndexes {2,0,0,0} makes section 0 pick the second bean from
     * getQuesTypeList, and its code goes to setQuesType. Sections 1 to 3 pick the placeholder,
     * whose code or title is written instead. A null FilterControl leaves everything untouched.
     */
    public void changeFilterControlData(FilterControl filterControl) {
        if (filterControl == null) return;

        List<FilterBean> quesTypeList = new ArrayList<>();
        quesTypeList.add(new FilterBean());
        List<FilterBean> qList = configBean.getQuesTypeList();
        if (qList != null) {
            quesTypeList.addAll(qList);
        }

        List<FilterBean> cognitionList = new ArrayList<>();
        cognitionList.add(new FilterBean());
        List<FilterBean> cList = configBean.getCognitionList();
        if (cList != null) {
            cognitionList.addAll(cList);
        }

        List<FilterBean> stuctureList = new ArrayList<>();
        stuctureList.add(new FilterBean());
        List<FilterBean> sList = configBean.getStuctureList();
        if (sList != null) {
            stuctureList.addAll(sList);
        }

        List<FilterBean> knowledgeList = new ArrayList<>();
        knowledgeList.add(new FilterBean());
        List<FilterBean> kList = configBean.getKnowledgeList();
        if (kList != null) {
            knowledgeList.addAll(kList);
        }

        // Section order is fixed here: question type, cognition, structure, then knowledge,
        // matching the typeIndex cases in applyFilter.
        applyFilter(pickSelected(quesTypeList, 0), filterControl, 0);
        applyFilter(pickSelected(cognitionList, 1), filterControl, 1);
        applyFilter(pickSelected(stuctureList, 2), filterControl, 2);
        applyFilter(pickSelected(knowledgeList, 3), filterControl, 3);
    }

    public void resetFilterControlData(FilterControl filterControl) {
        if (filterControl == null) return;

        // -1 is written to the three id fields and null to the knowledge title, rather than
        // anything read from a bean.
        filterControl.setQuesType(-1);
        filterControl.setCognitionId(-1);
        filterControl.setStructId(-1);
        filterControl.setKnowledge(null);

        // A new zero-filled array puts every section back on its "all" entry.
        initSelectedIndexes();

        // The knowledge data is dropped from both the bean's list and section 3's filter list.
        // onBindHeaderViewHolder and onBindItemViewHolder then hide that section, because they
        // hide section 3 whenever it is empty.
        if (configBean != null && configBean.getKnowledgeList() != null) {
            configBean.setKnowledgeList(null);
            List<QuestionConfigBean.Config> questionConfigs = configBean.getQuestionConfigs();
            if (3 < questionConfigs.size()) {
                QuestionConfigBean.Config config = questionConfigs.get(3);
                if (config != null && config.getFilterList() != null) {
                    config.getFilterList().clear();
                }
            }
        }

        // Rebinding every section builds new grid adapters, which read the reset positions and
        // highlight "all".
        notifyAllSectionsDataSetChanged();
    }

    /**
     * Returns null when the array is missing or the stored position falls outside the list, so
     * applyFilter then skips that type.
     */
    private FilterBean pickSelected(List<FilterBean> filterBeen, int typeIndex) {
        if (filterBeen == null) return null;

        if (selectedIndexes != null) {
            if (selectedIndexes[typeIndex] >= 0 && selectedIndexes[typeIndex] < filterBeen.size()) {
                return filterBeen.get(selectedIndexes[typeIndex]);
            }
        }
        return null;
    }

    /**
     * Sections 0 to 2 store the bean's numeric code. Section 3 stores its title text, and any
     * other index does nothing.
     */
    private void applyFilter(FilterBean filterBean, FilterControl filterControl, int typeIndex) {
        if (filterBean == null || filterControl == null) return;

        switch (typeIndex) {
            case 0:
                int quesCode = filterBean.getCode();
                filterControl.setQuesType(quesCode);
                break;
            case 1:
                int cognitionCode = filterBean.getCode();
                filterControl.setCognitionId(cognitionCode);
                break;
            case 2:
                int structureCode = filterBean.getCode();
                filterControl.setStructId(structureCode);
                break;
            case 3:
                String title = filterBean.getTitle();
                filterControl.setKnowledge(title);
                break;
        }
    }

    public void setFilterListener(FilterListener listener) {
        this.filterListener = listener;
    }

    public QuestionFilterAdapter(Activity context, QuestionConfigBean configBean) {
        this.activity = context;
        this.configBean = configBean;
        // The position array is sized from the configs at construction; with no configs it stays
        // null until refreshData is given some.
        initSelectedIndexes();
    }

    /**
     * 刷新数据
     */
    public void refreshData(QuestionConfigBean configBean) {
        // Replacing the bean also discards all previous selections, since the array is rebuilt
        // zero-filled at the new section count.
        this.configBean = configBean;
        initSelectedIndexes();
        notifyAllSectionsDataSetChanged();
    }

    /**
     * When there are no configs the old array is kept as it is, not cleared.
     */
    private void initSelectedIndexes() {
        List<QuestionConfigBean.Config> headerData = getConfigs();
        if (headerData == null) return;
        int size = headerData.size();
        selectedIndexes = new int[size];
    }

    private List<QuestionConfigBean.Config> getConfigs() {
        if (configBean != null) {
            return configBean.getQuestionConfigs();
        }
        return null;
    }

    private String getSectionTitle(int sectionIndex) {
        List<QuestionConfigBean.Config> data = getConfigs();
        if (data != null && sectionIndex >= 0 && sectionIndex < data.size()) {
            if (sectionIndex >= 0 && sectionIndex < data.size()) {
                QuestionConfigBean.Config config = data.get(sectionIndex);
                if (config == null) return "";
                return config.getName();
            }
        }
        return "";
    }

    /**
     * Indexes the section's raw filter list, which has no "all" entry in front, and returns null
     * for any out-of-range item.
     */
    private FilterBean getFilterItem(int sectionIndex, int itemIndex) {
        List<FilterBean> itemsData = getItemsInSection(sectionIndex);
        if (itemsData == null) return null;
        if (itemsData.size() > 0 && itemIndex >= 0 && itemIndex < itemsData.size()) {
            return itemsData.get(itemIndex);
        }
        return null;
    }

    /**
     * The section index is passed straight to get(), so it must be within the config list.
     */
    private List<FilterBean> getItemsInSection(int sectionIndex) {
        if (configBean == null)
            return null;
        List<QuestionConfigBean.Config> questionConfigs = configBean.getQuestionConfigs();
        QuestionConfigBean.Config config = questionConfigs.get(sectionIndex);
        if (config != null) {
            return config.getFilterList();
        }
        return null;
    }

    @Override
    public int getNumberOfSections() {
        List<QuestionConfigBean.Config> headerData = getConfigs();
        if (headerData == null) {
            return 0;
        }
        return headerData.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // Each section is a single row; all of its tags live in the GridView of that row.
        return 1;
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    @Override
    public QuestionFilterAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_filter_parent, parent, false);
        return new QuestionFilterAdapter.HeaderViewHolder(v);
    }

    @Override
    public QuestionFilterAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_filter_child, parent, false);
        return new QuestionFilterAdapter.ItemViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        QuestionFilterAdapter.HeaderViewHolder hvh = (QuestionFilterAdapter.HeaderViewHolder) viewHolder;
        String headerData = getSectionTitle(sectionIndex);
        if (headerData != null) {
            hvh.titleView.setText(CheckIsNull.checkString(headerData));
            hvh.titleView.setTag(sectionIndex);
        }

        List<FilterBean> itemsData = getItemsInSection(sectionIndex);
        // Only the knowledge section (index 3) is ever hidden, and only when its list is null or
        // empty; every other header stays visible even with no items.
        if ((itemsData != null && itemsData.size() > 0) || sectionIndex != 3) {
            viewHolder.itemView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        List<FilterBean> itemsData = getItemsInSection(sectionIndex);
        QuestionFilterAdapter.ItemViewHolder ivh = (QuestionFilterAdapter.ItemViewHolder) viewHolder;
        // A new grid adapter is created on every bind, so the highlight is always rebuilt from
        // selectedIndexes, not from recycled view state.
        FilterItemAdapter adapter = new FilterItemAdapter(activity, sectionIndex, itemsData);
        ivh.gridView.setAdapter(adapter);
        if ((itemsData != null && itemsData.size() > 0) || sectionIndex != 3) {
            viewHolder.itemView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemView.setVisibility(View.GONE);
        }
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        public TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = ((TextView) itemView.findViewById(R.id.tvTitle));
        }
    }

    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {
        public GridView gridView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            gridView = (GridView) itemView.findViewById(R.id.gvChild);
        }

        /**
         * Reads the "section,item" string that getView puts on the tag view and resolves it
         * through getFilterItem; untagged views yield null.
         */
        private FilterBean findFilterBean(View v) {
            if (v == null) return null;
            View tagView = v.findViewById(R.id.rl);
            if (tagView == null || tagView.getTag() == null) return null;
            int[] arr = parseTagPosition(tagView);
            return getFilterItem(arr[0], arr[1]);
        }

        private int[] parseTagPosition(View tagView) {
            if (tagView == null) return new int[]{0, 0};
            // The tag must be a comma-separated pair of integers, as written by getView with
            // "%s,%s".
            String tag = (String) tagView.getTag();
            String[] arr = tag.split(",");
            int sectionIndex = Integer.valueOf(arr[0]);
            int itemIndex = Integer.valueOf(arr[1]);

            return new int[]{sectionIndex, itemIndex};
        }
    }

    /**
     * Adapts one section's filters for the GridView, with the "all" entry added in front of the
     * given list.
     */
    public class FilterItemAdapter extends SimpleBaseAdapter<FilterBean> {
        public int filterPosition = -1;

        public FilterItemAdapter(Context context, int filterPosition, List<FilterBean> data) {
            super(context, data);

            this.filterPosition = filterPosition;
            // allLabel must be assigned before createDefaultFilter runs, because the default entry
            // copies it as its title.
            allLabel = AcUtils.getResString(context, R.string.question_filter_all);

            FilterBean defaultFilter = createDefaultFilter();
            List<FilterBean> handleData = new ArrayList<>();
            handleData.add(defaultFilter);
            if (data != null) {
                handleData.addAll(data);
            }
            this.data = handleData;

            // Selection flags live on the beans themselves, so every one is cleared before the
            // single stored position is marked again.
            for (int i = 0; i < getCount(); i++) {
                FilterBean filterBean = this.data.get(i);
                filterBean.setSelected(false);
            }
            if (selectedIndexes != null && filterPosition >= 0 && filterPosition < selectedIndexes.length) {
                int recoveryPosition = selectedIndexes[filterPosition];
                // A stored position outside the list, or no usable array slot, falls back to
                // highlighting "all".
                if (recoveryPosition >= 0 && recoveryPosition < this.data.size()) {
                    FilterBean filterBean = this.data.get(recoveryPosition);
                    filterBean.setSelected(true);
                } else {
                    defaultFilter.setSelected(true);
                }
            } else {
                defaultFilter.setSelected(true);
            }

            tagListener = (tagView, position, selected, code, bankKeyId) -> {
                // Clicking a tag that is already selected does nothing, so repeated taps neither
                // change state nor fire the listener.
                if (!selected && getCount() != 0) {
                    for (int i = 0; i < getCount(); i++) {
                        FilterBean filterBean = this.data.get(i);
                        filterBean.setSelected(false);
                    }
                    final FilterBean item = getItem(position);
                    item.setSelected(true);

                    if (selectedIndexes != null && filterPosition >= 0 && filterPosition < selectedIndexes.length) {
                        //认知类型改变时，重置结构类型的选中位置
                        if (filterPosition == 1 && selectedIndexes[filterPosition] != position) {
                            selectedIndexes[2] = 0;
                        }
                        selectedIndexes[filterPosition] = position;
                    }

                    if (filterListener != null) {
                        // The reported position counts "all" as 0, so a listener indexing the raw
                        // filter list must subtract one.
                        int[] pos = new int[]{filterPosition, position};
                        filterListener.onFilterClick(item, pos);
                    }

                    // Redraws this grid so the old highlight clears and the new one shows; other
                    // sections are not rebound.
                    notifyDataSetChanged();
                }
            };
        }

        public final String allLabel;

        private FilterBean createDefaultFilter() {
            FilterBean defaultFilter = new FilterBean();
            defaultFilter.setTitle(allLabel);
            return defaultFilter;
        }

        @Override
        public void refresh(List<FilterBean> data) {
            FilterBean defaultFilter = createDefaultFilter();
            if (this.data == null) {
                this.data = new ArrayList<>();
                this.data.add(defaultFilter);
            } else {
                this.data.clear();
                this.data.add(defaultFilter);
                if (data != null) {
                    this.data.addAll(data);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final TagHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_question_filter_child_item, parent, false);
                holder = new TagHolder();
                holder.tagView = (SelectorView) convertView.findViewById(R.id.filterTagView);
                holder.tagView.setTag(String.format("%s,%s", filterPosition, position));
                holder.tagView.setOnTagSelectedListener(tagListener);
                convertView.setTag(holder);
            } else {
                holder = (TagHolder) convertView.getTag();
            }

            final FilterBean item = this.getItem(position);
            if (item != null) {
                final String name = item.getTitle();
                // The tag is rewritten on every bind because recycled views can show a different
                // position than the one they were created for.
                holder.tagView.setTag(String.format("%s,%s", filterPosition, position));
                holder.tagView.setText(CheckIsNull.checkString(name));
                // bindCode hands the section, position, code and title to the view before
                // selectTag applies the bean's stored selected flag.
                holder.tagView.bindCode(filterPosition, position, item.getCode(), item.getTitle()).selectTag(item.isSelected());
            }

            return convertView;
        }

        public class TagHolder {
            public SelectorView tagView;
        }

        public final SelectorView.OnTagSelectedListener tagListener;
    }

    public interface FilterListener {
        /**
         * Receives the clicked bean and {section, position-in-grid}, where position 0 is the "all"
         * entry.
         */
        void onFilterClick(FilterBean filterBean, int[] pos);
    }
}
