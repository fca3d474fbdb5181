/*
 * Binds LocalNetGrid entries into a grid of square image cells for a HolderAdapter, each with an
 * optional delete badge. The full flag picks one of two modes: when it is false, the last position
 * is drawn as the add-picture cell and the others as images; when it is true, every position is an
 * image and cells without a URL hide their icon. Set width, showDelete and clickListener before
 * binding; setFull redraws at once, but setShowDelete and setWidth only take effect on the next
 * bind.
 */
package course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brace.bracelistview.adapter.HolderAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jg.cloudapp.R;

import course.model.LocalNetGrid;

public class EditGridAdapter extends HolderAdapter<LocalNetGrid> {
    /**
     * Side length in pixels of each square cell; stays 0 until setWidth is called.
     */
    public int width = 0;
    /**
     * One listener serves every delete badge and finds the position in the badge's tag.
     */
    public View.OnClickListener clickListener;
    public boolean full = false;
    public boolean showDelete = false;

    public EditGridAdapter(Context context) {
        super(context);
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setWidth(int width) {
        this.width = width;
    }


    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.image_grid_item, parent, false);
        return convertView;
    }

    @Override
    public Object buildHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewData(Object viewHolder, LocalNetGrid entity, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // The icon's LayoutParams object is set to width by width and then handed to the root
        // view, so both views share that one instance.
        ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
        params.width = width;
        params.height = width;
        holder.vRootView.setLayoutParams(params);

        if (full) {
            if (showDelete) {
                // In full mode with deletion on, only positions 0, 1 and 2 get a delete badge; for
                // example, position 3 hides it.
                if (position < 3) {
                    holder.delete.setVisibility(View.VISIBLE);
                } else {
                    holder.delete.setVisibility(View.GONE);
                }
            } else {
                holder.delete.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(entity.getUrl())) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(entity.getUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.bg_common))
                        .into(holder.icon);
            } else {
                // Hidden rather than left alone, so a recycled cell does not show an earlier
                // image.
                holder.icon.setVisibility(View.GONE);
            }
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            // the last cell is the "add picture" button
            if (position == list.size() - 1) {
                holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load("")
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_add_pic))
                        .into(holder.icon);
                // The add cell never shows a delete badge, even when showDelete is on.
                holder.delete.setVisibility(View.GONE);
            } else {
                holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

                if (showDelete) {
                    holder.delete.setVisibility(View.VISIBLE);
                } else {
                    holder.delete.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(entity.getUrl())) {
                    Glide.with(context).load(entity.getUrl())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.bg_common))
                            .into(holder.icon);
                } else {
                    // An image cell with no URL is also drawn with the add-picture placeholder.
                    Glide.with(context).load("")
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_add_pic))
                            .into(holder.icon);
                }
            }
        }

        // The tag holds this bind's position; the shared listener needs it to tell which cell's
        // badge was tapped.
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(clickListener);
    }

    public boolean isFull() {
        return full;
    }

    /**
     * Redraws at once, because the mode changes how every cell is drawn.
     */
    public void setFull(boolean full) {
        this.full = full;
        this.notifyDataSetChanged();
    }

    public static class ViewHolder {
        @BindView(R.id.image_grid_item_img)
        public ImageView icon;
        @BindView(R.id.image_grid_item_delete)
        public ImageView delete;
        @BindView(R.id.vRootView)
        public View vRootView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
