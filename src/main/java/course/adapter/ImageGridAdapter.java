/*
 * Shows ImageGrid entries as square thumbnails through HolderAdapter. buildConvertView inflates
 * the item layout, and buildHolder wraps it in a Butter Knife ViewHolder. bindViewData then
 * resizes the image, hides the delete control and loads the entity's small image with Glide. The
 * side length comes from iconSize, so setWidth has to be called before rows are bound. Otherwise
 * iconSize keeps its default of 0 and every thumbnail is laid out at zero pixels.
 */
package course.adapter;

import android.content.Context;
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

import course.model.ImageGrid;

public class ImageGridAdapter extends HolderAdapter<ImageGrid> {
    public int iconSize;


    public ImageGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.image_grid_item, parent, false);

    }

    @Override
    public Object buildHolder(View convertView) {
        return new ViewHolder(convertView);

    }

    @Override
    public void bindViewData(Object viewHolder, ImageGrid entity, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
        // Both dimensions take iconSize, which keeps each cell square; for example, setWidth(240)
        // gives 240 by 240 pixel images.
        layoutParams.width = iconSize;
        layoutParams.height = iconSize;

        holder.icon.setLayoutParams(layoutParams);

        // This adapter never shows the delete control, even though the item layout contains one.
        holder.delete.setVisibility(View.GONE);
        // bg_common is shown while Glide loads the image and stays in place if nothing replaces
        // it.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.bg_common);
        Glide.with(context)
                .load(entity.getSmall())
                .apply(options)
                .into(holder.icon);
    }

    /**
     * Stores the thumbnail side length that bindViewData reads for each row.
     */
    public void setWidth(int itemWidth) {
        iconSize =itemWidth;
    }

    public static class ViewHolder {
        @BindView(R.id.image_grid_item_img)
        public ImageView icon;
        @BindView(R.id.image_grid_item_delete)
        public ImageView delete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
