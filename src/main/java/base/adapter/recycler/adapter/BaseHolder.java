/*
 * Routes taps and long presses on child views of a list row to callbacks keyed by the child's view
 * id, passing the row's adapter position. bindData stamps the position on itemView under TAG_KEY.
 * addClick and addLongClick copy that tag onto the child and register this holder as its listener.
 * onClick and onLongClick read the tag back from the touched view and look up the callback.
 * addClick must therefore follow bindData on each bind, or the child keeps a stale or null
 * position.
 */
package base.adapter.recycler.adapter;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public static final int TAG_KEY = -10000;

    /**
     * Created on the first non-null registration and keyed by view id, so two children sharing an
     * id share one entry, the later replacing the earlier.
     */
    public SparseArray<ClickListener> clickListeners;
    public SparseArray<LongClickListener> longClickListeners;

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
        bindView(itemView);
    }

    /**
     * Runs inside the constructor before subclass field initialisers, so a subclass field that has
     * an initialiser and is assigned here is reset afterwards.
     */
    public void bindView(@NonNull View itemView) {}

    /**
     * Overrides must call super, because the position tag set here is what click routing reads.
     */
    public void bindData(@NonNull T t, int position) {
        setPositionTag(itemView, position);
    }

    private void setPositionTag(@NonNull View view, @Nullable Integer position) {
        view.setTag(TAG_KEY, position);
    }

    @Nullable
    private Integer getPositionTag(@NonNull View view) {
        Object tag = view.getTag(TAG_KEY);
        return tag instanceof Integer ? (Integer) tag : null;
    }

    public <V extends View> V findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }

    public void addClick(@NonNull View view, @Nullable ClickListener onClick) {
        // Copies the row's current position; before any bindData the copied value is null and
        // clicks on this view are dropped.
        setPositionTag(view, getPositionTag(itemView));
        int id = view.getId();
        if (onClick != null) {
            view.setOnClickListener(this);
            if (clickListeners == null) {
                clickListeners = new SparseArray<>();
            }
            clickListeners.put(id, onClick);
        } else {
            // A null callback detaches this holder from the view and forgets any callback stored
            // for its id.
            view.setOnClickListener(null);
            if (clickListeners != null) {
                clickListeners.remove(id);
            }
        }
    }

    public void addLongClick(@NonNull View view, @Nullable LongClickListener onLongClick) {
        setPositionTag(view, getPositionTag(itemView));
        int id = view.getId();
        if (onLongClick != null) {
            view.setOnLongClickListener(this);
            if (longClickListeners == null) {
                longClickListeners = new SparseArray<>();
            }
            longClickListeners.put(id, onLongClick);
        } else {
            view.setOnLongClickListener(null);
            if (longClickListeners != null) {
                longClickListeners.remove(id);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Integer position = getPositionTag(v);
        // A click is ignored when the view has no position tag, when nothing has been registered,
        // or when its id has no callback.
        if (position != null && clickListeners != null) {
            ClickListener clickListener = clickListeners.get(v.getId());
            if (clickListener != null) {
                clickListener.onClick(position);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Integer position = getPositionTag(v);
        if (position != null && longClickListeners != null) {
            LongClickListener longClickListener = longClickListeners.get(v.getId());
            if (longClickListener != null) {
                longClickListener.onLongClick(position);
            }
        }
        // 还需要执行点击事件，不能拦截
        return false;
    }

}
