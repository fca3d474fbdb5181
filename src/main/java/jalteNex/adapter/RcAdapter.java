/*
 * Generic RecyclerView adapter that lays out header views, then rows from a data list, then footer
 * views, all in one position space. Headers and footers are stored in SparseArrays keyed by their
 * own view types, so getItemViewType maps a position to a key and onCreateViewHolder maps that key
 * back to the stored view. Only data rows are inflated from itemRes and bound through the abstract
 * bindView. Each bound row stores its list position as a tag, which the row's click handler reads
 * to look up the item. The data list is held by reference and changed in place by refresh, load,
 * add, addTo and remove.
 */
package jalteNex.adapter;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:列表的Adapter
 * <p>
 * 支持泛型以及data的添加/刷新 支持添加HeaderView和FooterView
 */

public abstract class RcAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    //itemView type
    public static final int VIEW_TYPE_HEADER_START = -1000;
    /**
     * Header types count down from -1001 and footer types count up from 1001, so they never
     * collide with the item type 1 or with each other.
     */
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_FOOTER_START = 1000;

    public Activity context;
    public LayoutInflater inflater;
    public List<T> data;
    public int itemRes;
    public SparseArray<View> headers;
    public SparseArray<View> footers;
    public OnItemClickListener<T> onItemClickListener;
    /**
     * These are the last view-type keys handed out for headers and footers. Each add steps one
     * further out before use, and removals never step back, so a key is not reused.
     */
    public int viewTypeHeader = VIEW_TYPE_HEADER_START;//view type for header
    public int viewTypeFooter = VIEW_TYPE_FOOTER_START;//view type for footer


    /**
     * itemRes is the layout inflated for every data row. The two-argument constructor passes 0, so
     * a real layout must be set through setItemRes before any data row is created.
     */
    public RcAdapter(Activity context, @LayoutRes int item, List<T> data) {
        this.context = context;
        this.data = data;
        this.itemRes = item;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RcAdapter(Activity context, List<T> data) {
        this(context, 0, data);
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setItemRes(int itemRes) {
        this.itemRes = itemRes;
    }

    /**
     * 刷新
     */
    public void refresh(List<T> data) {
        if (this.data == null) {
            this.data = data;
        } else {
            // When the same list is passed back, clearing it first would also empty the source of
            // addAll, so only the notify runs.
            if (this.data != data) {
                this.data.clear();
                this.data.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 加载
     */
    public void load(List<T> data) {
        // Appends incoming rows to the end. A null argument clears an existing list, and when both
        // lists are null nothing changes and no notify is sent.
        if (this.data == null && data == null) {
            return;
        } else if (this.data == null && data != null) {
            this.data = data;
            notifyDataSetChanged();
        } else if (this.data != null && data == null) {
            this.data.clear();
            notifyDataSetChanged();
        } else if (this.data != null && data != null) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void add(T data) {
        if (data == null) return;
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.add(data);
        notifyDataSetChanged();
    }

    public void addTo(T data,int position){
        if (data == null) {
            return;
        }
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        // The item is inserted at the given list position when it falls within the data rows,
        // otherwise it is appended to the end.
        int index = position - getHeadersCount();
        // For example, with 2 headers, position 5 becomes index 3, while position 1 gives -1 and
        // the item is appended instead.
        if (index >= 0 && index <= this.data.size()) {
            this.data.add(index, data);
        } else {
            this.data.add(data);
        }
        if (position >= 0) {
            notifyItemInserted(position);
        }
    }

    public void remove(int position) {
        T remove = getItem(position);
        if (remove != null) {
            // Removes by index, so the element at this position is removed.
            data.remove(position - getHeadersCount());
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < VIEW_TYPE_HEADER_START) {
            // Header and footer holders wrap the stored view as it is; the caller built that view,
            // and it is never inflated or bound here.
            return new HeaderHolder(headers.get(viewType));
        }
        if (viewType > VIEW_TYPE_FOOTER_START) {
            return new FooterHolder(footers.get(viewType));
        }
        View view = inflater.inflate(itemRes, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        T bean = null;
        if (itemViewType == VIEW_TYPE_ITEM) {
            bean = getItem(position);
            // The tag holds the list position including headers, which Holder's click handler
            // passes back to getItem.
            holder.itemView.setTag(position);
        }
        switch (itemViewType) {
            case VIEW_TYPE_ITEM:
                bindView((Holder) holder, bean, position);
                break;
        }
    }

    @Nullable
    public T getItem(int listPosition) {
        int position = listPosition - getHeadersCount();
        // Returns null for header and footer positions and for any index outside the list.
        if (data != null && position >= 0 && position < getDataItemCount()) {
            return data.get(position);
        }
        return null;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * @return 获取 数据源 data 的长度
     */
    public int getDataItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * 添加HeaderView
     */
    public void addHeaderView(View headerView) {
        if (this.headers == null) {
            headers = new SparseArray<>();
        }
        // Because of the pre-decrement, the first header gets key -1001, the next -1002, and so
        // on.
        headers.put(--viewTypeHeader, headerView);
    }

    public void removeHeaderView(View headerView) {
        if (headers == null || headerView == null) {
            return;
        }
        int index = headers.indexOfValue(headerView);
        if (index >=0 && index < headers.size()) {
            headers.removeAt(index);
        }
    }

    /**
     * 添加FooterView
     */
    public void addFooterView(View footerView) {
        if (this.footers == null) {
            footers = new SparseArray<>();
        }
        footers.put(++viewTypeFooter, footerView);
    }

    public void removeFooterView(View footerView) {
        if (footers == null || footerView == null) {
            return;
        }
        int index = footers.indexOfValue(footerView);
        if (index >= 0 && index < footers.size()) {
            footers.removeAt(index);
        }
    }

    /**
     * @return header数量
     */
    public int getHeadersCount() {
        return headers == null ? 0 : headers.size();
    }

    /**
     * @return footer数量
     */
    private int getFootersCount() {
        return footers == null ? 0 : footers.size();
    }

    /**
     * 根据position区分 Item 的类型
     */
    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeadersCount();
        int footerCount = getFootersCount();
        int dataItemCount = getDataItemCount();
        if (headerCount == 0 && footerCount == 0) {
            return VIEW_TYPE_ITEM;
        }
        if (position < headerCount) {
            // Keys sort ascending, so newer headers sit at lower indexes, and reading from the end
            // keeps insertion order. With 2 headers keyed -1001 and -1002, position 0 reads index
            // 1 and gets -1001, the first header added.
            return headers.keyAt(headerCount - position - 1);
        } else if (position >= dataItemCount + headerCount) {
            // Footer keys rise with insertion, so the offset past the data rows indexes them
            // directly. With 2 headers and 3 rows, position 5 maps to the first footer.
            return footers.keyAt(position - dataItemCount - headerCount);
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getDataItemCount() + getFootersCount();
    }

    /**
     * position here is the list position including headers, not the index into data.
     */
    public abstract void bindView(Holder holder, T bean, int position);

    public class Holder extends ViewHolder {

        public Holder(View itemView) {
            super(itemView);
            itemView.setOnClickListener((view) -> {
                // The position comes from the tag set at bind time, not from the holder.
                Integer listPosition = (Integer) view.getTag();
                if (RcAdapter.this.onItemClickListener != null) {
                    T item = getItem(listPosition);
                    RcAdapter.this.onItemClickListener.onItemClick(item, listPosition);
                }
            });
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(@IdRes int id) {
            // The cast is unchecked, so a wrong V type fails where the caller assigns the result.
            return (V) itemView.findViewById(id);
        }
    }

    public class HeaderHolder extends ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public class FooterHolder extends ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }
}
