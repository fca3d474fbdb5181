/*
 * Keeps at most one row of a list expanded, tracked in expandPosition, where -1 means none.
 * Tapping a row or calling setExpandPosition toggles that index and redraws the list. Each bind
 * passes the row's item and its expanded flag to OnInitMenuListener, which builds the row's menu.
 * refresh, removeAll and removeItemData keep the index consistent as the data changes.
 */
package homeCourse.aui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import java.util.Collection;

public abstract class RvSingleExpandAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * View type that gets the list-title layout, created with no click listeners.
     */
    public static final int ITEM_TITLE = -1;

    public Context menuContext;
    public int expandPosition = -1;
    public OnInitMenuListener<T> menuListener;

    public RvSingleExpandAdapter(Collection<T> list, @LayoutRes int layoutResId) {
        super(list, layoutResId);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the expanded row collapses it; tapping any other row moves the expansion
                // there, which collapses the previous one.
                if (expandPosition == position) {
                    expandPosition = -1;
                } else {
                    expandPosition = position;
                }

                RvSingleExpandAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public void setOnInitMenuListener(OnInitMenuListener<T> listener) {
        this.menuListener = listener;
        notifyDataSetChanged();
    }

    /**
     * Unlike setOnInitMenuListener, this does not redraw, so it suits setup done before the list
     * is first shown.
     */
    public void init(Context context, OnInitMenuListener menuListener) {
        this.menuContext = context;
        this.menuListener = menuListener;
    }

    /**
     * Does not redraw; the cleared state appears on the next bind.
     */
    public void resetExpandPosition() {
        expandPosition = -1;
    }

    public void setExpandPosition(int position) {
        if (expandPosition == position) {
            expandPosition = -1;
        } else {
            expandPosition = position;
        }

        notifyDataSetChanged();
    }

    public interface OnInitMenuListener<T> {
        void initMenu(SmartViewHolder holder, T item, int position, boolean expanded);
    }

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TITLE) {
            return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_title_item, parent, false), null, null);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // model stays null for positions past the end of mList, so initMenu must accept a null
        // item.
        T model = null;
        if (position < mList.size()) {
            model = mList.get(position);
        }

        boolean expanded = false;
        // A stale index that is out of range marks no row as expanded.
        if (expandPosition >= 0 && expandPosition < getItemCount() && expandPosition == position) {
            expanded = true;
        }

        if (menuListener != null) {
            menuListener.initMenu(holder, model, position, expanded);
        }
    }

    @Override
    public BaseRecyclerAdapter<T> refresh(Collection<T> newList) {
        // A new list makes the old index meaningless, so the expansion is cleared before the base
        // refresh.
        expandPosition = -1;

        return super.refresh(newList);
    }

    @Override
    public void removeItemData(int position) {
        super.removeItemData(position);

        // Removing a row before the expanded one shifts expandPosition back by one so it stays
        // on the same row.
        if (position == expandPosition) {
            expandPosition = -1;
        } else if (position < expandPosition) {
            expandPosition--;
        }
    }

    @Override
    public void removeAll() {
        super.removeAll();
        expandPosition = -1;
    }
}
