// Stand-in for StickyHeaders org.zakariya.stickyheaders (not served by any registry): a small working replacement with the members this app calls.
package org.zakariya.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段列表适配器: 子类给出段数、每段的项数和段是否有标题, 这里把(段, 项)映射成 RecyclerView 的位置:
 * 每段依次是可选的标题行和该段的各项
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 一行对应的段和段内下标(标题行的 item 为 -1)
     */
    private static class Row {
        final int type;
        final int section;
        final int item;

        Row(int type, int section, int item) {
            this.type = type;
            this.section = section;
            this.item = item;
        }
    }

    private List<Row> rows;

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        return null;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        return null;
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
    }

    /**
     * 段和项整体变化后调用
     */
    public void notifyAllSectionsDataSetChanged() {
        rows = null;
        notifyDataSetChanged();
    }

    /**
     * 某段的某一项变化后调用
     */
    public void notifySectionItemChanged(int sectionIndex, int itemIndex) {
        int position = getAdapterPosition(TYPE_ITEM, sectionIndex, itemIndex);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * Sections get only an optional header and their items; the library's section footers are
     * never added as rows.
     */
    private List<Row> buildRows() {
        List<Row> result = new ArrayList<>();
        int sections = getNumberOfSections();
        for (int s = 0; s < sections; s++) {
            if (doesSectionHaveHeader(s)) {
                result.add(new Row(TYPE_HEADER, s, -1));
            }
            int items = getNumberOfItemsInSection(s);
            for (int i = 0; i < items; i++) {
                result.add(new Row(TYPE_ITEM, s, i));
            }
        }
        return result;
    }

    private List<Row> rows() {
        if (rows == null) {
            rows = buildRows();
        }
        return rows;
    }

    private int getAdapterPosition(int type, int sectionIndex, int itemIndex) {
        List<Row> list = rows();
        for (int p = 0; p < list.size(); p++) {
            Row row = list.get(p);
            if (row.type == type && row.section == sectionIndex && row.item == itemIndex) {
                return p;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // 子类也会直接调用 notifyDataSetChanged, 所以每次布局取数量时都重新计算映射
        rows = buildRows();
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows().get(position).type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every header and item is created and bound with type 0, unlike the library, which passes
        // the user type the subclass reports for each header and item.
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, 0);
        }
        return onCreateItemViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Row row = rows().get(position);
        if (row.type == TYPE_HEADER) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, row.section, 0);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, row.section, row.item, 0);
        }
    }
}
