/*
 * Shows optional header views, then the data list, then footer views in one RecyclerView, giving
 * each header and footer a view type of its own. Header types count down below -1000 and footer
 * types count up above 1000, so onCreateViewHolder tells them from data types by range alone. Data
 * types come from the subclass through onGetItemViewType and are matched against getItemLayouts to
 * inflate a row. Positions given to onBindBaseHolder include the headers, and getItemData
 * subtracts them.
 */
package base.adapter.recycler.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import utils.AcUtils;

/**
 * Description:
 *     1.类型为int,范围int范围，每一类用间隔来区分；
 *     2.在onBindBaseHolder里面去处理条目上控件点击事件，要给viewholder的itemView设置position tag
 */

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseHolder> {
    /**
     * Data view types must lie strictly between these two bounds: a type below or above them is
     * sent to header or footer creation, and a type equal to either is inflated but never bound.
     */
    public static final int HEADER_TYPE_BASE = -1000;
    public static final int FOOTER_TYPE_BASE = 1000;

    /**
     * Removing a header or footer does not return its type, so each add uses the next value: the
     * first header gets -1001, the next -1002.
     */
    public int headerTypeCounter = HEADER_TYPE_BASE;
    public int footerTypeCounter = FOOTER_TYPE_BASE;
    public SparseArray<View> headerViews;
    public SparseArray<View> footerViews;

    public List<T> mData;

    public OnRefreshDataListener<T> refreshListener;

    public BaseRecyclerAdapter(@Nullable List<T> data) {
        this.mData = data;
    }

    public void setOnRefreshDataListener(OnRefreshDataListener<T> onRefreshDataListener) {
        this.refreshListener = onRefreshDataListener;
    }

    /**
     * Adds the view without notifying the adapter, so the list shows it only after the caller
     * triggers a refresh.
     */
    public void addHeaderView(View headerView) {
        if (headerViews == null) {
            headerViews = new SparseArray<>();
        }
        // SparseArray keeps keys ascending, so the newest header, with the most negative key, sits
        // at index 0.
        headerViews.put(--headerTypeCounter, headerView);
    }

    public void removeHeaderView(View headerView) {
        if (headerViews == null || headerView == null) {
            return;
        }
        // indexOfValue matches by reference, so only the same View instance that was added is
        // found.
        int index = headerViews.indexOfValue(headerView);
        if (index >= 0 && index < headerViews.size()) {
            headerViews.removeAt(index);
        }
    }

    public void addFooterView(View footerView) {
        if (footerViews == null) {
            footerViews = new SparseArray<>();
        }
        // The first footer gets 1001, and ascending key order makes footers appear in the order
        // they were added.
        footerViews.put(++footerTypeCounter, footerView);
    }

    public void removeFooterView(View footerView) {
        if (footerViews == null || footerView == null) {
            return;
        }
        int index = footerViews.indexOfValue(footerView);
        if (index >= 0 && index < footerViews.size()) {
            footerViews.removeAt(index);
        }
    }

    /**
     * A horizontal line between rows belongs to a vertically scrolling list, hence VERTICAL
     * orientation.
     */
    public void addItemHorizontalDivider(@Nullable Context context, @Nullable RecyclerView recyclerView, @DrawableRes int drawableResId) {
        addDividerResource(context, recyclerView, drawableResId, DividerItemDecoration.VERTICAL);
    }

    public void addItemHorizontalDivider(@Nullable Context context, @Nullable RecyclerView recyclerView, Drawable drawable) {
        addDividerDrawable(context, recyclerView, drawable, DividerItemDecoration.VERTICAL);
    }

    public void addItemVerticalDivider(@Nullable Context context, @Nullable RecyclerView recyclerView, @DrawableRes int drawableResId) {
        addDividerResource(context, recyclerView, drawableResId, DividerItemDecoration.HORIZONTAL);
    }

    public void addItemVerticalDivider(@Nullable Context context, @Nullable RecyclerView recyclerView, Drawable drawable) {
        addDividerDrawable(context, recyclerView, drawable, DividerItemDecoration.HORIZONTAL);
    }

    private void addDividerResource(@Nullable Context context, @Nullable RecyclerView recyclerView, @DrawableRes int drawableResId, int orientation) {
        Drawable divider = AcUtils.getResDrawable(context, drawableResId);
        addDividerDrawable(context, recyclerView, divider, orientation);
    }

    private void addDividerDrawable(@Nullable Context context, @Nullable RecyclerView recyclerView, Drawable drawable, int orientation) {
        // Does nothing once the RecyclerView has any decoration, so a second divider call, or a
        // decoration added elsewhere first, leaves the existing setup unchanged.
        if (context == null || recyclerView == null || drawable == null || recyclerView.getItemDecorationCount() != 0) {
            return;
        }
        DividerItemDecoration did = new DividerItemDecoration(context, orientation);
        did.setDrawable(drawable);
        recyclerView.addItemDecoration(did);
    }

    public boolean isDataEmpty() {
        return getDataItemCount() <= 0;
    }

    @Nullable
    public List<T> getData() {
        return mData;
    }

    /**
     * Example: with 2 headers and the list grown to 5 items, position 2 + 5 - 1 = 6 is notified.
     */
    public void insertData(@NonNull T target) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.add(target);
        // Position is within the data list plus the header count.
        notifyItemInserted(getHeadersCount() + getDataItemCount() - 1);
    }

    @SuppressWarnings("unused")
    private void removeData(@NonNull T target) {
        if (mData == null) {
            return;
        }
        int index = mData.indexOf(target);
        if (index >= 0 && index < mData.size()) {
            mData.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * An existing list is cleared and refilled in place unless it is the list passed in; when
     * none exists the caller's list is taken as is.
     */
    public void refreshData(@Nullable List<T> newData) {
        // Passing the adapter's own list skips the clear, so edits the caller made to it in place
        // are kept and just notified; passing null with a list present empties that list but keeps
        // it.
        if (mData != null && mData != newData) {
            mData.clear();
            if (newData != null) {
                mData.addAll(newData);
            }
        } else {
            mData = newData;
        }
        notifyDataSetChanged();

        // The listener receives the adapter's list, which after a refill is still the earlier list
        // object rather than newData.
        if (refreshListener != null) {
            refreshListener.onRefreshData(mData);
        }
    }

    /**
     * With no list yet, the caller's list is adopted as is, so later inserts and appends write
     * into that same object.
     */
    public void appendData(@Nullable List<T> appendData) {
        if (mData != null) {
            if (appendData != null) {
                mData.addAll(appendData);
            }
        }else {
            mData = appendData;
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        // Notifies only when items were actually removed.
        if (mData != null && mData.size() > 0) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null when the list is empty or absent, and -1 from indexOf when the item is not in
     * the list; the index excludes headers.
     */
    public Integer getItemPosition(@Nullable T data) {
        if (getDataItemCount() > 0) {
            return mData.indexOf(data);
        }
        return null;
    }

    @NonNull
    public abstract ItemLayoutInfo[] getItemLayouts();

    @Override
    @NonNull
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType < HEADER_TYPE_BASE) {
            return new HeaderHolder(headerViews.get(viewType));
        }

        if (viewType > FOOTER_TYPE_BASE) {
            return new FooterHolder(footerViews.get(viewType));
        }

        // Scans the layouts in order and uses the first entry whose viewType matches.
        ItemLayoutInfo[] infoList = getItemLayouts();
        for (ItemLayoutInfo info : infoList) {
            if (info.viewType == viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(info.layoutId, parent, false);
                return onCreateBaseHolder(itemView, viewType);
            }
        }
        // Reached when onGetItemViewType returns a type that no entry in getItemLayouts declares.
        throw new RuntimeException("No match item layout in itemLayouts.");
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder baseHolder, int position) {
        int type = getItemViewType(position);
        // Header and footer rows are not bound; only data rows reach onBindBaseHolder, with their
        // adapter position.
        if (type > HEADER_TYPE_BASE && type < FOOTER_TYPE_BASE) {
            onBindBaseHolder(baseHolder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int headersCount = getHeadersCount();
        int footersCount = getFooterViewCount();

        int dataItemCount = getDataItemCount();
        T itemData = getItemData(position);

        if (headersCount == 0 && footersCount == 0) {
            return getTypeForData(itemData);
        }

        if (position < headersCount) {
            // The index is reversed so the first header added shows first. Example: keys -1003,
            // -1002 and -1001 sit at indices 0 to 2, and position 0 maps to index 2, key -1001.
            return headerViews.keyAt(headersCount - position - 1);
        } else if (position >= dataItemCount + headersCount) {
            // Example: with 2 headers and 5 data items, position 7 maps to footer index 0.
            return footerViews.keyAt(position - dataItemCount - headersCount);
        } else {
            return getTypeForData(itemData);
        }
    }

    private int getTypeForData(@Nullable T data) {
        // Null data, which is what any header or footer position yields, maps to type 0.
        return data == null ? 0 : onGetItemViewType(data);
    }

    public abstract int onGetItemViewType(@NonNull T data);

    /**
     * Override to return a BaseHolder subclass; the default holder only provides position tagging
     * and click routing.
     */
    @NonNull
    public BaseHolder onCreateBaseHolder(View itemView, int viewType) {
        return new BaseHolder<>(itemView);
    }

    public abstract void onBindBaseHolder(@NonNull BaseHolder holder, int position);

    private int getHeadersCount() {
        return headerViews == null ? 0 : headerViews.size();
    }

    private int getFooterViewCount() {
        return footerViews == null ? 0 : footerViews.size();
    }

    public int getDataItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getDataItemCount() + getFooterViewCount();
    }

    @Nullable
    public T getItemData(int listPosition) {
        // Subtracts the header count; any header or footer position falls outside the range and
        // yields null.
        int position = listPosition - getHeadersCount();
        if (mData != null && position >= 0 && position < getDataItemCount()) {
            return mData.get(position);
        }
        return null;
    }

    public class HeaderHolder extends BaseHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public class FooterHolder extends BaseHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnRefreshDataListener<T> {
        void onRefreshData(List<T> data);
    }

}
