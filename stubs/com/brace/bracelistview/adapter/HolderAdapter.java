// Stand-in for the maker's list library com.brace.bracelistview (not served by any registry): a small working replacement with the members this app calls.
package com.brace.bracelistview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带 ViewHolder 的列表适配器: 子类建行视图(buildConvertView)、建 holder(buildHolder)、绑定数据(bindViewData)
 */
public abstract class HolderAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> list = new ArrayList<>();

    public HolderAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract View buildConvertView(LayoutInflater inflater, ViewGroup parent);

    public abstract Object buildHolder(View convertView);

    public abstract void bindViewData(Object holder, T data, int position);

    /**
     * 替换数据并刷新
     */
    public void setList(List<T> data) {
        list = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * 追加数据并刷新
     */
    public void appendList(List<T> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        if (convertView == null) {
            convertView = buildConvertView(inflater, parent);
            holder = buildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        bindViewData(holder, getItem(position), position);
        return convertView;
    }
}
