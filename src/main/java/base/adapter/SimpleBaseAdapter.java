/*
 * List-backed ListView adapter that never holds a null list: the constructor and refresh replace
 * null with an empty ArrayList. getItem returns null for out-of-range positions, and the row id is
 * just the position.
 */
package base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于 List 的简单 BaseAdapter，子类实现 getView
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> data;

    public SimpleBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 替换全部数据并刷新
     */
    public void refresh(List<T> data) {
        // The caller's list is kept, not copied, so later changes to it appear on the next notify.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    protected boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
