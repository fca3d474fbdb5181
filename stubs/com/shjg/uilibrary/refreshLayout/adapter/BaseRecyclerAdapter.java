// Stand-in for the maker's UI library com.shjg.uilibrary (not served by any registry): a small working replacement with the members this app calls.
package com.shjg.uilibrary.refreshLayout.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用 RecyclerView 适配器(同时是 ListAdapter): 一个行布局, 数据列表 mList,
 * 子类在 onBindViewHolder(holder, model, position) 里绑定
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> implements ListAdapter {

    private final int mLayoutId;
    protected final List<T> mList;
    protected AdapterView.OnItemClickListener mListener;
    protected AdapterView.OnItemLongClickListener mLongClickListener;
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public BaseRecyclerAdapter(int layoutId) {
        this(null, layoutId);
    }

    public BaseRecyclerAdapter(Collection<T> collection, int layoutId) {
        this.mList = new ArrayList<>();
        if (collection != null) {
            this.mList.addAll(collection);
        }
        this.mLayoutId = layoutId;
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new SmartViewHolder(itemView, mListener, mLongClickListener);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        T model = position >= 0 && position < mList.size() ? mList.get(position) : null;
        onBindViewHolder(holder, model, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public BaseRecyclerAdapter<T> setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mListener = listener;
        return this;
    }

    public BaseRecyclerAdapter<T> setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.mLongClickListener = listener;
        return this;
    }

    /**
     * 替换全部数据
     */
    public BaseRecyclerAdapter<T> refresh(Collection<T> collection) {
        mList.clear();
        if (collection != null) {
            mList.addAll(collection);
        }
        notifyDataSetChanged();
        notifyListDataSetChanged();
        return this;
    }

    /**
     * 追加数据
     */
    public BaseRecyclerAdapter<T> loadmore(Collection<T> collection) {
        if (collection != null) {
            mList.addAll(collection);
        }
        notifyDataSetChanged();
        notifyListDataSetChanged();
        return this;
    }

    /**
     * 刷新一行
     */
    public void refreshItemData(int position) {
        if (position >= 0 && position < mList.size()) {
            notifyItemChanged(position);
            notifyListDataSetChanged();
        }
    }

    public void removeItemData(int position) {
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
            notifyListDataSetChanged();
        }
    }

    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
        notifyListDataSetChanged();
    }

    /**
     * 适配器持有的数据列表本身(改动它后需要 notify)
     */
    public List<T> getAdapterData() {
        return mList;
    }

    public void notifyListDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    // ---------------- ListAdapter ----------------

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmartViewHolder holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (SmartViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }
}
