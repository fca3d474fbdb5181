/*
 * A RecyclerView version of the same image grid: it binds LocalNetGrid entries into square cells
 * with the same full and non-full modes and the same delete-badge rules, and sends taps to an
 * OnClickListener. Binding stores the position as a tag on both the cell and its delete button.
 * The holder's click handler reads that tag back, fetches the item with getItem and calls
 * onDeleteClick or onItemClick depending on which view was tapped. setList and setFull redraw at
 * once; setWidth and setShowDelete wait for the next bind.
 */
package course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jg.cloudapp.R;

import course.model.LocalNetGrid;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class EditGridAdapterFix extends RecyclerView.Adapter<EditGridAdapterFix.GridViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    public List<LocalNetGrid> list;
    /**
     * Side length in pixels of each square cell; stays 0 until setWidth is called.
     */
    public int width = 0;
    public View.OnClickListener viewClickListener;
    public boolean full = false;
    public boolean showDelete = false;
    /**
     * When null, taps on cells and delete buttons do nothing.
     */
    public OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public EditGridAdapterFix(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The first list passed in is kept by reference and later calls copy into it; for example,
     * setList(a) then setList(b) clears a and fills it with b's entries, so the caller's list a
     * changes too. Passing the held list itself only redraws, because clearing it first would
     * empty both the source and the target.
     */
    public void setList(@NonNull List<LocalNetGrid> list) {
        if (this.list == list) {
            notifyDataSetChanged();
        } else if (this.list == null) {
            this.list = list;
            notifyDataSetChanged();
        } else {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Null for an out-of-range position or before any list has been set.
     */
    public LocalNetGrid getItem(int position) {
        if (list != null && position >= 0 && position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.viewClickListener = clickListener;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
        this.notifyDataSetChanged();
    }

    @Override
    public GridViewHolder onCreateViewHolder(final ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.image_grid_item, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GridViewHolder holder, int i) {
        final LocalNetGrid entity = getItem(i);

        // As in EditGridAdapter, the icon's LayoutParams instance is resized and then shared with
        // the root view.
        ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
        params.width = width;
        params.height = width;
        holder.rootView.setLayoutParams(params);

        if (full) {
            if (showDelete) {
                // In full mode with deletion on, only positions 0, 1 and 2 show the delete button.
                if (i < 3) {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteButton.setVisibility(View.GONE);
                }
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(entity.getUrl())) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(entity.getUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.bg_common))
                        .into(holder.icon);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            // the last cell is the "add picture" button
            if (i == list.size() - 1) {
                holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load("")
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_add_pic))
                        .into(holder.icon);
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

                if (showDelete) {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteButton.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(entity.getUrl())) {
                    Glide.with(context).load(entity.getUrl())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.bg_common))
                            .into(holder.icon);
                } else {
                    Glide.with(context).load("")
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_add_pic))
                            .into(holder.icon);
                }
            }
        }

        // Both tags hold the bind-time position, so onClick can read it from whichever view was
        // tapped.
        holder.itemView.setTag(i);
        holder.deleteButton.setTag(i);
    }

    @Override
    public int getItemCount() {
        // Zero until setList has been called.
        return list == null ? 0 : list.size();
    }

    public class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public ImageView deleteButton;
        public View rootView;

        public GridViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.image_grid_item_img);
            deleteButton = (ImageView) itemView.findViewById(R.id.image_grid_item_delete);
            rootView = itemView.findViewById(R.id.vRootView);
            // The cell and its delete button share this handler; the view id tells them apart.
            itemView.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position comes from the tag rather than from the holder, so it is the one from
            // the last bind; a view without a tag is ignored.
            Integer position = (Integer) v.getTag();
            if (onClickListener != null && position != null) {
                // Null if that position no longer exists in the list; it is still passed to the
                // listener.
                LocalNetGrid item = getItem(position);
                int id = v.getId();
                if (id == R.id.image_grid_item_delete) {
                    onClickListener.onDeleteClick(item, position);
                } else {
                    onClickListener.onItemClick(item, position);
                }
            }
        }
    }

    /**
     * onDeleteClick is called for a tap on the badge and onItemClick for any other tap on the
     * cell, each with the item and its bind-time position.
     */
    public interface OnClickListener {
        public void onItemClick(LocalNetGrid item, int position);

        public void onDeleteClick(LocalNetGrid item, int position);
    }
}
