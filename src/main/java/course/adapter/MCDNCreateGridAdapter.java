/*
 * Feeds a grid of image addresses through the base holder adapter's steps: each cell is inflated
 * from one layout, wrapped in a ViewHolder that binds its image and delete views, then filled in
 * bindViewData. How a cell looks depends on the full flag. When the flag is off, the last position
 * always shows an add-image placeholder and the others show their images; when it is on, each
 * non-empty entry shows its image. Each delete button carries its position as a tag and shares one
 * click listener, so that listener tells cells apart by the tag.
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

public class MCDNCreateGridAdapter extends HolderAdapter<String>{

    public View.OnClickListener clickListener;
    /**
     * Used as both the width and the height of every icon. At the default 0 the icons get zero
     * size, so set it before binding.
     */
    public int iconSize = 0;
    /**
     * Changed through setFull, which also redraws the grid.
     */
    public boolean full = false;
    public boolean showDelete = false;

    public MCDNCreateGridAdapter(Context context){
        super(context);
    }

    public void setShowDelete(boolean setShowDelete){
        this.showDelete = setShowDelete;
    }

    public void setClickListener(View.OnClickListener listener){
        this.clickListener = listener;
    }

    public void setIconSize(int size){
        this.iconSize = size;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.image_grid_item, viewGroup, false);
        return view;
    }

    @Override
    public Object buildHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewData(Object holder, String pojo, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ViewGroup.LayoutParams params  = viewHolder.icon.getLayoutParams();
        params.width = iconSize;
        params.height = iconSize;
        viewHolder.icon.setLayoutParams(params);
        // When full, only positions 0 to 2 can show a delete button: with four images and
        // showDelete on, the fourth gets none. Empty entries hide their icon.
        if(full){//添加满
            if(showDelete){
                if(position < 3){
                    viewHolder.delete.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.delete.setVisibility(View.GONE);
                }
            }else{
                viewHolder.delete.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(pojo)){
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(pojo).into(viewHolder.icon);
            }else{
                viewHolder.icon.setVisibility(View.GONE);
            }
        }else{
            viewHolder.icon.setVisibility(View.VISIBLE);
            // The last entry is drawn as the add button whatever its value. With three entries,
            // position 2 shows the placeholder and no delete button.
            if (position == list.size() - 1) {
                viewHolder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context)
                        .load("")
                        .apply(new RequestOptions().placeholder(R.drawable.add_img))
                        .into(viewHolder.icon);
                viewHolder.delete.setVisibility(View.GONE);
            } else {
                viewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if(showDelete){
                    viewHolder.delete.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.delete.setVisibility(View.GONE);
                }
                // An empty entry before the last also gets the add placeholder, though its delete
                // button follows showDelete.
                if(!TextUtils.isEmpty(pojo)){
                    Glide.with(context)
                            .load(pojo)
                            .into(viewHolder.icon);
                }else{
                    Glide.with(context)
                            .load("")
                            .apply(new RequestOptions().placeholder(R.drawable.add_img))
                            .into(viewHolder.icon);
                }
            }
        }
        // The listener reads this tag to learn which position was tapped. It is reset on each bind
        // because cells are recycled.
        viewHolder.delete.setTag(position);
        viewHolder.delete.setOnClickListener(this.clickListener);
    }

    public boolean isFull(){
        return this.full;
    }

    public void setFull(boolean full){
        this.full = full;
        // Rebinds every cell so the new mode takes effect.
        this.notifyDataSetChanged();
    }

    public static class ViewHolder{
        @BindView(R.id.image_grid_item_img)
        public ImageView icon;
        @BindView(R.id.image_grid_item_delete)
        public ImageView delete;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
